package com.lanronia.client.model.impl;

import com.lanronia.client.model.ConnectAlert;
import com.lanronia.client.model.ConnectViewColumn;

import java.util.Collection;
import java.util.Collections;
import java.util.LinkedList;

public class ConnectViewColumnImpl implements ConnectViewColumn {
	
	private String id;
	private String name;
	private String alias;
	private String expression;
	private String sequence;
	private Collection<ConnectAlert> alerts = new LinkedList<ConnectAlert>();
	
	@Override
	public String getId() {
		return id;
	}
	
	public void setId(String id) {
		this.id = id;
	}
	
	@Override
	public String getName() {
		return name;
	}
	
	public void setName(String name) {
		this.name = name;
	}
	
	@Override
	public String getAlias() {
		return alias;
	}
	
	public void setAlias(String alias) {
		this.alias = alias;
	}
	
	@Override
	public String getExpression() {
		return expression;
	}
	
	public void setExpression(String expression) {
		this.expression = expression;
	}
	
	@Override
	public String getSequence() {
		return sequence;
	}
	
	public void setSequence(String sequence) {
		this.sequence = sequence;
	}
	
	@Override
	public Collection<ConnectAlert> getAlerts() {
		// As in ConnectModelObjectImpl, a null list reads as an empty one.
		if (alerts == null)
			alerts = Collections.emptyList();
		return alerts;
	}
	
	public void setAlerts(Collection<ConnectAlert> alerts) {
		this.alerts = alerts;
	}
	
}
