package com.lanronia.client.core.json.field;

/**
 * JSON field names of an alert.
 */
public enum EnumAlertField {
    ALERTS("alerts"),
    ALERTLEVEL("alertLevel"),
    ALERTTEXT("alertText");

    private final String field;

    private EnumAlertField(String field) {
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
