package com.lanronia.client.core.url;

/**
 * Connect REST resources and their paths below the connect URL. A path holding
 * {@link #EMBEDDED_SLOT} is the collection of another object, whose id EnumUrlTerm.EMBEDDED_ID
 * fills in.
 */
public enum EnumUrlObject {
    DATASOURCE("datasources"),
    DSSEARCH("datasources/search"),
    DSSAVEDSEARCH("savedsearches"),
    CREDENTIAL("credentials"),
    CREDENTIALS_BY_DATASOURCE("datasources/{embedded}/credentials"),
    CREDENTIAL_PASSWORD_LOCKER("credentials/{embedded}/passwordlocker"),
    GROUPS("groups"),
    GROUPS_MEMBERS("groups/{embedded}/members"),
    PERSON("persons"),
    MODELS("models"),
    DATASOURCEMAPPINGS("datasourcemappings"),
    DATASOURCEMAPPINGS_BY_DATASOURCE("datasources/{embedded}/datasourcemappings"),
    TABLES_BY_MODEL("models/{embedded}/tables"),
    VIEWS_BY_MODEL("models/{embedded}/views");

    /** The slot of a path that the embedded id fills. */
    public static final String EMBEDDED_SLOT = "{embedded}";

    private final String path;

    private EnumUrlObject(String path) {
        this.path = path;
    }

    /**
     * @return the path below the connect URL, with its embedded slot, if any
     */
    public String getPath() {
        return path;
    }
}
