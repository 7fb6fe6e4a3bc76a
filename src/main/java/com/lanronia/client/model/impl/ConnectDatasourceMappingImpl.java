/*
 * Links a model to a datasource, with a rank and a catalog and schema principal. The model and the
 * datasource can each be held as a full object or as a bare id.
 */
package com.lanronia.client.model.impl;

import com.lanronia.client.model.ConnectDatasourceMapping;
import com.lanronia.client.model.ConnectModel;
import com.lanronia.client.model.ConnectPrincipal;
import com.lanronia.dbconnection.connect.ConnectDatasource;

public class ConnectDatasourceMappingImpl extends ModelObjectImpl implements ConnectDatasourceMapping {
	
	private ConnectModel model;
	private String modelId;
	private ConnectDatasource datasource;
	private String datasourceId;
	private Integer rank;
	private ConnectPrincipal catalog;
	private ConnectPrincipal schema;
	
	@Override
	public ConnectModel getModel() {
		return model;
	}
	
	public void setModel(ConnectModel model) {
		this.model = model;
		// Clearing the id makes the attached model the only source for getModelId while it is set.
		modelId = null;
	}
	
	public String getModelId() {
		// The stored id is used only when no model object is set. Because setModelId does not
		// clear the model, an id set afterwards stays hidden until the model becomes null.
		return (model != null) ? model.getId() : modelId;
	}
	
	public void setModelId(String modelId) {
		this.modelId = modelId;
	}
	
	@Override
	public ConnectDatasource getDatasource() {
		return datasource;
	}
	
	public void setDatasource(ConnectDatasource datasource) {
		this.datasource = datasource;
		// Same rule as for the model: the attached datasource takes over from any stored id.
		datasourceId = null;
	}
	
	public String getDatasourceId() {
		// Falls back to the bare id only while no datasource object is attached.
		return (datasource != null) ? datasource.getId() : datasourceId;
	}
	
	public void setDatasourceId(String datasourceId) {
		this.datasourceId = datasourceId;
	}
	
	@Override
	public Integer getRank() {
		return rank;
	}
	
	public void setRank(Integer rank) {
		this.rank = rank;
	}
	
	@Override
	public ConnectPrincipal getCatalog() {
		return catalog;
	}
	
	public void setCatalog(ConnectPrincipal catalog) {
		this.catalog = catalog;
	}
	
	@Override
	public ConnectPrincipal getSchema() {
		return schema;
	}
	
	public void setSchema(ConnectPrincipal schema) {
		this.schema = schema;
	}
}
