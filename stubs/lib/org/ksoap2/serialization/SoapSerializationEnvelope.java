/*
 * Stand-in for the ksoap2 library, which no registry here serves: the envelope the app fills
 * with a SoapObject request and reads the reply from. getResponse returns the first child of
 * the <XxxResponse> body element, i.e. the <XxxResult> element.
 */
package org.ksoap2.serialization;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.SoapFault;

public class SoapSerializationEnvelope extends SoapEnvelope {

	/** Set by every caller; the request is always written in the .NET (tempuri) style. */
	public boolean dotNet;

	public SoapSerializationEnvelope(int version) {
		super(version);
	}

	public void setOutputSoapObject(Object soapObject) {
		bodyOut = soapObject;
	}

	/** The <XxxResult> element, or null when the reply body element has no children. */
	public Object getResponse() throws SoapFault {
		if (bodyIn instanceof SoapFault) {
			throw (SoapFault) bodyIn;
		}
		if (!(bodyIn instanceof SoapObject)) {
			return null;
		}
		SoapObject body = (SoapObject) bodyIn;
		return body.getPropertyCount() == 0 ? null : body.getProperty(0);
	}
}
