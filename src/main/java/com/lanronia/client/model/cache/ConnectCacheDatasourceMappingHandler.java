/*
 * Stores and reads datasource mappings, each linking a datasource to a model plus an optional
 * catalog and schema. cache flattens a mapping into one row and commits. get reads every mapping
 * of the given datasources, collects their model ids and then loads all those models in one query,
 * so each returned mapping holds a fully built model or null. delete removes mappings by
 * datasource and commits once after the loop.
 */
package com.lanronia.client.model.cache;

import com.lanronia.client.core.ConnectException;
import com.lanronia.client.core.cache.ConnectCacheDatabase;
import com.lanronia.client.model.ConnectDatasourceMapping;
import com.lanronia.client.model.ConnectModel;
import com.lanronia.client.model.ConnectPrincipal;
import com.lanronia.client.model.impl.ConnectDatasourceMappingImpl;
import com.lanronia.client.model.impl.ConnectDatasourceMappingParameters;
import com.lanronia.client.model.impl.ConnectPrincipalImpl;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Collection;
import java.util.LinkedList;

import org.apache.commons.lang.StringUtils;

public class ConnectCacheDatasourceMappingHandler
	extends AbstractModelHandler<ConnectDatasourceMapping, ConnectDatasourceMappingParameters>
{
    public ConnectCacheDatasourceMappingHandler(ConnectCacheDatabase database)
    {
        super(database);
    }

	/**
	 * A null mapping is ignored without a commit. Missing datasource, model, catalog or schema
	 * objects become null ids and names rather than failing. Catalog and schema names are stored
	 * twice, as given and in upper case, for example "Sales" and "SALES"; rank is passed as its
	 * own argument beside the string values.
	 */
	public void cache(ConnectDatasourceMapping datasourceMapping)
			throws ConnectException
	{
		if (datasourceMapping != null)
		{
			String datasourceId = (datasourceMapping.getDatasource() != null ? datasourceMapping.getDatasource().getId() : null);
			String modelId = (datasourceMapping.getModel() != null ? datasourceMapping.getModel().getId() : null);
			
			String catalogId = (datasourceMapping.getCatalog() != null ? datasourceMapping.getCatalog().getId() : null);
			String catalogName = (datasourceMapping.getCatalog() != null ? datasourceMapping.getCatalog().getName() : null);
			
			String schemaId = (datasourceMapping.getSchema() != null ? datasourceMapping.getSchema().getId() : null);
			String schemaName = (datasourceMapping.getSchema() != null ? datasourceMapping.getSchema().getName() : null);
			
			database.insertDatasourceMapping(datasourceMapping.getRank(), new String[]{
					datasourceMapping.getId(),
					datasourceMapping.getLink(),
					datasourceMapping.getURL(),
					datasourceId,
					modelId,
					catalogId,
					catalogName,
					catalogName != null ? catalogName.toUpperCase() : null,
					schemaId,
					schemaName,
					schemaName != null ? schemaName.toUpperCase() : null});
			
			database.commit();
		}
	}

	/**
	 * Parameter sets without a datasource id are skipped. For each row the columns are read as id,
	 * link, URL, rank, datasource id, model id, catalog id and name, then schema id and name;
	 * setCatalog and setSchema each advance the shared index by two and return it, so the next
	 * read continues from there. Mappings from several datasources end up in one list, and models
	 * are attached only after all rows are read.
	 */
	public Collection<ConnectDatasourceMapping> get(ConnectDatasourceMappingParameters... parametersArr)
			throws ConnectException
	{
		Collection<ConnectDatasourceMapping> mappings = new LinkedList<ConnectDatasourceMapping>();
	    Collection<String> modelIds = new LinkedList<String>();
		
		for (ConnectDatasourceMappingParameters parameters : parametersArr)
		{
			if (parameters.getDatasourceId() != null)
			{
		        ResultSet resultSet = database.selectDatasourceMappings(parameters.getDatasourceId());
		    	
		        try
		        {
		    		while (resultSet.next())
		    		{
		    			int index=0;
		    			
		    			ConnectDatasourceMappingImpl mapping = new ConnectDatasourceMappingImpl();
		    			mapping.setId(resultSet.getString(++index));
		    			mapping.setLink(resultSet.getString(++index));
		    			mapping.setURL(resultSet.getString(++index));
		    			mapping.setRank(parseInteger(resultSet.getString(++index)));
		    			mapping.setDatasourceId(resultSet.getString(++index));
		    			
		    			String modelId = resultSet.getString(++index);
		    			
		    			mapping.setModelId(modelId);
		    			// Ids are collected for every mapping, so a model used by two mappings is
		    			// listed twice in the lookup.
		    			modelIds.add(modelId);
			    		
			    		index = setCatalog(mapping, resultSet, index);
			    		index = setSchema(mapping, resultSet, index);
			    		
			    		mappings.add(mapping);
		    		}
		        }
		        catch (SQLException sqle)
		        {
		        	throw new ConnectException(sqle.getLocalizedMessage());
		        }
			}
		}
		
		completeMappings(mappings, modelIds);
		
		return mappings;
	}

	public void delete(ConnectDatasourceMappingParameters... parametersArr)
			throws ConnectException
	{
		for (ConnectDatasourceMappingParameters parameters : parametersArr)
		{
			if (parameters.getDatasourceId() != null)
			{
				database.deleteDatasourceMappings(parameters.getDatasourceId());
			}
		}
		
		database.commit();
	}
    
    /**
     * Skips the model query when no mapping was read. Models are matched back by id with a linear
     * search, so the cost grows with mappings times models; a mapping whose model id matches none
     * of the loaded models gets null.
     */
    private void completeMappings(Collection<ConnectDatasourceMapping> mappings, Collection<String> modelIds)
    	throws ConnectException
    {
    	if (!modelIds.isEmpty())
    	{
			ResultSet resultSet = database.selectModelsByIds(modelIds.toArray(new String[modelIds.size()]));
			Collection<ConnectModel> models = getModels(resultSet);
			
			for (ConnectDatasourceMapping mapping : mappings)
				((ConnectDatasourceMappingImpl)mapping).setModel(getModel(models, ((ConnectDatasourceMappingImpl)mapping).getModelId()));
    	}
    }
    
    /**
     * StringUtils.equals compares null-safely, so a null model id matches only a model whose id is
     * also null.
     */
    private ConnectModel getModel(Collection<ConnectModel> models, String modelId)
    {
    	for (ConnectModel model : models)
    		if (StringUtils.equals(model.getId(), modelId))
    			return model;
    	
    	return null;
    }
	
	private int setCatalog(ConnectDatasourceMappingImpl mapping, ResultSet resultSet, int index)
		throws SQLException
	{
		String catalogId = resultSet.getString(++index);
		String catalogName = resultSet.getString(++index);
		
		mapping.setCatalog(getConnectPrincipal(catalogId, catalogName));
		
		return index;
	}
	
	private int setSchema(ConnectDatasourceMappingImpl mapping, ResultSet resultSet, int index)
		throws SQLException
	{
		String schemaId = resultSet.getString(++index);
		String schemaName = resultSet.getString(++index);
		
		mapping.setSchema(getConnectPrincipal(schemaId, schemaName));
		
		return index;
	}
	
	/**
	 * Returns null only when both id and name are null; a row with just one of them still yields a
	 * principal, with the other field left null.
	 */
	private ConnectPrincipal getConnectPrincipal(String id, String name)
		throws SQLException
	{
		if ((id == null) && (name == null))
			return null;
		
		ConnectPrincipalImpl principal = new ConnectPrincipalImpl();
		principal.setId(id);
		principal.setName(name);
		return principal;
	}
}
