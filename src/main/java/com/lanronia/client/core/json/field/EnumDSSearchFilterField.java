package com.lanronia.client.core.json.field;

/**
 * JSON field names of datasource searches, saved searches and their filters.
 */
public enum EnumDSSearchFilterField {
    SAVEDSEARCH("savedSearch"),
    SAVEDSEARCHES("savedSearches"),
    FILTERS("filters"),
    PROPERTY("property"),
    CONDITION("condition"),
    VALUE("value");

    private final String field;

    private EnumDSSearchFilterField(String field) {
        this.field = field;
    }

    /**
     * @return the JSON field name
     */
    public String getField() {
        return field;
    }

    /**
     * The field name, so that a constant can be appended to a field list as it is.
     */
    @Override
    public String toString() {
        return field;
    }
}
