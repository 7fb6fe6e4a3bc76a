package com.lanronia.client.core.json;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.util.logging.Logger;

/**
 * Base of the converters of objects made of several JSON fields.
 *
 * @param <T> the converted type
 */
public abstract class CompoundJSONConverter<T> implements JSONConverter<T> {

    protected static final Logger LOG = Logger.getLogger(CompoundJSONConverter.class.getName());

    protected ObjectMapper objectMapper = new ObjectMapper();

    /**
     * @return whether the node holds a value: not null, not JSON null and not missing
     */
    protected boolean isValid(JsonNode node) {
        return node != null && !node.isNull() && !node.isMissingNode();
    }
}
