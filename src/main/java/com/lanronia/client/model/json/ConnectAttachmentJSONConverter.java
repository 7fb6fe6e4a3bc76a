/*
 * Turns JSON into attachments, one at a time or as a list; converting an attachment to JSON
 * throws. The list path unwraps an attachments or security-properties field and then converts each
 * element with the single-node path.
 */
package com.lanronia.client.model.json;

import com.lanronia.client.core.ConnectException;
import com.lanronia.client.core.json.CompoundJSONConverter;
import com.lanronia.client.core.json.JSONNodeUtils;
import com.lanronia.client.core.json.field.EnumAttachmentField;
import com.lanronia.client.core.json.field.EnumCommonField;
import com.lanronia.client.core.json.field.EnumModelObjectField;
import com.lanronia.client.model.ConnectAttachment;
import com.lanronia.client.model.impl.ConnectAttachmentImpl;
import com.fasterxml.jackson.databind.JsonNode;

import java.util.LinkedList;
import java.util.List;

public class ConnectAttachmentJSONConverter extends CompoundJSONConverter<ConnectAttachment> {
	
	@Override
	public JsonNode convert(ConnectAttachment attachment) throws ConnectException {
		// not supported
		throw new UnsupportedOperationException();
	}
	
	@Override
	public ConnectAttachment convert(JsonNode node) throws ConnectException {
		if (isValid(node)) {
			return convertAttachmentNode(node);
		}
		
		return null;
	}
	
	@Override
	public List<ConnectAttachment> convertToList(JsonNode node) throws ConnectException {
		if (isValid(node)) {
			// Attachments are tried before security properties, and the first field present wins.
			// A node carrying both yields only the regular attachments, and a node with neither is
			// iterated as the array itself.
			for (EnumModelObjectField field : new EnumModelObjectField[] { EnumModelObjectField.ATTACHMENTS, EnumModelObjectField.SECURITYPROPERTIES }) {
				JsonNode attachmentsNode = node.get(field.getField());
				if (attachmentsNode != null) {
					node = attachmentsNode;
					break;
				}
			}
			return convertAttachmentNodes(node);
		}
		
		return null;
	}
	
	private List<ConnectAttachment> convertAttachmentNodes(JsonNode attachmentsNode) throws ConnectException {
		if (attachmentsNode != null) {
			List<ConnectAttachment> attachments = new LinkedList<ConnectAttachment>();
			// Each element is converted through convert, so invalid elements are skipped.
			for (JsonNode node : attachmentsNode) {
				ConnectAttachment attachment = convert(node);
				if (attachment != null) {
					attachments.add(attachment);
				}
			}
			return attachments;
		}
		
		return null;
	}
	
	private ConnectAttachment convertAttachmentNode(JsonNode node) throws ConnectException {
		ConnectAttachmentImpl attachment = null;
		if (node != null) {
			attachment = new ConnectAttachmentImpl();
			// Every field is copied as a string from the node.
			attachment.setId(JSONNodeUtils.getStringField(node, EnumCommonField.ID.getField()));
			attachment.setName(JSONNodeUtils.getStringField(node, EnumCommonField.NAME.getField()));
			attachment.setLink(JSONNodeUtils.getStringField(node, EnumCommonField.LINK.getField()));
			attachment.setURL(JSONNodeUtils.getStringField(node, EnumCommonField.URL.getField()));
			attachment.setDatatype(JSONNodeUtils.getStringField(node, EnumAttachmentField.DATATYPE.getField()));
			attachment.setDictionary(JSONNodeUtils.getStringField(node, EnumAttachmentField.DICTIONARY.getField()));
			attachment.setType(JSONNodeUtils.getStringField(node, EnumAttachmentField.TYPE.getField()));
			attachment.setValue(JSONNodeUtils.getStringField(node, EnumAttachmentField.VALUE.getField()));
		}
		
		return attachment;
	}
	
}
