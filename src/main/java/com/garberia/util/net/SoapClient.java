package com.garberia.util.net;

import android.util.Log;

import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.kxml2.kdom.Node;

/**
 * Calls one operation of the configured SOAP web service and returns its reply as text or as a
 * JSONObject. Both methods build the same request: a body element named after the operation in
 * WebServiceConfig's namespace with each map entry as a parameter, a .NET-style envelope, and a
 * header element holding the configured username and password. The request goes to
 * WebServiceConfig's service URL. Any failure is logged and turned into a null result instead of
 * an exception.
 */
public final class SoapClient
{
    public static String callForString(String methodName, Map paramsMap)
    {
        // The action is the namespace with the operation name appended directly; no separator is
        // added.
        String SOAP_ACTION = WebServiceConfig.namespace + methodName;

        SoapObject object1 = new SoapObject(WebServiceConfig.namespace, methodName);
        // A null or empty map sends the operation with no parameters; keys are sent through
        // toString, and values are handed to ksoap2 as they are, in the map's iteration order.
        if(paramsMap != null && !paramsMap.isEmpty())
        {
            for(Map.Entry entry : (Set<Map.Entry>) paramsMap.entrySet())
                object1.addProperty(entry.getKey().toString(), entry.getValue());

        }
        SoapSerializationEnvelope objectSerializationEnvelope = new SoapSerializationEnvelope();
        // dotNet makes ksoap2 write the body in the document/literal form that ASP.NET services
        // read.
        objectSerializationEnvelope.dotNet = true;
        objectSerializationEnvelope.bodyOut = object1;
        // The header becomes one namespace-qualified element with the username and password
        // children; their element names and text come from WebServiceConfig.
        org.kxml2.kdom.Element header = new org.kxml2.kdom.Element().createElement(WebServiceConfig.namespace, WebServiceConfig.soapHeaderName);
        org.kxml2.kdom.Element element = new org.kxml2.kdom.Element().createElement(WebServiceConfig.namespace, WebServiceConfig.usernameKey);
        org.kxml2.kdom.Element element2 = new org.kxml2.kdom.Element().createElement(WebServiceConfig.namespace, WebServiceConfig.passwordKey);
        element.addChild(Node.TEXT, WebServiceConfig.username);
        header.addChild(Node.ELEMENT, element);
        element2.addChild(Node.TEXT, WebServiceConfig.password);
        header.addChild(Node.ELEMENT, element2);
        org.kxml2.kdom.Element mxSoapHeaders[] = {
            header
        };
        objectSerializationEnvelope.headerOut = mxSoapHeaders;
        objectSerializationEnvelope.bodyOut = object1;
        HttpTransportSE httpTransportSE = new HttpTransportSE(WebServiceConfig.serviceUrl);
        Object result = null;
        try
        {
            Log.e("test", "正在请求webService，请稍等........." + httpTransportSE.toString());
            // call does blocking network I/O, so callers must run off the Android main thread,
            // where network access throws.
            httpTransportSE.call(SOAP_ACTION, objectSerializationEnvelope);
            result = objectSerializationEnvelope.getResponse();
        }
        catch(Exception exception)
        {
            exception.printStackTrace();
            Log.v("test", "Exception::" + exception.toString());
        }

        if(result != null)
        {
        	return  result.toString() ;
        }
        return null;

    }

    public static JSONObject callForJson(String methodName, Map paramsMap)
    {
        String SOAP_ACTION = WebServiceConfig.namespace + methodName;

        SoapObject object1 = new SoapObject(WebServiceConfig.namespace, methodName);
        if(paramsMap != null && !paramsMap.isEmpty())
        {
            for(Map.Entry entry : (Set<Map.Entry>) paramsMap.entrySet())
                object1.addProperty(entry.getKey().toString(), entry.getValue());

        }
        SoapSerializationEnvelope objectSerializationEnvelope = new SoapSerializationEnvelope();
        objectSerializationEnvelope.dotNet = true;
        objectSerializationEnvelope.bodyOut = object1;
        org.kxml2.kdom.Element header = new org.kxml2.kdom.Element().createElement(WebServiceConfig.namespace, WebServiceConfig.soapHeaderName);
        org.kxml2.kdom.Element element = new org.kxml2.kdom.Element().createElement(WebServiceConfig.namespace, WebServiceConfig.usernameKey);
        org.kxml2.kdom.Element element2 = new org.kxml2.kdom.Element().createElement(WebServiceConfig.namespace, WebServiceConfig.passwordKey);
        element.addChild(Node.TEXT, WebServiceConfig.username);
        header.addChild(Node.ELEMENT, element);
        element2.addChild(Node.TEXT, WebServiceConfig.password);
        header.addChild(Node.ELEMENT, element2);
        org.kxml2.kdom.Element mxSoapHeaders[] = {
            header
        };
        objectSerializationEnvelope.headerOut = mxSoapHeaders;
        objectSerializationEnvelope.bodyOut = object1;
        HttpTransportSE httpTransportSE = new HttpTransportSE(WebServiceConfig.serviceUrl);
        Object result = null;
        
        try
        {
            Log.e("test", "正在请求webService，请稍等.........");
            Log.e("test", "SOAP_ACTION::" + SOAP_ACTION.toString());
            Log.e("test", "envelope::" + objectSerializationEnvelope.toString());
            httpTransportSE.call(SOAP_ACTION, objectSerializationEnvelope);
            result = objectSerializationEnvelope.getResponse();
        }
        catch(Exception exception1)
        {
        	  exception1.printStackTrace();
        }

        if(result != null)
        {
            JSONObject json = null;
            try
            {
                // The reply text must be a JSON object; e.g. {"count":3} parses, while an array or
                // plain text raises JSONException and the method returns null.
                json = new JSONObject(result.toString());
            }
            catch(JSONException e)
            {
                e.printStackTrace();
            }

            return json;
        }
        return null;

    }
}
