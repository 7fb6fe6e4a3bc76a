/*
 * Contract for a stored login credential. Id, URL, link, abbreviations, aliases, user data, status
 * and the monitoring flag are read-only. Name, description, user name, password, role and the
 * trusted settings have setters. TeamServerCredentialConverter produces instances from a locally
 * defined server.
 */
package com.lanronia.dbconnection.connect;

/**
 * A login credential held on the TeamServer.
 */
public interface TeamServerCredential {

    public String getId();

    public String getName();

    public void setName(String name);

    public String getURL();

    public String getLink();

    public String getDescription();

    public void setDescription(String description);

    public String getAbbreviations();

    public String getAliases();

    public String getUserData();

    public String getStatus();

    public boolean isUsedForMonitoring();

    public String getUserName();

    public void setUserName(String userName);

    public String getPassword();

    public void setPassword(String password);

    public String getRole();

    public void setRole(String role);

    public boolean isTrusted();

    public void setTrusted(boolean trusted);

    public String getTrustedHost();

    public void setTrustedHost(String trustedHost);
}
