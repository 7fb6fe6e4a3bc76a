/*
 * Checks that a locally defined JDBC server becomes a datasource and a credential. The registered
 * converter maps the ServerIdentifier's id, alias, settings folders and definition to a
 * ConnectDatasource, which the client stores and reads back. A second converter supplies the login
 * used to create a credential whose password is then read back.
 */
package com.lanronia.client;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.lanronia.client.impl.TeamServerCredentialConverterImpl;
import com.lanronia.dbconnection.EnumServerType;
import com.lanronia.dbconnection.PreConnectionDef;
import com.lanronia.dbconnection.ServerIdentifier;
import com.lanronia.dbconnection.connect.ConnectDatasource;
import com.lanronia.dbconnection.connect.ConnectDatasourceRegistry;
import com.lanronia.dbconnection.connect.TeamServerCredential;
import com.lanronia.dbconnection.manager.Folder;

import java.util.Collections;
import java.util.Properties;

import org.junit.jupiter.api.Test;

class ConversionTest {

    @Test
    void localServerDefinitionBecomesAStoredDatasourceAndCredential() throws Exception {
        DatasourceConnectClient client = StandIn.login("conversion", "alice");
        PreConnectionDef definition = new PreConnectionDef();
        definition.setServerType(EnumServerType.JDBC);
        definition.setHostName("jdbc:postgresql://dwhost/warehouse");
        definition.setUserName("etl");
        definition.setPassword("l0ad3r");
        // This entry is expected to vanish: the converted datasource must carry only the entry
        // from the custom-properties folder.
        definition.setConnectionProperties(Collections.singletonMap("stale", "1"));
        Folder root = new Folder();
        Folder metadata = root.addFolder("DatasourceMetadata");
        metadata.getItemsMap().put("Description", "Warehouse");
        metadata.getItemsMap().put("UserData", "Nightly loads");
        // The JDBCDatasourceProperties then JDBCCustomConnectionProperties path holds the
        // fetchSize entry the converter is expected to turn into connection properties.
        root.addFolder("JDBCDatasourceProperties").addFolder("JDBCCustomConnectionProperties")
                .getItemsMap().put("fetchSize", "500");
        ServerIdentifier identifier = new ServerIdentifier("local-7", "CV Warehouse", definition, root);

        // Needs a converter registered beforehand; getConverter returns null otherwise, and this
        // line would throw NullPointerException.
        ConnectDatasource datasource = ConnectDatasourceRegistry.getConverter().convertServerIdentifier(identifier);
        assertEquals("local-7", datasource.getId());
        assertEquals("CV Warehouse", datasource.getName());
        assertEquals("Nightly loads", datasource.getUserData());
        Properties custom = new Properties();
        custom.setProperty("fetchSize", "500");
        assertEquals(custom, datasource.getConnectable().getConnectionProperties());

        // Description is checked only after the round trip, so it covers both the converter
        // reading the metadata folder and the client storing the result.
        ConnectDatasource stored = client.getConnectDatasource(client.createDatasource(datasource).getId());
        assertEquals("Warehouse", stored.getDescription());
        assertEquals(custom, stored.getConnectable().getConnectionProperties());
        // For a JDBC definition the host name holds the URL, so this also checks that the driver
        // URL survived storage.
        assertEquals("jdbc:postgresql://dwhost/warehouse", stored.getConnectable().getHostName());

        TeamServerCredential credential = new TeamServerCredentialConverterImpl().convertServerIdentifier(identifier);
        TeamServerCredential created = client.createCredential("CV etl", credential.getUserName(),
                credential.getPassword(), null, null, null, false);
        assertEquals("etl", created.getUserName());
        assertEquals("l0ad3r", client.getCredentialPasswordLocker(created.getId()).getPassword());
    }
}
