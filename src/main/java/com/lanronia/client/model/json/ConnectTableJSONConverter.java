/*
 * Reads tables by building on the shared database-object reading, adding an entity name and a
 * column list. createDatabaseObject supplies a ConnectTableImpl, and convertDatabaseObjectNode
 * fills the table fields after the inherited conversion. Columns are read by the
 * ConnectTableColumn converter from ConverterRegistry, which must be registered before this class
 * is constructed.
 */
package com.lanronia.client.model.json;

import com.lanronia.client.core.ConnectException;
import com.lanronia.client.core.ConverterRegistry;
import com.lanronia.client.core.json.JSONConverter;
import com.lanronia.client.core.json.JSONNodeUtils;
import com.lanronia.client.core.json.MissingConverterException;
import com.lanronia.client.core.json.field.EnumDatabaseObjectColumnField;
import com.lanronia.client.core.json.field.EnumDatabaseObjectField;
import com.lanronia.client.model.ConnectTable;
import com.lanronia.client.model.ConnectTableColumn;
import com.lanronia.client.model.impl.ConnectDatabaseObjectImpl;
import com.lanronia.client.model.impl.ConnectTableImpl;
import com.fasterxml.jackson.databind.JsonNode;

import java.util.logging.Level;

/**
 * JSON parser for table types
 */
public class ConnectTableJSONConverter extends ConnectDatabaseObjectJSONConverter<ConnectTable> {

	/**
	 * Stays null if the registry lookup in the constructor throws.
	 */
	private JSONConverter<ConnectTableColumn> columnConverter;
	
	public ConnectTableJSONConverter() {
		try {
			columnConverter = ConverterRegistry.getConverter(ConnectTableColumn.class);
		} catch (MissingConverterException e) {
			LOG.log(Level.SEVERE, e.getLocalizedMessage(), e);
		}
	}
	
	@Override
	protected ConnectTable convertDatabaseObjectNode(JsonNode node) throws ConnectException {
		// The cast holds only when the superclass returns a ConnectTableImpl, the type that
		// createDatabaseObject below returns.
		ConnectTableImpl table = (ConnectTableImpl) super.convertDatabaseObjectNode(node);
		table.setEntityName(JSONNodeUtils.getStringField(node, EnumDatabaseObjectField.ENTITYNAME.getField()));
		// The COLUMNS value is passed already unwrapped; a missing field gives the column
		// converter a null node.
		table.setColumns(columnConverter.convertToList(node.get(EnumDatabaseObjectColumnField.COLUMNS.getField())));	
		return table;
	}

	@Override
	protected ConnectDatabaseObjectImpl createDatabaseObject() {
		return new ConnectTableImpl();
	}
}
