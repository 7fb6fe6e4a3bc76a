package com.lanronia.client.core.json;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.util.LinkedList;
import java.util.List;

/**
 * Null-safe reading and writing of JSON fields. Each getter returns null when the field is absent
 * or JSON null.
 */
public final class JSONNodeUtils {

    private JSONNodeUtils() {
    }

    /**
     * Writes the field only when the value is not null.
     */
    public static void putNullSafe(ObjectNode node, String field, String value) {
        if (value != null) {
            node.put(field, value);
        }
    }

    /**
     * @return the field's text; a number or boolean as its text
     */
    public static String getStringField(JsonNode node, String field) {
        JsonNode value = getField(node, field);
        return (value == null) ? null : value.asText();
    }

    /**
     * @return the field's number, also when it is written as numeric text, such as the port
     */
    public static Integer getIntegerField(JsonNode node, String field) {
        JsonNode value = getField(node, field);
        if (value == null) {
            return null;
        }
        if (value.isNumber()) {
            return value.intValue();
        }
        try {
            return Integer.valueOf(value.asText().trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }

    public static Boolean getBooleanField(JsonNode node, String field) {
        JsonNode value = getField(node, field);
        return (value == null) ? null : value.asBoolean();
    }

    /**
     * @return the texts of the field's array elements
     */
    public static List<String> getStringListField(JsonNode node, String field) {
        JsonNode value = getField(node, field);
        if (value == null) {
            return null;
        }
        List<String> result = new LinkedList<String>();
        for (JsonNode element : value) {
            result.add(element.asText());
        }
        return result;
    }

    private static JsonNode getField(JsonNode node, String field) {
        JsonNode value = (node == null) ? null : node.get(field);
        return (value == null || value.isNull()) ? null : value;
    }
}
