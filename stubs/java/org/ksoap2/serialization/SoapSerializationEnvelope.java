// Stand-in for ksoap2's org.ksoap2.serialization.SoapSerializationEnvelope: only what SoapClient calls.
package org.ksoap2.serialization;

import java.io.IOException;

import org.kxml2.kdom.Element;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlSerializer;

/**
 * SOAP 1.1 envelope. SoapClient sets {@link #dotNet}, {@link #bodyOut} (the call, a
 * {@link SoapObject}) and {@link #headerOut}; the transport writes it and parses the reply;
 * {@link #getResponse()} gives the result.
 */
public class SoapSerializationEnvelope {
	public static final String ENV = "http://schemas.xmlsoap.org/soap/envelope/";
	public static final String XSI = "http://www.w3.org/2001/XMLSchema-instance";
	public static final String XSD = "http://www.w3.org/2001/XMLSchema";

	/** Parameters are written in the method's namespace, without type attributes. */
	public boolean dotNet;
	public Object bodyOut;
	public Element[] headerOut;

	/** The result parsed from the reply (null when the reply carried none). */
	private Object response;
	/** A soap:Fault found in the reply. */
	private IOException fault;

	/** The single child of the method's response element, as text. */
	public Object getResponse() throws IOException {
		if (fault != null) {
			throw fault;
		}
		return response;
	}

	/** Writes the whole envelope. */
	public void write(XmlSerializer xw) throws IOException {
		SoapObject call = (SoapObject) bodyOut;
		xw.setPrefix("soap", ENV);
		xw.setPrefix("xsi", XSI);
		xw.setPrefix("xsd", XSD);
		xw.startTag(ENV, "Envelope");
		xw.startTag(ENV, "Header");
		if (headerOut != null) {
			for (Element header : headerOut) {
				if (header.getNamespace() != null && header.getNamespace().length() > 0) {
					xw.setPrefix("", header.getNamespace());
				}
				header.write(xw);
			}
		}
		xw.endTag(ENV, "Header");
		xw.startTag(ENV, "Body");
		if (dotNet) {
			xw.setPrefix("", call.namespace);
		}
		xw.startTag(call.namespace, call.name);
		String childNs = dotNet ? call.namespace : "";
		for (int i = 0; i < call.propertyNames.size(); i++) {
			Object value = call.propertyValues.get(i);
			xw.startTag(childNs, call.propertyNames.get(i));
			if (value == null) {
				xw.attribute(XSI, "nil", "true");
			} else {
				if (!dotNet) {
					xw.attribute(XSI, "type", "xsd:" + xsdType(value));
				}
				xw.text(value.toString());
			}
			xw.endTag(childNs, call.propertyNames.get(i));
		}
		xw.endTag(call.namespace, call.name);
		xw.endTag(ENV, "Body");
		xw.endTag(ENV, "Envelope");
	}

	private static String xsdType(Object value) {
		if (value instanceof Integer) {
			return "int";
		} else if (value instanceof Long) {
			return "long";
		} else if (value instanceof Boolean) {
			return "boolean";
		} else if (value instanceof Double) {
			return "double";
		} else if (value instanceof Float) {
			return "float";
		}
		return "string";
	}

	/**
	 * Reads a reply envelope: soap:Envelope/soap:Body/MethodResponse/MethodResult. Elements are
	 * matched by local name; a soap:Fault is kept and thrown by {@link #getResponse()}.
	 */
	public void parse(XmlPullParser parser) throws IOException, XmlPullParserException {
		response = null;
		fault = null;
		int event = parser.getEventType();
		// Move to <Body>.
		while (event != XmlPullParser.END_DOCUMENT
				&& !(event == XmlPullParser.START_TAG && "Body".equals(parser.getName()))) {
			event = parser.next();
		}
		if (event == XmlPullParser.END_DOCUMENT) {
			throw new IOException("SOAP reply has no Body");
		}
		// First element in the body: the method's response element or a fault.
		int responseDepth = -1;
		boolean inFault = false;
		String faultString = null;
		while ((event = parser.next()) != XmlPullParser.END_DOCUMENT) {
			if (event == XmlPullParser.START_TAG) {
				if (responseDepth == -1) {
					responseDepth = parser.getDepth();
					inFault = "Fault".equals(parser.getName());
				} else if (inFault) {
					if ("faultstring".equals(parser.getName())) {
						faultString = parser.nextText();
					}
				} else if (parser.getDepth() == responseDepth + 1) {
					// The first child of the response element is the result.
					String nil = parser.getAttributeValue(XSI, "nil");
					if (nil == null) {
						nil = parser.getAttributeValue(XSI, "null");
					}
					if ("true".equals(nil) || "1".equals(nil)) {
						parser.nextText();
						response = null;
					} else {
						response = parser.nextText();
					}
					return;
				}
			} else if (event == XmlPullParser.END_TAG && responseDepth != -1
					&& parser.getDepth() == responseDepth) {
				break;
			}
		}
		if (inFault) {
			fault = new IOException("SOAP fault: " + faultString);
		}
	}
}
