/*
 * Mutable connection definition that implements Connectable with a plain field behind each getter,
 * and adds a logon user name and password that Connectable does not expose. Instances start empty
 * from the no-argument constructor and are filled through setters; ServerIdentifier reads the user
 * name and password from here. Two members differ from plain field access: getDriverUrl returns
 * the host name, and setConnectionProperties copies a map into a fresh Properties object instead
 * of storing it.
 */
package com.lanronia.dbconnection;

import java.util.Map;
import java.util.Properties;

/**
 * A connection definition with its logon identity, as read from the server or built locally.
 */
public class PreConnectionDef implements Connectable {

    /**
     * Fields start at Java defaults, so a definition never filled in reports null strings, zero
     * for port, packet size and connection limit, and false for every flag.
     */
    private EnumServerType serverType;
    private String serverAlias;
    private String connectDescriptor;
    private String hostName;
    private String remoteDBName;
    private String instanceName;
    private String catalog;
    private int port;
    private String functionPath;
    private String databaseFilePath;
    private String schemaId;
    private String service;
    private String characterSet;
    private String dialect;
    private String protocol;
    /**
     * Chooses how the connection is addressed, per Connectable.isServiceName, and is set
     * independently of the service field.
     */
    private boolean serviceName;
    private boolean sslEncryption;
    private int packetSize;
    private int maxConnections;
    /**
     * Null until set, which Connectable documents as no logon mode.
     */
    private ConnectionDef.EnumLogonMode logonMode;
    private String role;
    private boolean trustedConnection;
    private String serverPrincipal;
    /**
     * Starts as an empty Properties, and setConnectionProperties always assigns a new non-null
     * one, so getConnectionProperties never returns null.
     */
    private Properties connectionProperties = new Properties();
    private String jdbcDriverClass;
    private String jdbcDriverName;
    /**
     * setCategory stores only this name; getConnectableCategory returns the separate
     * connectableCategory field, so setting one does not change the other.
     */
    private String category;
    private ConnectableCategory connectableCategory;
    /**
     * User name and password sit outside Connectable; ServerIdentifier reaches them through its
     * PreConnectionDef reference.
     */
    private String userName;
    private String password;

    public PreConnectionDef() {
    }

    @Override
    public EnumServerType getServerType() {
        return serverType;
    }

    public void setServerType(EnumServerType serverType) {
        this.serverType = serverType;
    }

    @Override
    public String getServerAlias() {
        return serverAlias;
    }

    public void setServerAlias(String serverAlias) {
        this.serverAlias = serverAlias;
    }

    @Override
    public String getConnectDescriptor() {
        return connectDescriptor;
    }

    public void setConnectDescriptor(String connectDescriptor) {
        this.connectDescriptor = connectDescriptor;
    }

    @Override
    public String getHostName() {
        return hostName;
    }

    public void setHostName(String hostName) {
        this.hostName = hostName;
    }

    /**
     * A JDBC definition keeps its URL in the host name.
     */
    @Override
    public String getDriverUrl() {
        // There is no driver URL field: a JDBC definition's URL is set with setHostName, and this
        // getter and getHostName return the same value.
        return hostName;
    }

    @Override
    public String getRemoteDBName() {
        return remoteDBName;
    }

    public void setRemoteDBName(String remoteDBName) {
        this.remoteDBName = remoteDBName;
    }

    @Override
    public String getInstanceName() {
        return instanceName;
    }

    public void setInstanceName(String instanceName) {
        this.instanceName = instanceName;
    }

    @Override
    public String getCatalog() {
        return catalog;
    }

    public void setCatalog(String catalog) {
        this.catalog = catalog;
    }

    @Override
    public int getPort() {
        // Zero when no port was set; no range check is made here.
        return port;
    }

    public void setPort(int port) {
        this.port = port;
    }

    @Override
    public String getFunctionPath() {
        return functionPath;
    }

    public void setFunctionPath(String functionPath) {
        this.functionPath = functionPath;
    }

    @Override
    public String getDatabaseFilePath() {
        return databaseFilePath;
    }

