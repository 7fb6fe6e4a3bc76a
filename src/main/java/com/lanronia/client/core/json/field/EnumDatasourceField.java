package com.lanronia.client.core.json.field;

/**
 * JSON field names of a datasource's fields. The filterable ones carry the names of EnumTeamServerDSFilterProperty, since the server filters on the fields it sends.
 */
public enum EnumDatasourceField {
    DATASOURCE("datasource"),
    DATASOURCES("datasources"),
    TYPE("type"),
    DESCRIPTION("description"),
    USERDATA("userData"),
    ISFOLLOWING("isFollowing"),
    DATABASETYPE("databaseType"),
    HOSTNAME("hostname"),
    DATABASE("database"),
    PORT("port"),
    PATH("path"),
    SCHEMA("schema"),
    SERVICENAME("serviceName"),
    CHARACTERSET("characterSet"),
    DIALECT("dialect"),
    PROTOCOL("protocol"),
    ENCRYPTION("encryption"),
    PACKETSIZE("packetSize"),
    MAXCONNECTIONS("maxConnections"),
    ROLE_DEPRECATED("role"),
    TRUSTED_DEPRECATED("trusted"),
    TRUSTEDHOST_DEPRECATED("trustedHost"),
    PROPERTIES("properties"),
    VALUE("value"),
    DS_LOCATION("location"),
    DS_STATUS("status"),
    PRODUCTIONLEVEL("productionLevel"),
    APPAFFINITY("applicationAffinity");

    /**
     * Whether the deprecated role, trusted and trusted host fields are written and read on the
     * datasource itself, beside the identity object.
     */
    private static final boolean ALLOW_DEPRECATEDS = true;

    private final String field;

    private EnumDatasourceField(String field) {
        this.field = field;
    }

    /**
     * @return the JSON field name
     */
    public String getField() {
        return field;
    }

    /**
     * @return whether ROLE_DEPRECATED, TRUSTED_DEPRECATED and TRUSTEDHOST_DEPRECATED are written
     *         and read
     */
    public static boolean allowDeprecateds() {
        return ALLOW_DEPRECATEDS;
    }

    /**
     * The field name, so that a constant can be appended to a field list as it is.
     */
    @Override
    public String toString() {
        return field;
    }
}
