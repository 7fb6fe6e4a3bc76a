/*
 * Declares the group calls that DatasourceConnectClient inherits: listing all groups or the
 * children of a parent, creating, reading, updating and deleting one group, and listing, adding
 * and removing its members.
 */
package com.lanronia.client;

import com.lanronia.client.core.ConnectException;
import com.lanronia.dbconnection.connect.ConnectDatasource;
import com.lanronia.dbconnection.connect.TeamServerGroup;

import java.util.Iterator;

public interface TeamServerGroupClient {
    public Iterator<TeamServerGroup> getTeamServerGroups() throws ConnectException;
    /**
     * Lists the groups under the group whose id is given; createTeamServerGroup takes a parentId
     * in its last position.
     */
    public Iterator<TeamServerGroup> getChildrenTeamServerGroup( final String parentId ) throws ConnectException;
    /**
     * All eight parameters are Strings, so only position tells them apart: name, description,
     * abbreviations, aliases, userData, status, membersType, parentId.
     */
    public TeamServerGroup createTeamServerGroup( final String name,
            final String description, final String abbreviations, final String aliases,
            final String userData, final String status, final String membersType, final String parentId )
        throws ConnectException;
    public void deleteTeamServerGroup( final String groupId ) throws ConnectException;
    public TeamServerGroup getTeamServerGroup( final String groupId )    throws ConnectException;
    public TeamServerGroup updateTeamServerGroup( final TeamServerGroup group )    throws ConnectException;
    /**
     * Members come back typed as ConnectDatasource, not as TeamServerGroup.
     */
    public Iterator<ConnectDatasource> getTeamServerGroupMembers( final String groupId ) throws ConnectException;
    /**
     * Adding and removing take the member as a plain String beside the group id and return a
     * TeamServerGroup rather than nothing.
     */
    public TeamServerGroup addTeamServerGroupMember( final String groupId, final String memberToAdd )  throws ConnectException;
    public TeamServerGroup removeTeamServerGroupMember( final String groupId, final String memberToRemove )  throws ConnectException;
}
