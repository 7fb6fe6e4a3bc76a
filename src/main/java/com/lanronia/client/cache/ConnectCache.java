package com.lanronia.client.cache;

import com.lanronia.client.core.ConnectException;
import com.lanronia.client.model.ConnectDatasourceMapping;
import com.lanronia.client.model.ConnectModel;
import com.lanronia.client.model.ConnectTable;
import com.lanronia.client.model.ConnectView;
import com.lanronia.client.model.impl.ConnectDatabaseObjectParameters;
import com.lanronia.client.model.impl.ConnectDatasourceMappingParameters;

import java.util.Collection;

/**
 * Cache of data objects stored locally for quick access
 *
 */
public interface ConnectCache {

    /**
     * Connects to the cache database
     */
    public void connect() throws ConnectException;

    /**
     * Caches metadata
     * @param data data
     */
    public void cacheModels(Collection<ConnectModel> data) throws ConnectException;

    /**
     * Caches metadata
     * @param data data
     */
    public void cacheModel(ConnectModel data) throws ConnectException;

    /**
     * Cache relation datasource model <-> metadata
     * @param data datasource model <-> metadata
     */
    public void cacheDatasourceMappings(Collection<ConnectDatasourceMapping> data) throws ConnectException;

    /**
     * Return cached metadata for specified parameters
     * @param parameters parameters of cached metadata
     * @return cached metadata for specified parameters
     */
    public Collection<ConnectModel> getModels(ConnectDatasourceMappingParameters parameters) throws ConnectException;

    /**
     * Return cached datasource mappings for specified parameters
     * @param parameters parameters of cached datasource mappings
     * @return cached datasource mappings for specified parameters
     */
    public Collection<ConnectDatasourceMapping> getMappings(ConnectDatasourceMappingParameters parameters) throws ConnectException;
    
    /**
     * Return cached table for specified parameters
     * @param parameters parameters of cached table
     * @return cached table for specified parameters
     */
    public ConnectTable getTable(ConnectDatabaseObjectParameters parameters) throws ConnectException;

    /**
     * Return cached view for specified parameters
     * @param parameters parameters of cached view
     * @return cached view for specified parameters
     */
    public ConnectView getView(ConnectDatabaseObjectParameters parameters) throws ConnectException;

    /**
     * Return number of all cached database objects
     */
    public long countDatabaseObjects() throws ConnectException;

    /**
     * Delete cached models for specified parameters
     * @param parameters parameters
     */
    public void deleteModels(ConnectDatasourceMappingParameters parameters) throws ConnectException;

    /**
     * Delete cached model <-> metadata for specified parameters
     * @param parameters parameters
     */
    public void deleteDatasourceMapping(ConnectDatasourceMappingParameters parameters) throws ConnectException;
    
    /**
     * Delete all cached data
     */
    public void delete() throws ConnectException;

    /**
     * Disconnect from cache database
     */
    public void close() throws ConnectException;
}
