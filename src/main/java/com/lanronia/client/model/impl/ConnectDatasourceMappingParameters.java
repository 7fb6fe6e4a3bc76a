/*
 * Filter for a datasource-mapping lookup, built from either one datasource id or an array of model
 * ids. The setters can fill in the other field afterwards.
 */
package com.lanronia.client.model.impl;

public class ConnectDatasourceMappingParameters {
	
	private String[] modelIds;
	private String datasourceId;
	
	public ConnectDatasourceMappingParameters(String datasourceId) {
		this.datasourceId = datasourceId;
	}
	
	public ConnectDatasourceMappingParameters(String[] modelIds) {
		this.modelIds = modelIds;
	}
	
	public String[] getModelIds() {
		return modelIds;
	}
	
	public void setModelIds(String[] modelIds) {
		this.modelIds = modelIds;
	}
	
	public String getDatasourceId() {
		return datasourceId;
	}
	
	public void setDatasourceId(String datasourceId) {
		this.datasourceId = datasourceId;
	}
	
}
