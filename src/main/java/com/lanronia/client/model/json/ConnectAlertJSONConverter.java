/*
 * Turns JSON into alerts, one at a time or as a list; converting an alert to JSON throws. Lists
 * are unwrapped from an alerts field when present, and each element passes through the single-node
 * path. Referenced attachments and security properties are reduced to their ids.
 */
package com.lanronia.client.model.json;

import com.lanronia.client.core.ConnectException;
import com.lanronia.client.core.json.CompoundJSONConverter;
import com.lanronia.client.core.json.JSONNodeUtils;
import com.lanronia.client.core.json.field.EnumAlertField;
import com.lanronia.client.core.json.field.EnumCommonField;
import com.lanronia.client.core.json.field.EnumModelObjectField;
import com.lanronia.client.model.ConnectAlert;
import com.lanronia.client.model.EnumConnectAlertLevel;
import com.lanronia.client.model.impl.ConnectAlertImpl;
import com.fasterxml.jackson.databind.JsonNode;

import java.util.LinkedList;
import java.util.List;

public class ConnectAlertJSONConverter extends CompoundJSONConverter<ConnectAlert> {
	
	@Override
	public JsonNode convert(ConnectAlert alert) throws ConnectException {
		// not supported
		throw new UnsupportedOperationException();
	}
	
	@Override
	public ConnectAlert convert(JsonNode node) throws ConnectException {
		// Nodes that the inherited isValid rejects give null rather than an exception.
		if (isValid(node)) {
			return convertAlertNode(node);
		}
		
		return null;
	}
	
	@Override
	public List<ConnectAlert> convertToList(JsonNode node) throws ConnectException {
		if (isValid(node)) {
			// Accepts either an object wrapping the array under the alerts field or the array
			// itself. Without that field, the given node is iterated directly.
			JsonNode alertsNode = node.get(EnumAlertField.ALERTS.getField());
			if (alertsNode != null) {
				node = alertsNode;
			}
			return convertAlertNodes(node);
		}
		
		return null;
	}
	
	private List<ConnectAlert> convertAlertNodes(JsonNode alertsNode) throws ConnectException {
		if (alertsNode != null) {
			List<ConnectAlert> alerts = new LinkedList<ConnectAlert>();
			// Each element goes through convert, so elements that fail isValid are dropped instead
			// of added as nulls.
			for (JsonNode node : alertsNode) {
				ConnectAlert alert = convert(node);
				if (alert != null) {
					alerts.add(alert);
				}
			}
			return alerts;
		}
		
		return null;
	}
	
	private ConnectAlert convertAlertNode(JsonNode node) throws ConnectException {
		ConnectAlertImpl alert = null;
		if (node != null) {
			alert = new ConnectAlertImpl();
			alert.setId(JSONNodeUtils.getStringField(node, EnumCommonField.ID.getField()));
			// The level text is mapped to an EnumConnectAlertLevel constant by getLevel.
			alert.setLevel(EnumConnectAlertLevel.getLevel(JSONNodeUtils.getStringField(node, EnumAlertField.ALERTLEVEL.getField())));
			alert.setText(JSONNodeUtils.getStringField(node, EnumAlertField.ALERTTEXT.getField()));
			// The attachment and security property are nested objects, of which only the id field
			// is kept.
			alert.setAttachmentId(getReferencedAttachementId(node, EnumModelObjectField.ATTACHMENT));
			alert.setSecurityPropertyId(getReferencedAttachementId(node, EnumModelObjectField.SECURITYPROPERTY));
		}
		
		return alert;
	}
	
	private String getReferencedAttachementId(JsonNode node, EnumModelObjectField attachmentCategory) {
		String result = null;
		// Returns null when the nested object for this category is missing.
		JsonNode attachmentNode = node.get(attachmentCategory.getField());
		if (attachmentNode != null) {
			result = JSONNodeUtils.getStringField(attachmentNode, EnumCommonField.ID.getField());
		}
		return result;
	}
	
}
