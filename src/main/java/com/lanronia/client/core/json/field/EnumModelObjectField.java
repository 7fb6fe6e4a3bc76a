package com.lanronia.client.core.json.field;

/**
 * JSON field names of a model object and its attachments.
 */
public enum EnumModelObjectField {
    DESCRIPTION("description"),
    ATTACHMENTS("attachments"),
    SECURITYPROPERTIES("securityProperties"),
    ATTACHMENT("attachment"),
    SECURITYPROPERTY("securityProperty");

    private final String field;

    private EnumModelObjectField(String field) {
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
