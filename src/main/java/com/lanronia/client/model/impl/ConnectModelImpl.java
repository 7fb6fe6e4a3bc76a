/*
 * Model object holding its tables and views. Each getter hands out a read-only view over the
 * stored collection.
 */
package com.lanronia.client.model.impl;

import com.lanronia.client.model.ConnectModel;
import com.lanronia.client.model.ConnectTable;
import com.lanronia.client.model.ConnectView;

import java.util.Collection;
import java.util.Collections;
import java.util.LinkedList;

public class ConnectModelImpl extends ConnectModelObjectImpl implements ConnectModel {
	
	private Collection<ConnectTable> tables;
	private Collection<ConnectView> views;
	
	@Override
	public Collection<ConnectTable> getTables() {
		// A null collection, whether never set or set to null, becomes an empty list. Callers
		// therefore never receive null.
		if (tables == null) {
			tables = new LinkedList<>();
		}
		// The wrapper is a view, not a copy, so later changes to the collection passed to
		// setTables show through.
		return Collections.unmodifiableCollection(tables);
	}
	
	public void setTables(Collection<ConnectTable> tables) {
		this.tables = tables;
	}
	
	@Override
	public Collection<ConnectView> getViews() {
		if (views == null) {
			views = new LinkedList<>();
		}
		return Collections.unmodifiableCollection(views);
	}
	
	public void setViews(Collection<ConnectView> views) {
		this.views = views;
	}
	
}
