package com.lanronia.client.model;

import java.util.Collection;

/**
 * The Connect model object interface
 *
 */
public interface ConnectModelObject extends ModelObject {

	/**
	 * @return the current model object name
	 */
	String getName();

	/**
	 * @return the current model object description
	 */
	String getDescription();

	/**
	 * @return the approved metadata attachments of the current model object
	 */
	Collection<ConnectAttachment> getAttachments();

	/**
	 * @return the security metadata attachments of the current model object
	 */
	Collection<ConnectAttachment> getSecurityAttachments();

	/**
	 * @return the alerts on the current model object including all alerts for its attachments
	 */
	Collection<ConnectAlert> getAlerts();
}
