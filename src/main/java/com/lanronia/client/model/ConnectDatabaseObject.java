package com.lanronia.client.model;

/**
 * The Connect database object
 *
 */
public interface ConnectDatabaseObject extends ConnectModelObject {

	/**
	 * @return the current database object's schema name
	 */
	String getSchema();

	/**
	 * @return the type of the current database object
	 */
	EnumConnectObjectType getType();
}
