// Stand-in for the maker's SOAP web service (WebService.asmx): HTTP and SOAP 1.1 transport, JDK only.
package stubs.soapserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.xml.stream.XMLInputFactory;
import javax.xml.stream.XMLStreamConstants;
import javax.xml.stream.XMLStreamReader;

/**
 * Listens on 127.0.0.1 and answers SOAP 1.1 (.NET style) POSTs: the first element inside soap:Body names the method,
 * its child elements are the parameters (matched by local name; namespaces, i:type attributes and order ignored;
 * i:nil / i:null give null). The reply is {@code <MethodResponse xmlns=ns><MethodResult>text</MethodResult>}, the
 * text being the JSON that {@link WebService} computes. The soap:Header (MXSoapHeader) is accepted and not checked.
 * Plain GETs serve the uploaded photos ({@code /Upload/member_photos/<memberId>/<name>}), seed images, share pages
 * and the e-mail verification link.
 *
 * <p>From a test: {@code SoapServer server = SoapServer.startForApp();} (port 0, points the app's WebServiceConfig
 * at it) … {@code server.stop();}. On its own: {@code java -cp … stubs.soapserver.SoapServer 8080}.
 */
public final class SoapServer {
    public static final String DEFAULT_NAMESPACE = "http://soap.example/";
    static final String PATH = "/WebService.asmx";

    private final HttpServer http;
    private final ExecutorService pool;
    private final WebService service;

    private SoapServer(HttpServer http, ExecutorService pool) {
        this.http = http;
        this.pool = pool;
        this.service = new WebService(baseUrlOf(http));
    }

