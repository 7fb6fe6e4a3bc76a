package com.lanronia.client.core.json.field;

/**
 * JSON field names of the fields every Connect object carries.
 */
public enum EnumCommonField {
    ID("id"),
    NAME("name"),
    LINK("link"),
    URL("url");

    private final String field;

    private EnumCommonField(String field) {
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
