/*
 * Exercises the client's person, credential and group operations against the server that StandIn
 * starts, with each test logging in under its own factory key. Persons are read through one
 * iterator whose order and count come from the server's data. Credentials are created, related to
 * a datasource, read back without their password, and then found again inside a datasource's
 * connectable definition, which does carry the password. Groups nest through a parent id and hold
 * datasources as members, with a null group id standing for the top level or for datasources that
 * belong to no group.
 */
package com.lanronia.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.lanronia.client.core.ConnectException;
import com.lanronia.dbconnection.EnumServerType;
import com.lanronia.dbconnection.PreConnectionDef;
import com.lanronia.dbconnection.connect.ConnectDatasource;
import com.lanronia.dbconnection.connect.TeamServerCredential;
import com.lanronia.dbconnection.connect.TeamServerGroup;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import org.junit.jupiter.api.Test;

class PersonCredentialGroupTest {

    /**
     * Drains the iterator into a list in the order it yields names; the iterator is used up
     * afterwards.
     */
    private static List<String> groupNames(Iterator<TeamServerGroup> groups) {
        List<String> names = new LinkedList<String>();
        groups.forEachRemaining(group -> names.add(group.getName()));
        return names;
    }

    @Test
    void personsComeWithTheirEmails() throws ConnectException {
        DatasourceConnectClient client = StandIn.login("persons", "alice");
        Iterator<TeamServerPerson> persons = client.getPersons();
        // Persons arrive in the server's order; the first has two emails, and the first of those
        // is primary.
        TeamServerPerson alice = persons.next();
        assertEquals("Alice Archer", alice.getName());
        TeamServerPersonEmail email = alice.getEmails().get(0);
        assertEquals("alice@example.org", email.getValue());
        assertEquals("work", email.getType());
        assertEquals(Boolean.TRUE, email.isPrimary());
        // isPrimary returns a Boolean, so the second email is compared with Boolean.FALSE, which
        // also rules out null.
        assertEquals(Boolean.FALSE, alice.getEmails().get(1).isPrimary());
        assertEquals("Bob Builder", persons.next().getName());
        TeamServerPerson carol = persons.next();
        assertEquals("Carol Clerk", carol.getName());
        // A person without emails gets an empty list, not null.
        assertTrue(carol.getEmails().isEmpty());
        // Exactly three persons are expected.
        assertFalse(persons.hasNext());
    }

    @Test
    void credentialsAreStoredRelatedFoundAndDeleted() throws Exception {
        DatasourceConnectClient client = StandIn.login("credentials", "alice");
        // The arguments are name, user name, password, role, description, server principal and
        // trusted flag, as the reads below return them.
        TeamServerCredential credential = client.createCredential("CR Sales reader", "reader", "s3cret",
                "SYSDBA", "Reads sales", "kerberos.example.org", true);
        String id = credential.getId();
        // Neither the created nor the read credential exposes its password; only the password
        // locker hands it back.
        assertNull(credential.getPassword());

        List<String> names = new LinkedList<String>();
        client.getCredentials().forEachRemaining(c -> names.add(c.getName()));
        assertTrue(names.contains("CR Sales reader"));
        TeamServerCredential read = client.getCredential(id);
        assertEquals("reader", read.getUserName());
        assertEquals("SYSDBA", read.getRole());
        assertTrue(read.isTrusted());
        assertNull(read.getPassword());
        // An unknown id reads as null rather than throwing.
        assertNull(client.getCredential("no-such-id"));
        assertEquals("s3cret", client.getCredentialPasswordLocker(id).getPassword());

        ConnectDatasource datasource = client.createDatasource(
                DatasourceClientTest.datasource("CR Sales", EnumServerType.ORACLE, "crhost"));
        assertEquals(id, client.relateCredential(datasource.getId(), id).getId());
        assertEquals(id, client.getCredentials(datasource.getId()).next().getId());
        // A name IS filter finds the datasource, and the test expects its connectable definition
        // to carry the related credential's user name, password and server principal.
        ConnectDatasource found = client.getConnectDatasources(List.of(client.createDSFilter(
                EnumTeamServerDSFilterProperty.NAME, EnumTeamServerDSFilterCondition.IS, "CR Sales"))).next();
        PreConnectionDef def = (PreConnectionDef) found.getConnectable();
        assertEquals("reader", def.getUserName());
        assertEquals("s3cret", def.getPassword());
        assertEquals("kerberos.example.org", def.getServerPrincipal());

        client.deleteCredential(id);
        assertNull(client.getCredential(id));
        // Deleting the credential also removes its relation to the datasource.
        assertFalse(client.getCredentials(datasource.getId()).hasNext());
    }

    @Test
    void groupsNestAndHoldDatasources() throws ConnectException {
        DatasourceConnectClient client = StandIn.login("groups", "alice");
        TeamServerGroup top = client.createTeamServerGroup("GR Finance", "Finance systems", null, null, null,
                "Active", "datasource", null);
        // The last argument is the parent id; passing the top group's id nests this group under
        // it.
        TeamServerGroup child = client.createTeamServerGroup("GR Ledger", null, null, null, null, null,
                "datasource", top.getId());
        assertEquals(top.getId(), child.getParentId());

        assertTrue(groupNames(client.getTeamServerGroups()).containsAll(List.of("GR Finance", "GR Ledger")));
        assertEquals(List.of("GR Ledger"), groupNames(client.getChildrenTeamServerGroup(top.getId())));
        // A null parent lists only top-level groups, so the nested group is absent.
        List<String> topLevel = groupNames(client.getChildrenTeamServerGroup(null));
        assertTrue(topLevel.contains("GR Finance"));
        assertFalse(topLevel.contains("GR Ledger"));
        assertEquals("Finance systems", client.getTeamServerGroup(top.getId()).getDescription());

        // The description changes only on the local object until updateTeamServerGroup sends it,
        // and the fresh read confirms it was stored.
        top.setDescription("Finance and ledgers");
        assertEquals("Finance and ledgers", client.updateTeamServerGroup(top).getDescription());
        assertEquals("Finance and ledgers", client.getTeamServerGroup(top.getId()).getDescription());

        ConnectDatasource member = client.createDatasource(
                DatasourceClientTest.datasource("GR Ledger DB", EnumServerType.SQLSERVER, "ledgerhost"));
        ConnectDatasource loose = client.createDatasource(
                DatasourceClientTest.datasource("GR Loose DB", EnumServerType.SQLSERVER, "loosehost"));
        // Adding a member returns the group, while removing one is checked below by the returned
        // group's id.
        assertEquals("GR Ledger", client.addTeamServerGroupMember(child.getId(), member.getId()).getName());
        assertEquals(List.of("GR Ledger DB"), DatasourceClientTest.names(client.getTeamServerGroupMembers(child.getId())));
        // A null group id lists the datasources that belong to no group.
        List<String> ungrouped = DatasourceClientTest.names(client.getTeamServerGroupMembers(null));
        assertTrue(ungrouped.contains("GR Loose DB"));
        assertFalse(ungrouped.contains("GR Ledger DB"));

        assertEquals(child.getId(), client.removeTeamServerGroupMember(child.getId(), member.getId()).getId());
        assertFalse(client.getTeamServerGroupMembers(child.getId()).hasNext());
        client.deleteTeamServerGroup(child.getId());
        assertNull(client.getTeamServerGroup(child.getId()));
    }
}
