/*
 * View model object holding a column collection, with case-insensitive lookup of a column by name.
 */
package com.lanronia.client.model.impl;

import com.lanronia.client.model.ConnectView;
import com.lanronia.client.model.ConnectViewColumn;

import java.util.Collection;
import java.util.Collections;
import java.util.LinkedList;

public class ConnectViewImpl extends ConnectDatabaseObjectImpl implements ConnectView {
	
	private Collection<ConnectViewColumn> columns = new LinkedList<ConnectViewColumn>();
	
	@Override
	public Collection<ConnectViewColumn> getColumns() {
		if (columns == null)
			columns = Collections.emptyList();
		return Collections.unmodifiableCollection(columns);
	}
	
	public void setColumns(Collection<ConnectViewColumn> columns) {
		this.columns = columns;
	}
	
	@Override
	public ConnectViewColumn getColumn(String columnName) {
		for (ConnectViewColumn column : getColumns()) {
			// The first column whose name equals the argument ignoring case wins; a null argument
			// matches only an unnamed column.
			if ((columnName == null && column.getName() == null) || (columnName != null && columnName.equalsIgnoreCase(column.getName()))) {
				return column;
			}
		}
		return null;
	}
	
}
