/*
 * Turns a request bean into XML by reflection, sends it as a raw SOAP body element, and turns the
 * reply back into a bean of the asked type. invoke derives the namespace from the request's
 * package and wraps toXml's output in the operation element. After the call it hands the first
 * child element of the response to fromXml. toXml and fromXml both recurse through the list that
 * fields builds, and both treat the types isSimple accepts as text leaves, with simple parsing
 * such text back. The stub holds no state beyond the endpoint, timeout and service it inherits.
 */
package com.dormetia.webservice.version2_0;

import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Vector;

import javax.xml.datatype.DatatypeConfigurationException;
import javax.xml.datatype.DatatypeFactory;
import javax.xml.parsers.DocumentBuilderFactory;

import org.apache.axis.AxisFault;
import org.apache.axis.message.SOAPBodyElement;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Common part of the version 2.0 service stubs: a document/literal wrapped SOAP 1.1 call, in the
 * namespace that the request's package names (com.dormetia.webservice.version2_0.getpolicydata
 * is http://getpolicydata.version2_0.webservice.dormetia.com). The operation element holds the
 * request bean as {operation}Request; the reply bean is the first element of the response. A bean
 * is written as one child element per field (its own and inherited), an array as one element per
 * item.
 */
public abstract class DormetiaSoapStub extends org.apache.axis.client.Stub {

	/**
	 * A null service means a new default Axis service.
	 */
	public DormetiaSoapStub(java.net.URL endpointURL, javax.xml.rpc.Service service) throws AxisFault {
		if (service == null) {
			super.service = new org.apache.axis.client.Service();
		} else {
			super.service = service;
		}
		super.cachedEndpoint = endpointURL;
	}

	/**
	 * Returns null when the response element has no child element; if there are several, only the
	 * first is read. Any failure other than a RemoteException, such as a parser, reflection or
	 * number-format error, reaches the caller wrapped as an AxisFault.
	 */
	protected <T> T invoke(String operation, Object request, Class<T> replyType) throws java.rmi.RemoteException {
		if (super.cachedEndpoint == null) {
			throw new org.apache.axis.NoEndPointException();
		}
		try {
			String[] parts = request.getClass().getPackage().getName().split("\\.");
			StringBuilder ns = new StringBuilder("http://");
			for (int i = parts.length - 1; i >= 0; i--) {
				// The dot follows every part except index 0, the last one appended, so the URI
				// never ends in a dot.
				ns.append(parts[i]).append(i > 0 ? "." : "");
			}
			Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
			Element op = doc.createElementNS(ns.toString(), operation);
			// The request bean sits in the same namespace as the operation, under the name
			// operation + "Request", e.g. createPolicyOrderByPNRRequest.
			op.appendChild(toXml(doc, ns.toString(), operation + "Request", request));
			org.apache.axis.client.Call _call = (org.apache.axis.client.Call) super.service.createCall();
			_call.setTargetEndpointAddress(super.cachedEndpoint);
			if (super.cachedTimeout != null) {
				_call.setTimeout(super.cachedTimeout);
			}
			_call.setUseSOAPAction(true);
			// The SOAPAction header is sent, but it is empty.
			_call.setSOAPActionURI("");
			_call.setSOAPVersion(org.apache.axis.soap.SOAPConstants.SOAP11_CONSTANTS);
			// With a SOAPBodyElement as the only argument, Axis 1 makes a message-style call: the
			// element is sent as the body and a Vector of body elements comes back.
			Vector<?> _resp = (Vector<?>) _call.invoke(new Object[] { new SOAPBodyElement(op) });
			// get(0) expects the body to hold at least one element, the operation's response
			// wrapper.
			Element response = ((SOAPBodyElement) _resp.get(0)).getAsDOM();
			// Text and whitespace nodes are skipped, so indentation in the reply does not matter.
			for (Node n = response.getFirstChild(); n != null; n = n.getNextSibling()) {
				if (n instanceof Element) {
					return replyType.cast(fromXml((Element) n, replyType));
				}
			}
			return null;
		} catch (java.rmi.RemoteException e) {
			throw e;
		} catch (Exception e) {
			throw AxisFault.makeFault(e);
		}
	}

	/**
	 * Walks from the class up to Object, so a class's own fields come before inherited ones.
	 * getpolicydata.PolicyData declares none and so yields all of its parent's fields. Static
	 * fields are left out, so constants are never sent or filled.
	 */
	private static List<Field> fields(Class<?> type) {
		List<Field> list = new ArrayList<Field>();
		for (Class<?> c = type; c != Object.class; c = c.getSuperclass()) {
			for (Field f : c.getDeclaredFields()) {
				if (!Modifier.isStatic(f.getModifiers())) {
					// Needed because every bean field is private; without it, f.get and f.set
					// would throw IllegalAccessException.
					f.setAccessible(true);
					list.add(f);
				}
			}
		}
		return list;
	}

