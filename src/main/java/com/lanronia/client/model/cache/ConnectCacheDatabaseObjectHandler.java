/*
 * Read-only handler for single database objects: cache and delete always throw, and get looks an
 * object up by datasource, catalog, schema, name and optional type. Subclasses choose the concrete
 * class through createDatabaseObject and fill in what the parameters add through the second
 * completeDatabaseObject overload, which runs after the common columns and attachments have been
 * read.
 */
package com.lanronia.client.model.cache;

import com.lanronia.client.core.ConnectException;
import com.lanronia.client.core.cache.ConnectCacheDatabase;
import com.lanronia.client.model.ConnectDatabaseObject;
import com.lanronia.client.model.EnumConnectObjectType;
import com.lanronia.client.model.impl.ConnectDatabaseObjectImpl;
import com.lanronia.client.model.impl.ConnectDatabaseObjectParameters;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Collection;
import java.util.LinkedList;

public abstract class ConnectCacheDatabaseObjectHandler<T extends ConnectDatabaseObject>
	extends AbstractDatabaseObjectHandler<T, ConnectDatabaseObjectParameters>
{
    public ConnectCacheDatabaseObjectHandler(ConnectCacheDatabase database)
    {
        super(database);
    }
    
	public void cache(T databaseObject)
			throws ConnectException
	{
		throw new ConnectException(Messages.CANNOT_CACHE_DATABASE_OBJECT);
	}

	/**
	 * Tries each parameter set in turn and returns on the first whose select gives a non-null
	 * result set. That list holds at most one object, since only the first row is read, and it is
	 * empty when the query matches nothing. If no parameters are passed or every select returns
	 * null, the result is null rather than an empty list. The cast to T is unchecked and relies on
	 * createDatabaseObject returning a matching type.
	 */
	public Collection<T> get(
			ConnectDatabaseObjectParameters... parametersArr)
			throws ConnectException
	{
		for (ConnectDatabaseObjectParameters parameters : parametersArr)
		{
	        ResultSet resultSet = database.selectDatabaseObjects(
	        		parameters.getDatasourceId(),
	        		parameters.getCatalog(),
	        		parameters.getSchema(),
	        		parameters.getName(),
	        		getObjectType(parameters.getObjectType()));
		    	
			if (resultSet != null)
			{
				Collection<T> databaseObjects = new LinkedList<T>();
		    	
		        try
		        {
		    		if (resultSet.next())
		    		{
		    			ConnectDatabaseObjectImpl databaseObject = createDatabaseObject();
		    			completeDatabaseObject(databaseObject, resultSet, parameters.includeAttachments());
		    			completeDatabaseObject(databaseObject, parameters);
		    			databaseObjects.add((T)databaseObject);
		    		}
		    		
		    		return databaseObjects;
		        }
		        catch (SQLException sqle)
		        {
		        	throw new ConnectException(sqle.getLocalizedMessage());
		        }
			}
		}
		
		return null;
	}

	public void delete(ConnectDatabaseObjectParameters... parametersArr)
			throws ConnectException
	{
		throw new ConnectException(Messages.CANNOT_CACHE_DATABASE_OBJECT);
	}
    
    protected abstract ConnectDatabaseObjectImpl createDatabaseObject();
    protected abstract void completeDatabaseObject(ConnectDatabaseObjectImpl databaseObject, ConnectDatabaseObjectParameters parameters)
    	throws ConnectException;
    
    private String getObjectType(EnumConnectObjectType objectType)
    {
    	// A missing type is passed on as null instead of an index.
    	return (objectType != null ? objectType.getIndex() : null);
    }

}
