/*
 * Reads table columns from Jackson JSON trees into ConnectTableColumnImpl objects; writing a
 * column throws UnsupportedOperationException. convertColumnNode copies the scalar column
 * attributes. It hands the ATTACHMENTS, SECURITYPROPERTIES and ALERTS nodes to attachment and
 * alert converters that the constructor looks up in ConverterRegistry. So converters for
 * ConnectAttachment and ConnectAlert must already be registered when this class is constructed.
 * convertToList unwraps an optional COLUMNS field and converts each element through convert.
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
import com.lanronia.client.core.json.field.EnumDatabaseObjectColumnField;
import com.lanronia.client.core.json.field.EnumModelObjectField;
import com.lanronia.client.model.ConnectAlert;
import com.lanronia.client.model.ConnectAttachment;
import com.lanronia.client.model.ConnectTableColumn;
import com.lanronia.client.model.impl.ConnectTableColumnImpl;
import com.fasterxml.jackson.databind.JsonNode;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

public class ConnectTableColumnJSONConverter extends CompoundJSONConverter<ConnectTableColumn> {

	private static final Logger LOG = Logger.getLogger(ConnectModelJSONConverter.class.getName());
	/**
	 * Both are looked up once at construction; a lookup that throws leaves its field, and any
	 * field after it, unassigned.
	 */
	private JSONConverter<ConnectAttachment> attachmentConverter;
	private JSONConverter<ConnectAlert> alertConverter;
	
	public ConnectTableColumnJSONConverter() {
		try {
			attachmentConverter = ConverterRegistry.getConverter(ConnectAttachment.class);
			alertConverter = ConverterRegistry.getConverter(ConnectAlert.class);
		} catch (MissingConverterException e) {
			// A lookup failure is only logged at SEVERE; the constructor returns normally.
			LOG.log(Level.SEVERE, e.getLocalizedMessage(), e);
		}
	}

	@Override
	public JsonNode convert(ConnectTableColumn item) throws ConnectException {
		throw new UnsupportedOperationException();
	}
	
	@Override
	public ConnectTableColumn convert(JsonNode node) throws ConnectException {
		if (isValid(node)) {
			return convertColumnNode(node);
		} else {
			return null;
		}
   }

	@Override
	public List<ConnectTableColumn> convertToList(JsonNode node) throws ConnectException {
		if (isValid(node)) {
			// When a COLUMNS field is present its value is iterated, otherwise the node itself.
			// ConnectTableJSONConverter passes the COLUMNS value already unwrapped; get on that
			// array finds no field and returns null, so the array is used directly.
			JsonNode columnsNode = node.get(EnumDatabaseObjectColumnField.COLUMNS.getField());
			if (columnsNode != null) {
				node = columnsNode;
			}
			
			return convertColumnNodes(node);			
		} else {
			return null;
		}
	}
	
	/**
	 * Null conversions are skipped and input order is kept; a null node yields null.
	 */
	private List<ConnectTableColumn> convertColumnNodes(JsonNode node) throws ConnectException {
		if (node != null) {
			List<ConnectTableColumn> columnList = new LinkedList<ConnectTableColumn>();
			for (Iterator<JsonNode> it = node.iterator(); it.hasNext();) {
				ConnectTableColumn column = convert(it.next());
				if (column != null) {
					columnList.add(column);
				}
			}
			return columnList;
		}
		return null;
	}

	private ConnectTableColumn convertColumnNode(JsonNode node) throws ConnectException {
		ConnectTableColumnImpl columnImpl = null;
		if (node != null) {
			columnImpl = new ConnectTableColumnImpl();
			columnImpl.setId(JSONNodeUtils.getStringField(node, EnumCommonField.ID.getField()));
			columnImpl.setName(JSONNodeUtils.getStringField(node, EnumCommonField.NAME.getField()));
			columnImpl.setLink(JSONNodeUtils.getStringField(node, EnumCommonField.LINK.getField()));
			columnImpl.setURL(JSONNodeUtils.getStringField(node, EnumCommonField.URL.getField()));
			columnImpl.setDescription(JSONNodeUtils.getStringField(node, EnumModelObjectField.DESCRIPTION.getField()));
			columnImpl.setAttributeName(JSONNodeUtils.getStringField(node, EnumDatabaseObjectColumnField.ATTRIBUTENAME.getField()));
			columnImpl.setDatatype(JSONNodeUtils.getStringField(node, EnumDatabaseObjectColumnField.DATATYPE.getField()));
			columnImpl.setDefault(JSONNodeUtils.getStringField(node, EnumDatabaseObjectColumnField.DEFAULT.getField()));
			columnImpl.setDomain(JSONNodeUtils.getStringField(node, EnumDatabaseObjectColumnField.DOMAIN.getField()));
			// getIntegerField yields Integer values, so length, precision and scale can each be
			// null independently of the others.
			columnImpl.setLength(JSONNodeUtils.getIntegerField(node, EnumDatabaseObjectColumnField.LENGTH.getField()));
			columnImpl.setPrecision(JSONNodeUtils.getIntegerField(node, EnumDatabaseObjectColumnField.PRECISION.getField()));
			columnImpl.setScale(JSONNodeUtils.getIntegerField(node, EnumDatabaseObjectColumnField.SCALE.getField()));			
			columnImpl.setNullable(JSONNodeUtils.getBooleanField(node, EnumDatabaseObjectColumnField.ISNULLABLE.getField()));
			// Attachments and security properties share one attachment converter and differ only
			// in the source field. A missing field passes a null node, and the list is whatever
			// convertToList returns for it.
			columnImpl.setAttachments(attachmentConverter.convertToList(node.get(EnumModelObjectField.ATTACHMENTS.getField())));
			columnImpl.setSecurityAttachments(attachmentConverter.convertToList(node.get(EnumModelObjectField.SECURITYPROPERTIES.getField())));
			columnImpl.setAlerts(alertConverter.convertToList(node.get(EnumAlertField.ALERTS.getField())));
		}

		return columnImpl;
	}	
}
