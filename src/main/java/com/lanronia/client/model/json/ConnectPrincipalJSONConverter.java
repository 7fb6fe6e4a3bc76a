/*
 * Reads principals, each an id and name pair, from Jackson JSON trees into ConnectPrincipalImpl
 * objects; writing one back throws UnsupportedOperationException. The datasource mapping converter
 * uses it to read catalog and owner nodes. convertToList looks for no wrapper field and iterates
 * the given node directly, so callers must pass the array itself.
 */
package com.lanronia.client.model.json;

import com.lanronia.client.core.ConnectException;
import com.lanronia.client.core.json.CompoundJSONConverter;
import com.lanronia.client.core.json.JSONNodeUtils;
import com.lanronia.client.core.json.field.EnumCommonField;
import com.lanronia.client.model.ConnectPrincipal;
import com.lanronia.client.model.impl.ConnectPrincipalImpl;
import com.fasterxml.jackson.databind.JsonNode;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public class ConnectPrincipalJSONConverter extends CompoundJSONConverter<ConnectPrincipal> {
	
	public ConnectPrincipalJSONConverter() {
	}

	@Override
	public JsonNode convert(ConnectPrincipal item) throws ConnectException {
		throw new UnsupportedOperationException();
	}

	@Override
	public ConnectPrincipal convert(JsonNode node) throws ConnectException {
		if (isValid(node)) {
			return convertPrincipalNode(node);			
		} else {
			return null;
		}
   }

	@Override
	public List<ConnectPrincipal> convertToList(JsonNode node) throws ConnectException {
		// Unlike the other list readers here, no wrapper field is looked up; the node passed in is
		// iterated as is.
		if (isValid(node)) {
			return convertPrincipalNodes(node);			
		} else {
			return null;
		}
	}
	
	/**
	 * Each element goes through convert, so invalid elements become null and are left out; a null
	 * node gives null.
	 */
	private List<ConnectPrincipal> convertPrincipalNodes(JsonNode node) throws ConnectException {
		if (node != null) {
			List<ConnectPrincipal> principalList = new LinkedList<ConnectPrincipal>();
			for (Iterator<JsonNode> it = node.iterator(); it.hasNext();) {
				ConnectPrincipal principal = convert(it.next());
				if (principal != null) {
					principalList.add(principal);
				}
			}
			return principalList;
		}
		return null;
	}
	
	private ConnectPrincipal convertPrincipalNode(JsonNode node) throws ConnectException {
		ConnectPrincipalImpl principalImpl = null;
		if (node != null) {
			principalImpl = new ConnectPrincipalImpl();
			// Only id and name are read; any other fields in the node are ignored.
			principalImpl.setId(JSONNodeUtils.getStringField(node, EnumCommonField.ID.getField()));
			principalImpl.setName(JSONNodeUtils.getStringField(node, EnumCommonField.NAME.getField()));		
		}
		return principalImpl;
	}
}
