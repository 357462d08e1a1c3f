/*
 * Parses the asset data.xml into Setting objects, each holding Property children that in turn hold
 * ValueNode leaves. loadSettings rebuilds the settings list in place and returns that same list,
 * and findSetting and findProperty search only that list, so they find nothing until loadSettings
 * has run. Sibling properties and sibling leaves are chained with prev/next links as they are
 * built. A parse or attribute failure is printed and loading stops, keeping the settings read so
 * far.
 */
package com.android.app.open.book;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public final class SettingsLoader {
	/**
	 * Owned by this loader and reused across loads; callers of loadSettings get this same
	 * instance.
	 */
	private List settings = new ArrayList();

	public SettingsLoader() {

	}

	/**
	 * Linear, case-insensitive name match returning the first hit, so with duplicate names the
	 * earlier setting wins; null when none matches.
	 */
	public Setting findSetting(String name) {
		for (Iterator iterator = settings.iterator(); iterator.hasNext();) {
			Setting setting = (Setting) iterator.next();
			if (setting.getName().equalsIgnoreCase(name)) {
				return setting;
			}
		}

		return null;
	}

	/**
	 * Looks up the setting, then scans its Property children case-insensitively for the first
	 * match; null when either lookup fails.
	 */
	public Property findProperty(String settingName, String attrName) {
		Setting setting = findSetting(settingName);
		if (setting != null) {
			for (Iterator iterator = setting.getChildren().iterator(); iterator
					.hasNext();) {
				Property property = (Property) iterator.next();
				if (property.getName().equalsIgnoreCase(attrName)) {
					return property;
				}
			}

		}
		return null;
	}

	public List loadSettings(Context context) {
		// Clearing first keeps a reload from appending duplicates to the same list.
		settings.clear();

		InputStream xmlIs = null;
		try {
			DocumentBuilder documentBuilder = DocumentBuilderFactory
					.newInstance().newDocumentBuilder();
			xmlIs = context.getResources().getAssets().open(
					"data.xml");
			Document document = documentBuilder.parse(xmlIs);

			Element element = document.getDocumentElement();
			// getElementsByTagName matches p-property elements at any depth below the root, in
			// document order.
			NodeList propertyNodes = element
					.getElementsByTagName("p-property");

			for (int i = 0; i < propertyNodes.getLength(); i++) {
				Node node = propertyNodes.item(i);
				NamedNodeMap attrs = node.getAttributes();
				Node nameNode = attrs
						.getNamedItem("name");
				Node valueNode = attrs
						.getNamedItem("value");
				Node iconNode = attrs
						.getNamedItem("icon");
				Node vNode = attrs.getNamedItem("v");
				// A missing name, value or icon attribute makes getNamedItem return null, this
				// call throws, and loading stops at this element.
				Setting setting = new Setting(nameNode.getNodeValue(),
						valueNode.getNodeValue(), iconNode.getNodeValue());
				if (vNode != null && vNode.getNodeValue() != null) {
					// Trimmed then parsed: " TRUE " gives true while "yes" gives false; without a
					// v attribute the setting stays enabled.
					setting.setEnabled(Boolean.parseBoolean(vNode.getNodeValue().trim()));
				}

				List properties = new ArrayList();

				NodeList childNodes = node.getChildNodes();
				Property previous = null;
				for (int j = 0; j < childNodes.getLength(); j++) {
					Node childNode = childNodes.item(j);
					if (childNode == null) {
						continue;
					}
					NamedNodeMap childAttrs = childNode.getAttributes();
					// Text and comment nodes have no attributes, so only element children become
					// properties.
					if (childAttrs == null) {
						continue;
					}
					Node childNameNode = childAttrs.getNamedItem("name");
					Node childValueNode = childAttrs.getNamedItem("value");
					Property property = new Property(childNameNode.getNodeValue(),
							childValueNode.getNodeValue());
					if (previous != null) {
						property.prev = previous;
						previous.next = property;
					}
					property.setChildren(parseNodes(childNode));
					properties.add(property);
					previous = property;
				}

				setting.setChildren(properties);
				settings.add(setting);
			}

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (xmlIs != null) {
				try {
					xmlIs.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return settings;
	}

	private static List parseNodes(Node node) {
		List parent = new ArrayList();

		NodeList childNodes = node.getChildNodes();
		// A node with no children yields an empty list, never null.
		if (childNodes == null || childNodes.getLength() == 0) {
			return parent;
		}
		ValueNode previous = null;
		for (int i = 0, len = childNodes.getLength(); i < len; i++) {
			Node childNode = childNodes.item(i);
			NamedNodeMap attrs = childNode.getAttributes();
			if (attrs == null) {
				continue;
			}

			Node nameNode = attrs.getNamedItem("name");
			Node valueNode = attrs
					.getNamedItem("value");

			// Unlike properties, leaves tolerate missing attributes by falling back to empty
			// strings.
			String name = "";
			String value = "";

			if (nameNode != null) {
				name = nameNode.getNodeValue();
			}
			if (valueNode != null) {
				value = valueNode.getNodeValue();
			}

			ValueNode leaf = new ValueNode(name, value);

			if (previous != null) {
				leaf.setPrev(previous);
				previous.setNext(leaf);
			}
			previous = leaf;
			parent.add(leaf);
		}

		return parent;
	}
}
