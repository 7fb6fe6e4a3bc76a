package com.lanronia.client.model;

import com.lanronia.client.core.ConnectException;

import java.util.Collection;
import java.util.Map;

/**
 * A model client with caching of existing model objects and their mappings
 *
 */
public interface ConnectModelClient {

	/**
	 * Returns the mappings of a given datasource. In case the model mappings are cached, these mappings will be returned
	 * to avoid any IO. If the model mappings are not cached, or the given flag is set to true, IO to Connect is performed
	 * to return them including the model names and types of each mapping.
	 * 
	 * @param datasourceId the ID of the datasource to get its mappings
	 * @param refresh read the mappings from Connect and cache them again, even if they are already cached
	 * @return the given model mappings
	 * @throws ConnectException if the model's mappings cannot be returned
	 */
	Collection<ConnectDatasourceMapping> getMappings(String datasourceId, boolean refresh)
			throws ConnectException;

	/**
	 * Return the mappings of a given datasource. In case the model mappings are already cached, these mappings will be
	 * returned to avoid any IO. If the model mappings are not cached, IO to Connect is performed to return them without
	 * the model names and types of each mapping.
	 * 
	 * @param datasourceId the ID of the datasource to get its mappings
	 * @return the given model mappings
	 * @throws ConnectException if the model's mappings cannot be returned
	 */
	Collection<ConnectDatasourceMapping> getMappingsWithoutModelObjects(String datasourceId) throws ConnectException;

	/**
	 * Return full names (catalog and schema) and types of the model objects related to it mappings. In case the model
	 * mappings are cached, the names and types are returned without any IO.
	 * 
	 * @param modelId the model ID to get its objects names and types
	 * @return a set of names and types of the model object related to it mappings
	 * @throws ConnectException if the names and types of the related model objects could not be returned
	 */
	Map<EnumConnectObjectType, Collection<ConnectDatabaseObject>> getModelObjectNames(String modelId)
			throws ConnectException;

	/**
	 * Determine whether the mappings of a given model are cached or not
	 *
	 * @param datasourceId the datasource ID to get its mappings
	 * @return true if the model mappings are cached, false otherwise
	 */
	boolean areMappingsCached(String datasourceId);

	/**
	 * Creates a mapping of the datasource and its entities to a given model. If existing suitable model mapping for a
	 * given model is already cached, the model mapping will be returned without any IO. If no suitable model mapping is
	 * cached, any caching will be cleared and IO to Connect is performed to create the new mapping
	 * 
	 * @param datasourceId the datasource ID to be mapped
	 * @param modelId the model ID to create a mapping for
	 * @param rank the new model mapping rank
	 * @param catalog the catalog within the current datasource to map
	 * @param schema the schema within the current catalog to map
	 * @return the model's new mapping
	 * @throws ConnectException if the model mapping creation failed
	 */
	ConnectDatasourceMapping createMapping(String datasourceId, String modelId, Integer rank, String catalog,
			String schema) throws ConnectException;

	/**
	 * Updates the rank of a given mapping. Any model mapping caching will be cleared and IO to Connect is performed to
	 * update the mapping's rank
	 * 
	 * @param mapping the mapping to update its rank
	 * @param rank the new mapping rank
	 * @return the updated mapping
	 * @throws ConnectException if the mapping rank update failed
	 */
	ConnectDatasourceMapping updateMappingRank(ConnectDatasourceMapping mapping, int rank) throws ConnectException;

	/**
	 * Delete a given mapping. Any model mapping caching will be cleared and IO to Connect is performed to delete the
	 * model mapping
	 * 
	 * @param mapping the mapping to delete
	 * @throws ConnectException if the mapping deletion failed
	 */
	void deleteMapping(ConnectDatasourceMapping mapping) throws ConnectException;

	/**
	 * Return a collection of all models. In case the collection of models is not already cached, IO to Connect is
	 * performed to read the models from Connect.
	 * 
	 * @param includeObjects whether the models' tables and views are read too, and the data cached for future read
	 * @return the collection of models
	 * @throws ConnectException in case the models collection can't be read from the Connect source
	 */
	Collection<ConnectModel> getModels(boolean includeObjects) throws ConnectException;

	/**
	 * Returns the specific table which matches datasource ID, table name, name of the catalog and schema to which it
	 * belongs. In case the full table specification is already cached, retrieval from the cache is made. If it is not
	 * cached, IO to Connect is performed to return it.
	 * 
	 * @param datasourceId the ID of the datasource the table belongs to.
	 * @param catalog the name of the catalog the table belongs to.
	 * @param schema the name of the schema the table belongs to.
	 * @param name the name of the table to be returned
	 * @param withColumns whether to including publishing the columns part of the table or not. True indicates that all
	 *        details of the table and its columns should be read.
	 * @param withAttachments include the attachments of the returned table
	 * @param withColumnAttachments include the attachments of the returned table's columns
	 * @return the table with the specified model, catalog and schema names
	 * @throws ConnectException in case the table specification can't be read from the Connect source
	 */
	ConnectTable getTable(String datasourceId, String catalog, String schema, String name, boolean withColumns,
			boolean withAttachments, boolean withColumnAttachments) throws ConnectException;

	/**
	 * Returns the specific view which matches datasource ID, view name, name of the catalog and schema to which it
	 * belongs. In case the full view specification is already cached, retrieval from the cache is made. If it is not
	 * cached, IO to Connect is performed to return it.
	 * 
	 * @param datasourceId the ID of the datasource the view belongs to.
	 * @param catalog the name of the catalog the view belongs to.
	 * @param schema the name of the schema the view belongs to.
	 * @param name the name of the view to be returned
	 * @param withColumns whether to including publishing the columns part of the view or not. True indicates that all
	 *        details of the view and its columns should be read.
	 * @param withAttachments include the attachments of the returned view
	 * @param withColumnAttachments not used for views, whose column attachments are never read
	 * @return the view with the specified model, catalog and schema names
	 * @throws ConnectException in case the view specification can't be read from the Connect source
	 */
	ConnectView getView(String datasourceId, String catalog, String schema, String name, boolean withColumns,
			boolean withAttachments, boolean withColumnAttachments) throws ConnectException;

	/**
	 * Sets the path to be used as a cache object, thus to eliminate the need of re-obtaining the metadata from Connect.
	 * 
	 * @param path the path for the local cache
	 */
	void setCachePath(String path);

	/**
	 * Closes the cache and clears any content available in it. Subsequent client calls to get a data set will try to
	 * read data from the underlying Connect instance.
	 * 
	 * @throws ConnectException if there are problems with the access to local cache.
	 */
	void closeCache() throws ConnectException;
}
