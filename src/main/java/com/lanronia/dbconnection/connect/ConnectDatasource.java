package com.lanronia.dbconnection.connect;

import com.lanronia.dbconnection.Connectable;

/**
 * A datasource held on the TeamServer, with its connection definition.
 */
public interface ConnectDatasource {

    public Connectable getConnectable();

    public String getId();

    public String getName();

    public String getURL();

    public String getDescription();

    public String getUserData();

    public boolean isCurrentUserFollowing();
}
