/*
 * Reads team models from Jackson JSON trees into ConnectModelImpl objects; writing a model to JSON
 * throws UnsupportedOperationException. convertToList unwraps an optional MODELS field and passes
 * each element through convert, which fills id, name, link and URL as strings.
 */
package com.lanronia.client.model.json;

import com.lanronia.client.core.ConnectException;
import com.lanronia.client.core.json.CompoundJSONConverter;
import com.lanronia.client.core.json.JSONNodeUtils;
import com.lanronia.client.core.json.field.EnumCommonField;
import com.lanronia.client.core.json.field.EnumModelField;
import com.lanronia.client.model.ConnectModel;
import com.lanronia.client.model.impl.ConnectModelImpl;
import com.fasterxml.jackson.databind.JsonNode;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

/**
 * JSON parser for  team model types
 */
public class ConnectModelJSONConverter extends CompoundJSONConverter<ConnectModel> {

	@Override
	public JsonNode convert(ConnectModel item) throws ConnectException {
		// Any attempt to serialize a model fails with this unchecked exception rather than
		// ConnectException.
		throw new UnsupportedOperationException();
	}

	@Override
	public ConnectModel convert(JsonNode node) throws ConnectException {
		if (isValid(node)) {
			return convertModelNode(node);			
		} else {
			return null;
		}
   }

	@Override
	public List<ConnectModel> convertToList(JsonNode node) throws ConnectException {
		if (isValid(node)) {
			// When the MODELS field is absent the node itself is iterated, so both a wrapper
			// object and a bare array are accepted.
			JsonNode modelsNode = node.get(EnumModelField.MODELS.getField());
			if (modelsNode != null) {
				node = modelsNode;
			}
			
			return convertModelNodes(node);			
		} else {
			return null;
		}
	}
	
	/**
	 * Elements that convert to null are skipped, so the list can be shorter than the input. A null
	 * node yields null rather than an empty list.
	 */
	private List<ConnectModel> convertModelNodes(JsonNode node) throws ConnectException {
		if (node != null) {
			List<ConnectModel> modelList = new LinkedList<ConnectModel>();
			for (Iterator<JsonNode> it = node.iterator(); it.hasNext();) {
				ConnectModel model = convert(it.next());
				if (model != null) {
					modelList.add(model);
				}
			}
			return modelList;
		}
		return null;
	}	
	
	private ConnectModel convertModelNode(JsonNode node) throws ConnectException {
		ConnectModelImpl modelImpl = null;
		if (node != null) {
			modelImpl = new ConnectModelImpl();
			modelImpl.setId(JSONNodeUtils.getStringField(node, EnumCommonField.ID.getField()));
			modelImpl.setName(JSONNodeUtils.getStringField(node, EnumCommonField.NAME.getField()));
			modelImpl.setLink(JSONNodeUtils.getStringField(node, EnumCommonField.LINK.getField()));
			modelImpl.setURL(JSONNodeUtils.getStringField(node, EnumCommonField.URL.getField()));
		}
		return modelImpl;
	}
}
