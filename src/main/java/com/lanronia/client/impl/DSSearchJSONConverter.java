package com.lanronia.client.impl;

import com.lanronia.client.EnumTeamServerDSFilterCondition;
import com.lanronia.client.EnumTeamServerDSFilterProperty;
import com.lanronia.client.TeamServerDSFilter;
import com.lanronia.client.TeamServerDSSearch;
import com.lanronia.client.core.ConnectException;
import com.lanronia.client.core.json.CompoundJSONConverter;
import com.lanronia.client.core.json.JSONNodeUtils;
import com.lanronia.client.core.json.field.EnumDSSearchFilterField;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

/**
 * JSONConverter for TeamServerDSSearch objects.
 */
public class DSSearchJSONConverter extends
        CompoundJSONConverter<TeamServerDSSearch> {

    /**
     * Non-public constructor.
     */
    protected DSSearchJSONConverter() {
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public JsonNode convert(TeamServerDSSearch object) throws ConnectException {
        return convertFilters(object);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public TeamServerDSSearch convert(JsonNode rootNode) throws ConnectException {
        if (isValid(rootNode)) {
            final JsonNode node = rootNode.get(EnumDSSearchFilterField.FILTERS.getField());
            // Accepts an object holding a FILTERS field or the filters array itself. If FILTERS is
            // missing or invalid, the root node is iterated.
            return convertFiltersNode((isValid(node)) ? node : rootNode);
        }
        return null;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public List<TeamServerDSSearch> convertToList(JsonNode rootNode)
            throws ConnectException {
        // Converting a list is not supported, and this always throws.
        throw new UnsupportedOperationException();
    }

    /**
     * Converts a search object into its JSON representation.
     * <p>
     * Search object is an instance of TeamServerDSSearch containing search filters
     * for the filtering capabilities of the DSSearch class.
     * </p>
     * 
     * @param object
     *            search object describing entities for which to search
     * @return JsonNode representation of object
     */
    private JsonNode convertFilters(final TeamServerDSSearch object) {
        final ObjectNode searchNode = objectMapper.createObjectNode();
        // A null search still produces an object with an empty FILTERS array.
        convertFilters((null == object) ? null : object.getFilters(),
                searchNode);
        return searchNode;
    }

    /**
     * Converts a collection of filter objects into an ObjectNode.
     * 
     * @param filters
     *            collection of DS filter objects
     * @param rootNode
     *            ObjectNode to which the collection of filter objects will be appended
     */
    public void convertFilters(
            final Collection<TeamServerDSFilter> filters, final ObjectNode rootNode) {
        final ArrayNode filtersNode = objectMapper.createArrayNode();
        if (null != filters) {
            ObjectNode filterNode = null;
            for (final TeamServerDSFilter filter : filters) {
                // Each filter must have a non-null property and condition, or a
                // NullPointerException is thrown here.
                filterNode = filtersNode.addObject();
                filterNode.put(EnumDSSearchFilterField.PROPERTY.getField(),
                        filter.getProperty().getValue());
                filterNode.put(EnumDSSearchFilterField.CONDITION.getField(),
                        filter.getCondition().getValue());
                // A null value is left out of the output. On reading, an absent value becomes "".
                if (null != filter.getValue()) {
                    filterNode.put(EnumDSSearchFilterField.VALUE.getField(),
                            filter.getValue());
                }
            }
        }
        // The FILTERS key is always written, as an empty array when filters is null or empty.
        rootNode.put(EnumDSSearchFilterField.FILTERS.getField(), filtersNode);
    }

    /**
     * Converts a filters node into a DSSearch instance.
     * 
     * @param node
     *            JSON node representing filters
     * @return search object describing entities for which to search
     */
    private TeamServerDSSearch convertFiltersNode(final JsonNode node) {
        // This never returns null. With no usable entries, the search has no filters set.
        final TeamServerDSSearchImpl impl = new TeamServerDSSearchImpl();
        if (null != node) {
            TeamServerDSFilterImpl filter = null;
            Collection<TeamServerDSFilter> filters = new LinkedList<TeamServerDSFilter>();
            // Each field falls back to a default when it is absent from the entry: property NAME,
            // condition IS, value "". An empty entry therefore yields a NAME IS "" filter.
            for (Iterator<JsonNode> iter = node.iterator(); iter.hasNext();) {
                final JsonNode filterNode = iter.next();
                filter = new TeamServerDSFilterImpl();
                filter.setProperty(EnumTeamServerDSFilterProperty.NAME);
                String value = JSONNodeUtils.getStringField(filterNode,
                        EnumDSSearchFilterField.PROPERTY.getField());
                if (null != value) {
                    filter.setProperty(EnumTeamServerDSFilterProperty.getProperty(value));
                }
                filter.setCondition(EnumTeamServerDSFilterCondition.IS);
                value = JSONNodeUtils.getStringField(filterNode,
                        EnumDSSearchFilterField.CONDITION.getField());
                if (null != value) {
                    filter.setCondition(EnumTeamServerDSFilterCondition.getCondition(value));
                }
                filter.setValue(""); //$NON-NLS-1$
                value = JSONNodeUtils.getStringField(filterNode,
                        EnumDSSearchFilterField.VALUE.getField());
                if (null != value) {
                    filter.setValue(value);
                }
                filters.add(filter);
            }
            // Filters are set only when at least one entry was read, so an empty array leaves them
            // unset rather than empty.
            if (!filters.isEmpty()) {
                impl.setFilters(filters);
            }
        }
        return impl;
    }
}
