package com.lanronia.client.core.json.field;

/**
 * JSON field names of an attachment.
 */
public enum EnumAttachmentField {
    DATATYPE("datatype"),
    DICTIONARY("dictionary"),
    TYPE("type"),
    VALUE("value");

    private final String field;

    private EnumAttachmentField(String field) {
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
