/*
 * Builds table objects for the generic cache database-object handler. It supplies a fresh
 * ConnectTableImpl and reads the entity name from the result-set column right after those the
 * superclass consumed. When requested, it also loads the table's columns.
 */
package com.lanronia.client.model.cache;

import com.lanronia.client.core.ConnectException;
import com.lanronia.client.core.cache.ConnectCacheDatabase;
import com.lanronia.client.model.ConnectTable;
import com.lanronia.client.model.impl.ConnectDatabaseObjectImpl;
import com.lanronia.client.model.impl.ConnectDatabaseObjectParameters;
import com.lanronia.client.model.impl.ConnectTableImpl;

import java.sql.ResultSet;
import java.sql.SQLException;

public class ConnectCacheTableHandler extends ConnectCacheDatabaseObjectHandler<ConnectTable> {
	
	public ConnectCacheTableHandler(ConnectCacheDatabase database) {
		super(database);
	}
	
	@Override
	protected ConnectDatabaseObjectImpl createDatabaseObject() {
		return new ConnectTableImpl();
	}
	
	@Override
	protected int completeDatabaseObject(ConnectDatabaseObjectImpl databaseObject, ResultSet resultSet, boolean includeAttachments)
			throws ConnectException {
		// The superclass returns the index of the last column it read, and the entity name sits in
		// the next one. Returning the advanced position lets a further subclass keep reading from
		// there.
		int position = super.completeDatabaseObject(databaseObject, resultSet, includeAttachments);
		ConnectTableImpl table = (ConnectTableImpl) databaseObject;
		try {
			table.setEntityName(resultSet.getString(++position));
		} catch (SQLException sqle) {
			throw new ConnectException(sqle.getLocalizedMessage());
		}
		return position;
	}
	
	@Override
	protected void completeDatabaseObject(ConnectDatabaseObjectImpl databaseObject, ConnectDatabaseObjectParameters parameters)
			throws ConnectException {
		// Either flag triggers loading. A request for column attachments alone still fetches the
		// columns, and both flags pass through to getTableColumns.
		if (parameters.includeColumns() || parameters.includeColumnAttachments()) {
			ConnectTableImpl table = (ConnectTableImpl) databaseObject;
			table.setColumns(getTableColumns(table, parameters.includeColumns(), parameters.includeColumnAttachments()));
		}
	}
	
}
