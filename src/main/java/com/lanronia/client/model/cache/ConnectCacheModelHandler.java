/*
 * Writes a whole model tree into the cache and can read or delete it again. cache inserts the
 * model row, then for each table its object row, attachments, alerts and columns, then the same
 * for each view, and commits once after every insert. Every child row carries the model id, which
 * lets delete remove all six kinds of rows for given models or datasources. get hands row reading
 * to getModels in AbstractModelHandler.
 */
package com.lanronia.client.model.cache;

import com.lanronia.client.core.ConnectException;
import com.lanronia.client.core.cache.ConnectCacheDatabase;
import com.lanronia.client.model.ConnectAlert;
import com.lanronia.client.model.ConnectAttachment;
import com.lanronia.client.model.ConnectDatabaseObject;
import com.lanronia.client.model.ConnectModel;
import com.lanronia.client.model.ConnectTable;
import com.lanronia.client.model.ConnectTableColumn;
import com.lanronia.client.model.ConnectView;
import com.lanronia.client.model.ConnectViewColumn;
import com.lanronia.client.model.impl.ConnectDatasourceMappingParameters;

import java.sql.ResultSet;
import java.util.Collection;
import java.util.LinkedList;

public class ConnectCacheModelHandler
	extends AbstractModelHandler<ConnectModel, ConnectDatasourceMappingParameters>
{

	public ConnectCacheModelHandler(ConnectCacheDatabase database)
	{
		super(database);
	}
	
	/**
	 * The model and its table and view collections must not be null, since they are dereferenced
	 * and iterated directly.
	 */
	public void cache(ConnectModel model)
			throws ConnectException
	{
		database.insertModel(new String[]{
				model.getId(),
				model.getName(),
				model.getLink(),
				model.getURL()});
		
		cacheTables(model.getId(), model.getTables());
		cacheViews(model.getId(), model.getViews());
		
		database.commit();
	}

	/**
	 * Collects the models of every parameter set that names a datasource; repeating a datasource
	 * id returns its models again, since nothing removes duplicates. Model ids in the parameters
	 * are not used here.
	 */
	public Collection<ConnectModel> get(
			ConnectDatasourceMappingParameters... parametersArr)
			throws ConnectException
	{
		Collection<ConnectModel> models = new LinkedList<ConnectModel>();
	    
		for (ConnectDatasourceMappingParameters parameters : parametersArr)
		{
			if (parameters.getDatasourceId() != null)
			{
				ResultSet resultSet = database.selectModelsByDatasource(parameters.getDatasourceId());
			    	
			    models.addAll(getModels(resultSet));
			}
		}
		
		return models;
	} 

	/**
	 * Each parameter set can delete by model ids, by datasource id or both. Both branches clear
	 * model rows, database objects, table columns, view columns, attachments and alerts in that
	 * order.
	 */
	public void delete(ConnectDatasourceMappingParameters... parametersArr)
			throws ConnectException
	{
		for (ConnectDatasourceMappingParameters parameters : parametersArr)
		{
			if (parameters.getModelIds() != null && parameters.getModelIds().length > 0)
			{
				database.deleteModelsByIds(parameters.getModelIds());
				database.deleteDatabaseObjectsByModels(parameters.getModelIds());
				database.deleteTableColumnsByModels(parameters.getModelIds());
				database.deleteViewColumnsByModels(parameters.getModelIds());
				database.deleteAttachmentsByModels(parameters.getModelIds());
				database.deleteAlertsByModels(parameters.getModelIds());
			}
			
			if (parameters.getDatasourceId() != null)
			{
				database.deleteModelsByDatasource(parameters.getDatasourceId());
				database.deleteDatabaseObjectsByDatasource(parameters.getDatasourceId());
				database.deleteTableColumnsByDatasource(parameters.getDatasourceId());
				database.deleteViewColumnsByDatasource(parameters.getDatasourceId());
				database.deleteAttachmentsByDatasource(parameters.getDatasourceId());
				database.deleteAlertsByDatasource(parameters.getDatasourceId());
				
				database.commit();
			}
		}
	}
	
	private void cacheTables(String modelId, Collection<ConnectTable> tables)
		throws ConnectException
	{
		for (ConnectTable table : tables)
		{
			// Table rows add the entity name as their last value, which getTables reads back after
			// the common columns.
			cacheDatabaseObject(modelId, table, table.getEntityName());
			cacheTableColumns(modelId, table.getId(), table.getColumns());
		}
	}
	
	private void cacheViews(String modelId, Collection<ConnectView> views)
		throws ConnectException
	{
		for (ConnectView view : views)
		{
			cacheDatabaseObject(modelId, view, null);
			cacheViewColumns(modelId, view.getId(), view.getColumns());
		}
	}
	
	/**
	 * Name and schema are stored twice, as given and upper-cased, for example "Orders" and
	 * "ORDERS". The type goes in as its index string and stays null when the object has no type,
	 * and entityName is null for views.
	 */
	private void cacheDatabaseObject(String modelId, ConnectDatabaseObject databaseObject, String entityName)
		throws ConnectException
	{
		database.insertDatabaseObject(new String[] { 
				modelId,
				databaseObject.getId(),
				databaseObject.getName(),
				databaseObject.getName() != null ? databaseObject.getName().toUpperCase() : null,
				databaseObject.getLink(),
				databaseObject.getURL(),
				databaseObject.getDescription(),
				databaseObject.getSchema(),
				databaseObject.getSchema() != null ? databaseObject.getSchema().toUpperCase() : null,
				databaseObject.getType() != null ? databaseObject.getType().getIndex() : null,
				entityName });
		
		// FLAG_FALSE marks ordinary and FLAG_TRUE security attachments, which getAttachments uses
		// to split them. The empty parent id marks
		// attachments on the object itself.
		cacheAttachments(modelId, "", databaseObject.getId(), databaseObject.getAttachments(), FLAG_FALSE);
		cacheAttachments(modelId, "", databaseObject.getId(), databaseObject.getSecurityAttachments(), FLAG_TRUE);
		
		cacheAlerts(modelId, databaseObject.getId(), databaseObject.getAlerts());
	}
	
	private void cacheTableColumns(String modelId, String tableId, Collection<ConnectTableColumn> tableColumns)
		throws ConnectException
	{
		for (ConnectTableColumn tableColumn : tableColumns)
		{
			// Length, precision and scale are stored as decimal strings, for example 255 as "255",
			// with null kept as null.
			String length = tableColumn.getLength() == null ? null : tableColumn.getLength().toString();
			String precision = tableColumn.getPrecision() == null ? null : tableColumn.getPrecision().toString();
			String scale = tableColumn.getScale() == null ? null : tableColumn.getScale().toString();
			// true is stored as FLAG_TRUE and false as FLAG_FALSE, the inverse of parseBoolean;
			// null stays null.
			String nullable = tableColumn.isNullable() == null ? null : tableColumn.isNullable() ? FLAG_TRUE : FLAG_FALSE;
			
			database.insertTableColumn(new String[]{
					modelId,
					tableId,
					tableColumn.getId(),
					tableColumn.getName(),
					tableColumn.getLink(),
					tableColumn.getURL(),
					tableColumn.getDescription(),
					tableColumn.getAttributeName(),
					tableColumn.getDatatype(),
					tableColumn.getDefault(),
					tableColumn.getDomain(),
					length,
					precision,
					scale,
					nullable});
			
			// Column attachments are stored with the table id as parent, matching the lookup
			// getTableColumns makes with table.getId().
			cacheAttachments(modelId, tableId, tableColumn.getId(), tableColumn.getAttachments(), FLAG_FALSE);
			cacheAttachments(modelId, tableId, tableColumn.getId(), tableColumn.getSecurityAttachments(), FLAG_TRUE);
			
			cacheAlerts(modelId, tableColumn.getId(), tableColumn.getAlerts());
		}
	}
	
	private void cacheViewColumns(String modelId, String viewId, Collection<ConnectViewColumn> viewColumns)
		throws ConnectException
	{
		for (ConnectViewColumn viewColumn : viewColumns)
		{
			// View columns store no attachments, matching getViewColumns, which reads only alerts
			// for them.
			database.insertViewColumn(new String[]{
					modelId,
					viewId,
					viewColumn.getId(),
					viewColumn.getName(),
					viewColumn.getAlias(),
					viewColumn.getExpression(),
					viewColumn.getSequence()});
			
			cacheAlerts(modelId, viewColumn.getId(), viewColumn.getAlerts());
		}
	}
	
	/**
	 * Writes one row per attachment, with the given security flag as its last value; an empty
	 * collection writes nothing, and a null one throws NullPointerException from the loop.
	 */
	private void cacheAttachments(String modelId, String parentId, String id, Collection<ConnectAttachment> attachments, String security)
		throws ConnectException
	{
		for (ConnectAttachment attachment : attachments)
		{
			database.insertAttachment(new String[]{
					modelId,
					parentId,
					id,
					attachment.getId(),
					attachment.getName(),
					attachment.getLink(),
					attachment.getURL(),
					attachment.getDatatype(),
					attachment.getDictionary(),
					attachment.getType(),
					attachment.getValue(),
					security});
		}
	}
	
	/**
	 * The level is stored through getValue and read back by EnumConnectAlertLevel.getLevel in
	 * getAlerts; each alert is keyed by the id of the object or column that owns it.
	 */
	private void cacheAlerts(String modelId, String id, Collection<ConnectAlert> alerts)
		throws ConnectException
	{
		for (ConnectAlert alert : alerts)
		{
			database.insertAlert(new String[]{
					modelId,
					id,
					alert.getId(),
					alert.getLevel().getValue(),
					alert.getSecurityPropertyId(),
					alert.getAttachmentId(),
					alert.getText()});
		}
	}

}
