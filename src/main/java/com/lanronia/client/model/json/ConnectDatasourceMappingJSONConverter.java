/*
 * Converts datasource mappings between domain objects and Jackson JSON trees in both directions.
 * Reading starts at convert or convertToList, which may first unwrap a wrapper field, and goes to
 * convertDatasourceMappingNode. That method fills a ConnectDatasourceMappingImpl and hands the
 * nested model, datasource, catalog and owner nodes to other converters. Writing goes through
 * convertMapping, which writes the datasource and model only as objects holding an id, and the
 * catalog and owner only as objects holding a name. The nested converters are fields set in the
 * constructor, so their registry entries must exist before this class is built.
 */
package com.lanronia.client.model.json;

import com.lanronia.client.core.ConnectException;
import com.lanronia.client.core.ConverterRegistry;
import com.lanronia.client.core.json.CompoundJSONConverter;
import com.lanronia.client.core.json.JSONConverter;
import com.lanronia.client.core.json.JSONNodeUtils;
import com.lanronia.client.core.json.MissingConverterException;
import com.lanronia.client.core.json.field.EnumCommonField;
import com.lanronia.client.core.json.field.EnumDatasourceMappingField;
import com.lanronia.client.model.ConnectDatasourceMapping;
import com.lanronia.client.model.ConnectModel;
import com.lanronia.client.model.ConnectPrincipal;
import com.lanronia.client.model.impl.ConnectDatasourceMappingImpl;
import com.lanronia.dbconnection.connect.ConnectDatasource;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

public class ConnectDatasourceMappingJSONConverter extends CompoundJSONConverter<ConnectDatasourceMapping> {
	
	private static final Logger LOG = Logger.getLogger(ConnectDatasourceMappingJSONConverter.class.getName());
	/**
	 * Rank given to a mapping whose JSON yields no integer rank.
	 */
	private static final int DEFAULT_RANK = 1;

	/**
	 * Both are looked up in ConverterRegistry by the constructor; a field stays null if the lookup
	 * throws before it is assigned.
	 */
	private JSONConverter<ConnectDatasource> connDefConverter;
	private JSONConverter<ConnectModel> modelConverter;
	/**
	 * Created here rather than looked up; this one instance reads both the catalog and owner nodes
	 * and is also the one placed in the registry.
	 */
	private JSONConverter<ConnectPrincipal> principalConverter = new ConnectPrincipalJSONConverter();
	
	public ConnectDatasourceMappingJSONConverter() {
		// Registration runs before the try block, so the principal converter is registered even
		// when the lookups below fail.
		ConverterRegistry.registerConverter(ConnectPrincipal.class, principalConverter);
		try {
			connDefConverter = ConverterRegistry.getConverter(ConnectDatasource.class);
			modelConverter = ConverterRegistry.getConverter(ConnectModel.class);
		} catch (MissingConverterException e) {
			// A missing converter is only logged at SEVERE and not rethrown, so construction still
			// completes.
			LOG.log(Level.SEVERE, e.getLocalizedMessage(), e);
		}
	}
	
	@Override
	public JsonNode convert(ConnectDatasourceMapping item) throws ConnectException {
		return convertMapping(item);
	}

	@Override
	public ConnectDatasourceMapping convert(JsonNode node) throws ConnectException {
		if (isValid(node)) {
			// A node may carry the mapping under a DATASOURCEMAPPING wrapper field; when that
			// field is present its value is parsed, otherwise the node itself is treated as the
			// mapping.
			JsonNode datasourceMappingNode = node.get(EnumDatasourceMappingField.DATASOURCEMAPPING.getField());
			if (datasourceMappingNode != null) {
				node = datasourceMappingNode;
			}

			return convertDatasourceMappingNode(node);			
		} else {
			return null;
		}
   }

	@Override
	public List<ConnectDatasourceMapping> convertToList(JsonNode node) throws ConnectException {
		if (isValid(node)) {
			// Same unwrapping for the DATASOURCEMAPPINGS field; when it is absent the node itself
			// is iterated, so a bare array of mappings is also accepted.
			JsonNode datasourceMappingsNode = node.get(EnumDatasourceMappingField.DATASOURCEMAPPINGS.getField());
			if (datasourceMappingsNode != null) {
				node = datasourceMappingsNode;
			}
			
			return convertDatasourceMappingNodes(node);			
		} else {
			return null;
		}
	}

