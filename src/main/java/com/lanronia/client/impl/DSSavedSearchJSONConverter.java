package com.lanronia.client.impl;

import com.lanronia.client.TeamServerDSSavedSearch;
import com.lanronia.client.TeamServerDSSearch;
import com.lanronia.client.core.ConnectException;
import com.lanronia.client.core.json.CompoundJSONConverter;
import com.lanronia.client.core.json.JSONNodeUtils;
import com.lanronia.client.core.json.field.EnumCommonField;
import com.lanronia.client.core.json.field.EnumDSSearchFilterField;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.util.LinkedList;
import java.util.List;

/**
 * JSONConverter for TeamServerDSSavedSearch objects.
 */
public class DSSavedSearchJSONConverter extends
        CompoundJSONConverter<TeamServerDSSavedSearch> {

    /**
     * One static search converter, shared by all instances, writes the filters and reads the
     * filters node.
     */
    private static DSSearchJSONConverter dsSearchConverter = new DSSearchJSONConverter();

    /**
     * Non-public constructor.
     */
    protected DSSavedSearchJSONConverter() {
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public JsonNode convert(TeamServerDSSavedSearch object)
            throws ConnectException {
        return convertSavedSearch(object);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public TeamServerDSSavedSearch convert(JsonNode rootNode)
            throws ConnectException {
        // Accepts either a node that wraps the saved search under the SAVEDSEARCH field or the
        // bare saved search node. Without that field, the root node is used.
        if (isValid(rootNode)) {
            final JsonNode node = rootNode.get(EnumDSSearchFilterField.SAVEDSEARCH.getField());
            return convertSavedSearchNode((null != node) ? node : rootNode);
        }
        return null;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public List<TeamServerDSSavedSearch> convertToList(JsonNode rootNode)
            throws ConnectException {
        if (isValid(rootNode)) {
            // Same fallback as convert: the SAVEDSEARCHES field if present, otherwise the root
            // node is treated as the collection.
            final JsonNode node = rootNode.get(EnumDSSearchFilterField.SAVEDSEARCHES.getField());
            return convertSavedSearchNodes((null != node) ? node : rootNode);
        }
        return null;
    }

    /**
     * Converts a saved search object into its JSON representation.
     * <p>
     * Saved search object is an instance of TeamServerDSSavedSearch containing search criteria
     * for the filtering capabilities of the DSSearch class.
     * </p>
     * 
     * @param object
     *            saved search object describing entities for which to search
     * @return JsonNode representation of object
     */
    private JsonNode convertSavedSearch(final TeamServerDSSavedSearch object) {
        final ObjectNode searchNode = objectMapper.createObjectNode();
        searchNode.put(EnumCommonField.ID.getField(), object.getId());
        searchNode.put(EnumCommonField.NAME.getField(), object.getName());
        // Filters are written as an array under FILTERS in the same object as id and name. This is
        // the flat form that convertSavedSearchNode reads back.
        dsSearchConverter.convertFilters(object.getFilters(), searchNode);
        return searchNode;
    }

    /**
     * Converts a saved search node into its saved search object representation.
     * <p>
     * Saved search object is an instance of TeamServerDSSavedSearch containing search criteria
     * for the filtering capabilities of the DSSearch class.
     * </p>
     * 
     * @param node
     *            JSON node representing a saved search object
     * @return saved search object describing entities for which to search
     */
    private TeamServerDSSavedSearch convertSavedSearchNode(final JsonNode node) {
        TeamServerDSSavedSearchImpl impl = null;
        if (null != node) {
            impl = new TeamServerDSSavedSearchImpl();
            impl.setId(JSONNodeUtils.getStringField(node, EnumCommonField.ID.getField()));
            impl.setName(JSONNodeUtils.getStringField(node, EnumCommonField.NAME.getField()));
            // A missing FILTERS field leaves the filters null.
            convertFiltersNode(node.get(EnumDSSearchFilterField.FILTERS.getField()), impl);
        }
        return impl;
    }

    /**
     * Converts a collection of saved search nodes into their saved search object representation.
     * <p>
     * Saved search object is an instance of TeamServerDSSavedSearch containing search criteria
     * for the filtering capabilities of the DSSearch class.
     * </p>
     * 
     * @param rootNode
     *            JSON node representing an array of saved search objects
     * @return list of saved search objects describing entities for which to search
     * @throws ConnectException
     */
    private List<TeamServerDSSavedSearch> convertSavedSearchNodes(final JsonNode rootNode) throws ConnectException {
        if (null != rootNode) {
            final List<TeamServerDSSavedSearch> objects = new LinkedList<TeamServerDSSavedSearch>();
            // Iterating a JsonNode yields array elements, or field values for an object node. Each
            // element goes through convert, so wrapped and bare entries are both accepted. Null
            // results are skipped.
            for (final JsonNode node : rootNode) {
                final TeamServerDSSavedSearch object = convert(node);
                if (null != object) {
                    objects.add(object);
                }
            }
            // An empty or entirely invalid collection yields null rather than an empty list, so
            // callers must check for null.
            if (!objects.isEmpty()) {
                return objects;
            }
        }
        return null;
    }

    /**
     * Converts a filters node into its filter object collection representation.
     * 
     * @param node
     *            JSON node representing filters
     * @param impl
     *            saved search object to be updated
     */
    private void convertFiltersNode(final JsonNode node, final TeamServerDSSavedSearchImpl impl) {
        if (null != node) {
            // Conversion errors are swallowed here. A filters node that cannot be parsed leaves
            // the filters null instead of failing the whole saved search.
            try {
                final TeamServerDSSearch search = dsSearchConverter.convert(node);
                // The search converter returns null when it rejects the node as invalid.
                impl.setFilters((null == search) ? null : search.getFilters());
            } catch (final ConnectException e) {
                impl.setFilters(null);
            }
        } else {
            impl.setFilters(null);
        }
    }
}
