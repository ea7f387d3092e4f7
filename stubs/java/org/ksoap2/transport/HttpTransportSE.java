// Stand-in for ksoap2's org.ksoap2.transport.HttpTransportSE: only what SoapClient calls.
package org.ksoap2.transport;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.kxml2.io.KXmlParser;
import org.kxml2.io.KXmlSerializer;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Posts a SOAP 1.1 envelope to the service URL over HTTP(S) and parses the reply into the
 * envelope.
 */
public class HttpTransportSE {
	/**
	 * Connect and read timeouts are fixed at 20 seconds here, while ksoap2's HttpTransportSE also
	 * has a constructor that takes the timeout.
	 */
	private static final int TIMEOUT = 20000;

	private final String url;

	public HttpTransportSE(String url) {
		this.url = url;
	}

	/** POSTs the envelope with the SOAPAction header, then parses the reply into it. */
	public void call(String soapAction, SoapSerializationEnvelope envelope) throws IOException, XmlPullParserException {
		ByteArrayOutputStream body = new ByteArrayOutputStream();
		KXmlSerializer xw = new KXmlSerializer();
		xw.setOutput(body, "UTF-8");
		xw.startDocument("UTF-8", null);
		envelope.write(xw);
		xw.endDocument();
		xw.flush();
		// ksoap2 keeps the request in requestDump when its debug flag is set, and this stub has
		// neither field.
		byte[] request = body.toByteArray();

		HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
		try {
			connection.setConnectTimeout(TIMEOUT);
			connection.setReadTimeout(TIMEOUT);
			connection.setUseCaches(false);
			connection.setDoOutput(true);
			connection.setRequestMethod("POST");
			connection.setRequestProperty("User-Agent", "ksoap2-android/2.6.0+");
			connection.setRequestProperty("SOAPAction", soapAction == null ? "\"\"" : soapAction);
			connection.setRequestProperty("Content-Type", "text/xml;charset=utf-8");
			connection.setRequestProperty("Accept-Encoding", "identity");
			connection.setFixedLengthStreamingMode(request.length);
			OutputStream os = connection.getOutputStream();
			os.write(request);
			os.close();

			int status = connection.getResponseCode();
			InputStream is;
			if (status == HttpURLConnection.HTTP_OK) {
				is = connection.getInputStream();
			} else if (status == HttpURLConnection.HTTP_INTERNAL_ERROR) {
				// SOAP 1.1 faults come with status 500.
				is = connection.getErrorStream();
				if (is == null) {
					throw new IOException("HTTP request failed, HTTP status: " + status);
				}
			} else {
				throw new IOException("HTTP request failed, HTTP status: " + status);
			}
			try {
				XmlPullParser parser = new KXmlParser();
				parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, true);
				parser.setInput(is, null);
				envelope.parse(parser);
			} finally {
				is.close();
			}
		} finally {
			connection.disconnect();
		}
	}
}
