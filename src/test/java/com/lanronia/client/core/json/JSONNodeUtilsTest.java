/*
 * Checks JSONNodeUtils reads and writes on a Jackson ObjectNode: a number written as text reads
 * back as both an integer and a string, and absent or JSON-null fields read as null from every
 * getter.
 */
package com.lanronia.client.core.json;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.util.Arrays;

import org.junit.jupiter.api.Test;

class JSONNodeUtilsTest {

    @Test
    void portWrittenAsTextIsReadBackAsNumber() {
        ObjectNode node = new ObjectMapper().createObjectNode();
        // The port is stored as the text 1521, and getIntegerField is expected to parse it to
        // 1521.
        JSONNodeUtils.putNullSafe(node, "port", String.valueOf(1521));
        node.putArray("affinity").add("billing").add("sales");

        assertEquals(Integer.valueOf(1521), JSONNodeUtils.getIntegerField(node, "port"));
        assertEquals("1521", JSONNodeUtils.getStringField(node, "port"));
        assertEquals(Arrays.asList("billing", "sales"), JSONNodeUtils.getStringListField(node, "affinity"));
    }

    @Test
    void absentAndNullFieldsReadAsNull() {
        ObjectNode node = new ObjectMapper().createObjectNode();
        // A null value is skipped, so name is never added, while flag holds an explicit JSON null.
        JSONNodeUtils.putNullSafe(node, "name", null);
        node.putNull("flag");

        assertFalse(node.has("name"));
        assertNull(JSONNodeUtils.getStringField(node, "name"));
        assertNull(JSONNodeUtils.getBooleanField(node, "flag"));
        assertNull(JSONNodeUtils.getIntegerField(node, "flag"));
        assertNull(JSONNodeUtils.getStringListField(node, "flag"));
    }
}
