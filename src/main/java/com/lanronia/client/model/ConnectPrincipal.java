package com.lanronia.client.model;

/**
 * The Connect principal object used as stand-in for datasource mapping's catalogs and schemas
 *
 */
public interface ConnectPrincipal {

	/**
	 * @return the principal's ID
	 */
	String getId();

	/**
	 * @return the principal's name
	 */
	String getName();
}
