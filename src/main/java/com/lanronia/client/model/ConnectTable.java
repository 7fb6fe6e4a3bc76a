package com.lanronia.client.model;

import java.util.Collection;

/**
 * The Connect table object
 *
 */
public interface ConnectTable extends ConnectDatabaseObject {

	/**
	 * @return the table's entity name
	 */
	String getEntityName();

	/**
	 * @return the current table's columns
	 */
	Collection<ConnectTableColumn> getColumns();

	/**
	 * Gets a column of the current table with a given name
	 *
	 * @param name the column name to search for
	 * @return the first column of the current table whose name matches the given column's name or null if no such
	 *         column exists
	 */
	ConnectTableColumn getColumn(String name);
}
