/*
 * Holds a named value with an optional list of child ValueNodes, plus public prev/next links
 * chaining sibling properties.
 */
package com.android.app.open.book;

import java.io.Serializable;
import java.util.List;

public final class Property implements Serializable {
	private String name;
    private String value;
    private List children;
    public Property prev, next;

    public Property() {

    }

    public Property(String name, String value) {
        this.name = name;
        this.value = value;
    }

    /**
     * Null for an unset or empty child list; otherwise the first element, which must be a
     * ValueNode or the cast fails.
     */
    public final ValueNode firstChild() {
        if (children == null || children.size() == 0)
            return null;
        else
        	return (ValueNode)children.get(0);
    }
    
	public void setChildren(List children) {
		this.children = children;
	}

	public List getChildren() {
		return children;
	}

	public String getName() {
		return name;
	}

	public String getValue() {
		return value;
	}
}
