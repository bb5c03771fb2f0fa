/*
 * SAX handler that builds a list of Event objects from an XML event listing, one per event
 * element, in document order. It uses the same stack and text-buffer scheme as the attendee
 * handler, routing text to a field by the innermost open tag. Start and end times are read only at
 * their closing tags.
 */
package com.utils;

import com.model.Event;

import java.util.ArrayList;
import java.util.Stack;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class XMLParseSaxEvent extends DefaultHandler {
    private Event _currentItem;
    /**
     * Filled as each event element closes; callers read it once parsing has finished.
     */
    public  ArrayList<Event> events = new ArrayList<>();

    private Stack<String> elementStack = new Stack<String>();
    private StringBuilder chars = new StringBuilder();

    public void startElement(String uri, String lName, String qName,
                             Attributes attr) throws SAXException {
        elementStack.push(qName);
        chars.setLength(0);

        if ("event".equals(qName)) {
            _currentItem = new Event();
        }
    }

    public void endElement(String uri, String lName, String qName)
            throws SAXException {

        elementStack.pop();
        if ("event".equals(qName)) {
            events.add(_currentItem);
            _currentItem = null;
        }else if("start".equals(qName)){
            // start and ende keep their full untrimmed text, read only when the tag closes, after
            // which the buffer is cleared.
            _currentItem.setStart(chars.toString());
            chars.setLength(0);
        }else if("ende".equals(qName)){
            _currentItem.setEnd(chars.toString());
            chars.setLength(0);
        }
    }

    public void characters(char[] ch, int start, int length)
            throws SAXException {
        // The text may come in several calls, so the field takes all of it that has come so far.
        chars.append(ch, start, length);
        String value = chars.toString().trim();

        if (value.length() == 0)
            return; // ignore white space
        else {

            // Only id, name, picture, items and location are copied here; every other tag,
            // including start and ende, falls through to the default case.
            String _tagName = elementStack.peek();

            switch(_tagName){
                case "id":
                    _currentItem.setEventId(value);
                    break;
                case "name":
                    _currentItem.setName(value);
                    break;
                case "picture":
                    _currentItem.setPictureUrl(value);
                    break;
                case "items":
                    _currentItem.setItems(value);
                    break;
                case "location":
                    _currentItem.setLocation(value);
                    break;
                default:
                    break;
            }


        }
    }
}
