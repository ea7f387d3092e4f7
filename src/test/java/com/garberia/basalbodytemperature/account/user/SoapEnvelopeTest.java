package com.garberia.basalbodytemperature.account.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.garberia.util.net.SoapClient;
import com.garberia.util.net.WebServiceConfig;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayInputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

/** SoapClient's wire format: the SOAP 1.1 request it posts and the reply shapes it reads. */
@RunWith(RobolectricTestRunner.class)
public class SoapEnvelopeTest {
    private static final String ENV = "http://schemas.xmlsoap.org/soap/envelope/";
    private static final String XSI = "http://www.w3.org/2001/XMLSchema-instance";
    private static final String NS = "http://soap.example/";

    private HttpServer http;
    private volatile String soapAction;
    private volatile byte[] request;
    private volatile int status;
    private volatile String reply;

    @Before
    public void start() throws Exception {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        http.createContext("/", ex -> {
            soapAction = ex.getRequestHeaders().getFirst("SOAPAction");
            request = ex.getRequestBody().readAllBytes();
            byte[] out = reply.getBytes(StandardCharsets.UTF_8);
            ex.getResponseHeaders().set("Content-Type", "text/xml; charset=utf-8");
            ex.sendResponseHeaders(status, out.length);
            try (OutputStream os = ex.getResponseBody()) {
                os.write(out);
            }
        });
        http.start();
        WebServiceConfig.setServiceUrl("http://127.0.0.1:" + http.getAddress().getPort() + "/WebService.asmx");
    }

    @After
    public void stop() {
        http.stop(0);
    }

    private static String response(String method, String result) {
        return "<?xml version=\"1.0\" encoding=\"utf-8\"?><soap:Envelope xmlns:soap=\"" + ENV + "\" xmlns:xsi=\"" + XSI
                + "\"><soap:Body><" + method + "Response xmlns=\"" + NS + "\">" + result + "</" + method
                + "Response></soap:Body></soap:Envelope>";
    }

    @Test
    public void postsDotNetEnvelopeAndReturnsMethodResult() throws Exception {
        status = 200;
        reply = response("Login3", "<Login3Result>{\"err_code\":0,\"msg\":\"a &lt; b &amp; c\"}</Login3Result>");
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("username", "anna@example.com");
        params.put("appId", 202);
        params.put("loginIP", null);

        assertEquals("{\"err_code\":0,\"msg\":\"a < b & c\"}", SoapClient.callForString("Login3", params));
        assertEquals(0, SoapClient.callForJson("Login3", params).getInt("err_code"));

        assertEquals(NS + "Login3", soapAction.replace("\"", ""));
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        factory.setNamespaceAware(true);
        Document doc = factory.newDocumentBuilder().parse(new ByteArrayInputStream(request));
        Element envelope = doc.getDocumentElement();
        assertEquals(ENV, envelope.getNamespaceURI());
        assertEquals("Envelope", envelope.getLocalName());

        Element header = (Element) doc.getElementsByTagNameNS(ENV, "Header").item(0);
        Element credentials = (Element) header.getElementsByTagNameNS(NS, "MXSoapHeader").item(0);
        assertEquals("YOUR_USERNAME", credentials.getElementsByTagNameNS(NS, "Username").item(0).getTextContent());
        assertEquals("YOUR_PASSWORD", credentials.getElementsByTagNameNS(NS, "Password").item(0).getTextContent());

        Element body = (Element) doc.getElementsByTagNameNS(ENV, "Body").item(0);
        Element call = (Element) body.getElementsByTagNameNS(NS, "Login3").item(0);
        assertEquals("anna@example.com", call.getElementsByTagNameNS(NS, "username").item(0).getTextContent());
        assertEquals("202", call.getElementsByTagNameNS(NS, "appId").item(0).getTextContent());
        Element nil = (Element) call.getElementsByTagNameNS(NS, "loginIP").item(0);
        assertEquals("true", nil.getAttributeNS(XSI, "nil"));
    }

    @Test
    public void faultNilAndHttpErrorGiveNull() {
        status = 500;
        reply = "<soap:Envelope xmlns:soap=\"" + ENV + "\"><soap:Body><soap:Fault><faultcode>soap:Server</faultcode>"
                + "<faultstring>boom</faultstring></soap:Fault></soap:Body></soap:Envelope>";
        assertNull(SoapClient.callForString("Login3", null));

        status = 200;
        reply = response("Sync", "<SyncResult xsi:nil=\"true\" />");
        assertNull(SoapClient.callForString("Sync", null));

        status = 404;
        reply = "not here";
        assertNull(SoapClient.callForJson("Sync", null));
        assertTrue(request.length > 0);
    }
}
