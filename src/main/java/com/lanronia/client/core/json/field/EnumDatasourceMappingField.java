package com.lanronia.client.core.json.field;

import java.util.Collection;
import java.util.EnumSet;

/**
 * JSON field names of a datasource mapping.
 */
public enum EnumDatasourceMappingField {
    DATASOURCEMAPPING("datasourceMapping"),
    DATASOURCEMAPPINGS("datasourceMappings"),
    RANK("rank"),
    DATASOURCE("datasource"),
    MODEL("model"),
    CATALOG("catalog"),
    OWNER("owner");

    private final String field;

    private EnumDatasourceMappingField(String field) {
        this.field = field;
    }

    /**
     * @return the JSON field name
     */
    public String getField() {
        return field;
    }

    /**
     * @return the mapping's own fields to ask for: rank, catalog and owner
     */
    public static Collection<EnumDatasourceMappingField> getUrlFields() {
        return EnumSet.of(RANK, CATALOG, OWNER);
    }

    /**
     * The field name, so that a constant can be appended to a field list as it is.
     */
    @Override
    public String toString() {
        return field;
    }
}
