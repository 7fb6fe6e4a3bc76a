/*
 * Rebuilds complete models from the cache: getModels turns each model row into a ConnectModelImpl
 * and then loads its tables and views. Each table brings its columns with their attachments and
 * alerts, and each view brings its columns. Tables and views are selected by model id and object
 * type index and are read through the shared completeDatabaseObject, so each of their rows must
 * start with the seven common columns. These nested queries run while the outer result set is
 * still being walked.
 */
package com.lanronia.client.model.cache;

import com.lanronia.client.core.ConnectException;
import com.lanronia.client.core.cache.ConnectCacheDatabase;
import com.lanronia.client.model.ConnectModel;
import com.lanronia.client.model.ConnectTable;
import com.lanronia.client.model.ConnectView;
import com.lanronia.client.model.EnumConnectObjectType;
import com.lanronia.client.model.impl.ConnectModelImpl;
import com.lanronia.client.model.impl.ConnectTableImpl;
import com.lanronia.client.model.impl.ConnectViewImpl;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Collection;
import java.util.LinkedList;

public abstract class AbstractModelHandler<T, P>
	extends AbstractDatabaseObjectHandler<T, P>
{
    public AbstractModelHandler(ConnectCacheDatabase database)
    {
        super(database);
    }

    /**
     * Reads id, name, link and URL from each row of a result set the caller has already selected,
     * so it serves any model query with that column layout, such as lookups by id or by
     * datasource. The caller's result set is read to its end.
     */
    protected Collection<ConnectModel> getModels(ResultSet resultSet)
    	throws ConnectException
    {
    	Collection<ConnectModel> modelsList = new LinkedList<ConnectModel>();
    	
    	try
        {
    		while (resultSet.next()) 
    		{
    			int index=0;
    			
    			ConnectModelImpl model = new ConnectModelImpl();
    			model.setId(resultSet.getString(++index));
    			model.setName(resultSet.getString(++index));
    			model.setLink(resultSet.getString(++index));
    			model.setURL(resultSet.getString(++index));
    			
    			model.setTables(getTables(model));
    			model.setViews(getViews(model));
    			
    			modelsList.add(model);
    		}
    		
    		return modelsList;
        }
        catch (SQLException sqle)
        {
        	throw new ConnectException(sqle.getLocalizedMessage());
        }
    }
    
    private Collection<ConnectTable> getTables(ConnectModel model)
    	throws ConnectException
    {
    	ResultSet resultSet = database.selectDatabaseObjects(model.getId(), EnumConnectObjectType.TABLE.getIndex());
    	
    	Collection<ConnectTable> tables = new LinkedList<ConnectTable>();
    	
    	try
        {
    		while (resultSet.next()) 
    		{
    			ConnectTableImpl table = new ConnectTableImpl();
    			// completeDatabaseObject returns 7, so the entity name is read from column 8, the
    			// only column tables add to the common layout.
    			int index = completeDatabaseObject(table, resultSet, true);
    			table.setEntityName(resultSet.getString(++index));
    			completeTable(table);
    			tables.add(table);
    		}
    		
    		return tables;
        }
        catch (SQLException sqle)
        {
        	throw new ConnectException(sqle.getLocalizedMessage());
        }
    }
    
    private Collection<ConnectView> getViews(ConnectModel model)
        	throws ConnectException
    {
    	ResultSet resultSet = database.selectDatabaseObjects(model.getId(), EnumConnectObjectType.VIEW.getIndex());
        	
        Collection<ConnectView> views = new LinkedList<ConnectView>();
        	
        try
        {
    		while (resultSet.next()) 
    		{
    			ConnectViewImpl view = new ConnectViewImpl();
				// Views add no columns of their own, so the returned index is not needed.
				completeDatabaseObject(view, resultSet, true);
    			completeView(view);
    			views.add(view);
    		}
    		
    		return views;
        }
        catch (SQLException sqle)
        {
        	throw new ConnectException(sqle.getLocalizedMessage());
        }
    }
    
    /**
     * Columns are loaded with all their fields and with their attachments.
     */
    private void completeTable(ConnectTableImpl table)
    	throws ConnectException
    {
		table.setColumns(getTableColumns(table, true, true));
    }
    
    private void completeView(ConnectViewImpl view)
    	throws ConnectException
    {
		view.setColumns(getViewColumns(view));
    }

}
