package com.lanronia.client.core.json.field;

/**
 * JSON field names of the identity object that a datasource search result carries beside the datasource.
 */
public enum EnumIdentityObjectField {
    IDENTITYOBJECT("identityObject"),
    USERNAME("username"),
    PASSWORD("password"),
    ROLE("role"),
    TRUSTED("trusted"),
    TRUSTEDHOST("trustedHost");

    private final String field;

    private EnumIdentityObjectField(String field) {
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