    private static String baseUrlOf(HttpServer http) {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    /** Starts on 127.0.0.1:port (0 = any free port). */
    public static SoapServer start(int port) throws IOException {
        HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        ExecutorService pool = Executors.newFixedThreadPool(4, r -> {
            Thread t = new Thread(r, "soap-stand-in");
            t.setDaemon(true);
            return t;
        });
        SoapServer server = new SoapServer(http, pool);
        http.createContext("/", server::handle);
        http.setExecutor(pool);
        http.start();
        System.out.println("[SoapServer] listening on " + server.url());
        return server;
    }

    /** Starts on a free port and points the app (WebServiceConfig service URL and photo hosts) at it. */
    public static SoapServer startForApp() throws IOException {
        SoapServer server = start(0);
        server.pointAppAtThis();
        return server;
    }

    /** The service URL to give WebServiceConfig, e.g. http://127.0.0.1:40123/WebService.asmx */
    public String url() {
        return baseUrl() + PATH;
    }

    /** http://127.0.0.1:port — host of the photo and share pages. */
    public String baseUrl() {
        return baseUrlOf(http);
    }

    /** The data and the test hooks (issued SMS codes, sent mails, members …). */
    public WebService service() {
        return service;
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    /**
     * Sets com.garberia.util.net.WebServiceConfig's service URL and photo hosts to this server (through its setters,
     * looked up by name so that this folder also compiles and runs without the app's classes). The values written in
     * the code stay the defaults.
     */
    public void pointAppAtThis() {
        try {
            Class<?> config = Class.forName("com.garberia.util.net.WebServiceConfig");
            config.getMethod("setServiceUrl", String.class).invoke(null, url());
            config.getMethod("setPhotoHost", String.class).invoke(null, baseUrl());
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("WebServiceConfig.setServiceUrl(String) not reachable", e);
        }
    }

    // ---------------------------------------------------------------- HTTP

    private void handle(HttpExchange ex) throws IOException {
        try {
            if ("POST".equalsIgnoreCase(ex.getRequestMethod())) {
                handleSoap(ex);
            } else if ("GET".equalsIgnoreCase(ex.getRequestMethod()) || "HEAD".equalsIgnoreCase(ex.getRequestMethod())) {
                handleGet(ex);
            } else {
                send(ex, 405, "text/plain", "method not allowed".getBytes(StandardCharsets.UTF_8));
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "text/xml; charset=utf-8", fault("soap:Server", String.valueOf(e)));
        } finally {
            ex.close();
        }
    }

    private void handleGet(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        WebService.Resource r = service.resource(path, query(ex.getRequestURI().getRawQuery()));
        if (r == null) {
            send(ex, 404, "text/plain", ("not found: " + path).getBytes(StandardCharsets.UTF_8));
        } else {
            send(ex, 200, r.contentType, r.bytes);
        }
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> m = new LinkedHashMap<>();
        if (raw == null) return m;
        for (String part : raw.split("&")) {
            int eq = part.indexOf('=');
            String k = eq < 0 ? part : part.substring(0, eq);
            String v = eq < 0 ? "" : part.substring(eq + 1);
            m.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
        return m;
    }

    private void handleSoap(HttpExchange ex) throws IOException {
        byte[] body = readAll(ex.getRequestBody());
        Call call;
        try {
            call = parse(body);
        } catch (Exception e) {
            send(ex, 500, "text/xml; charset=utf-8", fault("soap:Client", "unreadable SOAP request: " + e));
            return;
        }
        String result = service.invoke(call.method, call.params);
        if (result == null) {
            send(ex, 500, "text/xml; charset=utf-8",
                    fault("soap:Client", "Server did not recognize the value of HTTP Header SOAPAction: "
                            + call.namespace + call.method + "."));
            return;
        }
        System.out.println("[SoapServer] " + call.method + " " + WebService.forLog(call.params) + " -> " + result);
        String xml = "<?xml version=\"1.0\" encoding=\"utf-8\"?>"
                + "<soap:Envelope xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\""
                + " xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\""
                + " xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\">"
                + "<soap:Body><" + call.method + "Response xmlns=\"" + escape(call.namespace) + "\">"
                + "<" + call.method + "Result>" + escape(result) + "</" + call.method + "Result>"
                + "</" + call.method + "Response></soap:Body></soap:Envelope>";
        send(ex, 200, "text/xml; charset=utf-8", xml.getBytes(StandardCharsets.UTF_8));
    }

    private static byte[] fault(String code, String text) {
        String xml = "<?xml version=\"1.0\" encoding=\"utf-8\"?>"
                + "<soap:Envelope xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\"><soap:Body><soap:Fault>"
                + "<faultcode>" + code + "</faultcode><faultstring>" + escape(text) + "</faultstring>"
                + "</soap:Fault></soap:Body></soap:Envelope>";
        return xml.getBytes(StandardCharsets.UTF_8);
    }

    private static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        boolean head = "HEAD".equalsIgnoreCase(ex.getRequestMethod());
        ex.sendResponseHeaders(status, head ? -1 : bytes.length);
        if (!head) {
            try (OutputStream out = ex.getResponseBody()) {
                out.write(bytes);
            }
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) out.write(buf, 0, n);
        return out.toByteArray();
    }

    static String escape(String s) {
        StringBuilder b = new StringBuilder(s.length() + 16);
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            switch (c) {
                case '&': b.append("&amp;"); break;
                case '<': b.append("&lt;"); break;
                case '>': b.append("&gt;"); break;
                case '"': b.append("&quot;"); break;
                case '\r': b.append("&#13;"); break;
                default: b.append(c);
            }
        }
        return b.toString();
    }

    // ---------------------------------------------------------------- SOAP request

    static final class Call {
        String namespace = DEFAULT_NAMESPACE;
        String method;
        final Map<String, String> params = new LinkedHashMap<>();
    }

    /** Reads soap:Body's first element (the method) and its child elements (name -> text, null when nil). */
    static Call parse(byte[] body) throws Exception {
        XMLInputFactory f = XMLInputFactory.newDefaultFactory();
        f.setProperty(XMLInputFactory.IS_NAMESPACE_AWARE, Boolean.TRUE);
        f.setProperty(XMLInputFactory.SUPPORT_DTD, Boolean.FALSE);
        XMLStreamReader r = f.createXMLStreamReader(new ByteArrayInputStream(body));
        Call call = new Call();
        int depth = 0;          // element depth
        int bodyDepth = -1;     // depth of soap:Body
        String param = null;    // current parameter name
        boolean nil = false;
        StringBuilder text = null;
        int paramDepth = -1;
        while (r.hasNext()) {
            int ev = r.next();
            if (ev == XMLStreamConstants.START_ELEMENT) {
                depth++;
                String name = r.getLocalName();
                if (bodyDepth < 0 && "Body".equals(name)) {
                    bodyDepth = depth;
                } else if (bodyDepth > 0 && depth == bodyDepth + 1 && call.method == null) {
                    call.method = name;
                    String ns = r.getNamespaceURI();
                    if (ns != null && !ns.isEmpty()) call.namespace = ns;
                } else if (call.method != null && depth == bodyDepth + 2) {
                    param = name;
                    paramDepth = depth;
                    text = new StringBuilder();
                    nil = false;
                    for (int a = 0; a < r.getAttributeCount(); a++) {
                        String an = r.getAttributeLocalName(a);
                        if (("nil".equals(an) || "null".equals(an)) && "true".equalsIgnoreCase(r.getAttributeValue(a))) {
                            nil = true;
                        }
                    }
                }
            } else if (ev == XMLStreamConstants.CHARACTERS || ev == XMLStreamConstants.CDATA
                    || ev == XMLStreamConstants.SPACE || ev == XMLStreamConstants.ENTITY_REFERENCE) {
                if (text != null && depth == paramDepth) text.append(r.getText());
            } else if (ev == XMLStreamConstants.END_ELEMENT) {
                if (param != null && depth == paramDepth) {
                    call.params.put(param, nil ? null : text.toString());
                    param = null;
                    text = null;
                    paramDepth = -1;
                }
                depth--;
                if (call.method != null && depth < bodyDepth) break;
            }
        }
        if (call.method == null) throw new IllegalArgumentException("no method element in soap:Body");
        return call;
    }

    // ---------------------------------------------------------------- on its own

    /** java -cp … stubs.soapserver.SoapServer [port]  (default 8080); stops on Ctrl-C. */
    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        SoapServer server = start(port);
        System.out.println("[SoapServer] service URL " + server.url() + " (SMS codes and mails are printed here)");
        Thread.currentThread().join();
    }
}
