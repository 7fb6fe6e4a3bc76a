package com.lanronia.client.model;

import java.util.Collection;

/**
 * The Connect model object
 *
 */
public interface ConnectModel extends ConnectModelObject {

	/**
	 * @return current model tables
	 */
	Collection<ConnectTable> getTables();

	/**
	 * @return current model views
	 */
	Collection<ConnectView> getViews();
}
