/*
 * Turns view column JSON into ConnectViewColumnImpl objects in one direction only, since
 * converting a column back to JSON is rejected. A single node goes through convert, which passes
 * valid nodes to convertColumnNode. A list goes through convertToList, which unwraps an optional
 * columns field and hands each child back to convert. Each column's nested alerts go to an alert
 * converter that is fetched once from ConverterRegistry when this converter is built.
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
import com.lanronia.client.core.json.field.EnumViewColumnField;
import com.lanronia.client.model.ConnectAlert;
import com.lanronia.client.model.ConnectViewColumn;
import com.lanronia.client.model.impl.ConnectViewColumnImpl;
import com.fasterxml.jackson.databind.JsonNode;

import java.util.LinkedList;
import java.util.List;
import java.util.logging.Level;

/**
 * Converts view column JSON into model objects.
 */
public class ConnectViewColumnJSONConverter extends CompoundJSONConverter<ConnectViewColumn> {

  /**
   * Converter for alerts.
   */
  private JSONConverter<ConnectAlert> alertConverter;

  /**
   * Default constructor.
   */
  public ConnectViewColumnJSONConverter() {
    try {
      // The lookup runs once per instance; if the registry has no alert converter, the error is
      // logged at SEVERE level and construction still completes.
      alertConverter = ConverterRegistry.getConverter(ConnectAlert.class);
    } catch (MissingConverterException e) {
      LOG.log(Level.SEVERE, e.getLocalizedMessage(), e);
    }
  }

  /**
   * Throws an exception as it is not supported by this converter.
   *
   * @param column
   *          The input argument is ignored.
   * @throws UnsupportedOperationException
   *           Is always thrown.
   */
  @Override
  public JsonNode convert(ConnectViewColumn column) throws ConnectException {
    throw new UnsupportedOperationException();
  }

  /**
   * Converts a JSON node into a view column model object.
   */
  @Override
  public ConnectViewColumn convert(JsonNode node) throws ConnectException {
    // A node that fails the inherited isValid check yields null rather than an exception, and
    // convertColumnNodes relies on that null to drop the node from lists.
    if (isValid(node)) {
      return convertColumnNode(node);
    }
    return null;
  }

  /**
   * Converts a JSON node into a list.
   */
  @Override
  public List<ConnectViewColumn> convertToList(JsonNode node) throws ConnectException {
    if (isValid(node)) {
      // Either a wrapper object carrying a columns field or the collection itself is accepted; for
      // example {"columns":[a,b]} is iterated as [a,b], while a bare [a,b] is iterated unchanged.
      JsonNode columnsNode = node.get(EnumDatabaseObjectColumnField.COLUMNS.getField());
      if (columnsNode != null) {
        node = columnsNode;
      }
      return convertColumnNodes(node);
    }
    return null;
  }

  /**
   * Converts multiple JSON nodes representing columns.
   */
  private List<ConnectViewColumn> convertColumnNodes(JsonNode node) throws ConnectException {
    if (node != null) {
      List<ConnectViewColumn> columns = new LinkedList<>();
      // Iterating a Jackson JsonNode yields array elements, or field values for an object, and
      // nothing for a scalar, so a scalar input gives an empty list rather than null.
      for (JsonNode columnNode : node) {
        // Each element goes back through convert, so every column is validated on its own and
        // order is kept in the LinkedList.
        ConnectViewColumn column = convert(columnNode);
        if (column != null) {
          columns.add(column);
        }
      }
      return columns;
    }
    return null;
  }

  /**
   * Converts a single column JSON node.
   */
  private ConnectViewColumn convertColumnNode(JsonNode node) throws ConnectException {
    ConnectViewColumnImpl column = null;
    if (node != null) {
      column = new ConnectViewColumnImpl();
      column.setId(JSONNodeUtils.getStringField(node, EnumCommonField.ID.getField()));
      column.setName(JSONNodeUtils.getStringField(node, EnumCommonField.NAME.getField()));
      column.setAlias(JSONNodeUtils.getStringField(node, EnumViewColumnField.ALIAS.getField()));
      column.setExpression(JSONNodeUtils.getStringField(node, EnumViewColumnField.EXPRESSION.getField()));
      // The sequence is read and stored as a string, not parsed as a number.
      column.setSequence(JSONNodeUtils.getStringField(node, EnumViewColumnField.SEQUENCE.getField()));
      // When the node has no alerts field, node.get returns null, and that null is what the alert
      // converter receives.
      column.setAlerts(alertConverter.convertToList(node.get(EnumAlertField.ALERTS.getField())));
    }
    return column;
  }
}
