/*
 * Maps rows of the cache database into model objects: database objects, table and view columns,
 * attachments and alerts. Each reader walks its result set with a running column index that starts
 * at 0 and is pre-incremented, so the order of the getString calls must match the column order of
 * the matching select on the cache database. Database objects and table columns pull their
 * attachments and alerts through further queries for each row, so one call can run many selects.
 * Every SQLException is rethrown as a ConnectException that carries only its localized message.
 */
package com.lanronia.client.model.cache;

import com.lanronia.client.core.ConnectException;
import com.lanronia.client.core.cache.ConnectCacheDatabase;
import com.lanronia.client.core.cache.impl.AbstractCacheObjectHandler;
import com.lanronia.client.model.ConnectAlert;
import com.lanronia.client.model.ConnectAttachment;
import com.lanronia.client.model.ConnectTable;
import com.lanronia.client.model.ConnectTableColumn;
import com.lanronia.client.model.ConnectView;
import com.lanronia.client.model.ConnectViewColumn;
import com.lanronia.client.model.EnumConnectAlertLevel;
import com.lanronia.client.model.EnumConnectObjectType;
import com.lanronia.client.model.impl.ConnectAlertImpl;
import com.lanronia.client.model.impl.ConnectAttachmentImpl;
import com.lanronia.client.model.impl.ConnectDatabaseObjectImpl;
import com.lanronia.client.model.impl.ConnectTableColumnImpl;
import com.lanronia.client.model.impl.ConnectViewColumnImpl;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;

/**
 * Shared base for the cache handlers; subclasses reach the cache through the inherited database
 * field and call these readers to rebuild model trees.
 */
