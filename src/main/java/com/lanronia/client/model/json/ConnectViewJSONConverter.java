/*
 * Builds view model objects from JSON by extending the generic database-object conversion with the
 * view's columns. The base converter fills the shared fields, and createDatabaseObject supplies
 * the ConnectViewImpl type. The columns field is delegated to the view column converter, which is
 * fetched from ConverterRegistry at construction.
 */
package com.lanronia.client.model.json;

import com.lanronia.client.core.ConnectException;
import com.lanronia.client.core.ConverterRegistry;
import com.lanronia.client.core.json.JSONConverter;
import com.lanronia.client.core.json.MissingConverterException;
import com.lanronia.client.core.json.field.EnumDatabaseObjectColumnField;
import com.lanronia.client.model.ConnectView;
import com.lanronia.client.model.ConnectViewColumn;
import com.lanronia.client.model.impl.ConnectDatabaseObjectImpl;
import com.lanronia.client.model.impl.ConnectViewImpl;
import com.fasterxml.jackson.databind.JsonNode;

import java.util.logging.Level;

/**
 * Converts view JSON into model objects.
 */
public class ConnectViewJSONConverter extends ConnectDatabaseObjectJSONConverter<ConnectView> {

  /**
   * Converter for view columns.
   */
  private JSONConverter<ConnectViewColumn> columnConverter;

  /**
   * Default constructor.
   */
  public ConnectViewJSONConverter() {
    try {
      // The lookup is resolved once per instance, and a missing registration is only logged, so
      // construction does not fail.
      columnConverter = ConverterRegistry.getConverter(ConnectViewColumn.class);
    } catch (MissingConverterException e) {
      LOG.log(Level.SEVERE, e.getLocalizedMessage(), e);
    }
  }

  /**
   * Converts a view JSON node to model object.
   */
  @Override
  protected ConnectView convertDatabaseObjectNode(JsonNode node) throws ConnectException {
    // The cast is valid only while the base method returns an object of the type produced by
    // createDatabaseObject, which here is a ConnectViewImpl.
    ConnectViewImpl view = (ConnectViewImpl) super.convertDatabaseObjectNode(node);
    // Only the columns sub-node is handed on, and each of its elements becomes one view column, in
    // order.
    view.setColumns(columnConverter.convertToList(node.get(EnumDatabaseObjectColumnField.COLUMNS.getField())));
    return view;
  }

  /**
   * Creates a view object.
   */
  @Override
  protected ConnectDatabaseObjectImpl createDatabaseObject() {
    // Supplies the concrete ConnectViewImpl type that the cast in convertDatabaseObjectNode
    // expects.
    return new ConnectViewImpl();
  }
}
