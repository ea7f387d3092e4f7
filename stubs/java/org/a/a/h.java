// Stand-in for ksoap2 (org.ksoap2.serialization.SoapObject, obfuscated as org.a.a.h): only what SoapClient calls.
package org.a.a;

import java.util.ArrayList;
import java.util.List;

/**
 * A SOAP call: the method's namespace and name and its parameters, in the order they were added.
 */
public class h {
	final String namespace;
	final String name;
	final List<String> propertyNames = new ArrayList<String>();
	final List<Object> propertyValues = new ArrayList<Object>();

	public h(String namespace, String name) {
		this.namespace = namespace;
		this.name = name;
	}

	/** addProperty: one parameter; its text is value.toString(), null is sent as nil. */
	public h b(String name, Object value) {
		propertyNames.add(name);
		propertyValues.add(value);
		return this;
	}
}
