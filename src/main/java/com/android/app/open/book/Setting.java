/*
 * Describes one top-level setting: a name, value and icon, a child list of Property objects filled
 * by the loader, and an enabled flag.
 */
package com.android.app.open.book;

import java.io.Serializable;
import java.util.List;

public final class Setting implements Serializable {
	private String name;
	private String value;
	private String icon;
	private List children;
	/**
	 * Stays true unless the loader finds an explicit flag to parse.
	 */
	private boolean enabled = true;
	
	public Setting() {

	}

	public Setting(String name, String value, String icon) {
		this.name = name;
		this.value = value;
		this.icon = icon;
	}
	
	public String getIcon() {
		return icon;
	}

	public void setChildren(List children) {
		this.children = children;
	}

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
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
