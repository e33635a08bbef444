/*
 * SAX handler that fills a shared UpdateInfo with the result, message and return_url values from
 * an XML response. Each head start tag creates a fresh object, and the later end tags write into
 * it. Callers read the object through getXMLData after the parse.
 */
package com.elmera.wingsmom.util;

import android.util.Log;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class Update_XML_Parser extends DefaultHandler {

	/**
	 * Static, so a later parse replaces what an earlier one produced.
	 */
	public static UpdateInfo update_data;
	
	String elementValue = null;
	Boolean elementOn = false;
	public static UpdateInfo getXMLData()
	{
		return update_data;
	}
	public static void setXMLData(UpdateInfo data)
	{
		update_data = data;
	} 
	
	
	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException {
		elementOn = true;
		// Cleared at each start tag, so only text after the latest opening tag is kept for an
		// element.
		elementValue = "";
		 if(localName.equals("head")){
			 // head must come before result, message and return_url, or there is no fresh object
			 // for those values to go into.
			 update_data = new UpdateInfo();
	        }else if(localName.equals("body")){
	        }
	}

	@Override
	public void endElement(String uri, String localName, String qName)
			throws SAXException {
		elementOn = false;
		if(localName.equalsIgnoreCase("result")) 
		{
			update_data.setResult(elementValue);
			Log.e("", "=update1="+elementValue);
		} 
		else if(localName.equalsIgnoreCase("message")) 
		{
			update_data.setMessage(elementValue);
			Log.e("", "=update2="+elementValue);
		}
		else if(localName.equalsIgnoreCase("return_url")) 
		{
			update_data.setReturn_url(elementValue);
			Log.e("", "=update3="+elementValue);
		}
		
	}

	@Override
	public void characters(char[] ch, int start, int length)
			throws SAXException {
		// Every text chunk up to the end tag is kept.
		if(elementOn){
			// SAX may split one text node into several calls, so the pieces are appended here.
			elementValue += new String(ch, start, length);
		}
	}
}
