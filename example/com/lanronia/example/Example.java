/*
 * Walks through the client, taking a connect URL, a user and a password from the command line. It
 * logs in, creates an Oracle datasource and lists the datasources whose names match a pattern. It
 * then follows the new datasource, prints the groups and models, maps the datasource to the first
 * model and prints one table of each mapping with its columns, then logs out. Every call goes
 * through the one client from the singleton, so login comes first and logout last.
 */
package com.lanronia.example;

import com.lanronia.client.DatasourceClientSingleton;
import com.lanronia.client.DatasourceConnectClient;
import com.lanronia.client.EnumTeamServerDSFilterCondition;
import com.lanronia.client.EnumTeamServerDSFilterProperty;
import com.lanronia.client.impl.ConnectDatasourceImpl;
import com.lanronia.client.model.ConnectDatasourceMapping;
import com.lanronia.client.model.ConnectModel;
import com.lanronia.client.model.ConnectTable;
import com.lanronia.client.model.ConnectTableColumn;
import com.lanronia.dbconnection.EnumServerType;
import com.lanronia.dbconnection.PreConnectionDef;
import com.lanronia.dbconnection.connect.ConnectDatasource;
import com.lanronia.dbconnection.connect.TeamServerGroup;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;

/**
 * A short tour of the client. Arguments: the connect URL, a user and the user's password.
 */
public final class Example {

    /**
     * Private because the class only holds main and is never instantiated.
     */
    private Example() {
    }

    /**
     * Needs at least three arguments: with fewer, args[2] throws ArrayIndexOutOfBoundsException.
     * Any failing client call ends the run with its exception.
     */
    public static void main(String[] args) throws Exception {
        DatasourceConnectClient client = DatasourceClientSingleton.getInstance();
        client.setConnectURL(args[0]);
        client.login(args[1], args[2], false);
        System.out.println("Logged in as " + client.getUser());

        PreConnectionDef definition = new PreConnectionDef();
        definition.setServerType(EnumServerType.ORACLE);
        definition.setHostName("orahost");
        definition.setPort(1521);
        definition.setInstanceName("ORCL");
        ConnectDatasourceImpl datasource = new ConnectDatasourceImpl();
        datasource.setName("Example Sales");
        datasource.setConnectable(definition);
        // The printed id and name come from the datasource returned by createDatasource, not from
        // the local object passed in.
        ConnectDatasource created = client.createDatasource(datasource);
        System.out.println("Created datasource " + created.getId() + " " + created.getName());

        Iterator<ConnectDatasource> found = client.getConnectDatasources(List.of(client.createDSFilter(
                EnumTeamServerDSFilterProperty.NAME, EnumTeamServerDSFilterCondition.LIKE, "Example*")));
        while (found.hasNext()) {
            ConnectDatasource match = found.next();
            // The cast assumes each match's connectable is a PreConnectionDef; any other kind
            // throws ClassCastException.
            System.out.println("Found " + match.getName() + " at "
                    + ((PreConnectionDef) match.getConnectable()).getHostName());
        }
        System.out.println("Following: " + client.followDatasource(created, true).isCurrentUserFollowing());

        Iterator<TeamServerGroup> groups = client.getTeamServerGroups();
        // hasNext does not consume an element. An empty iterator prints "Groups: none", and a
        // non-empty one prints "Groups:" followed by one indented name per line.
        System.out.println("Groups:" + (groups.hasNext() ? "" : " none"));
        groups.forEachRemaining(group -> System.out.println("  " + group.getName()));

        Collection<ConnectModel> models = client.getModels(false);
        for (ConnectModel model : models) {
            System.out.println("Model " + model.getId() + " " + model.getName());
        }

        // Maps the new datasource to the first model with rank 1; an empty model collection makes
        // next() throw NoSuchElementException.
        client.createMapping(created.getId(), models.iterator().next().getId(), 1, null, null);
        for (ConnectDatasourceMapping mapping : client.getMappings(created.getId(), false)) {
            System.out.println("Mapping " + mapping.getId() + " to model " + mapping.getModel().getName()
                    + ", rank " + mapping.getRank());
            // Looks up the first table of the mapping's model by name in the new datasource; a
            // model with no tables fails the same way.
            String tableName = mapping.getModel().getTables().iterator().next().getName();
            ConnectTable table = client.getTable(created.getId(), null, null, tableName, true, false, false);
            System.out.println("Table " + table.getSchema() + "." + table.getName());
            for (ConnectTableColumn column : table.getColumns()) {
                System.out.println("  " + column.getName() + " " + column.getDatatype());
            }
        }

        client.logout();
        System.out.println("Logged out");
    }
}
