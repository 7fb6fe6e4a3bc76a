/*
 * Holds one cache database, opened from a location string, and four handlers built on that same
 * database for models, datasource mappings, tables and views. Each public method checks that the
 * field it needs is not null and then delegates, to a handler for per-type caching, lookup and
 * deletion, or to the database for connecting, counting, wiping and closing. The constructor does
 * not call connect; that is left to the caller. Close releases the database and nulls every field,
 * so later guarded calls throw IllegalStateException.
 */
package com.lanronia.client.cache.impl;

import com.lanronia.client.cache.ConnectCache;
import com.lanronia.client.core.ConnectException;
import com.lanronia.client.core.cache.ConnectCacheDatabase;
import com.lanronia.client.core.cache.ConnectCacheObjectHandler;
import com.lanronia.client.core.cache.impl.ConnectCacheDatabaseImpl;
import com.lanronia.client.model.ConnectDatasourceMapping;
import com.lanronia.client.model.ConnectModel;
import com.lanronia.client.model.ConnectTable;
import com.lanronia.client.model.ConnectView;
import com.lanronia.client.model.cache.ConnectCacheDatasourceMappingHandler;
import com.lanronia.client.model.cache.ConnectCacheModelHandler;
import com.lanronia.client.model.cache.ConnectCacheTableHandler;
import com.lanronia.client.model.cache.ConnectCacheViewHandler;
import com.lanronia.client.model.impl.ConnectDatabaseObjectParameters;
import com.lanronia.client.model.impl.ConnectDatasourceMappingParameters;

import java.util.Collection;

/**
 * Implementation of ConnectCache
 */
public class ConnectCacheImpl implements ConnectCache {

    /**
     * Shared by all four handlers; null here means the cache has been closed.
     */
    private ConnectCacheDatabase database;
    private ConnectCacheObjectHandler<ConnectModel, ConnectDatasourceMappingParameters> cacheModelHandler;
    private ConnectCacheObjectHandler<ConnectDatasourceMapping, ConnectDatasourceMappingParameters> cacheMappingHandler;
    private ConnectCacheObjectHandler<ConnectTable, ConnectDatabaseObjectParameters> cacheTableHandler;
    private ConnectCacheObjectHandler<ConnectView, ConnectDatabaseObjectParameters> cacheViewHandler;

    /**
     * Every handler receives the same database instance, so the handlers read and write one store.
     */
    public ConnectCacheImpl(String datasourceLocation) {
        database = getCacheDatabase(datasourceLocation);
        cacheModelHandler = new ConnectCacheModelHandler(database);
        cacheMappingHandler = new ConnectCacheDatasourceMappingHandler(database);
        cacheTableHandler = new ConnectCacheTableHandler(database);
        cacheViewHandler = new ConnectCacheViewHandler(database);
    }

    @Override
    public void connect() throws ConnectException {
        // Null only after close, so connecting a closed cache fails instead of reopening it.
        if(database == null) throw new IllegalStateException(Messages.CLOSED_CACHE);
        database.connect();
    }

    @Override
    public void cacheModels(Collection<ConnectModel> data) throws ConnectException {
        // A null collection is skipped silently, and the closed check runs inside cacheModel for
        // each item, so a closed cache given a null or empty collection does not throw.
        if(data != null) {
            for(ConnectModel model : data) {
                cacheModel(model);
            }
        }
    }

    @Override
    public void cacheModel(ConnectModel data) throws ConnectException {
        if(cacheModelHandler == null) throw new IllegalStateException(Messages.CLOSED_CACHE);
        cacheModelHandler.cache(data);
    }

    @Override
    public void cacheDatasourceMappings(Collection<ConnectDatasourceMapping> data) throws ConnectException {
        // Checked before the loop, so unlike cacheModels a closed cache throws here even for an
        // empty collection.
        if(cacheMappingHandler == null) throw new IllegalStateException(Messages.CLOSED_CACHE);
        for(ConnectDatasourceMapping mapping : data) {
             cacheMappingHandler.cache(mapping);
        }        
    }
    
    @Override
    public Collection<ConnectModel> getModels(ConnectDatasourceMappingParameters parameters) throws ConnectException {
        if(cacheModelHandler == null) throw new IllegalStateException(Messages.CLOSED_CACHE);
        return  cacheModelHandler.get(parameters);
    }

    @Override
    public Collection<ConnectDatasourceMapping> getMappings(ConnectDatasourceMappingParameters parameters) throws ConnectException {
        if(cacheMappingHandler == null) throw new IllegalStateException(Messages.CLOSED_CACHE);
        return  cacheMappingHandler.get(parameters);
    }
    
    @Override
    public ConnectTable getTable(ConnectDatabaseObjectParameters parameters) throws ConnectException {
        if(cacheTableHandler == null) throw new IllegalStateException(Messages.CLOSED_CACHE);
        // The handler always returns a collection, which is reduced here to one table.
        Collection<ConnectTable> all = cacheTableHandler.get(parameters);
        // Null or empty yields null; with two matching tables the first one from the iterator is
        // returned and the other is ignored.
        return (all == null || all.isEmpty())? null : all.iterator().next();
    }

    @Override
    public ConnectView getView(ConnectDatabaseObjectParameters parameters) throws ConnectException {
        if(cacheViewHandler == null) throw new IllegalStateException(Messages.CLOSED_CACHE);
        Collection<ConnectView> all = cacheViewHandler.get(parameters);
        return (all == null || all.isEmpty())? null : all.iterator().next();
    }

    @Override
    public long countDatabaseObjects() throws ConnectException {
        // Counting goes to the database, not to the table or view handlers.
        if(database == null) throw new IllegalStateException(Messages.CLOSED_CACHE);
        return database.countDatabaseObjects();
    }

    @Override
    public void deleteModels(ConnectDatasourceMappingParameters parameters) throws ConnectException {
        if(cacheModelHandler == null) throw new IllegalStateException(Messages.CLOSED_CACHE);
        cacheModelHandler.delete(parameters);
    }

    @Override
    public void deleteDatasourceMapping(ConnectDatasourceMappingParameters parameters) throws ConnectException {
        if(cacheMappingHandler == null) throw new IllegalStateException(Messages.CLOSED_CACHE);
        cacheMappingHandler.delete(parameters);
    }

    @Override
    public void delete() throws ConnectException {
        // Wipes all cached data through the database while leaving the cache open and the handlers
        // in place.
        if(database == null) throw new IllegalStateException(Messages.CLOSED_CACHE);
        database.delete();
    }

    @Override
    public void close() throws ConnectException {
        // A second close throws here because the first one set database to null.
        if(database == null) throw new IllegalStateException(Messages.CLOSED_CACHE);
        database.close();
        // Clearing every field makes each guarded method see the closed state.
        database = null;
        cacheModelHandler = null;
        cacheMappingHandler = null;
        cacheTableHandler = null;
        cacheViewHandler = null;
    }

    /**
     * Called from the constructor before the handlers exist; a subclass can override it to supply
     * a different database for the handlers to share.
     */
    protected ConnectCacheDatabase getCacheDatabase(String datasourceLocation) {
        return new ConnectCacheDatabaseImpl(datasourceLocation);
    }

}
