/*
 * Reads the fontxml.xml asset with a DOM parser into a map of FontXmlEntity objects keyed by
 * element name. For each element directly under the root it creates an entity keyed by that name,
 * fills its content from text, and stores it in the instance map. A later element with the same
 * name replaces the earlier entry. Errors are printed and the map as filled so far is returned.
 * The map is a field, so repeated calls on one instance add to the same map.
 */
package com.syvero.forum.utils;

import android.content.Context;
import android.text.TextUtils;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

public class TDOMParser {
    private HashMap<String,FontXmlEntity> map = new HashMap<>();
    public HashMap<String,FontXmlEntity> parser(Context context){
        try {
            InputStream inputStream =  null;
            try {
                // The asset is opened inside the inner try so the finally block closes it however
                // parsing ends.
                inputStream = context.getAssets().open("fontxml.xml");
                DocumentBuilderFactory documentBuilderFactory = DocumentBuilderFactory.newInstance();
                DocumentBuilder documentBuilder= documentBuilderFactory.newDocumentBuilder();
                if(documentBuilder!=null){
                    Document document = documentBuilder.parse(inputStream);
                    Element element = document.getDocumentElement();
                    NodeList nodeList = element.getChildNodes();
                    int length = nodeList.getLength();
                    Node childNode;
                    for (int i = 0;i < length;i++) {
                        childNode = nodeList.item(i);
                        if(childNode!=null){
                            String nodeName = childNode.getNodeName();
                            // Only nodes named "#text" are skipped, so a comment node ("#comment")
                            // still produces an entry.
                            if(TextUtils.equals("#text",nodeName))//这里过滤掉了多余的节点
                                continue;
                            FontXmlEntity entity = new FontXmlEntity();
                            entity.setKey(nodeName);
                            NodeList childN = childNode.getChildNodes();
                            if(childN!=null){
                                int len = childN.getLength();
                                Node childN2;
                                for (int j = 0;j < len;j++) {
                                    childN2 = nodeList.item(i);
                                    if(childN2!=null && !TextUtils.isEmpty(childN2.getTextContent())){
                                        String content = childN2.getTextContent();
                                        entity.setContent(content);
                                        break;
                                    }
                                }
                            }
                            map.put(nodeName,entity);
                        }
                    }
                }
                if(inputStream!=null){
                    inputStream.close();
                }
            } catch (ParserConfigurationException | IOException | SAXException e) {
                e.printStackTrace();
            } finally {
                if(inputStream!=null){
                    // close can throw IOException, which the outer catch handles.
                    inputStream.close();
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Returns the instance map, which still holds entries from earlier calls on this object.
        return map;
    }
}
