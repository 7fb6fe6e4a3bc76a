package com.lanronia.client.core.json.field;

import java.util.Collection;
import java.util.EnumSet;

/**
 * JSON field names of a table's columns.
 */
public enum EnumDatabaseObjectColumnField {
    COLUMNS("columns"),
    ATTRIBUTENAME("attributeName"),
    DATATYPE("datatype"),
    DEFAULT("default"),
    DOMAIN("domain"),
    LENGTH("length"),
    PRECISION("precision"),
    SCALE("scale"),
    ISNULLABLE("isNullable");

    private final String field;

    private EnumDatabaseObjectColumnField(String field) {
        this.field = field;
    }

    /**
     * @return the JSON field name
     */
    public String getField() {
        return field;
    }

    /**
     * @return the column detail fields to ask for: every field but COLUMNS itself
     */
    public static Collection<EnumDatabaseObjectColumnField> getUrlFields() {
        return EnumSet.range(ATTRIBUTENAME, ISNULLABLE);
    }

    /**
     * The field name, so that a constant can be appended to a field list as it is.
     */
    @Override
    public String toString() {
        return field;
    }
}
