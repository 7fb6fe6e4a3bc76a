package com.lanronia.client.core.cache;

import com.lanronia.client.core.ConnectException;

import java.sql.ResultSet;

/**
 * The local cache database. Each select returns its columns in the order given here, and its rows
 * in the order they were inserted.
 */
public interface ConnectCacheDatabase {

	/**
	 * Opens the database and creates its tables when missing
	 */
	void connect() throws ConnectException;

	/**
	 * Commits the changes made since the last commit
	 */
	void commit() throws ConnectException;

	/**
	 * Closes the database
	 */
	void close() throws ConnectException;

	/**
	 * Deletes all cached data
	 */
	void delete() throws ConnectException;

	/**
	 * @return the number of cached tables and views
	 */
	long countDatabaseObjects() throws ConnectException;

	/**
	 * @param values id, name, link, url
	 */
	void insertModel(String[] values) throws ConnectException;

	/**
	 * @return id, name, link, url
	 */
	ResultSet selectModelsByIds(String[] ids) throws ConnectException;

	/**
	 * @return id, name, link, url of the models mapped to the datasource
	 */
	ResultSet selectModelsByDatasource(String datasourceId) throws ConnectException;

	/**
	 * @param values model id, id, name, upper-cased name, link, url, description, schema,
	 *            upper-cased schema, type index, entity name
	 */
	void insertDatabaseObject(String[] values) throws ConnectException;

	/**
	 * @return id, name, link, url, description, schema, type index, entity name
	 */
	ResultSet selectDatabaseObjects(String modelId, String typeIndex) throws ConnectException;

	/**
	 * Empty or null catalog and schema match any; a null type matches any.
	 * @return id, name, link, url, description, schema, type index, entity name
	 */
	ResultSet selectDatabaseObjects(String datasourceId, String catalog, String schema, String name, String typeIndex)
			throws ConnectException;

	/**
	 * @param values model id, table id, id, name, link, url, description, attribute name, datatype,
	 *            default, domain, length, precision, scale, nullable
	 */
	void insertTableColumn(String[] values) throws ConnectException;

	/**
	 * @return the id alone when idsOnly, else id, name, link, url, description, attribute name,
	 *         datatype, default, domain, length, precision, scale, nullable
	 */
	ResultSet selectTableColumns(String tableId, boolean idsOnly) throws ConnectException;

	/**
	 * @param values model id, view id, id, name, alias, expression, sequence
	 */
	void insertViewColumn(String[] values) throws ConnectException;

	/**
	 * @return id, name, alias, expression, sequence
	 */
	ResultSet selectViewColumns(String viewId) throws ConnectException;

	/**
	 * @param values model id, parent id, owner id, id, name, link, url, datatype, dictionary, type,
	 *            value, security
	 */
	void insertAttachment(String[] values) throws ConnectException;

	/**
	 * @return id, name, link, url, datatype, dictionary, type, value, security
	 */
	ResultSet selectAttachments(String parentId, String ownerId) throws ConnectException;

	/**
	 * @param values model id, owner id, id, level, security property id, attachment id, text
	 */
	void insertAlert(String[] values) throws ConnectException;

	/**
	 * @return id, level, security property id, attachment id, text
	 */
	ResultSet selectAlerts(String ownerId) throws ConnectException;

	/**
	 * @param values id, link, url, datasource id, model id, catalog id, catalog name, upper-cased
	 *            catalog name, schema id, schema name, upper-cased schema name
	 */
	void insertDatasourceMapping(Integer rank, String[] values) throws ConnectException;

	/**
	 * @return id, link, url, rank, datasource id, model id, catalog id, catalog name, schema id,
	 *         schema name
	 */
	ResultSet selectDatasourceMappings(String datasourceId) throws ConnectException;

	void deleteDatasourceMappings(String datasourceId) throws ConnectException;

	void deleteModelsByIds(String[] ids) throws ConnectException;

	void deleteDatabaseObjectsByModels(String[] modelIds) throws ConnectException;

	void deleteTableColumnsByModels(String[] modelIds) throws ConnectException;

	void deleteViewColumnsByModels(String[] modelIds) throws ConnectException;

	void deleteAttachmentsByModels(String[] modelIds) throws ConnectException;

	void deleteAlertsByModels(String[] modelIds) throws ConnectException;

	/**
	 * The ...ByDatasource deletes remove the rows of the models that the cached mappings of the
	 * datasource point at.
	 */
	void deleteModelsByDatasource(String datasourceId) throws ConnectException;

	void deleteDatabaseObjectsByDatasource(String datasourceId) throws ConnectException;

	void deleteTableColumnsByDatasource(String datasourceId) throws ConnectException;

	void deleteViewColumnsByDatasource(String datasourceId) throws ConnectException;

	void deleteAttachmentsByDatasource(String datasourceId) throws ConnectException;

	void deleteAlertsByDatasource(String datasourceId) throws ConnectException;
}