public abstract class AbstractDatabaseObjectHandler<T, P>
	extends AbstractCacheObjectHandler<T, P>
{
    // Stored flag values: FLAG_FALSE marks ordinary attachments, FLAG_TRUE marks security attachments (and a true "nullable")
    protected static final String FLAG_FALSE = "1";
    protected static final String FLAG_TRUE = "0";
    
    public AbstractDatabaseObjectHandler(ConnectCacheDatabase database)
    {
        super(database);
    }

    /**
     * Fills the seven shared columns, id through type, from the current row and returns the last
     * index read, 7, so a caller can go on reading its own extra columns with ++index, as
     * getTables does for the entity name in column 8. The result set must already be positioned on
     * a row. Attachments are looked up with an empty parent id, the same parent id that
     * cacheDatabaseObject stores for attachments on the object itself. Alerts are loaded by the
     * object's id whether or not attachments are included.
     */
    protected int completeDatabaseObject(ConnectDatabaseObjectImpl databaseObject, ResultSet resultSet, boolean includeAttachments)
    	throws ConnectException
    {
    	try
        {
        	int index=0;
        	
        	databaseObject.setId(resultSet.getString(++index));
        	databaseObject.setName(resultSet.getString(++index));
        	databaseObject.setLink(resultSet.getString(++index));
        	databaseObject.setURL(resultSet.getString(++index));
        	databaseObject.setDescription(resultSet.getString(++index));
        	databaseObject.setSchema(resultSet.getString(++index));
        	// The stored type string is mapped back to the enum through getObjectTypeByIndex;
        	// ConnectCacheModelHandler writes it with getIndex().
        	databaseObject.setType(EnumConnectObjectType.getObjectTypeByIndex(resultSet.getString(++index)));
        	
        	if (includeAttachments)
        	{
        		Map<String, Collection<ConnectAttachment>> attachmentsMap = getAttachments("", databaseObject.getId());
        		databaseObject.setAttachments(attachmentsMap.get(FLAG_FALSE));
        		databaseObject.setSecurityAttachments(attachmentsMap.get(FLAG_TRUE));
        	}
        	
        	databaseObject.setAlerts(getAlerts(databaseObject.getId()));
        	
        	return index;
        }
        catch (SQLException sqle)
        {
        	throw new ConnectException(sqle.getLocalizedMessage());
        }
    }
    
    /**
     * Loads the columns of one table in select order. With includeColumns false only the id is
     * read from each row and no alerts are loaded; the select receives !includeColumns, so the row
     * layout it returns must agree with that choice. Attachments are fetched separately for each
     * column, with the table id as parent, and only when includeColumnAttachments is true. An
     * empty result gives an empty list.
     */
    protected Collection<ConnectTableColumn> getTableColumns(ConnectTable table, boolean includeColumns, boolean includeColumnAttachments)
    	throws ConnectException
    {
    	ResultSet resultSet = database.selectTableColumns(table.getId(), !includeColumns);
    	
    	try
        {
    		Collection<ConnectTableColumn> tableColumns = new LinkedList<ConnectTableColumn>();
    		
    		while (resultSet.next())
    		{
    			int index=0;
    			
    			ConnectTableColumnImpl tableColumn = new ConnectTableColumnImpl();
    			tableColumn.setId(resultSet.getString(++index));
    			
    			if (includeColumns)
    			{
    	        	tableColumn.setName(resultSet.getString(++index));
    	        	tableColumn.setLink(resultSet.getString(++index));
    	        	tableColumn.setURL(resultSet.getString(++index));
    	        	tableColumn.setDescription(resultSet.getString(++index));
    	        	tableColumn.setAttributeName(resultSet.getString(++index));
    	        	tableColumn.setDatatype(resultSet.getString(++index));
    	        	tableColumn.setDefault(resultSet.getString(++index));
    	        	tableColumn.setDomain(resultSet.getString(++index));
    	        	// Length, precision and scale come back as strings and are converted by the
    	        	// inherited parseInteger.
    	        	tableColumn.setLength(parseInteger(resultSet.getString(++index)));
    	        	tableColumn.setPrecision(parseInteger(resultSet.getString(++index)));
    	        	tableColumn.setScale(parseInteger(resultSet.getString(++index)));
    	        	// Nullable decodes through parseBoolean: FLAG_TRUE gives true, any other
    	        	// stored value gives false, and a null column stays null.
    	        	tableColumn.setNullable(parseBoolean(resultSet.getString(++index)));
    			
    	        	tableColumn.setAlerts(getAlerts(tableColumn.getId()));
    			}
    			
    			if (includeColumnAttachments)
    			{
    	        	Map<String, Collection<ConnectAttachment>> attachmentsMap = getAttachments(table.getId(), tableColumn.getId());
    	        	tableColumn.setAttachments(attachmentsMap.get(FLAG_FALSE));
    	        	tableColumn.setSecurityAttachments(attachmentsMap.get(FLAG_TRUE));
    			}
	        	
	        	tableColumns.add(tableColumn);
    		}
    		
    		return tableColumns;
        }
        catch (SQLException sqle)
        {
        	throw new ConnectException(sqle.getLocalizedMessage());
        }
    }
    
    /**
     * Reads id, name, alias, expression and sequence in that column order for each view column and
     * loads its alerts by column id; view columns get no attachments. Sequence is kept as the
     * string that was read.
     */
    protected Collection<ConnectViewColumn> getViewColumns(ConnectView view)
    	throws ConnectException
    {
    	ResultSet resultSet = database.selectViewColumns(view.getId());
    	
    	try
        {
    		Collection<ConnectViewColumn> viewColumns = new LinkedList<ConnectViewColumn>();
    		
    		while (resultSet.next())
    		{
    			int index=0;
    	        
    	        ConnectViewColumnImpl viewColumn = new ConnectViewColumnImpl();
        		viewColumn.setId(resultSet.getString(++index));
        		viewColumn.setName(resultSet.getString(++index));
        		viewColumn.setAlias(resultSet.getString(++index));
        		viewColumn.setExpression(resultSet.getString(++index));
        		viewColumn.setSequence(resultSet.getString(++index));
        		
        		viewColumn.setAlerts(getAlerts(viewColumn.getId()));
	        	
	        	viewColumns.add(viewColumn);
    		}
    		
    		return viewColumns;
        }
        catch (SQLException sqle)
        {
        	throw new ConnectException(sqle.getLocalizedMessage());
        }
    }
    
    /**
     * Always returns both keys, FLAG_FALSE for ordinary and FLAG_TRUE for security attachments,
     * each holding a possibly empty list, so callers can set both lists without null checks.
     */
    protected Map<String, Collection<ConnectAttachment>> getAttachments(String parentId, String id)
    	throws ConnectException
    {
    	Map<String, Collection<ConnectAttachment>> attachmentsMap = new HashMap<String, Collection<ConnectAttachment>>();
    	Collection<ConnectAttachment> attachements = new LinkedList<ConnectAttachment>();
    	Collection<ConnectAttachment> securityAttachments = new LinkedList<ConnectAttachment>();
    	
    	attachmentsMap.put(FLAG_FALSE, attachements);
    	attachmentsMap.put(FLAG_TRUE, securityAttachments);
    	
    	ResultSet resultSet = database.selectAttachments(parentId, id);
    	
    	try
        {
    		while (resultSet.next())
    		{
    			int index=0;
    			
    			ConnectAttachmentImpl attachment = new ConnectAttachmentImpl();
	        	attachment.setId(resultSet.getString(++index));
	        	attachment.setName(resultSet.getString(++index));
	        	attachment.setLink(resultSet.getString(++index));
	        	attachment.setURL(resultSet.getString(++index));
	        	attachment.setDatatype(resultSet.getString(++index));
	        	attachment.setDictionary(resultSet.getString(++index));
	        	attachment.setType(resultSet.getString(++index));
	        	attachment.setValue(resultSet.getString(++index));
	        	
	        	// The ninth column is the stored flag. Only an exact FLAG_TRUE ("0") goes to the
	        	// security list; any other value, null included, counts as ordinary.
	        	if (FLAG_TRUE.equals(resultSet.getString(++index)))
	        		securityAttachments.add(attachment);
	        	else
	        		attachements.add(attachment);
    		}
    		
    		return attachmentsMap;
        }
        catch (SQLException sqle)
        {
        	throw new ConnectException(sqle.getLocalizedMessage());
        }
    }
    
    /**
     * Loads the alerts stored for one object or column id, reading id, level, security property
     * id, attachment id and text in that order. The level string goes back through
     * EnumConnectAlertLevel.getLevel, the counterpart of the getValue call in cacheAlerts. No rows
     * give an empty list, not null.
     */
    protected Collection<ConnectAlert> getAlerts(String id)
    	throws ConnectException
    {
    	Collection<ConnectAlert> alerts = new LinkedList<ConnectAlert>();

    	ResultSet resultSet = database.selectAlerts(id);
    	
    	try
        {
    		while (resultSet.next())
    		{
    			int index=0;
    			
    			ConnectAlertImpl alert = new ConnectAlertImpl();
	    		alert.setId(resultSet.getString(++index));
	    		alert.setLevel(EnumConnectAlertLevel.getLevel(resultSet.getString(++index)));
	    		alert.setSecurityPropertyId(resultSet.getString(++index));
	    		alert.setAttachmentId(resultSet.getString(++index));
	    		alert.setText(resultSet.getString(++index));
	        	
	    		alerts.add(alert);
    		}
    		
    		return alerts;
        }
        catch (SQLException sqle)
        {
        	throw new ConnectException(sqle.getLocalizedMessage());
        }
    }
    
    /**
     * Three-way decode of a stored flag: FLAG_TRUE gives Boolean.TRUE, FLAG_FALSE or any other
     * text gives Boolean.FALSE, and null gives null, so an unknown nullability survives the round
     * trip through cacheTableColumns.
     */
    private Boolean parseBoolean(String value)
    {
    	if (value != null)
        	return FLAG_TRUE.equals(value);
    	else
        	return null;
    }

}
