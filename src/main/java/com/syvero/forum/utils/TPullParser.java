/*
 * Reads fontxml.xml with an XmlPullParser into a map of FontXmlEntity objects keyed by element
 * name. Each start tag other than fontXml or value begins a new current entity. The text of a
 * value tag is set as that entity's content. Each end tag the loop sees stores the current entity
 * under the end tag's name.
 */
package com.syvero.forum.utils;

import android.content.Context;
import android.text.TextUtils;
import android.util.Xml;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class TPullParser {
    private HashMap<String,FontXmlEntity> map = new HashMap<>();
    public HashMap<String,FontXmlEntity> parser(Context context){
        try {
            InputStream inputStream = context.getAssets().open("fontxml.xml");
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(inputStream,"utf-8");
            FontXmlEntity entity = null;
            int eventType = parser.getEventType();
            while (eventType != XmlPullParser.END_DOCUMENT){
                switch (eventType){
                    case XmlPullParser.START_DOCUMENT:
                        break;
                    case XmlPullParser.START_TAG:
                        String nodeName = parser.getName();
                        if(TextUtils.isEmpty(nodeName) || TextUtils.equals("fontXml",nodeName) || TextUtils.equals("value",nodeName)){
                            if(TextUtils.equals("value",nodeName)){
                                // nextText leaves the parser on value's end tag, and the next() at
                                // the bottom of the loop steps past it, so the END_TAG case never
                                // sees value.
                                String content = parser.nextText();
                                if(entity!=null && content!=null){
                                    entity.setContent(content);
                                }
                            }
                            break;
                        }
                        entity = new FontXmlEntity();
                        entity.setKey(nodeName);
                        break;
                    case XmlPullParser.END_TAG:
                        String endTagName = parser.getName();
                        // Example: <size><value>12</value></size> stores key "size" with content
                        // "12".
                        map.put(endTagName,entity);
                        break;
                }
                eventType = parser.next();
            }
        } catch (XmlPullParserException | IOException e) {
            e.printStackTrace();
        }
        return map;
    }
}
