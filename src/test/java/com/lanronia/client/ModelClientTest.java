/*
 * Exercises the client's model operations against the server that StandIn starts: listing physical
 * models, creating, reranking and deleting datasource mappings, reading tables and views, and the
 * local cache that a mappings load fills. Most tests log in under their own factory key, create a
 * datasource and map it to a model before reading any objects. The describe helper flattens every
 * visible field of a model object into one string, so a server read and a cache read of the same
 * object can be compared with a single equality check. Cache path, size and interval come from
 * system properties that are set just before login and cleared in a finally block, so later tests
 * don't inherit them.
 */
package com.lanronia.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.lanronia.client.core.ConnectException;
import com.lanronia.client.model.ConnectAlert;
import com.lanronia.client.model.ConnectAttachment;
import com.lanronia.client.model.ConnectDatabaseObject;
import com.lanronia.client.model.ConnectDatasourceMapping;
import com.lanronia.client.model.ConnectModel;
import com.lanronia.client.model.ConnectModelObject;
import com.lanronia.client.model.ConnectTable;
import com.lanronia.client.model.ConnectTableColumn;
import com.lanronia.client.model.ConnectView;
import com.lanronia.client.model.ConnectViewColumn;
import com.lanronia.client.model.EnumConnectObjectType;
import com.lanronia.dbconnection.EnumServerType;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ModelClientTest {

    /**
     * Creates an Oracle datasource with the given name and maps it to the given model with rank 1,
     * catalog SALES and a null schema, then returns the new datasource id; catalog SALES is what
     * the table and view reads below resolve through.
     */
    private static String mappedDatasource(DatasourceConnectClient client, String name, String modelId)
            throws ConnectException {
        String id = client.createDatasource(DatasourceClientTest.datasource(name, EnumServerType.ORACLE, "mhost")).getId();
        client.createMapping(id, modelId, 1, "SALES", null);
        return id;
    }

    /**
     * Keeps the iteration order of the collection, so list equality in the assertions also checks
     * the order the client returns.
     */
    private static List<String> names(Collection<? extends ConnectModelObject> objects) {
        return objects.stream().map(ConnectModelObject::getName).collect(Collectors.toList());
    }

    /** Every field a reader of the object sees, nested objects included. */
    private static String describe(ConnectModelObject object) {
        // String.join and StringBuilder.append write a null field as the text null, so a field
        // that is null on one read and empty on the other makes the two descriptions differ.
        StringBuilder text = new StringBuilder(String.join("|", object.getId(), object.getName(),
                object.getLink(), object.getURL(), object.getDescription()));
        for (ConnectAttachment attachment : object.getAttachments()) {
            text.append(" att:").append(String.join("|", attachment.getId(), attachment.getName(), attachment.getLink(),
                    attachment.getURL(), attachment.getDatatype(), attachment.getDictionary(), attachment.getType(),
                    attachment.getValue()));
        }
        // Security attachments add only their id and value, so their other fields are not
        // compared.
        for (ConnectAttachment attachment : object.getSecurityAttachments()) {
            text.append(" sec:").append(attachment.getId()).append('|').append(attachment.getValue());
        }
        describeAlerts(text, object.getAlerts());
        // Schema and type are added for any database object; tables and views then append one line
        // per column.
        if (object instanceof ConnectDatabaseObject) {
            text.append(" ").append(((ConnectDatabaseObject) object).getSchema())
                    .append('|').append(((ConnectDatabaseObject) object).getType());
        }
        if (object instanceof ConnectTable) {
            text.append(" entity:").append(((ConnectTable) object).getEntityName());
            for (ConnectTableColumn column : ((ConnectTable) object).getColumns()) {
                // Each table column is first described recursively, which covers its own
                // attachments and alerts, then its column-only fields; the numbers and the
                // nullable flag go through string concatenation so a null value prints as null.
                text.append("\n column ").append(describe(column)).append(' ').append(String.join("|",
                        column.getAttributeName(), column.getDatatype(), column.getDefault(), column.getDomain(),
                        "" + column.getLength(), "" + column.getPrecision(), "" + column.getScale(),
                        "" + column.isNullable()));
            }
        }
        if (object instanceof ConnectView) {
            for (ConnectViewColumn column : ((ConnectView) object).getColumns()) {
                // View columns are not passed to describe, so only these fields and their alerts
                // take part in the comparison.
                text.append("\n column ").append(String.join("|", column.getId(), column.getName(),
                        column.getAlias(), column.getExpression(), column.getSequence()));
                describeAlerts(text, column.getAlerts());
            }
        }
        return text.toString();
    }

    /**
     * Appends one entry per alert; the level goes through string concatenation, so a null level
     * prints as null instead of throwing.
     */
    private static void describeAlerts(StringBuilder text, Collection<ConnectAlert> alerts) {
        for (ConnectAlert alert : alerts) {
            text.append(" alert:").append(String.join("|", alert.getId(), "" + alert.getLevel(), alert.getText(),
                    alert.getAttachmentId(), alert.getSecurityPropertyId()));
        }
    }

    @Test
    void physicalModelsAreListedAndLoadedWithTheirObjects() throws ConnectException {
        DatasourceConnectClient client = StandIn.login("models", "alice");
        // With false the listing leaves out model objects, so the first model comes back with no
        // tables.
        Collection<ConnectModel> models = client.getModels(false);
        assertEquals(List.of("Sales", "Inventory"), names(models));
        assertTrue(models.iterator().next().getTables().isEmpty());

        // With true the same listing carries tables, views and columns, and its first model is
        // Sales.
        ConnectModel sales = client.getModels(true).iterator().next();
        assertEquals(List.of("CUSTOMER", "ORDERS"), names(sales.getTables()));
        ConnectTable customer = sales.getTables().iterator().next();
        assertEquals("Customer", customer.getEntityName());
        assertEquals(List.of("CUSTOMER_ID", "EMAIL"), names(customer.getColumns()));
        ConnectView view = sales.getViews().iterator().next();
        assertEquals("CUSTOMER_ORDERS", view.getName());
        // The column is looked up by the lowercase name email and still found, so the test expects
        // this lookup to ignore case.
        assertEquals("CUSTOMER_EMAIL", view.getColumn("email").getAlias());
    }

    @Test
    void mappingsAreCreatedCachedRerankedAndDeleted() throws ConnectException {
        DatasourceConnectClient client = StandIn.login("mappings", "alice");
        String datasourceId = client.createDatasource(
                DatasourceClientTest.datasource("MP Sales", EnumServerType.ORACLE, "mphost")).getId();
        // The arguments are datasource id, model id, rank, catalog and schema, in the order the
        // assertions below read them back.
        ConnectDatasourceMapping mapping = client.createMapping(datasourceId, "m1", 2, "SALES", "dbo");
        assertEquals("Sales", mapping.getModel().getName());
        assertEquals(datasourceId, mapping.getDatasource().getId());
        assertEquals("dbo", mapping.getSchema().getName());
        // Creating a mapping on its own leaves the datasource uncached.
        assertFalse(client.areMappingsCached(datasourceId));
        // A load that fails on the server leaves the datasource uncached.
        client.logout();
        // Logged out, the load throws IllegalStateException rather than ConnectException.
        assertThrows(IllegalStateException.class, () -> client.getMappings(datasourceId, false));
        assertFalse(client.areMappingsCached(datasourceId));
        // Logs back in with the same unsaved-credentials flag StandIn uses, so the next load can
        // succeed.
        client.login("alice", "secret", false);

        ConnectDatasourceMapping loaded = client.getMappings(datasourceId, false).iterator().next();
        assertEquals(List.of("CUSTOMER", "ORDERS"), names(loaded.getModel().getTables()));
        assertEquals("SALES", loaded.getCatalog().getName());
        assertTrue(client.areMappingsCached(datasourceId));
        // The same mapping read without model objects has a model with no tables.
        assertTrue(client.getMappingsWithoutModelObjects(datasourceId).iterator().next().getModel().getTables().isEmpty());

        // The rank is changed on the server and the returned mapping holds 5, while the cached
        // copy keeps 2.
        ConnectDatasourceMapping reranked = client.updateMappingRank(mapping, 5);
        assertEquals(Integer.valueOf(5), reranked.getRank());
        client.deleteMapping(reranked);
        // The cache answers with what it loaded until the mappings are read again.
        ConnectDatasourceMapping cached = client.getMappings(datasourceId, false).iterator().next();
        // Rank 2, not 5, and the deleted mapping still being listed show that neither the update
        // nor the delete touched the cache.
        assertEquals(Integer.valueOf(2), cached.getRank());
        assertEquals(List.of("CUSTOMER", "ORDERS"), names(cached.getModel().getTables()));
        // Passing true reads from the server again, which now has no mapping for this datasource.
        assertTrue(client.getMappings(datasourceId, true).isEmpty());
    }

    @Test
    void tablesAndViewsReadTheSameFromServerAndCache() throws ConnectException {
        DatasourceConnectClient client = StandIn.login("objects", "alice");
        String datasourceId = mappedDatasource(client, "OB Sales", "m1");
        // These first reads run before any mappings load, so they come from the server; catalog,
        // schema and name are given in mixed case on purpose.
        String table = describe(client.getTable(datasourceId, "sales", "sales", "customer", true, true, true));
        // An empty catalog, a null schema and all three flags false give a bare description to
        // compare against the cached read later.
        String bare = describe(client.getTable(datasourceId, "", null, "ORDERS", false, false, false));
        String view = describe(client.getView(datasourceId, "SALES", null, "customer_orders", true, true, true));
        assertTrue(table.contains("entity:Customer") && table.contains("alert:") && table.contains("column c111"), table);
        assertTrue(view.contains("CUSTOMER_EMAIL"), view);
        // With schema OTHER the test expects no table at all.
        assertNull(client.getTable(datasourceId, "SALES", "OTHER", "CUSTOMER", true, true, true));

        // Loading the mappings fills the cache, so the same reads below are answered from it and
        // must describe the same as the server reads.
        client.getMappings(datasourceId, false);
        assertEquals(table, describe(client.getTable(datasourceId, "sales", "sales", "customer", true, true, true)));
        assertEquals(bare, describe(client.getTable(datasourceId, "", null, "ORDERS", false, false, false)));
        assertEquals(view, describe(client.getView(datasourceId, "SALES", null, "customer_orders", true, true, true)));
        assertNull(client.getTable(datasourceId, "SALES", "OTHER", "CUSTOMER", true, true, true));
        assertNull(client.getView(datasourceId, "SALES", null, "NO_SUCH_VIEW", true, true, true));

        // Groups the objects of model m2, which is not the model mapped above, by object type.
        Map<EnumConnectObjectType, Collection<ConnectDatabaseObject>> objects = client.getModelObjectNames("m2");
        assertEquals(List.of("PRODUCT", "STOCK_LEVEL"), names(objects.get(EnumConnectObjectType.TABLE)));
        assertEquals("STOCK", objects.get(EnumConnectObjectType.VIEW).iterator().next().getSchema());
    }

    @Test
    void cacheLivesInItsFolderUntilClosed(@TempDir Path folder) throws ConnectException {
        DatasourceConnectClient client = StandIn.login("cache-path", "alice");
        // The path is set before the first mappings load, so the cache file is created inside this
        // folder.
        client.setCachePath(folder.resolve("set").toString());
        String datasourceId = mappedDatasource(client, "CP Sales", "m1");
        client.getMappings(datasourceId, false);
        assertTrue(Files.exists(folder.resolve("set").resolve("connectcache.mv.db")));

        // After closeCache the datasource reads as uncached, yet getTable still finds the table
        // with a null catalog and schema and a lowercase name.
        client.closeCache();
        assertFalse(client.areMappingsCached(datasourceId));
        assertEquals("CUSTOMER", client.getTable(datasourceId, null, null, "customer", true, true, true).getName());

        // The property is present only during login and is cleared in finally, so just this new
        // client takes its cache folder from it.
        System.setProperty("com.lanronia.client.cache.path", folder.resolve("property").toString());
        try {
            client = StandIn.login("cache-property", "alice");
        } finally {
            System.clearProperty("com.lanronia.client.cache.path");
        }
        // Reuses the datasource id created through the first client; the cache file then appears
        // under the property folder.
        client.getMappings(datasourceId, false);
        assertTrue(Files.exists(folder.resolve("property").resolve("connectcache.mv.db")));
        client.closeCache();
    }

    @Test
    void trimmingFreesTheLeastRecentlyUsedDatasource() throws Exception {
        // Each model holds three tables and views; the cache may keep three.
        System.setProperty("com.lanronia.client.cache.size", "3");
        System.setProperty("com.lanronia.client.cache.interval", "100");
        // Declared outside the try so the properties can be cleared in finally whether or not
        // login throws.
        DatasourceConnectClient client;
        try {
            client = StandIn.login("cache-trimming", "alice");
        } finally {
            System.clearProperty("com.lanronia.client.cache.size");
            System.clearProperty("com.lanronia.client.cache.interval");
        }
        String sales = mappedDatasource(client, "TR Sales", "m1");
        String stock = mappedDatasource(client, "TR Stock", "m2");
        String spares = mappedDatasource(client, "TR Spares", "m2");
        // Sales is loaded first, then two datasources mapped to m2, so sales is the least recently
        // used once the cache goes past its size.
        for (String datasourceId : List.of(sales, stock, spares)) {
            client.getMappings(datasourceId, false);
        }
        // Polls up to 100 times at 100 ms, about ten seconds at most, for the background trim to
        // drop sales.
        for (int wait = 0; wait < 100 && client.areMappingsCached(sales); wait++) {
            Thread.sleep(100);
        }
        // The extra 300 ms gives a trim that is still running time to finish before the final
        // state is checked.
        Thread.sleep(300);
        assertFalse(client.areMappingsCached(sales));
        // The two most recently loaded datasources stay cached.
        assertTrue(client.areMappingsCached(stock));
        assertTrue(client.areMappingsCached(spares));
    }
}
