package com.lanronia.client.core.json.field;

/**
 * JSON field names of a group.
 */
public enum EnumGroupField {
    GROUP("group"),
    GROUPS("groups"),
    MEMBERS("members"),
    TYPE("type"),
    DESCRIPTION("description"),
    ABBREVIATIONS("abbreviations"),
    ALIASES("aliases"),
    USERDATA("userData"),
    STATUS("status"),
    CURRENTUSERFOLLOWING("currentUserFollowing"),
    MEMBERSTYPE("membersType"),
    PARENT_ID("parentId");

    private final String field;

    private EnumGroupField(String field) {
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
