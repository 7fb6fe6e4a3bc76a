/*
 * Keeps one JSON converter per Java class in a static map. registerConverter stores or replaces
 * the converter, and getConverter returns it or throws MissingConverterException.
 * registerDefaultConverters fills the map for String, Integer and Boolean with a private converter
 * that maps plain values to and from Jackson trees, so it has to run before those classes are
 * looked up.
 */
package com.lanronia.client.core;

import com.lanronia.client.core.json.JSONConverter;
import com.lanronia.client.core.json.MissingConverterException;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The converters of the client, one per converted class. A later registration replaces the
 * earlier one.
 */
public final class ConverterRegistry {

    /**
     * A concurrent map, so registrations and lookups may run from several threads without a lock.
     */
    private static final Map<Class<?>, JSONConverter<?>> CONVERTERS =
        new ConcurrentHashMap<Class<?>, JSONConverter<?>>();

    private ConverterRegistry() {
    }

    public static <T> void registerConverter(Class<T> type, JSONConverter<T> converter) {
        CONVERTERS.put(type, converter);
    }

    /**
     * @throws MissingConverterException no converter is registered for the class
     */
    @SuppressWarnings("unchecked")
    public static <T> JSONConverter<T> getConverter(Class<T> type) throws MissingConverterException {
        // The unchecked cast matches registerConverter, which only stores a JSONConverter<T> under
        // a Class<T>.
        JSONConverter<T> converter = (JSONConverter<T>) CONVERTERS.get(type);
        if (converter == null) {
            throw new MissingConverterException("No JSON converter is registered for " + type.getName());
        }
        return converter;
    }

    /**
     * Registers the converters of plain JSON values: String, Integer and Boolean.
     */
    public static void registerDefaultConverters() {
        registerConverter(String.class, new ValueConverter<String>(String.class));
        registerConverter(Integer.class, new ValueConverter<Integer>(Integer.class));
        registerConverter(Boolean.class, new ValueConverter<Boolean>(Boolean.class));
    }

    /**
     * Converts a plain JSON value, or an array of them, with Jackson.
     */
    private static final class ValueConverter<T> implements JSONConverter<T> {

        /**
         * One mapper shared by all value converters.
         */
        private static final ObjectMapper MAPPER = new ObjectMapper();

        private final Class<T> type;

        private ValueConverter(Class<T> type) {
            this.type = type;
        }

        @Override
        public JsonNode convert(T value) {
            return MAPPER.valueToTree(value);
        }

        @Override
        public T convert(JsonNode node) throws ConnectException {
            try {
                // A missing node or JSON null gives null; otherwise Jackson binds the node to the
                // type. For example, the number node 42 with Integer yields 42, while an object
                // node with Integer fails and is rethrown as a ConnectException.
                return (node == null || node.isNull()) ? null : MAPPER.treeToValue(node, type);
            } catch (JsonProcessingException e) {
                throw new ConnectException(e.getOriginalMessage(), e);
            }
        }

        @Override
        public List<T> convertToList(JsonNode node) throws ConnectException {
            // A null node gives an empty list. Otherwise each element of an array, or each field
            // value of an object, is converted in order, and a JSON null element becomes a null
            // entry.
            List<T> values = new LinkedList<T>();
            if (node != null) {
                for (JsonNode element : node) {
                    values.add(convert(element));
                }
            }
            return values;
        }
    }
}
