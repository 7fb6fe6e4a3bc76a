package com.lanronia.client.model;

import com.lanronia.dbconnection.connect.ConnectDatasource;

/**
 * The model's datasource mapping
 *
 */
public interface ConnectDatasourceMapping extends ModelObject {

	/**
	 * @return the related model
	 */
	ConnectModel getModel();

	/**
	 * @return the datasource which is bound to the related model
	 */
	ConnectDatasource getDatasource();

	/**
	 * @return the mapping rank
	 */
	Integer getRank();

	/**
	 * @return the catalog within the current datasource which is targeted by this mapping
	 */
	ConnectPrincipal getCatalog();

	/**
	 * @return the schema within the current catalog which is targeted by this mapping
	 */
	ConnectPrincipal getSchema();
}
