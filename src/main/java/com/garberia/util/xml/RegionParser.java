package com.garberia.util.xml;

import android.util.Xml;

import com.garberia.util.entiy.Region;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Turns an XML document of region elements into a list of Region objects. The list is created at
 * document start. Each region start tag begins a new Region whose id, name, regex and code child
 * tags fill its fields, and each region end tag adds it to the list.
 */
public final class RegionParser
{
    public static List parseRegions(InputStream input)
        throws XmlPullParserException, IOException
    {
        List regionsList = null;
        XmlPullParser xmlParser = Xml.newPullParser();
        xmlParser.setInput(input, "UTF-8");
        int eventType;
        Region region;
        // Event types follow XmlPullParser: 0 is start document, 1 end document, 2 start tag and 3
        // end tag; other events, such as text between tags, are skipped.
        for(region = null; (eventType = xmlParser.getEventType()) != 1; xmlParser.next())
            switch(eventType)
            {
            case 0: // '\0'
                regionsList = new ArrayList();
                break;

            case 2: // '\002'
                if(xmlParser.getName().equals("region"))
                    region = new Region();
                else
                if(xmlParser.getName().equals("id"))
                {
                    // next moves onto the tag's text; id, name, regex and code must sit inside a
                    // region, since region is null outside one, and a non-numeric id throws
                    // NumberFormatException.
                    xmlParser.next();
                    region.setId(Integer.parseInt(xmlParser.getText()));
                }
                else
                if(xmlParser.getName().equals("name"))
                {
                    xmlParser.next();
                    region.setName(xmlParser.getText());
                }
                else
                if(xmlParser.getName().equals("regex"))
                {
                    xmlParser.next();
                    region.setRegex(xmlParser.getText());
                }
                else
                if(xmlParser.getName().equals("code"))
                {
                    xmlParser.next();
                    region.setCode(xmlParser.getText());
                }
                break;

            case 3: // '\003'
                if(xmlParser.getName().equals("region"))
                {
                    regionsList.add(region);
                    region = null;
                }
                break;
            }

        return regionsList;
    }
}
