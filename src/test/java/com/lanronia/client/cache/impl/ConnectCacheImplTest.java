/*
 * Works the cache implementation directly, without a server. It builds one model holding a single
 * table with one column, attachment, security attachment and alert, caches the model and then a
 * mapping that ties it to datasource ds1, and reads both back. The table read checks that
 * attachments, security attachments and alerts come back on both table and column, and that
 * catalog, schema and name match regardless of case. Deleting the models for the datasource is
 * then expected to empty the database object count.
 */
package com.lanronia.client.cache.impl;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.lanronia.client.core.ConnectException;
import com.lanronia.client.impl.ConnectDatasourceImpl;
import com.lanronia.client.model.ConnectAlert;
import com.lanronia.client.model.ConnectAttachment;
import com.lanronia.client.model.ConnectDatasourceMapping;
import com.lanronia.client.model.ConnectModel;
import com.lanronia.client.model.ConnectTable;
import com.lanronia.client.model.ConnectTableColumn;
import com.lanronia.client.model.EnumConnectAlertLevel;
import com.lanronia.client.model.EnumConnectObjectType;
import com.lanronia.client.model.impl.ConnectAlertImpl;
import com.lanronia.client.model.impl.ConnectAttachmentImpl;
import com.lanronia.client.model.impl.ConnectDatabaseObjectParameters;
import com.lanronia.client.model.impl.ConnectDatasourceMappingImpl;
import com.lanronia.client.model.impl.ConnectDatasourceMappingParameters;
import com.lanronia.client.model.impl.ConnectModelImpl;
import com.lanronia.client.model.impl.ConnectPrincipalImpl;
import com.lanronia.client.model.impl.ConnectTableColumnImpl;
import com.lanronia.client.model.impl.ConnectTableImpl;

import java.util.Collections;

import org.junit.jupiter.api.Test;

class ConnectCacheImplTest {

    /**
     * The table and its column share one attachment object and one alert; the alert refers to the
     * security attachment through its id sec1.
     */
    private static ConnectModel model() {
        ConnectAttachmentImpl attachment = new ConnectAttachmentImpl();
        attachment.setId("att1");
        attachment.setName("Steward");
        attachment.setValue("Ann");
        ConnectAttachmentImpl security = new ConnectAttachmentImpl();
        security.setId("sec1");
        security.setName("Classification");
        security.setValue("Confidential");
        ConnectAlertImpl alert = new ConnectAlertImpl();
        alert.setId("al1");
        alert.setLevel(EnumConnectAlertLevel.WARNING);
        alert.setText("Holds personal data");
        alert.setSecurityPropertyId("sec1");

        // Length 40 and nullable false are set so the read below can check that numbers and
        // booleans come back unchanged.
        ConnectTableColumnImpl column = new ConnectTableColumnImpl();
        column.setId("col1");
        column.setName("NAME");
        column.setDatatype("VARCHAR");
        column.setLength(40);
        column.setNullable(Boolean.FALSE);
        column.setAttachments(Collections.<ConnectAttachment>singletonList(attachment));
        column.setAlerts(Collections.<ConnectAlert>singletonList(alert));

        // Stored with schema dbo and name Customer, which the lookup later finds with DBO and
        // customer.
        ConnectTableImpl table = new ConnectTableImpl();
        table.setId("t1");
        table.setName("Customer");
        table.setSchema("dbo");
        table.setType(EnumConnectObjectType.TABLE);
        table.setEntityName("Customer Entity");
        table.setColumns(Collections.<ConnectTableColumn>singletonList(column));
        table.setAttachments(Collections.<ConnectAttachment>singletonList(attachment));
        table.setSecurityAttachments(Collections.<ConnectAttachment>singletonList(security));
        table.setAlerts(Collections.<ConnectAlert>singletonList(alert));

        ConnectModelImpl model = new ConnectModelImpl();
        model.setId("m1");
        model.setName("Sales model");
        model.setTables(Collections.<ConnectTable>singletonList(table));
        return model;
    }

    /**
     * Ties datasource ds1 to the given model with rank 2 and catalog Sales; no schema is set on
     * the mapping.
     */
    private static ConnectDatasourceMapping mapping(ConnectModel model) {
        ConnectDatasourceImpl datasource = new ConnectDatasourceImpl();
        datasource.setId("ds1");
        ConnectPrincipalImpl catalog = new ConnectPrincipalImpl();
        catalog.setName("Sales");
        ConnectDatasourceMappingImpl mapping = new ConnectDatasourceMappingImpl();
        mapping.setId("map1");
        mapping.setRank(2);
        mapping.setDatasource(datasource);
        mapping.setModel(model);
        mapping.setCatalog(catalog);
        return mapping;
    }

    @Test
    void storesAndReadsBackAModelWithItsTable() throws ConnectException {
        ConnectCacheImpl cache = new ConnectCacheImpl(null);
        // The cache is connected before anything is stored in it.
        cache.connect();
        ConnectModel model = model();
        cache.cacheModels(Collections.singletonList(model));
        cache.cacheDatasourceMappings(Collections.singletonList(mapping(model)));

        // Mappings are looked up by datasource id alone.
        ConnectDatasourceMapping mapping = cache.getMappings(new ConnectDatasourceMappingParameters("ds1")).iterator().next();
        assertEquals(Integer.valueOf(2), mapping.getRank());
        assertEquals("Sales", mapping.getCatalog().getName());
        assertEquals("Customer", mapping.getModel().getTables().iterator().next().getName());

        // Catalog, schema and name differ in case from the stored Sales, dbo and Customer, and the
        // test expects the table to be found anyway.
        ConnectDatabaseObjectParameters parameters = new ConnectDatabaseObjectParameters();
        parameters.setDatasourceId("ds1");
        parameters.setCatalog("SALES");
        parameters.setSchema("DBO");
        parameters.setName("customer");
        parameters.setObjectType(EnumConnectObjectType.TABLE);
        parameters.setIncludeColumns(true);
        parameters.setIncludeAttachments(true);
        parameters.setIncludeColumnAttachments(true);
        ConnectTable table = cache.getTable(parameters);
        assertEquals("Customer Entity", table.getEntityName());
        assertEquals("Steward", table.getAttachments().iterator().next().getName());
        assertEquals("Confidential", table.getSecurityAttachments().iterator().next().getValue());
        ConnectAlert alert = table.getAlerts().iterator().next();
        assertEquals(EnumConnectAlertLevel.WARNING, alert.getLevel());
        assertEquals("sec1", alert.getSecurityPropertyId());
        // The column is found by the lowercase name.
        ConnectTableColumn column = table.getColumn("name");
        assertEquals(Integer.valueOf(40), column.getLength());
        assertEquals(Boolean.FALSE, column.isNullable());
        assertEquals("Ann", column.getAttachments().iterator().next().getValue());
        assertEquals("Holds personal data", column.getAlerts().iterator().next().getText());

        // Changing only the schema to sales makes the lookup miss; the same parameters find no
        // view either, since none was cached.
        parameters.setSchema("sales");
        assertNull(cache.getTable(parameters));
        assertNull(cache.getView(parameters));

        // One object is counted, the single table; deleting the models for ds1 brings the count to
        // zero.
        assertEquals(1, cache.countDatabaseObjects());
        cache.deleteModels(new ConnectDatasourceMappingParameters("ds1"));
        assertEquals(0, cache.countDatabaseObjects());
        cache.close();
    }
}
