package com.lanronia.client.core.url;

/**
 * Terms of a Connect URL. ID and EMBEDDED_ID go into the path; the others are query parameters
 * under their parameter name.
 */
public enum EnumUrlTerm {
    SEARCH("search"),
    ID(null),
    EMBEDDED_ID(null),
    PARENT_ID("parentId"),
    ELEMENT_TYPE("elementType"),
    FIELDS("fields"),
    MODELTYPE("modelType");

    private final String parameter;

    private EnumUrlTerm(String parameter) {
        this.parameter = parameter;
    }

    /**
     * @return the query parameter name, null for the terms that go into the path
     */
    public String getParameter() {
        return parameter;
    }
}
