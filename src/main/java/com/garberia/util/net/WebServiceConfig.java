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

	/** Points the app at another service (runs and tests set the web service stand-in here before the app starts). */
	public static void setServiceUrl(String url) { serviceUrl = url; }

	/** Hosts of the member photos the code names (PhotoDownloader, SendPostActivity); runs and tests may point them at the stand-in. */
	public static String photoServer = "http://photo-server.example";
	public static String uploadServer = "http://uploads.example";

	public static void setPhotoHost(String url) { photoServer = url; uploadServer = url; }
}
