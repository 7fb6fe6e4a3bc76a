package com.lanronia.dbconnection;

import com.lanronia.dbconnection.manager.Folder;

/**
 * A locally defined server: its connection definition and the folders of its settings.
 */
public class ServerIdentifier {

    private final String connectID;
    private final String alias;
    private final PreConnectionDef preConnectionDef;
    private final Folder rootFolder;

    public ServerIdentifier(String connectID, String alias, PreConnectionDef preConnectionDef, Folder rootFolder) {
        this.connectID = connectID;
        this.alias = alias;
        this.preConnectionDef = preConnectionDef;
        this.rootFolder = rootFolder;
    }

    public String getConnectID() {
        return connectID;
    }

    public String getAlias() {
        return alias;
    }

    /**
     * The root of the settings folders, or null when there is none.
     */
    public Folder getRootFolder() {
        return rootFolder;
    }

    public PreConnectionDef getPreConnectionDef() {
        return preConnectionDef;
    }

    public String getUserName() {
        return preConnectionDef.getUserName();
    }

    public String getPassword() {
        return preConnectionDef.getPassword();
    }
}
