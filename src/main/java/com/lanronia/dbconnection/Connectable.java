package com.lanronia.dbconnection;

import java.util.Properties;

/**
 * The settings of a database connection definition.
 */
public interface Connectable {

    public EnumServerType getServerType();

    public String getServerAlias();

    public String getConnectDescriptor();

    public String getHostName();

    /**
     * The JDBC URL of a JDBC definition.
     */
    public String getDriverUrl();

    public String getRemoteDBName();

    public String getInstanceName();

    public String getCatalog();

    public int getPort();

    public String getFunctionPath();

    public String getDatabaseFilePath();

    public String getSchemaId();

    public String getService();

    public String getCharacterSet();

    public String getDialect();

    public String getProtocol();

    /**
     * Whether an Oracle connection is addressed by service name rather than SID.
     */
    public boolean isServiceName();

    public boolean isSSLEncryption();

    public int getPacketSize();

    public int getMaxConnections();

    /**
     * The Oracle logon mode, or null when none is set.
     */
    public ConnectionDef.EnumLogonMode getLogonMode();

    /**
     * The InterBase or Firebird role.
     */
    public String getRole();

    public boolean isTrustedConnection();

    public String getServerPrincipal();

    public Properties getConnectionProperties();

    public String getJdbcDriverClass();

    public String getJdbcDriverName();

    public ConnectableCategory getConnectableCategory();
}
