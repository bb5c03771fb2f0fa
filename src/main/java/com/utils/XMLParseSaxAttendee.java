/*
 * SAX handler that turns an attendee XML reply into Attendee objects for one event and reads the
 * server's error code. startElement tracks the open tag on a stack and clears the text buffer.
 * characters copies the text gathered so far into the field named by the innermost open tag, and
 * endElement completes check-in times and files each finished item. Every attendee goes into the
 * all list and, by its type, into at most one of the three other lists, which callers read after
 * parse returns.
 */
package com.utils;

import com.model.Attendee;

import java.util.ArrayList;
import java.util.Stack;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class XMLParseSaxAttendee extends DefaultHandler {

    public  ArrayList<Attendee> attendees_all         =new ArrayList<>();
    public  ArrayList<Attendee> attendees_profile     =new ArrayList<>();
    public  ArrayList<Attendee> attendees_promotion   =new ArrayList<>();
    public  ArrayList<Attendee> attendees_reservation =new ArrayList<>();

    /**
     * The attendee being filled between an item's start and end tags; null outside an item.
     */
    private Attendee _currentItem;
    /**
     * Names of the currently open elements; the top one decides which field a text chunk belongs
     * to.
     */
    private Stack<String> elementStack = new Stack<>();
    private StringBuilder chars = new StringBuilder();
    /**
     * Stays null when the reply has no errorcode element; becomes "" once that element opens, then
     * its trimmed text.
     */
    public String errorCode;
    /**
     * Copied into every Attendee, so each one records the event the list was loaded for.
     */
    private String event_id;

    public XMLParseSaxAttendee(String event_id){
        this.event_id=event_id;
    }

    public void startElement(String uri, String localName,String qName,
                             Attributes attributes) throws SAXException {
        elementStack.push(qName);
        // Clearing here means each leaf element's text is gathered from an empty buffer.
        chars.setLength(0);

        // begin each group
        if ("item".equals(qName)) {
            _currentItem = new Attendee();
            _currentItem.setEventId(this.event_id);
        }

        if("errorcode".equals(qName)){
            errorCode="";
        }
    }

    public void endElement(String uri, String localName,
                           String qName) throws SAXException {
        elementStack.pop();

        if("checkintime".equals(qName)){
            // Read at the end tag as raw, untrimmed text, because only then is the whole value
            // known; characters has no case for this tag.
            _currentItem.setCheckinTime(chars.toString());
            chars.setLength(0);
        }

        //end each group
        if ("item".equals(qName)) {
            attendees_all.add(_currentItem);
            // The typ text picks the list: "Reservation", "Promotion" or "Profildaten"; any other
            // type is kept only in the all list.
            switch(_currentItem.getType()){
                case "Reservation":
                    attendees_reservation.add(_currentItem);
                    break;
                case "Promotion":
                    attendees_promotion.add(_currentItem);
                    break;
                case "Profildaten":
                    attendees_profile.add(_currentItem);
                    break;
            }

            _currentItem = null;
        }
    }

    public void characters(char[] ch, int start, int length)
            throws SAXException {
        // The text may come in several calls, so the field takes all of it that has come so far.
        chars.append(ch, start, length);
        // Each call sets the field again with everything gathered so far, so the last call leaves
        // the complete trimmed value.
        String value = chars.toString().trim();

        if (value.length() == 0)
            return; // ignore white space
        else {

            // peek returns the innermost open element, so text inside an item's child tags is
            // routed by that child's name.
            String _tagName = elementStack.peek();

            switch(_tagName){
                case "errorcode":
                    this.errorCode=value;
                    break;

                case "id":
                    _currentItem.setAttendeeId(value);
                    break;
                case "number":
                    _currentItem.setNumber(value);
                    break;
                case "memberstart":
                    _currentItem.setMemberStart(value);
                    break;
                case "memberende":
                    _currentItem.setMemberEnd(value);
                    break;
                case "promoter":
                    _currentItem.setPromoter(value);
                    break;
                case "firstname":
                    _currentItem.setFirstName(value);
                    break;
                case "lastname":
                    _currentItem.setLastName(value);
                    break;
                case "company":
                    _currentItem.setCompany(value);
                    break;
                case "address1":
                    _currentItem.setAddress(value);
                    break;
                case "country":
                    _currentItem.setCountry(value);
                    break;
                case "zip":
                    _currentItem.setZip(value);
                    break;
                case "place":
                    _currentItem.setPlace(value);
                    break;
                case "mobile":
                    _currentItem.setMobile(value);
                    break;
                case "fax":
                    _currentItem.setFax(value);
                    break;
                case "birthday":
                    _currentItem.setBirthday(value);
                    break;
                case "shortinfo":
                    _currentItem.setShortInfo(value);
                    break;
                case "phone":
                    _currentItem.setPhone(value);
                    break;
                case "comment":
                    _currentItem.setComment(value);
                    break;
                case "vip":
                    // Text that is not a number makes parseInt throw NumberFormatException, which
                    // stops the parse and reaches whoever called parse.
                    _currentItem.setVip(Integer.parseInt(value));
                    break;
                case "suspicion":
                    _currentItem.setSuspicion(Integer.parseInt(value));
                    break;
                case "guests":
                    if(value.length()>0){
                        _currentItem.setGuest(Integer.parseInt(value));
                    }
                    else{
                        _currentItem.setGuest(0);
                    }
                    break;
                case "checkin":
                    if(value.length()>0){
                        _currentItem.setCheckin(Integer.parseInt(value));
                    }
                    else{
                        _currentItem.setCheckin(0);
                    }
                    break;
                case "reservation":
                    _currentItem.setReservation(value);
                    break;
                case "typ":
                    _currentItem.setType(value);
                    break;
                case "promotion":
                    _currentItem.setPromotion(value);
                    break;
                case "closed":
                    _currentItem.setClosed(Integer.parseInt(value));
                    break;
                case "status":
                    _currentItem.setStatus(value);
                    break;
                default:
                    break;
            }

        }
    }

}
