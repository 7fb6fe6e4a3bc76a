/*
 * Exercises the datasource client with a fresh login per test. One test creates two datasources
 * and takes them through reading, link building, name and type searches, combined filters, update,
 * following by two users, and deletion. The other creates a saved search and checks lookup,
 * renaming, filter replacement and deletion. The names helper turns an iterator of datasources or
 * saved searches into a list of names so results compare as lists.
 */
package com.lanronia.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.lanronia.client.core.ConnectException;
import com.lanronia.client.impl.ConnectDatasourceImpl;
import com.lanronia.dbconnection.EnumServerType;
import com.lanronia.dbconnection.PreConnectionDef;
import com.lanronia.dbconnection.connect.ConnectDatasource;

import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import org.junit.jupiter.api.Test;

class DatasourceClientTest {

    /**
     * Only name, server type and host vary; port 1521, catalog, instance name and the single
     * loginTimeout property are shared, so assertions on them hold for both datasources.
     */
    static ConnectDatasourceImpl datasource(String name, EnumServerType type, String host) {
        PreConnectionDef def = new PreConnectionDef();
        def.setServerType(type);
        def.setHostName(host);
        def.setPort(1521);
        def.setCatalog("sales");
        def.setInstanceName("ORCL");
        def.setConnectionProperties(Collections.singletonMap("loginTimeout", "30"));
        ConnectDatasourceImpl datasource = new ConnectDatasourceImpl();
        datasource.setName(name);
        datasource.setConnectable(def);
        return datasource;
    }

    static <T> List<String> names(Iterator<T> items) {
        List<String> names = new LinkedList<String>();
        while (items.hasNext()) {
            Object item = items.next();
            // Anything that is not a ConnectDatasource is cast to TeamServerDSSavedSearch, so an
            // iterator of another type fails with ClassCastException.
            names.add((item instanceof ConnectDatasource) ? ((ConnectDatasource) item).getName()
                    : ((TeamServerDSSavedSearch) item).getName());
        }
        return names;
    }

    @Test
    void datasourcesAreCreatedFoundUpdatedFollowedAndDeleted() throws ConnectException {
        DatasourceConnectClient client = StandIn.login("datasources", "alice");
        ConnectDatasource oracle = client.createDatasource(datasource("DS Ora Sales", EnumServerType.ORACLE, "orahost"));
        ConnectDatasource sqlServer = client.createDatasource(datasource("DS Sql Billing", EnumServerType.SQLSERVER, "sqlhost"));
        assertNotNull(oracle.getId());

        ConnectDatasourceImpl read = (ConnectDatasourceImpl) client.getConnectDatasource(oracle.getId());
        PreConnectionDef def = (PreConnectionDef) read.getConnectable();
        assertEquals(EnumServerType.ORACLE, def.getServerType());
        assertEquals("orahost", def.getHostName());
        assertEquals(1521, def.getPort());
        assertEquals("ORCL", def.getInstanceName());
        // The helper never sets a protocol, so the definition read back for the ORACLE server type
        // is expected to arrive with TCP filled in.
        assertEquals("TCP", def.getProtocol());
        assertEquals("30", def.getConnectionProperties().getProperty("loginTimeout"));
        assertEquals("sales", ((PreConnectionDef) sqlServer.getConnectable()).getCatalog());
        // Each link variant appends query parameters to the plain link: passing true adds the
        // description tab and simple-UI flag, while the stream and related-alerts links each add
        // their own tab.
        assertEquals(read.getLink() + "&tab=description&simpleUI=true", read.getLink(true));
        assertEquals(read.getLink() + "&tab=stream", read.getStreamLink());
        assertEquals(read.getLink() + "&tab=relatedAlerts", read.getRelatedAlertsLink());
        assertEquals(StandIn.url(), read.getTeamServerURL());
        assertEquals("DS Ora Sales", client.getConnectDatasourceName(oracle.getId()));
        // An unknown id is expected to give null from both lookups rather than a ConnectException.
        assertNull(client.getConnectDatasource("no-such-id"));
        assertNull(client.getConnectDatasourceName("no-such-id"));

        assertTrue(names(client.getConnectDatasources()).containsAll(List.of("DS Ora Sales", "DS Sql Billing")));
        // Name patterns match case-insensitively with * as a wildcard: lower-case "ds ora*" is
        // expected to match "DS Ora Sales" and not "DS Sql Billing".
        assertEquals(List.of("DS Ora Sales"), names(client.getConnectDatasources("ds ora*")));
        List<String> sqlServers = names(client.getConnectDatasources(EnumServerType.SQLSERVER));
        assertTrue(sqlServers.contains("DS Sql Billing"));
        assertFalse(sqlServers.contains("DS Ora Sales"));
        // Filters must all hold: HOSTNAME LIKE "ORA*" matches only the first datasource's host
        // regardless of case, and NAME LIKE "DS *" matches both names, so only the first
        // datasource remains.
        assertEquals(List.of("DS Ora Sales"), names(client.getConnectDatasources(List.of(
                client.createDSFilter(EnumTeamServerDSFilterProperty.HOSTNAME, EnumTeamServerDSFilterCondition.LIKE, "ORA*"),
                client.createDSFilter(EnumTeamServerDSFilterProperty.NAME, EnumTeamServerDSFilterCondition.LIKE, "DS *")))));
        // LESS_THAN is refused for NAME when the filter is built, before any search runs.
        assertThrows(ConnectException.class, () -> client.createDSFilter(
                EnumTeamServerDSFilterProperty.NAME, EnumTeamServerDSFilterCondition.LESS_THAN, "M"));
        assertTrue(client.isValidConnectServerType(EnumServerType.ORACLE));
        assertFalse(client.isValidConnectServerType(null));

        read.setDescription("Sales orders");
        assertEquals("Sales orders", client.updateDatasource(read).getDescription());
        // Following returns the refreshed datasource, expected to keep the updated description and
        // connection definition, not just the follow flag.
        ConnectDatasource followed = client.followDatasource(read, true);
        assertTrue(followed.isCurrentUserFollowing());
        assertEquals("Sales orders", followed.getDescription());
        assertEquals("orahost", ((PreConnectionDef) followed.getConnectable()).getHostName());
        DatasourceConnectClient bob = StandIn.login("datasources-bob", "bob");
        // Following is per user: a separately logged-in second user sees the same datasource as
        // not followed.
        assertFalse(bob.getConnectDatasource(oracle.getId()).isCurrentUserFollowing());
        assertFalse(client.followDatasource(read, false).isCurrentUserFollowing());

        client.deleteDatasource(sqlServer);
        assertNull(client.getConnectDatasource(sqlServer.getId()));
    }

