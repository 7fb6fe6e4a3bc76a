/*
 * Mutable parameter object that picks out one table or view of a datasource by datasource id,
 * catalog, schema and name, plus its object type. It also carries three flags saying whether
 * columns, attachments and column attachments are wanted with it. Each field is set on its own
 * through its setter, and nothing is checked or defaulted beyond Java defaults.
 */
package com.lanronia.client.model.impl;

import com.lanronia.client.model.EnumConnectObjectType;

/**
 * Selects one cached table or view of a datasource, and what it is read with.
 */
public class ConnectDatabaseObjectParameters {
	
	private String datasourceId;
	private String catalog;
	private String schema;
	private String name;
	private EnumConnectObjectType objectType;
	/**
	 * The three flags start false, so a fresh instance asks for none of the extra content until a
	 * setter turns it on.
	 */
	private boolean includeColumns;
	private boolean includeAttachments;
	private boolean includeColumnAttachments;
	
	public String getDatasourceId() {
		return datasourceId;
	}
	
	public void setDatasourceId(String datasourceId) {
		this.datasourceId = datasourceId;
	}
	
	public String getCatalog() {
		return catalog;
	}
	
	public void setCatalog(String catalog) {
		this.catalog = catalog;
	}
	
	public String getSchema() {
		return schema;
	}
	
	public void setSchema(String schema) {
		this.schema = schema;
	}
	
	public String getName() {
		return name;
	}
	
	public void setName(String name) {
		this.name = name;
	}
	
	public EnumConnectObjectType getObjectType() {
		return objectType;
	}
	
	public void setObjectType(EnumConnectObjectType objectType) {
		this.objectType = objectType;
	}
	
	/**
	 * These boolean accessors have no "is" or "get" prefix, so JavaBeans introspection does not
	 * pair them with their setters as properties.
	 */
	public boolean includeColumns() {
		return includeColumns;
	}
	
	public void setIncludeColumns(boolean includeColumns) {
		this.includeColumns = includeColumns;
	}
	
	public boolean includeAttachments() {
		return includeAttachments;
	}
	
	public void setIncludeAttachments(boolean includeAttachments) {
		this.includeAttachments = includeAttachments;
	}
	
	public boolean includeColumnAttachments() {
		return includeColumnAttachments;
	}
	
	public void setIncludeColumnAttachments(boolean includeColumnAttachments) {
		this.includeColumnAttachments = includeColumnAttachments;
	}
	
}
