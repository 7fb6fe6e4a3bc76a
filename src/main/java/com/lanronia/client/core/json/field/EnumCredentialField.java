package com.lanronia.client.core.json.field;

/**
 * JSON field names of a login credential.
 */
public enum EnumCredentialField {
    LOGINCREDENTIALS("loginCredentials"),
    DESCRIPTION("description"),
    ABBREVIATIONS("abbreviations"),
    ALIASES("aliases"),
    USERDATA("userData"),
    STATUS("status"),
    USEDFORMONITORING("usedForMonitoring"),
    USERNAME("username"),
    PASSWORD("password"),
    ROLE("role"),
    TRUSTED("trusted"),
    TRUSTEDHOST("trustedHost");

    private final String field;

    private EnumCredentialField(String field) {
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
