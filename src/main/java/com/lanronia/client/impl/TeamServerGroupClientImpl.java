/*
 * Provides group operations on the remote service: listing groups and child groups, creating,
 * reading, updating and deleting a group, and listing, adding and removing its members. Each call
 * builds a URL from the client's connect URL and an EnumUrlObject, then sends it through the
 * shared JSONConnectClient. Replies are converted with the group converter made in the
 * constructor. Member listing instead fetches the ConnectDatasource converter from
 * ConverterRegistry, so that converter must be registered before it is called.
 */
package com.lanronia.client.impl;

import com.lanronia.client.TeamServerGroupClient;
import com.lanronia.client.core.ConnectException;
import com.lanronia.client.core.ConverterRegistry;
import com.lanronia.client.core.LazyRequestIterator;
import com.lanronia.client.core.json.JSONConnectClient;
import com.lanronia.client.core.json.JSONConverter;
import com.lanronia.client.core.json.MissingConverterException;
import com.lanronia.client.core.url.EnumUrlMethod;
import com.lanronia.client.core.url.EnumUrlObject;
import com.lanronia.client.core.url.EnumUrlTerm;
import com.lanronia.client.core.url.UrlBuilder;
import com.lanronia.dbconnection.connect.ConnectDatasource;
import com.lanronia.dbconnection.connect.TeamServerGroup;
import com.fasterxml.jackson.databind.JsonNode;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

public class TeamServerGroupClientImpl implements TeamServerGroupClient{

    private final static Logger LOG = Logger.getLogger(LazyRequestIterator.class.getName());
    /**
     * Sent as the ELEMENT_TYPE term in child-group listings and in top-level member listings.
     */
    private final static String DATASOURCE_TYPE = "datasource";
    /**
     * Stands in for a missing parent or group id, so getChildrenTeamServerGroup(null) asks for
     * PARENT_ID=-1.
     */
    private final static String NO_PARENT = "-1";

    private JSONConnectClient client;
    private JSONConverter<TeamServerGroup> teamServerGroupConverter ;

    public TeamServerGroupClientImpl(JSONConnectClient client) {
        this.client = client;

        teamServerGroupConverter = new TeamServerGroupJSONConverter();
        // Each new instance registers its own converter under TeamServerGroup.class in the shared
        // ConverterRegistry.
        ConverterRegistry.registerConverter(TeamServerGroup.class, teamServerGroupConverter);
    }

    @Override
    public Iterator<TeamServerGroup> getTeamServerGroups() throws ConnectException {
        String url = UrlBuilder.build(EnumUrlMethod.GET, EnumUrlObject.GROUPS, client.getConnectURL());
        return new LazyRequestIterator<>(client, teamServerGroupConverter, url);
    }

    @Override
    public Iterator<TeamServerGroup> getChildrenTeamServerGroup(String parentId) throws ConnectException {
        // Null and empty ids both become NO_PARENT, so top-level children are requested with
        // PARENT_ID=-1 and ELEMENT_TYPE=datasource.
        if (parentId == null || parentId.isEmpty()) parentId = NO_PARENT;
        Map<EnumUrlTerm, String> params = new HashMap<>();
        params.put(EnumUrlTerm.PARENT_ID, parentId);
        params.put(EnumUrlTerm.ELEMENT_TYPE, DATASOURCE_TYPE);
        String url = UrlBuilder.build(EnumUrlMethod.GET, EnumUrlObject.GROUPS, params, client.getConnectURL());
        return new LazyRequestIterator<>(client, teamServerGroupConverter, url);
    }

    @Override
    public TeamServerGroup createTeamServerGroup(String name, String description, String abbreviations,String aliases, String userData, String status, String membersType,String parentId) throws ConnectException {
        TeamServerGroup teamServerGroup = new TeamServerGroupImpl();
        teamServerGroup.setName(name);
        teamServerGroup.setDescription(description);
        teamServerGroup.setAbbreviations(abbreviations);
        teamServerGroup.setAliases(aliases);
        teamServerGroup.setUserData(userData);
        teamServerGroup.setStatus(status);
        teamServerGroup.setMembersType(membersType);
        // parentId is set only when it is non-empty; otherwise the new group keeps
        // TeamServerGroupImpl's default.
        if(parentId != null && !parentId.isEmpty()){
            teamServerGroup.setParentId(parentId);
        }
        String url = UrlBuilder.build(EnumUrlMethod.POST, EnumUrlObject.GROUPS, client.getConnectURL());
        JsonNode node = client.create(url, teamServerGroupConverter.convert(teamServerGroup));
        // The reply is converted into a new object, and the local teamServerGroup is not returned.
        return teamServerGroupConverter.convert(node);
    }

