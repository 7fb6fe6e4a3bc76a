/*
 * Checks that the datasource and saved-search JSON converters keep their settings across a round
 * trip, and that the converter registry refuses a class it has no converter for. Most tests build
 * a PreConnectionDef, pass it through roundTrip (object to JSON and back), and compare fields of
 * the result, including defaults the converter fills in such as the protocol or "localhost". The
 * saved-search test also inspects the JSON between the two conversions. The registry test changes
 * static state, because registering the default converters lasts beyond that test.
 */
package com.lanronia.client.impl;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.lanronia.client.EnumTeamServerDSFilterCondition;
import com.lanronia.client.EnumTeamServerDSFilterProperty;
import com.lanronia.client.TeamServerDSFilter;
import com.lanronia.client.TeamServerDSSavedSearch;
import com.lanronia.client.core.ConnectException;
import com.lanronia.client.core.ConverterRegistry;
import com.lanronia.client.core.json.MissingConverterException;
import com.lanronia.dbconnection.ConnectionDef;
import com.lanronia.dbconnection.EnumServerType;
import com.lanronia.dbconnection.PreConnectionDef;
import com.lanronia.dbconnection.manager.ServerCategory;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.IntNode;

import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.Properties;

import org.junit.jupiter.api.Test;

class JSONConvertersTest {

    /**
     * JUnit Jupiter makes a new test instance per test method by default, so this field is fetched
     * from the singleton getter again for each test.
     */
    private final ConnDefJSONConverter converter = ConnectDatasourceConverterSingleton.getConnectDatasourceConverter();

    /**
     * Writes the datasource to JSON with convert(datasource), reads that JSON back with the second
     * convert, and returns the read connectable. The cast fails with ClassCastException if the
     * reader builds another connectable type.
     */
    private PreConnectionDef roundTrip(PreConnectionDef def) throws ConnectException {
        ConnectDatasourceImpl datasource = new ConnectDatasourceImpl();
        datasource.setId("9");
        datasource.setName("Sales");
        datasource.setConnectable(def);
        return (PreConnectionDef) converter.convert(converter.convert(datasource)).getConnectable();
    }

    /**
     * Each case starts from a fresh Oracle definition, so a setting from one case does not carry
     * into the next.
     */
    private static PreConnectionDef oracle() {
        PreConnectionDef def = new PreConnectionDef();
        def.setServerType(EnumServerType.ORACLE);
        def.setHostName("orahost");
        def.setPort(1521);
        def.setInstanceName("ORCL");
        return def;
    }

    @Test
    void oracleKeepsServiceNameSidAliasAndConnectDescriptor() throws ConnectException {
        PreConnectionDef def = oracle();
        def.setServiceName(true);
        def.setService("orcl.example.com");
        def.setLogonMode(ConnectionDef.EnumLogonMode.SYSDBA);
        PreConnectionDef read = roundTrip(def);
        assertTrue(read.isServiceName());
        assertEquals("orcl.example.com", read.getService());
        // The protocol is never set on the input, so "TCP" is a value the converter supplies for
        // Oracle.
        assertEquals("TCP", read.getProtocol());
        assertEquals("orahost", read.getHostName());
        assertEquals("ORCL", read.getInstanceName());
        assertEquals(1521, read.getPort());
        assertEquals(ConnectionDef.EnumLogonMode.SYSDBA, read.getLogonMode());

        // Without setServiceName(true), the flag reads back false.
        assertFalse(roundTrip(oracle()).isServiceName());

        def = oracle();
        def.setServerAlias("ORA_ALIAS");
        read = roundTrip(def);
        assertEquals("ORA_ALIAS", read.getServerAlias());
        // oracle() set the host to "orahost", but with an alias the host reads back as the empty
        // string, so the alias takes the host's place.
        assertEquals("", read.getHostName());

        def = oracle();
        // The host is cleared so that only the descriptor names the server; the host still reads
        // back as "" rather than null.
        def.setHostName(null);
        def.setConnectDescriptor("(DESCRIPTION=(ADDRESS=(HOST=orahost)))");
        read = roundTrip(def);
        assertEquals("(DESCRIPTION=(ADDRESS=(HOST=orahost)))", read.getConnectDescriptor());
        assertEquals("", read.getHostName());
    }

    @Test
    void sqlServerAliasIsStoredAsTcpIp() throws ConnectException {
        PreConnectionDef def = new PreConnectionDef();
        def.setServerType(EnumServerType.SQLSERVER);
        def.setServerAlias("SQLALIAS");
        def.setCatalog("sales");
        PreConnectionDef read = roundTrip(def);
        assertEquals("SQLALIAS", read.getServerAlias());
        // The expected protocol here is "TCP/IP", not the "TCP" expected for Oracle.
        assertEquals("TCP/IP", read.getProtocol());
        assertEquals("", read.getHostName());
        assertEquals("sales", read.getCatalog());
    }

