/*
 * Leaf entry holding a name and value, doubly linked to its siblings through prev and next so
 * callers can step along one list.
 */
package com.android.app.open.book;

import java.io.Serializable;

public final class ValueNode implements Serializable {
	private String name;
    private String value;
    private String label;
    private ValueNode prev, next;

    public ValueNode() {

    }

    /**
     * Links start null; the loader sets them after construction.
     */
    public ValueNode(String name, String value) {
        this.name = name;
        this.value = value;
        label = null;
    }

	public ValueNode getPrev() {
		return prev;
	}

	public void setPrev(ValueNode prev) {
		this.prev = prev;
	}

	public ValueNode getNext() {
		return next;
	}

	public void setNext(ValueNode next) {
		this.next = next;
	}

	public String getValue() {
		return value;
	}

	public String getName() {
		return name;
	}
}
