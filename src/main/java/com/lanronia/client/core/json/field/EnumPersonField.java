package com.lanronia.client.core.json.field;

/**
 * JSON field names of a person and its emails.
 */
public enum EnumPersonField {
    PERSON("person"),
    EMAILS("emails"),
    VALUE("value"),
    TYPE("type"),
    PRIMARY("primary");

    private final String field;

    private EnumPersonField(String field) {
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