    @Test
    void jdbcKeepsDriverUrlClassAndCustomProperties() throws ConnectException {
        PreConnectionDef def = new PreConnectionDef();
        def.setServerType(EnumServerType.JDBC);
        // For JDBC the whole driver URL travels in the host name field.
        def.setHostName("jdbc:postgresql://pghost/sales");
        def.setJdbcDriverClass("org.postgresql.Driver");
        def.setJdbcDriverName("PostgreSQL");
        // The properties go in as a plain map and come back as Properties. Properties equality
        // compares entries as a Hashtable does, so the expected value is built with the same
        // single entry.
        def.setConnectionProperties(Collections.singletonMap("ssl", "true"));
        ServerCategory category = new ServerCategory();
        // The ampersand and angle brackets check that characters special to markup come back
        // unchanged.
        category.setName("Sales & <Ops>");
        def.setConnectableCategory(category);

        PreConnectionDef read = roundTrip(def);
        assertEquals("jdbc:postgresql://pghost/sales", read.getHostName());
        assertEquals("org.postgresql.Driver", read.getJdbcDriverClass());
        assertEquals("PostgreSQL", read.getJdbcDriverName());
        Properties expected = new Properties();
        expected.setProperty("ssl", "true");
        assertEquals(expected, read.getConnectionProperties());
        assertEquals("Sales & <Ops>", ((ServerCategory) read.getConnectableCategory()).getName());
    }

    @Test
    void interBaseKeepsRoleAndDefaultsToLocalhost() throws ConnectException {
        PreConnectionDef def = new PreConnectionDef();
        def.setServerType(EnumServerType.INTERBASE);
        def.setRole("ADMIN");
        def.setDatabaseFilePath("/data/sales.gdb");
        PreConnectionDef read = roundTrip(def);
        assertEquals("ADMIN", read.getRole());
        assertEquals("/data/sales.gdb", read.getDatabaseFilePath());
        // No host is set on the input, so "localhost" is a default supplied in the round trip.
        assertEquals("localhost", read.getHostName());
    }

    @Test
    void savedSearchKeepsItsFilters() throws ConnectException {
        TeamServerDSFilterImpl like = new TeamServerDSFilterImpl();
        like.setProperty(EnumTeamServerDSFilterProperty.NAME);
        like.setCondition(EnumTeamServerDSFilterCondition.LIKE);
        like.setValue("Sales*");
        TeamServerDSFilterImpl type = new TeamServerDSFilterImpl();
        type.setProperty(EnumTeamServerDSFilterProperty.DS_TYPE);
        type.setCondition(EnumTeamServerDSFilterCondition.IS);
        TeamServerDSSavedSearchImpl search =
            new TeamServerDSSavedSearchImpl("Sales", Arrays.<TeamServerDSFilter>asList(like, type));
        search.setId("4");

        // This converter is built directly rather than taken from the singleton used by roundTrip.
        DSSavedSearchJSONConverter searchConverter = new DSSavedSearchJSONConverter();
        JsonNode node = searchConverter.convert(search);
        // The condition is written as its display text "Like", not as the enum constant name.
        assertEquals("Like", node.get("filters").get(0).get("condition").asText());
        // The second filter has no value, and its JSON object carries no "value" key at all.
        assertFalse(node.get("filters").get(1).has("value"));

        TeamServerDSSavedSearch read = searchConverter.convert(node);
        assertEquals("4", read.getId());
        assertEquals("Sales", read.getName());
        // The filters are read back in the order they were given.
        Iterator<TeamServerDSFilter> filters = read.getFilters().iterator();
        TeamServerDSFilter filter = filters.next();
        assertEquals(EnumTeamServerDSFilterProperty.NAME, filter.getProperty());
        assertEquals(EnumTeamServerDSFilterCondition.LIKE, filter.getCondition());
        assertEquals("Sales*", filter.getValue());
        filter = filters.next();
        assertEquals(EnumTeamServerDSFilterProperty.DS_TYPE, filter.getProperty());
        // The missing value reads back as "" rather than null.
        assertEquals("", filter.getValue());
    }

    @Test
    void registryRefusesAnUnregisteredClass() throws ConnectException {
        // The refusal is asserted before the defaults are registered. After registering, the
        // Integer converter turns IntNode 7 into Integer 7.
        assertThrows(MissingConverterException.class, () -> ConverterRegistry.getConverter(Collection.class));
        ConverterRegistry.registerDefaultConverters();
        assertEquals(Integer.valueOf(7), ConverterRegistry.getConverter(Integer.class).convert(IntNode.valueOf(7)));
    }
}
