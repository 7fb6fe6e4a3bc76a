/*
 * Adds a schema and an object type to a model object, matching the SCHEMA and TYPE names of
 * EnumDatabaseObjectField; both start null until set.
 */
package com.lanronia.client.model.impl;

import com.lanronia.client.model.ConnectDatabaseObject;
import com.lanronia.client.model.EnumConnectObjectType;

public class ConnectDatabaseObjectImpl extends ConnectModelObjectImpl implements ConnectDatabaseObject {
	
	private String schema;
	private EnumConnectObjectType type;
	
	@Override
	public String getSchema() {
		return schema;
	}
	
	public void setSchema(String schema) {
		this.schema = schema;
	}
	
	@Override
	public EnumConnectObjectType getType() {
		return type;
	}
	
	public void setType(EnumConnectObjectType type) {
		this.type = type;
	}
	
}
