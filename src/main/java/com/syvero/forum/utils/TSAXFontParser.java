/*
 * Parses fontxml.xml with SAX into one FontXmlEntity per value element. Each entity is keyed by
 * the first non-root element opened since the previous value closed. The handler shares state
 * through fields: mKey holds the pending key, mContent accumulates character data, and each value
 * end tag creates and stores an entity and then clears mKey. The instance map is returned and
 * keeps growing across calls.
 */
package com.syvero.forum.utils;

import android.content.Context;
import android.text.TextUtils;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class TSAXFontParser {
    private String mKey;
    private FontXmlEntity mFontXmlEntity;
    private String mContent;
    private HashMap<String,FontXmlEntity> map = new HashMap<>();
    public HashMap<String,FontXmlEntity> parser(Context context){
        try {
            InputStream input = context.getAssets().open("fontxml.xml");

            SAXParserFactory factory = SAXParserFactory.newInstance();
            SAXParser saxParser = factory.newSAXParser();
            if (saxParser != null) {
                saxParser.parse(input, new DefaultHandler(){
                    public void startDocument() throws SAXException {
                        super.startDocument();
                    }
                    public void endDocument() throws SAXException {
                        super.endDocument();
                    }
                    public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException {
                        super.startElement(uri, localName, qName, attributes);
                        // Only the first non-root element after a reset sets the key; elements
                        // opened later, value included, leave it unchanged.
                        if(mKey==null && !TextUtils.equals(qName,"fontXml")){
                            // Example: <color><value>red</value></color> yields key "color" with
                            // content "red".
                            mKey = qName;
                        }
                        if(TextUtils.equals(qName,"value")){
                            // Resetting here drops any whitespace gathered before value opened.
                            mContent = "";
                        }
                    }
                    public void endElement(String uri, String localName, String qName) throws SAXException {
                        super.endElement(uri, localName, qName);
                        if(TextUtils.equals(qName,"value")){
                            // Built when value closes, from the text collected since value opened,
                            // which is the value's own text.
                            mFontXmlEntity = new FontXmlEntity(mContent);
                            mFontXmlEntity.setKey(mKey);
                            map.put(mKey, mFontXmlEntity);
                            // Clearing the key lets the next element's name become the following
                            // entry's key.
                            mKey = null;
                        }
                    }
                    public void characters(char[] ch, int start, int length) throws SAXException {
                        super.characters(ch, start, length);
                        // SAX may deliver one text run in several calls, so the pieces are
                        // appended rather than replaced.
                        mContent = (mContent == null ? "" : mContent) + new String(ch,start,length);
                    }
                });
            }
            if(input != null) input.close();
        } catch (ParserConfigurationException | SAXException | IOException e) {
            e.printStackTrace();
        }
        return map;
    }
}
