/*
 * Builds a ConnectDatasource from a ServerIdentifier by copying its ID and alias and reading
 * further values from folders under the identifier's root folder. The connectable step runs first
 * and may replace the properties on the identifier's own pre-connection definition with custom
 * JDBC properties. The metadata step then fills in the description and user data when a metadata
 * folder exists.
 */
package com.lanronia.client.impl;

import com.lanronia.dbconnection.Connectable;
import com.lanronia.dbconnection.ServerIdentifier;
import com.lanronia.dbconnection.connect.ConnectDatasource;
import com.lanronia.dbconnection.connect.ConnectDatasourceConverter;
import com.lanronia.dbconnection.manager.Folder;

import java.util.HashMap;
import java.util.Map;

public class ConnectDatasourceConverterImpl implements ConnectDatasourceConverter{

    private static final String METADATA_FOLDER_NAME = "DatasourceMetadata"; //$NON-NLS-N$
    private static final String DBMS_DESCRIPTION = "Description"; //$NON-NLS-N$
    private static final String DBMS_USER_DATA = "UserData"; //$NON-NLS-N$
    private static final String JDBC_CONNECTION_PROPERTIES_FOLDER = "JDBCDatasourceProperties\\JDBCCustomConnectionProperties"; //$NON-NLS-N$

    public ConnectDatasourceConverterImpl() {
    }
    
    
    /**
     * {@inheritDoc}
     * 
     */
    @Override
    public ConnectDatasource convertServerIdentifier(ServerIdentifier serverIdentifier) {
        final ConnectDatasourceImpl dsimpl = new ConnectDatasourceImpl();
        // Must stay before anything that reads the connectable, because fixupConnectable changes
        // the identifier's pre-connection definition in place and returns that same object.
        dsimpl.setConnectable(fixupConnectable(serverIdentifier));
        dsimpl.setId(serverIdentifier.getConnectID());
        dsimpl.setName(serverIdentifier.getAlias());
        Map<String, Object> data = getServerIdentifierMetadata(serverIdentifier);
        // When there is no root folder or no metadata folder, the description and user data stay
        // null.
        if (null != data) {
            dsimpl.setDescription((String) data.get(DBMS_DESCRIPTION));
            dsimpl.setUserData((String) data.get(DBMS_USER_DATA));
        }
    
        return dsimpl;
    }
    
  private Map<String, Object> getServerIdentifierMetadata(ServerIdentifier serverIdentifier) {
    Folder rootFolder = serverIdentifier.getRootFolder();
    if (null == rootFolder) return null;
    
    Folder metaDataFolder = rootFolder.getFolderByPath(METADATA_FOLDER_NAME);
    if (null == metaDataFolder) return null;
    
    return metaDataFolder.getItemsMap();
  }

  private Connectable fixupConnectable(ServerIdentifier serverIdentifier) {
    // The path names a nested folder whose two segments are separated by a backslash, and it is
    // resolved from the root folder; with no root folder, no properties are copied.
    Folder connectionPropertiesFolder = serverIdentifier.getRootFolder() != null ?
            serverIdentifier.getRootFolder().getFolderByPath(JDBC_CONNECTION_PROPERTIES_FOLDER) : null;

    if (null != connectionPropertiesFolder) {
       
      // Every folder item is copied into a new map, so a folder that exists but is empty still
      // sets an empty property map.
      Map<String, Object> updatedCustomProperties = new HashMap<String, Object>();
      for (Map.Entry<String, Object> property : connectionPropertiesFolder.getItemsMap().entrySet()) {
        updatedCustomProperties.put(property.getKey(), property.getValue());
      }  

      
      serverIdentifier.getPreConnectionDef().setConnectionProperties(updatedCustomProperties);
    }

    return serverIdentifier.getPreConnectionDef();
  }

    
}
