/*
 * Builds view objects for the generic cache database-object handler by supplying a ConnectViewImpl
 * and, when asked, loading its columns.
 */
package com.lanronia.client.model.cache;

import com.lanronia.client.core.ConnectException;
import com.lanronia.client.core.cache.ConnectCacheDatabase;
import com.lanronia.client.model.ConnectView;
import com.lanronia.client.model.impl.ConnectDatabaseObjectImpl;
import com.lanronia.client.model.impl.ConnectDatabaseObjectParameters;
import com.lanronia.client.model.impl.ConnectViewImpl;

public class ConnectCacheViewHandler extends ConnectCacheDatabaseObjectHandler<ConnectView> {
	
	public ConnectCacheViewHandler(ConnectCacheDatabase database) {
		super(database);
	}
	
	@Override
	protected ConnectDatabaseObjectImpl createDatabaseObject() {
		return new ConnectViewImpl();
	}
	
	@Override
	protected void completeDatabaseObject(ConnectDatabaseObjectImpl databaseObject, ConnectDatabaseObjectParameters parameters)
			throws ConnectException {
		// Only includeColumns matters here. getViewColumns takes no flags, so column-attachment
		// options have no effect for views, unlike tables.
		if (parameters.includeColumns()) {
			ConnectViewImpl view = (ConnectViewImpl) databaseObject;
			view.setColumns(getViewColumns(view));
		}
	}
	
}
