/*
 * Works in three steps used in turn: fetch a url's body as a UTF-8 string, parse that string into
 * a DOM Document, and read one element's text from it. The first two steps log and return null on
 * failure.
 */
package com.utils;

import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;
import java.net.URL;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

public class XMLParser {

    /**
     * Returns the body of a GET of the url, or null when it can't be read.
     */
    public String getXmlFromUrl(String url) {
        try (InputStream in = new URL(url).openStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int read;
            // read returns -1 at the end of the stream. Each chunk of up to 4096 bytes is
            // collected before decoding, so a multibyte character split across chunks is still
            // decoded whole.
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            return out.toString("UTF-8");
        } catch (IOException e) {
            Log.e("XMLParser", "getXmlFromUrl: " + e.getMessage());
            return null;
        }
    }

    /**
     * Parses the xml text into a DOM document, or null when it isn't XML.
     */
    public Document getDomElement(String xml) {
        try {
            return DocumentBuilderFactory.newInstance().newDocumentBuilder()
                    .parse(new InputSource(new StringReader(xml)));
        } catch (Exception e) {
            Log.e("XMLParser", "getDomElement: " + e.getMessage());
            return null;
        }
    }

    /**
     * The text of the first child element named str, or "" when there is none.
     */
    public String getValue(Element item, String str) {
        // getElementsByTagName searches all descendants in document order, so item(0) is the first
        // match at any depth. An empty element such as <hash/> yields "".
        NodeList n = item.getElementsByTagName(str);
        if (n.getLength() == 0) {
            return "";
        }
        return n.item(0).getTextContent();
    }
}
