/*
 * Stand-in for the ksoap2 library, which no registry here serves: SOAP 1.1 over HTTP, written
 * from this app's callers. call() writes the request envelope, POSTs it with HttpURLConnection,
 * parses the reply (HTTP 200 or 500) with the javax.xml DOM parser and sets envelope.bodyIn to
 * a SoapObject tree, or to a SoapFault when the reply body holds a Fault.
 */
package org.ksoap2.transport;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.SoapFault;
import org.ksoap2.serialization.SoapObject;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class HttpTransportSE {

	private static final String XSI = "http://www.w3.org/2001/XMLSchema-instance";

	private final String url;

	/** Set by every caller; nothing more is logged or kept when it is true. */
	public boolean debug;

	public HttpTransportSE(String url) {
		this.url = url;
	}

	/** Sends envelope.bodyOut and stores the reply body in envelope.bodyIn. */
	public void call(String soapAction, SoapEnvelope envelope) throws IOException {
		byte[] request = writeEnvelope((SoapObject) envelope.bodyOut).getBytes("UTF-8");
		HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
		try {
			connection.setConnectTimeout(15000);
			connection.setReadTimeout(30000);
			connection.setDoOutput(true);
			connection.setRequestMethod("POST");
			connection.setRequestProperty("SOAPAction", soapAction);
			connection.setRequestProperty("Content-Type", "text/xml;charset=utf-8");
			connection.setFixedLengthStreamingMode(request.length);
			OutputStream out = connection.getOutputStream();
			out.write(request);
			out.close();
			int code = connection.getResponseCode();
			if (code != HttpURLConnection.HTTP_OK && code != HttpURLConnection.HTTP_INTERNAL_ERROR) {
				throw new IOException("HTTP " + code + " from " + url);
			}
			InputStream in = code == HttpURLConnection.HTTP_OK ? connection.getInputStream()
					: connection.getErrorStream();
			if (in == null) {
				throw new IOException("HTTP " + code + " without a body from " + url);
			}
			envelope.bodyIn = readBody(readAll(in));
		} finally {
			connection.disconnect();
		}
	}

	/** Nothing is held between calls, so there is nothing to release. */
	public void reset() {
	}

	private static String writeEnvelope(SoapObject request) {
		StringBuilder sb = new StringBuilder();
		sb.append("<?xml version=\"1.0\" encoding=\"utf-8\"?>");
		sb.append("<soap:Envelope xmlns:soap=\"").append(SoapEnvelope.ENV)
				.append("\" xmlns:xsi=\"").append(XSI).append("\"><soap:Body>");
		sb.append('<').append(request.getName()).append(" xmlns=\"")
				.append(escape(request.getNamespace())).append("\">");
		for (int i = 0; i < request.getPropertyCount(); i++) {
			String name = request.getPropertyName(i);
			Object value = request.getProperty(i);
			if (value == null) {
				sb.append('<').append(name).append(" xsi:nil=\"true\"/>");
			} else {
				sb.append('<').append(name).append('>').append(escape(value.toString()))
						.append("</").append(name).append('>');
			}
		}
		sb.append("</").append(request.getName()).append('>');
		sb.append("</soap:Body></soap:Envelope>");
		return sb.toString();
	}

	private static String escape(String s) {
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
				.replace("\"", "&quot;");
	}

	private static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		byte[] buffer = new byte[8192];
		for (int n; (n = in.read(buffer)) > 0;) {
			bytes.write(buffer, 0, n);
		}
		in.close();
		return bytes.toByteArray();
	}

	/** The Body's first element as a SoapObject, or a SoapFault for a Fault. */
	private static Object readBody(byte[] xml) throws IOException {
		Element root;
		try {
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			factory.setNamespaceAware(true);
			factory.setExpandEntityReferences(false);
			DocumentBuilder builder = factory.newDocumentBuilder();
			root = builder.parse(new ByteArrayInputStream(xml)).getDocumentElement();
		} catch (Exception e) {
			throw new IOException("unreadable SOAP reply: " + e.getMessage(), e);
		}
		Element body = child(root, "Body");
		Element first = body == null ? null : firstElement(body);
		if (first == null) {
			throw new IOException("SOAP reply without a Body element");
		}
		if ("Fault".equals(localName(first))) {
			Element faultstring = child(first, "faultstring");
			return new SoapFault(faultstring == null ? "SOAP Fault" : faultstring.getTextContent());
		}
		Object value = read(first);
		return value instanceof SoapObject ? value : new SoapObject(first.getNamespaceURI(), localName(first));
	}

	/**
	 * An element with child elements becomes a SoapObject whose properties are named by local
	 * name; an element with text becomes that text; an empty element becomes an empty
	 * SoapObject; an xsi:nil element becomes null.
	 */
	private static Object read(Element element) {
		if ("true".equals(element.getAttributeNS(XSI, "nil"))) {
			return null;
		}
		SoapObject object = null;
		StringBuilder text = new StringBuilder();
		for (Node n = element.getFirstChild(); n != null; n = n.getNextSibling()) {
			if (n.getNodeType() == Node.ELEMENT_NODE) {
				if (object == null) {
					object = new SoapObject(element.getNamespaceURI(), localName(element));
				}
				object.addProperty(localName(n), read((Element) n));
			} else if (n.getNodeType() == Node.TEXT_NODE || n.getNodeType() == Node.CDATA_SECTION_NODE) {
				text.append(n.getNodeValue());
			}
		}
		if (object != null) {
			return object;
		}
		if (text.length() > 0) {
			return text.toString();
		}
		return new SoapObject(element.getNamespaceURI(), localName(element));
	}

	private static Element child(Element parent, String localName) {
		for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling()) {
			if (n.getNodeType() == Node.ELEMENT_NODE && localName.equals(localName(n))) {
				return (Element) n;
			}
		}
		return null;
	}

	private static Element firstElement(Element parent) {
		for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling()) {
			if (n.getNodeType() == Node.ELEMENT_NODE) {
				return (Element) n;
			}
		}
		return null;
	}

	private static String localName(Node n) {
		return n.getLocalName() != null ? n.getLocalName() : n.getNodeName();
	}
}
