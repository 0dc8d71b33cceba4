/*
 * Stand-in for the ksoap2 library, which no registry here serves: the base SOAP 1.1 envelope,
 * written from this app's callers. It holds the outgoing body object and, after
 * HttpTransportSE.call, the parsed incoming body (a SoapObject or a SoapFault).
 */
package org.ksoap2;

public class SoapEnvelope {

	/** SOAP 1.1, the only version the app uses. */
	public static final int VER11 = 110;

	/** Namespace of SOAP 1.1 envelope elements. */
	public static final String ENV = "http://schemas.xmlsoap.org/soap/envelope/";

	public final int version;

	/** The request body object (a SoapObject), set by setOutputSoapObject. */
	public Object bodyOut;

	/** The reply body: a SoapObject, or a SoapFault when the service answered with a Fault. */
	public Object bodyIn;

	public SoapEnvelope(int version) {
		this.version = version;
	}
}
