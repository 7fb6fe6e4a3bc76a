package com.lanronia.client.model;

import java.util.Collection;

/**
 * The Connect view object
 *
 */
public interface ConnectView extends ConnectDatabaseObject {

	/**
	 * @return the current view's columns
	 */
	Collection<ConnectViewColumn> getColumns();

	/**
	 * Gets a column of the current view with a given name
	 *
	 * @param name the column name to search for
	 * @return the first column of the current view whose name matches the given column's name or null if no such column
	 *         exists
	 */
	ConnectViewColumn getColumn(String name);
}
