package com.garberia.util.net;

public final class WebServiceConfig
{
	/**
	 * Package-private values read by SoapClient to build the SOAP action and credential header.
	 */
	static String namespace = "http://soap.example/";
	static String serviceUrl = "https://api.example/WebService.asmx";
	static String soapHeaderName = "MXSoapHeader";
	static String usernameKey = "Username";
	static String passwordKey = "Password";
	static String username = "YOUR_USERNAME";
	static String password = "YOUR_PASSWORD";
}
