/*
 * Stand-in for the ksoap2 library, which no registry here serves: an XML element as an ordered
 * list of named properties. A request is built with addProperty; a parsed reply nests
 * SoapObjects for elements that have child elements, and holds a String for a text element.
 */
package org.ksoap2.serialization;

import java.util.ArrayList;
import java.util.List;

public class SoapObject {

	private final String namespace;
	private final String name;
	private final List<String> names = new ArrayList<String>();
	private final List<Object> values = new ArrayList<Object>();

	public SoapObject(String namespace, String name) {
		this.namespace = namespace;
		this.name = name;
	}

	public String getNamespace() {
		return namespace;
	}

	public String getName() {
		return name;
	}

	/** Appends a property; a null value is sent as a nil element. */
	public SoapObject addProperty(String name, Object value) {
		names.add(name);
		values.add(value);
		return this;
	}

	public int getPropertyCount() {
		return values.size();
	}

	/** The property at this position; throws IndexOutOfBoundsException past the end. */
	public Object getProperty(int index) {
		return values.get(index);
	}

	/** The name of the property at this position. */
	public String getPropertyName(int index) {
		return names.get(index);
	}

	/** The first property with this name; throws RuntimeException when there is none. */
	public Object getProperty(String name) {
		int index = names.indexOf(name);
		if (index < 0) {
			throw new RuntimeException("illegal property: " + name);
		}
		return values.get(index);
	}

	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder(name).append('{');
		for (int i = 0; i < values.size(); i++) {
			sb.append(names.get(i)).append('=').append(values.get(i)).append("; ");
		}
		return sb.append('}').toString();
	}
}
