package com.lanronia.client.core.json.field;

/**
 * JSON field names of a table or view.
 */
public enum EnumDatabaseObjectField {
    SCHEMA("schema"),
    TYPE("type"),
    ENTITYNAME("entityName"),
    TABLES("tables"),
    VIEWS("views");

    private final String field;

    private EnumDatabaseObjectField(String field) {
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
