/*
 * Stand-in for the ksoap2 library, which no registry here serves: a SOAP Fault received from
 * the service. Its faultstring is the text of the Fault's faultstring element.
 */
package org.ksoap2;

import java.io.IOException;

public class SoapFault extends IOException {

	private static final long serialVersionUID = 1L;

	public String faultstring;

	public SoapFault(String faultstring) {
		super(faultstring);
		this.faultstring = faultstring;
	}
}
