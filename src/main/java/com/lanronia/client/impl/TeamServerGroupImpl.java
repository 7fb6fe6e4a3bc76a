/*
 * Holds one group as plain mutable state; each getter returns its field as last set and each
 * setter replaces it without checks. The fields mirror the JSON names of EnumCommonField and
 * EnumGroupField, and nothing is set on construction, so all text fields start null.
 */
package com.lanronia.client.impl;

import com.lanronia.dbconnection.connect.TeamServerGroup;

/**
 * A datasource group as read from or sent to the TeamServer.
 */
public class TeamServerGroupImpl implements TeamServerGroup {

    private String id;
    private String name;
    private String url;
    private String link;
    private String type;
    private String description;
    private String abbreviations;
    private String aliases;
    private String userData;
    private String status;
    /**
     * A primitive, so it is false until set and can't mark an absent value.
     */
    private boolean currentUserFollowing;
    /**
     * Free text like type; no fixed set of values is enforced here.
     */
    private String membersType;
    /**
     * Only the parent group's id as text, under the same name as the parentId query term of
     * EnumUrlTerm; the group holds no reference to the parent object, and null means none was set.
     */
    private String parentId;

    /**
     * Leaves every field at its default so the group can be filled setter by setter, in any order.
     */
    public TeamServerGroupImpl() {
    }

    @Override
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public void setName(String name) {
        this.name = name;
    }

    @Override
    public String getURL() {
        return url;
    }

    public void setURL(String url) {
        this.url = url;
    }

    @Override
    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    @Override
    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    @Override
    public String getDescription() {
        return description;
    }

    @Override
    public void setDescription(String description) {
        this.description = description;
    }

    @Override
    public String getAbbreviations() {
        return abbreviations;
    }

    @Override
    public void setAbbreviations(String abbreviations) {
        this.abbreviations = abbreviations;
    }

    @Override
    public String getAliases() {
        return aliases;
    }

    @Override
    public void setAliases(String aliases) {
        this.aliases = aliases;
    }

    @Override
    public String getUserData() {
        return userData;
    }

    @Override
    public void setUserData(String userData) {
        this.userData = userData;
    }

    @Override
    public String getStatus() {
        return status;
    }

    @Override
    public void setStatus(String status) {
        this.status = status;
    }

    @Override
    public boolean isCurrentUserFollowing() {
        return currentUserFollowing;
    }

    public void setCurrentUserFollowing(boolean currentUserFollowing) {
        this.currentUserFollowing = currentUserFollowing;
    }

    @Override
    public String getMembersType() {
        return membersType;
    }

    @Override
    public void setMembersType(String membersType) {
        this.membersType = membersType;
    }

    @Override
    public String getParentId() {
        return parentId;
    }

    @Override
    public void setParentId(String parentId) {
        this.parentId = parentId;
    }
}