    @Override
    public void deleteTeamServerGroup(String id) throws ConnectException {
        String url = UrlBuilder.buildById(EnumUrlObject.GROUPS, id, client.getConnectURL());
        client.delete(url);
    }

    @Override
    public TeamServerGroup getTeamServerGroup(String id) throws ConnectException {
        String url = UrlBuilder.buildById(EnumUrlObject.GROUPS, id, client.getConnectURL());
        JsonNode rootNode = client.get(url);
        return teamServerGroupConverter.convert(rootNode);
    }

    @Override
    public TeamServerGroup updateTeamServerGroup(TeamServerGroup teamServerGroup) throws ConnectException {
        // The group's id must be set, since it forms the URL.
        String url = UrlBuilder.buildById(EnumUrlObject.GROUPS, teamServerGroup.getId(), client.getConnectURL());
        // an empty parentId is sent as null
        if(teamServerGroup.getParentId() != null && teamServerGroup.getParentId().isEmpty()){
            // This changes the caller's object, which still has a null parentId after the call.
            teamServerGroup.setParentId(null);
        }
        
        JsonNode node = client.update(url, teamServerGroupConverter.convert(teamServerGroup));
        return teamServerGroupConverter.convert(node);
    }

    @Override
    public Iterator<ConnectDatasource> getTeamServerGroupMembers(String id) throws ConnectException {
        JSONConverter<ConnectDatasource> converter;
        if(id == null || id .isEmpty() ) id = NO_PARENT;
        Map<EnumUrlTerm, String> params = new HashMap<>();
        params.put(EnumUrlTerm.EMBEDDED_ID, id);
        // Only the top-level case adds ELEMENT_TYPE. The comparison uses the trimmed id, so " -1"
        // also matches, while EMBEDDED_ID keeps the untrimmed string. For example, a null id gives
        // EMBEDDED_ID=-1 and ELEMENT_TYPE=datasource, while "g7" gives only EMBEDDED_ID=g7.
        if(id.trim().compareTo(NO_PARENT) == 0){
            params.put(EnumUrlTerm.ELEMENT_TYPE, DATASOURCE_TYPE);
        }
        String url = UrlBuilder.build(EnumUrlMethod.GET, EnumUrlObject.GROUPS_MEMBERS, params, client.getConnectURL());
        
        try {
            converter = ConverterRegistry.getConverter(ConnectDatasource.class);
        } catch (MissingConverterException ex) {
            LOG.log(Level.SEVERE, ex.getLocalizedMessage(), ex);
            // When no converter is registered, the error is logged and null is returned in place
            // of an iterator, so callers must check for null.
            return null;
        }

        return new LazyRequestIterator<>(client, converter, url);
    }

    @Override
    public TeamServerGroup addTeamServerGroupMember(String embeddedId, String id) throws ConnectException {
        Map<EnumUrlTerm, String> params = new HashMap<EnumUrlTerm, String>();
        params.put(EnumUrlTerm.EMBEDDED_ID, embeddedId);
        params.put(EnumUrlTerm.ID, id);
        String url = UrlBuilder.build(EnumUrlMethod.POST, EnumUrlObject.GROUPS_MEMBERS, params, client.getConnectURL());
        // Adds member id to group embeddedId with a create call that has no body, and the reply is
        // read as a group.
        JsonNode node = client.create(url,  null);
        return teamServerGroupConverter.convert(node);
    }

    @Override
    public TeamServerGroup removeTeamServerGroupMember(String embeddedId, String id) throws ConnectException {
        Map<EnumUrlTerm, String> params = new HashMap<EnumUrlTerm, String>();
        params.put(EnumUrlTerm.EMBEDDED_ID, embeddedId);
        params.put(EnumUrlTerm.ID, id);
        String url = UrlBuilder.build(EnumUrlMethod.POST, EnumUrlObject.GROUPS_MEMBERS, params, client.getConnectURL());
        // Builds the same URL as addTeamServerGroupMember but sends it with client.delete, then
        // converts the delete reply as a group.
        JsonNode node = client.delete(url );
        return teamServerGroupConverter.convert(node);
    }
}
