/*
 * Column of a view, adding alias, defining expression and sequence to the fields inherited from
 * ConnectModelObjectImpl; each value is returned as set.
 */
package com.lanronia.client.model.impl;

import com.lanronia.client.model.ConnectViewColumn;

public class ConnectViewColumnImpl extends ConnectModelObjectImpl implements ConnectViewColumn {
	
	private String alias;
	private String expression;
	/**
	 * Kept as text, so ordering by it compares strings unless a caller parses it.
	 */
	private String sequence;
	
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
	
}
