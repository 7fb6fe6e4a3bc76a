/*
 * Holds one login credential as plain mutable state: each getter returns its field as last set and
 * each setter replaces it with no checks, copies or derived values. The fields mirror the JSON
 * names of EnumCommonField and EnumCredentialField, where userName pairs with the JSON spelling
 * "username". Nothing is set on construction, so every text field starts null and both flags start
 * false.
 */
package com.lanronia.client.impl;

import com.lanronia.dbconnection.connect.TeamServerCredential;

/**
 * A login credential as read from or sent to the TeamServer.
 */
public class TeamServerCredentialImpl implements TeamServerCredential {

    private String id;
    private String name;
    private String url;
    private String link;
    private String description;
    private String abbreviations;
    private String aliases;
    private String userData;
    private String status;
    /**
     * A primitive, so it reads false until set and can't tell an absent value from a false one.
     */
    private boolean usedForMonitoring;
    private String userName;
    /**
     * Kept and returned exactly as given, with no encoding or masking, so anything that prints the
     * credential prints it too.
     */
    private String password;
    private String role;
    /**
     * Also primitive and false by default; trustedHost stays a separate field and is neither
     * cleared nor checked when this flag changes.
     */
    private boolean trusted;
    private String trustedHost;

    /**
     * Leaves every field at its default so the credential can be filled one setter at a time, in
     * any order.
     */
    public TeamServerCredentialImpl() {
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

    public void setAbbreviations(String abbreviations) {
        this.abbreviations = abbreviations;
    }

    @Override
    public String getAliases() {
        return aliases;
    }

    public void setAliases(String aliases) {
        this.aliases = aliases;
    }

    @Override
    public String getUserData() {
        return userData;
    }

    public void setUserData(String userData) {
        this.userData = userData;
    }

    @Override
    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    @Override
    public boolean isUsedForMonitoring() {
        return usedForMonitoring;
    }

    public void setUsedForMonitoring(boolean usedForMonitoring) {
        this.usedForMonitoring = usedForMonitoring;
    }

    @Override
    public String getUserName() {
        return userName;
    }

    @Override
    public void setUserName(String userName) {
        this.userName = userName;
    }

    @Override
    public String getPassword() {
        return password;
    }

    @Override
    public void setPassword(String password) {
        this.password = password;
    }

    @Override
    public String getRole() {
        return role;
    }

    @Override
    public void setRole(String role) {
        this.role = role;
    }

    @Override
    public boolean isTrusted() {
        return trusted;
    }

    @Override
    public void setTrusted(boolean trusted) {
        this.trusted = trusted;
    }

    @Override
    public String getTrustedHost() {
        return trustedHost;
    }

    @Override
    public void setTrustedHost(String trustedHost) {
        this.trustedHost = trustedHost;
    }
}
