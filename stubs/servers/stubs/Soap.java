package stubs;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.StringReader;
import java.util.HashMap;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.xml.sax.InputSource;

import com.sun.net.httpserver.HttpExchange;

/**
 * Plumbing shared by the stand-in servers (not the suppliers' code): reading a SOAP 1.1 request
 * and its XML payloads, and writing the reply.
 */
public final class Soap {
	private Soap() {
	}

	public static Element parse(byte[] xml) throws IOException {
		return parse(new InputSource(new ByteArrayInputStream(xml)));
	}

	/** Parses the text itself, whatever encoding its declaration names. */
	public static Element parse(String xml) throws IOException {
		return parse(new InputSource(new StringReader(xml)));
	}

	private static Element parse(InputSource xml) throws IOException {
		try {
			DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
			f.setNamespaceAware(true);
			f.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
			return f.newDocumentBuilder().parse(xml).getDocumentElement();
		} catch (Exception e) {
			throw new IOException("bad XML: " + e.getMessage(), e);
		}
	}

	/** The operation element inside the request's SOAP Body. */
	public static Element operation(HttpExchange ex) throws IOException {
		byte[] body = readAll(ex);
		Element env = parse(body);
		return firstChild(firstChild(env, "Body"), null);
	}

	/** The first child element with that local name, or the first child element for null. */
	public static Element firstChild(Element parent, String localName) {
		if (parent == null) {
			return null;
		}
		for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling()) {
			if (n instanceof Element && (localName == null || localName.equals(n.getLocalName()))) {
				return (Element) n;
			}
		}
		return null;
	}

	/** The trimmed text of the named child, or null when there is none. */
	public static String text(Element parent, String localName) {
		Element e = firstChild(parent, localName);
		return e == null ? null : e.getTextContent().trim();
	}

	/** The attributes of the payload's Request element, keys in lower case. */
	public static Map<String, String> requestAttributes(String xml) throws IOException {
		Element request = firstChild(parse(xml), "Request");
		Map<String, String> map = new HashMap<String, String>();
		NamedNodeMap attrs = request.getAttributes();
		for (int i = 0; i < attrs.getLength(); i++) {
			map.put(attrs.item(i).getNodeName().toLowerCase(), attrs.item(i).getNodeValue());
		}
		return map;
	}

	public static String escape(String s) {
		return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
	}

	/** Writes a SOAP 1.1 envelope around the body content. */
	public static void reply(HttpExchange ex, String bodyContent) throws IOException {
		send(ex, "text/xml; charset=utf-8", ("<?xml version=\"1.0\" encoding=\"utf-8\"?>"
				+ "<soap:Envelope xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\"><soap:Body>" + bodyContent
				+ "</soap:Body></soap:Envelope>").getBytes("UTF-8"));
	}

	public static void send(HttpExchange ex, String contentType, byte[] bytes) throws IOException {
		ex.getResponseHeaders().set("Content-Type", contentType);
		ex.sendResponseHeaders(200, bytes.length);
		OutputStream out = ex.getResponseBody();
		out.write(bytes);
		out.close();
	}

	/** The fields of a URL-encoded form. */
	public static Map<String, String> form(String body) throws IOException {
		Map<String, String> map = new HashMap<String, String>();
		for (String pair : body.split("&")) {
			int i = pair.indexOf('=');
			if (i > 0) {
				map.put(pair.substring(0, i), java.net.URLDecoder.decode(pair.substring(i + 1), "UTF-8"));
			}
		}
		return map;
	}

	/** The content of the zip's first entry. */
	public static byte[] unzip(byte[] zip) throws IOException {
		java.util.zip.ZipInputStream in = new java.util.zip.ZipInputStream(new ByteArrayInputStream(zip));
		if (in.getNextEntry() == null) {
			throw new IOException("not a zip");
		}
		java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
		byte[] buf = new byte[8192];
		for (int n; (n = in.read(buf)) > 0;) {
			out.write(buf, 0, n);
		}
		return out.toByteArray();
	}

	/** The lower-case hex MD5 of the UTF-8 text. */
	public static String md5(String text) throws Exception {
		byte[] digest = java.security.MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
		return String.format("%032x", new java.math.BigInteger(1, digest));
	}

	static byte[] readAll(HttpExchange ex) throws IOException {
		java.io.ByteArrayOutputStream bytes = new java.io.ByteArrayOutputStream();
		byte[] buf = new byte[8192];
		for (int n; (n = ex.getRequestBody().read(buf)) > 0;) {
			bytes.write(buf, 0, n);
		}
		return bytes.toByteArray();
	}
}
