/*
 * Table model object adding an entity name and a column collection, with lookup of a column by
 * name.
 */
package com.lanronia.client.model.impl;

import com.lanronia.client.model.ConnectTable;
import com.lanronia.client.model.ConnectTableColumn;

import java.util.Collection;
import java.util.Collections;
import java.util.LinkedList;

public class ConnectTableImpl extends ConnectDatabaseObjectImpl implements ConnectTable {
	
	private String entityName;
	private Collection<ConnectTableColumn> columns = new LinkedList<ConnectTableColumn>();
	
	@Override
	public String getEntityName() {
		return entityName;
	}
	
	public void setEntityName(String entityName) {
		this.entityName = entityName;
	}
	
	@Override
	public Collection<ConnectTableColumn> getColumns() {
		if (columns == null)
			columns = Collections.emptyList();
		return Collections.unmodifiableCollection(columns);
	}
	
	public void setColumns(Collection<ConnectTableColumn> columns) {
		this.columns = columns;
	}
	
	@Override
	public ConnectTableColumn getColumn(String columnName) {
		for (ConnectTableColumn column : getColumns()) {
			// Names match case-insensitively, so "ID" finds a column named "id". A null argument
			// matches only a column whose name is null. The first match in collection order wins,
			// and null is returned when nothing matches.
			if ((columnName == null && column.getName() == null) || (columnName != null && columnName.equalsIgnoreCase(column.getName()))) {
				return column;
			}
		}
		return null;
	}
	
}