	/**
	 * Types written and read as plain text. Number covers the boxed numbers, and boxed Boolean is
	 * matched by identity, while a primitive boolean passes through isPrimitive. A boxed Character
	 * counts as a bean, not as text.
	 */
	private static boolean isSimple(Class<?> type) {
		return type.isPrimitive() || type == String.class || Number.class.isAssignableFrom(type) || type == Boolean.class
				|| Calendar.class.isAssignableFrom(type);
	}

	private static Element toXml(Document doc, String ns, String name, Object value) throws Exception {
		Element e = doc.createElementNS(ns, name);
		// Calendar is tested before isSimple, which also accepts it. The copy takes the JVM's
		// default time zone, so the text carries that zone's offset, not the original calendar's.
		if (value instanceof Calendar) {
			GregorianCalendar c = new GregorianCalendar();
			c.setTime(((Calendar) value).getTime());
			e.setTextContent(DatatypeFactory.newInstance().newXMLGregorianCalendar(c).toXMLFormat());
		} else if (isSimple(value.getClass())) {
			e.setTextContent(value.toString());
		} else {
			// Null fields are left out, so the server sees no element rather than an empty one. An
			// array field becomes one element per item, each named after the field, with no
			// wrapper: a passengers array of two gives two passengers elements.
			for (Field f : fields(value.getClass())) {
				Object v = f.get(value);
				if (v != null && v.getClass().isArray()) {
					for (int i = 0; i < Array.getLength(v); i++) {
						e.appendChild(toXml(doc, ns, f.getName(), Array.get(v, i)));
					}
				} else if (v != null) {
					e.appendChild(toXml(doc, ns, f.getName(), v));
				}
			}
		}
		return e;
	}

	/**
	 * Strings are kept untouched, while numbers and booleans are trimmed first. Boolean.valueOf
	 * gives true only for "true" in any case. Empty or non-numeric text for a number throws
	 * NumberFormatException, which invoke turns into an AxisFault.
	 */
	private static Object simple(String text, Class<?> type) throws DatatypeConfigurationException {
		if (type == String.class) {
			return text;
		} else if (type == Integer.class || type == int.class) {
			return Integer.valueOf(text.trim());
		} else if (type == Long.class || type == long.class) {
			return Long.valueOf(text.trim());
		} else if (type == Double.class || type == double.class) {
			return Double.valueOf(text.trim());
		} else if (type == Boolean.class || type == boolean.class) {
			return Boolean.valueOf(text.trim());
		}
		// Reached for Calendar fields and for any other type not matched above; the xsd date or
		// date-time text becomes a GregorianCalendar.
		return DatatypeFactory.newInstance().newXMLGregorianCalendar(text.trim()).toGregorianCalendar();
	}

	/**
	 * Each bean type needs an accessible no-argument constructor for newInstance. Child elements
	 * are matched to fields by local name only, ignoring the namespace. Elements with no matching
	 * field are skipped.
	 */
	private static Object fromXml(Element e, Class<?> type) throws Exception {
		if (isSimple(type)) {
			return simple(e.getTextContent(), type);
		}
		Object bean = type.newInstance();
		List<Field> fields = fields(type);
		for (Node n = e.getFirstChild(); n != null; n = n.getNextSibling()) {
			if (!(n instanceof Element)) {
				continue;
			}
			for (Field f : fields) {
				if (f.getName().equals(n.getLocalName())) {
					// An array field grows by one for each matching element, and the old array is
					// copied each time. Three policyDatasList elements give arrays of length 1, 2,
					// then 3, in document order.
					if (f.getType().isArray()) {
						Object old = f.get(bean);
						int len = old == null ? 0 : Array.getLength(old);
						Object array = Array.newInstance(f.getType().getComponentType(), len + 1);
						if (old != null) {
							System.arraycopy(old, 0, array, 0, len);
						}
						Array.set(array, len, fromXml((Element) n, f.getType().getComponentType()));
						f.set(bean, array);
					} else {
						// A repeated element for a non-array field overwrites it, so the last one
						// wins.
						f.set(bean, fromXml((Element) n, f.getType()));
					}
				}
			}
		}
		// Fields with no matching element stay null; the beans use boxed types for this.
		return bean;
	}

}
