/*
 * Turns JSON into database objects such as tables and views, one at a time or as a list;
 * converting an object to JSON throws. The single-node path fills the common fields and hands
 * nested attachments, security properties and alerts to converters from the registry. Subclasses
 * change the concrete class by overriding createDatabaseObject.
 */
package com.lanronia.client.model.json;

import com.lanronia.client.core.ConnectException;
import com.lanronia.client.core.ConverterRegistry;
import com.lanronia.client.core.json.CompoundJSONConverter;
import com.lanronia.client.core.json.JSONConverter;
import com.lanronia.client.core.json.JSONNodeUtils;
import com.lanronia.client.core.json.MissingConverterException;
import com.lanronia.client.core.json.field.EnumAlertField;
import com.lanronia.client.core.json.field.EnumCommonField;
import com.lanronia.client.core.json.field.EnumDatabaseObjectField;
import com.lanronia.client.core.json.field.EnumModelObjectField;
import com.lanronia.client.model.ConnectAlert;
import com.lanronia.client.model.ConnectAttachment;
import com.lanronia.client.model.ConnectDatabaseObject;
import com.lanronia.client.model.EnumConnectObjectType;
import com.lanronia.client.model.impl.ConnectDatabaseObjectImpl;
import com.fasterxml.jackson.databind.JsonNode;

import java.util.LinkedList;
import java.util.List;
import java.util.logging.Level;

public class ConnectDatabaseObjectJSONConverter<T extends ConnectDatabaseObject> extends CompoundJSONConverter<T> {
	
	/**
	 * Both converters are looked up once, in the constructor, and shared by every conversion this
	 * instance does.
	 */
	private JSONConverter<ConnectAttachment> attachmentConverter;
	private JSONConverter<ConnectAlert> alertConverter;
	
	public ConnectDatabaseObjectJSONConverter() {
		try {
			attachmentConverter = ConverterRegistry.getConverter(ConnectAttachment.class);
			alertConverter = ConverterRegistry.getConverter(ConnectAlert.class);
		} catch (MissingConverterException mce) {
			LOG.log(Level.SEVERE, mce.getLocalizedMessage(), mce);
		}
	}
	
	@Override
	public JsonNode convert(ConnectDatabaseObject databaseObject) throws ConnectException {
		// not supported
		throw new UnsupportedOperationException();
	}
	
	@SuppressWarnings("unchecked")
	@Override
	public T convert(JsonNode node) throws ConnectException {
		if (isValid(node)) {
			return convertDatabaseObjectNode(node);
		}
		
		return null;
	}
	
	@Override
	public List<T> convertToList(JsonNode node) throws ConnectException {
		if (isValid(node)) {
			// Each object type maps to its list field (TABLES or VIEWS), tried in the declared
			// order of EnumConnectObjectType. The first field present wins; with none present, the
			// node itself is iterated.
			for (EnumConnectObjectType t : EnumConnectObjectType.values()) {
				JsonNode objectsNode = node.get(getDatabaseObjectField(t).getField());
				if (objectsNode != null) {
					node = objectsNode;
					break;
				}
			}
			return convertDatabaseObjectNodes(node);
		}
		
		return null;
	}
	
	@SuppressWarnings("unchecked")
	protected T convertDatabaseObjectNode(JsonNode node) throws ConnectException {
		ConnectDatabaseObjectImpl databaseObject = null;
		if (node != null) {
			// The subclass hook decides the concrete class, and the unchecked cast at the end
			// assumes it matches T.
			databaseObject = createDatabaseObject();
			databaseObject.setId(JSONNodeUtils.getStringField(node, EnumCommonField.ID.getField()));
			databaseObject.setName(JSONNodeUtils.getStringField(node, EnumCommonField.NAME.getField()));
			databaseObject.setLink(JSONNodeUtils.getStringField(node, EnumCommonField.LINK.getField()));
			databaseObject.setURL(JSONNodeUtils.getStringField(node, EnumCommonField.URL.getField()));
			databaseObject.setDescription(JSONNodeUtils.getStringField(node, EnumModelObjectField.DESCRIPTION.getField()));
			databaseObject.setSchema(JSONNodeUtils.getStringField(node, EnumDatabaseObjectField.SCHEMA.getField()));
			// Each nested list is handed the sub-node for its field. Those converters also accept
			// a bare array, because they iterate the node they receive when no wrapper field is
			// found.
			databaseObject.setAttachments(attachmentConverter.convertToList(node.get(EnumModelObjectField.ATTACHMENTS.getField())));
			databaseObject.setSecurityAttachments(attachmentConverter.convertToList(node.get(EnumModelObjectField.SECURITYPROPERTIES.getField())));
			databaseObject.setAlerts(alertConverter.convertToList(node.get(EnumAlertField.ALERTS.getField())));
			convertTypeNode(node, databaseObject);
		}
		
		return (T) databaseObject;
	}
	
	/**
	 * Overridden by subclasses to return their own implementation class; the base returns a plain
	 * ConnectDatabaseObjectImpl.
	 */
	protected ConnectDatabaseObjectImpl createDatabaseObject() {
		return new ConnectDatabaseObjectImpl();
	}
	
	private List<T> convertDatabaseObjectNodes(JsonNode objectsNode) throws ConnectException {
		if (objectsNode != null) {
			List<T> databaseObjects = new LinkedList<T>();
			// Elements are converted through convert, which drops those failing isValid.
			for (JsonNode node : objectsNode) {
				T databaseObject = convert(node);
				if (databaseObject != null) {
					databaseObjects.add(databaseObject);
				}
			}
			return databaseObjects;
		}
		
		return null;
	}
	
	private void convertTypeNode(JsonNode node, ConnectDatabaseObjectImpl databaseObject) {
		// The type string is resolved to an EnumConnectObjectType constant by value.
		databaseObject.setType(EnumConnectObjectType.getObjectTypeByValue(JSONNodeUtils.getStringField(node, EnumDatabaseObjectField.TYPE.getField())));
	}
	
	/**
	 * Maps TABLE to TABLES and VIEW to VIEWS; every other type gives null.
	 */
	private EnumDatabaseObjectField getDatabaseObjectField(EnumConnectObjectType type) {
		EnumDatabaseObjectField databaseObjectField = null;
		
		switch (type) {
			case TABLE:
				databaseObjectField = EnumDatabaseObjectField.TABLES;
				break;
			case VIEW:
				databaseObjectField = EnumDatabaseObjectField.VIEWS;
				break;
			default:
				databaseObjectField = null;
		}
		
		return databaseObjectField;
	}
	
}