    @Test
    void savedSearchesAreCreatedFoundRenamedRefilteredAndDeleted() throws ConnectException {
        DatasourceConnectClient client = StandIn.login("savedsearches", "alice");
        // The single DS_TYPE IS filter's value is checked again later to show that filters survive
        // a rename.
        TeamServerDSSavedSearch created = client.createSavedSearch("SS Oracle", List.of(client.createDSFilter(
                EnumTeamServerDSFilterProperty.DS_TYPE, EnumTeamServerDSFilterCondition.IS, "Oracle")));
        String id = created.getId();

        assertTrue(names(client.getSavedSearches()).contains("SS Oracle"));
        // Saved-search names use the same case-insensitive wildcard matching as datasource names.
        assertEquals(List.of("SS Oracle"), names(client.getSavedSearches("ss ora*")));
        assertEquals("SS Oracle", client.getSavedSearchName(id));
        assertNull(client.getSavedSearch("no-such-id"));
        TeamServerDSFilter filter = client.getSavedSearch(id).getFilters().iterator().next();
        assertEquals(EnumTeamServerDSFilterProperty.DS_TYPE, filter.getProperty());
        assertEquals("Oracle", filter.getValue());

        // A null filter list keeps the existing filters while only the name changes.
        TeamServerDSSavedSearch renamed = client.updateSavedSearch(created, "SS Oracle renamed", null);
        assertEquals("SS Oracle renamed", client.getSavedSearch(id).getName());
        assertEquals("Oracle", renamed.getFilters().iterator().next().getValue());
        // A null name keeps the current name, and the new list replaces the old filters rather
        // than adding to them, so exactly one filter remains.
        client.updateSavedSearch(renamed, null, List.of(client.createDSFilter(
                EnumTeamServerDSFilterProperty.NAME, EnumTeamServerDSFilterCondition.NOT_LIKE, "Test*")));
        TeamServerDSSavedSearch refiltered = client.getSavedSearch(id);
        assertEquals("SS Oracle renamed", refiltered.getName());
        filter = refiltered.getFilters().iterator().next();
        assertEquals(EnumTeamServerDSFilterCondition.NOT_LIKE, filter.getCondition());
        assertEquals(1, refiltered.getFilters().size());

        client.deleteSavedSearch(refiltered);
        assertNull(client.getSavedSearch(id));
    }
}
