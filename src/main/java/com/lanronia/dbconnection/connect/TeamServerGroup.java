package com.lanronia.dbconnection.connect;

/**
 * A group of datasources held on the TeamServer.
 */
public interface TeamServerGroup {

    public String getId();

    public String getName();

    public void setName(String name);

    public String getURL();

    public String getLink();

    public String getType();

    public String getDescription();

    public void setDescription(String description);

    public String getAbbreviations();

    public void setAbbreviations(String abbreviations);

    public String getAliases();

    public void setAliases(String aliases);

    public String getUserData();

    public void setUserData(String userData);

    public String getStatus();

    public void setStatus(String status);

    public boolean isCurrentUserFollowing();

    public String getMembersType();

    public void setMembersType(String membersType);

    /**
     * The id of the parent group, or null for a top-level group.
     */
    public String getParentId();

    public void setParentId(String parentId);
}
