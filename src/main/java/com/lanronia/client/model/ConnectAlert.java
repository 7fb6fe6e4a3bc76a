package com.lanronia.client.model;

/**
 * Connect alert
 *
 */
public interface ConnectAlert {

	/**
	 * @return the current alert's id
	 */
	String getId();

	/**
	 * @return the current alert's level
	 */
	EnumConnectAlertLevel getLevel();

	/**
	 * @return the current alert text
	 */
	String getText();

	/**
	 * @return the alerted attachment's id
	 */
	String getAttachmentId();

	/**
	 * @return the alerted security attachment's id
	 */
	String getSecurityPropertyId();
}
