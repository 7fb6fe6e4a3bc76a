/*
 * Holds the fields of one connect datasource behind plain getters and setters, which the converter
 * fills in, and builds tab-specific page links from the stored link. The base server URL is read
 * from ConnectDatasourceRegistry at construction and read again whenever the URL is set.
 * getTeamServerURL therefore reflects the registry value as of the later of those two moments.
 */
package com.lanronia.client.impl;

import com.lanronia.dbconnection.Connectable;
import com.lanronia.dbconnection.connect.ConnectDatasource;
import com.lanronia.dbconnection.connect.ConnectDatasourceRegistry;

import java.util.Collection;

public class ConnectDatasourceImpl implements ConnectDatasource {

    private String id;
    private String name;
    private String url;
    private String link;
    private String description;
    private String userData;
    private Connectable connectable;
    private boolean isCurrentUserFollowing;
    private String productionLevel;
    private String location;
    private Collection<String> applicationAffinity;
    private String status;

    /**
     * Only the constructor and setURL assign this, and both take it from the registry.
     */
    private String baseUrl;

    public ConnectDatasourceImpl() {
        this.baseUrl = ConnectDatasourceRegistry.getConnectURL();
    }

    @Override
    public Connectable getConnectable() {
        return connectable;
    }

    public void setConnectable(Connectable connectable) {
        this.connectable = connectable;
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

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public String getURL() {
        return this.url;
    }

    public void setURL(String url) {
        this.url = url;
        this.baseUrl = ConnectDatasourceRegistry.getConnectURL();
    }

    public String getTeamServerURL() {
        return this.baseUrl;
    }

    public String getLink() {
        return getLink(false);
    }

    /**
     * With simple false, the stored link is returned unchanged; with simple true, the description
     * tab and simple UI flags are appended, so link L gives L&tab=description&simpleUI=true.
     */
    public String getLink(boolean simple) {
        if (!simple) {
            return link;
        }
        // StringBuilder appends a null link as the text "null", so this branch never returns null.
        StringBuilder sb = new StringBuilder();
        sb.append(link);
        sb.append("&tab=description&simpleUI=true"); //$NON-NLS-1$
        return sb.toString();
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getStreamLink() {
        return getStreamLink(false);
    }

    /**
     * Unlike getLink, the stream tab flag is always appended and only the simple UI flag depends
     * on the argument: L gives L&tab=stream, or L&tab=stream&simpleUI=true.
     */
    public String getStreamLink(boolean simple) {
        StringBuilder sb = new StringBuilder();
        sb.append(link);
        sb.append("&tab=stream"); //$NON-NLS-1$
        if (simple) {
            sb.append("&simpleUI=true"); //$NON-NLS-1$
        }
        return sb.toString();
    }

    /**
     * There is no simple UI variant; the result is always the stored link followed by the related
     * alerts tab flag.
     */
    public String getRelatedAlertsLink() {
        final StringBuilder sb = new StringBuilder();
        sb.append(link);
        sb.append("&tab=relatedAlerts");
        return sb.toString();
    }

    @Override
    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    @Override
    public String getUserData() {
        return this.userData;
    }

    public void setUserData(String userData) {
        this.userData = userData;
    }

    public String getProductionLevel() {
        return productionLevel;
    }

    public void setProductionLevel(String productionLevel) {
        this.productionLevel = productionLevel;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public Collection<String> getApplicationAffinity() {
        return applicationAffinity;
    }

    public void setApplicationAffinity(Collection<String> applicationAffinity) {
        this.applicationAffinity = applicationAffinity;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    @Override
    public boolean isCurrentUserFollowing() {
        return isCurrentUserFollowing;
    }

    public void setCurrentUserFollowing(boolean isCurrentUserFollowing) {
        this.isCurrentUserFollowing = isCurrentUserFollowing;
    }
}