    public void setDatabaseFilePath(String databaseFilePath) {
        this.databaseFilePath = databaseFilePath;
    }

    @Override
    public String getSchemaId() {
        return schemaId;
    }

    public void setSchemaId(String schemaId) {
        this.schemaId = schemaId;
    }

    @Override
    public String getService() {
        return service;
    }

    public void setService(String service) {
        this.service = service;
    }

    @Override
    public String getCharacterSet() {
        return characterSet;
    }

    public void setCharacterSet(String characterSet) {
        this.characterSet = characterSet;
    }

    @Override
    public String getDialect() {
        return dialect;
    }

    public void setDialect(String dialect) {
        this.dialect = dialect;
    }

    @Override
    public String getProtocol() {
        return protocol;
    }

    public void setProtocol(String protocol) {
        this.protocol = protocol;
    }

    @Override
    public boolean isServiceName() {
        return serviceName;
    }

    public void setServiceName(boolean serviceName) {
        this.serviceName = serviceName;
    }

    @Override
    public boolean isSSLEncryption() {
        return sslEncryption;
    }

    public void setSSLEncryption(boolean sslEncryption) {
        this.sslEncryption = sslEncryption;
    }

    @Override
    public int getPacketSize() {
        return packetSize;
    }

    public void setPacketSize(int packetSize) {
        this.packetSize = packetSize;
    }

    @Override
    public int getMaxConnections() {
        return maxConnections;
    }

    public void setMaxConnections(int maxConnections) {
        this.maxConnections = maxConnections;
    }

    @Override
    public ConnectionDef.EnumLogonMode getLogonMode() {
        return logonMode;
    }

    public void setLogonMode(ConnectionDef.EnumLogonMode logonMode) {
        this.logonMode = logonMode;
    }

    @Override
    public String getRole() {
        return role;
    }

    public void setRole(String role) {
        this.role = role;
    }

    @Override
    public boolean isTrustedConnection() {
        return trustedConnection;
    }

    public void setTrustedConnection(boolean trustedConnection) {
        this.trustedConnection = trustedConnection;
    }

    @Override
    public String getServerPrincipal() {
        return serverPrincipal;
    }

    public void setServerPrincipal(String serverPrincipal) {
        this.serverPrincipal = serverPrincipal;
    }

    @Override
    public Properties getConnectionProperties() {
        // Returns the held object itself, so entries a caller adds or removes change this
        // definition until the next setConnectionProperties replaces it.
        return connectionProperties;
    }

    /**
     * Replaces the connection properties with the entries of the map.
     */
    public void setConnectionProperties(Map<String, ?> properties) {
        // A fresh Properties is built and swapped in whole, so old entries are dropped, not
        // merged: setting {loginTimeout=30} after {stale=1} leaves only loginTimeout. A Properties
        // object a caller got earlier is no longer this definition's. A null map, or a null key or
        // value in it, makes putAll throw NullPointerException before the field changes.
        Properties props = new Properties();
        // Values need not be strings: an entry mapped to the Integer 30 is visible through get but
        // getProperty returns null for it.
        props.putAll(properties);
        this.connectionProperties = props;
    }

    @Override
    public String getJdbcDriverClass() {
        return jdbcDriverClass;
    }

    public void setJdbcDriverClass(String jdbcDriverClass) {
        this.jdbcDriverClass = jdbcDriverClass;
    }

    @Override
    public String getJdbcDriverName() {
        return jdbcDriverName;
    }

    public void setJdbcDriverName(String jdbcDriverName) {
        this.jdbcDriverName = jdbcDriverName;
    }

    /**
     * Sets the name of the category.
     */
    public void setCategory(String category) {
        this.category = category;
    }

    @Override
    public ConnectableCategory getConnectableCategory() {
        return connectableCategory;
    }

    public void setConnectableCategory(ConnectableCategory connectableCategory) {
        this.connectableCategory = connectableCategory;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        // Stored as given and read back through ServerIdentifier.getPassword.
        this.password = password;
    }
}
