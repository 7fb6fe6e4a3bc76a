package com.lanronia.client.core.json;

import com.lanronia.client.core.ConnectException;
import com.fasterxml.jackson.databind.JsonNode;

import java.util.List;

/**
 * Converts objects of one type to JSON and back.
 *
 * @param <T> the converted type
 */
public interface JSONConverter<T> {

    /**
     * @param object the object to convert
     * @return its JSON
     * @throws ConnectException the object can't be converted
     */
    JsonNode convert(T object) throws ConnectException;

    /**
     * @param node the JSON of one object
     * @return the object, null for no valid JSON
     * @throws ConnectException the JSON can't be converted
     */
    T convert(JsonNode node) throws ConnectException;

    /**
     * @param node the JSON of a list of objects
     * @return the objects
     * @throws ConnectException the JSON can't be converted
     */
    List<T> convertToList(JsonNode node) throws ConnectException;
}