	private JsonNode convertMapping(ConnectDatasourceMapping item) {
		// Because of this cast, only ConnectDatasourceMappingImpl instances can be written; any
		// other implementation raises ClassCastException.
		ConnectDatasourceMappingImpl mapping = (ConnectDatasourceMappingImpl) item;
		
		ObjectNode objectNode = objectMapper.createObjectNode();
		objectNode.put(EnumCommonField.ID.getField(), mapping.getId());
		objectNode.put(EnumCommonField.LINK.getField(), mapping.getLink());
		objectNode.put(EnumCommonField.URL.getField(), mapping.getURL());
		objectNode.put(EnumDatasourceMappingField.RANK.getField(), mapping.getRank());
		
		// The datasource is written as a nested object holding only its id; with no id the field
		// is still written, as JSON null, because Jackson's ObjectNode stores a null value as a
		// null node.
		ObjectNode datasourceNode = null;
		if (mapping.getDatasourceId() != null) {
			datasourceNode = objectMapper.createObjectNode();
			datasourceNode.put(EnumCommonField.ID.getField(), mapping.getDatasourceId());
		}
		objectNode.put(EnumDatasourceMappingField.DATASOURCE.getField(), datasourceNode);		
		
		ObjectNode modelNode = null;
		if (mapping.getModelId() != null) {
			modelNode = objectMapper.createObjectNode();
			modelNode.put(EnumCommonField.ID.getField(), mapping.getModelId());
		}
		objectNode.put(EnumDatasourceMappingField.MODEL.getField(), modelNode);		
		
		ObjectNode catalogNode = null;
		// Catalog and owner are written by name only, and only when both the principal and its
		// name are non-null; otherwise the field is JSON null. The id that the principal converter
		// reads back is never written.
		if (item.getCatalog() != null && item.getCatalog().getName() != null) {			
			catalogNode = objectMapper.createObjectNode();
			catalogNode.put(EnumCommonField.NAME.getField(), item.getCatalog().getName());
		}		
		objectNode.put(EnumDatasourceMappingField.CATALOG.getField(), catalogNode);					
	
		ObjectNode ownerNode = null;
		if (item.getSchema() != null && mapping.getSchema().getName() != null) {			
			ownerNode = objectMapper.createObjectNode();
			ownerNode.put(EnumCommonField.NAME.getField(), mapping.getSchema().getName());
		}		
		objectNode.put(EnumDatasourceMappingField.OWNER.getField(), ownerNode);		
		
		return objectNode;
	}
	
	/**
	 * Each element goes back through convert, so an element wrapped in its own DATASOURCEMAPPING
	 * field is unwrapped too. Elements that convert to null are dropped, and input order is kept.
	 */
	private List<ConnectDatasourceMapping> convertDatasourceMappingNodes(JsonNode node) throws ConnectException {
		if (node != null) {
			List<ConnectDatasourceMapping> mappingList = new LinkedList<ConnectDatasourceMapping>();
			for (Iterator<JsonNode> it = node.iterator(); it.hasNext();) {
				ConnectDatasourceMapping datasourceMapping = convert(it.next());
				if (datasourceMapping != null) {
					mappingList.add(datasourceMapping);
				}
			}
			return mappingList;
		}
		return null;
	}

	private ConnectDatasourceMapping convertDatasourceMappingNode(JsonNode node) throws ConnectException {
		ConnectDatasourceMappingImpl mappingImpl = null;
		if (node != null) {
			mappingImpl = new ConnectDatasourceMappingImpl();
			mappingImpl.setId(JSONNodeUtils.getStringField(node, EnumCommonField.ID.getField()));
			mappingImpl.setLink(JSONNodeUtils.getStringField(node, EnumCommonField.LINK.getField()));
			mappingImpl.setURL(JSONNodeUtils.getStringField(node, EnumCommonField.URL.getField()));
			convertRankNode(node, mappingImpl);
			// A missing field makes node.get return null, and that null is passed unchanged to the
			// nested converter's convert.
			mappingImpl.setModel(modelConverter.convert(node.get(EnumDatasourceMappingField.MODEL.getField())));
			mappingImpl.setDatasource(connDefConverter.convert(node.get(EnumDatasourceMappingField.DATASOURCE.getField())));
			mappingImpl.setCatalog(principalConverter.convert(node.get(EnumDatasourceMappingField.CATALOG.getField())));
			mappingImpl.setSchema(principalConverter.convert(node.get(EnumDatasourceMappingField.OWNER.getField())));
		}
		return mappingImpl;
	}

	/**
	 * Example: when getIntegerField returns null the rank becomes DEFAULT_RANK, so a mapping
	 * without a rank gets 1, while a stored rank of 3 stays 3.
	 */
	private void convertRankNode(JsonNode node, ConnectDatasourceMappingImpl datasourceMapping) {
		Integer rankValue = JSONNodeUtils.getIntegerField(node, EnumDatasourceMappingField.RANK.getField());
		datasourceMapping.setRank(rankValue == null ? DEFAULT_RANK : rankValue);
	}
}
