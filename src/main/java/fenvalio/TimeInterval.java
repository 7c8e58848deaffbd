package fenvalio;

import fenvalio.support.XMLConvertion;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import org.jdom.Element;
import org.jdom.Namespace;

import sun.io.MalformedInputException;

/**
 * A time interval is given by a starting date and ending date.
 * More exactly it consists of two java.util.Dates not_before and not_after.
 * The meaning is that a date d is within the time interval if
 * (not_before <= d) and (d <= not_after).
 * Either of the two values not_before, not_after (or both) may have the values
 * set to -infinity or +infinity. In terms of Java date values these are
 * presented by longs Long.MIN_VALUE and Long.MAX_VALUE respectively.
 * -infinity <= d <= +infinity holds for any d.
 * 
 *
 */
public class TimeInterval implements Cloneable {

  private final String TimeInterval_java_sourceCodeID = "$Id: @(#)42  1.2.1.1 src/pdwebars/webapp/WEB-INF/classes/fenvalio/TimeInterval.java, pdweb.dynadi, amweb510, 031011a 03/09/25 13:10:54 $";

  /**
   * Name of this class.
   */
  private static final String CLASS_NAME = "TimeInterval";

  /**
   * Name of XML element used when converting an object of this class to 
   * an XML element.
   */
  public static final String TIMEINTERVAL_XML_NAME = "timeinterval";
  
  /**
   * A readable counterpart of DATE_FORMAT, field for field. It is not itself a SimpleDateFormat
   * pattern.
   */
  public static final String DATE_FORMAT_HUMAN = "dow mon dd hh:mm:ss zzz yyyy";
  
  /**
   * This is the same layout as Date.toString(), which toString() below uses. Day and month names
   * are parsed in English, as Date.toString() writes them whatever the JVM's default locale.
   */
  public static final String DATE_FORMAT = "EEE MMM dd HH:mm:ss zzz yyyy";
  private static final SimpleDateFormat DATE_FORMATER = new SimpleDateFormat(DATE_FORMAT, Locale.US);
  
  /**
   * XML element names of the interval bounds.
   */
  private static final String NOT_BEFORE_XML_NAME = "not_before";
  private static final String NOT_AFTER_XML_NAME = "not_after";
  
  /**
   * Textual representations of +infinity and -infinity.
   */
  private static final String INFTY_STR = "infinity";
  private static final String NEG_INFTY_STR = "-infinity";
  
  /**
   * Maximum time value, used as +infinity.
   */
  public static final long INFTY = Long.MAX_VALUE;

  /**
   * Minimum time value, used as -infinity.
   */
  public static final long NEG_INFTY = Long.MIN_VALUE;
    
  /**
   * A Date instance which is used in toString() and and thus is represented
   * to reduce a little bit the cost of object instantiation.
   */
  private static Date _date_instance = new Date(0);

  /**
   * The date after which this interval is valid
   */
  private long _not_before;

  /**
   * The date before which this interval is valid
   */
  private long _not_after;

  /**
   * Creates a time interval based on two dates.
   * The meaning is that a date d is within the time interval if
   * (not_before <= d) and (d <= not_after).
   * Either of the two values not_before, not_after (or both) may be null
   * to signal -infinity and +infinity respectively. In terms of Java date 
   * this nulls are presented by  Long.MIN_VALUE and Long.MAX_VALUE respectively.
   * -infinity <= d <= +infinity holds for any d.  
   *
   * @param not_before  the lower date bound or null (-infinity)
   * @param not_after   the upper date bound or null (+infinity)
   */
  public TimeInterval(Date not_before, Date not_after) {
    // Null maps to the sentinel. A non-null Date is reduced to its millisecond value, so later
    // changes to the caller's Date do not affect this interval.
    _not_before = (not_before == null) ? Long.MIN_VALUE : not_before.getTime();
    _not_after = (not_after == null) ? Long.MAX_VALUE : not_after.getTime();
  }
  
  /**
   * Creates a time interval based on two date presented as longs
   * The meaning is that a date d is within the time interval if
   * (not_before <= d) and (d <= not_after).
   * Either of the two values not_before, not_after (or both) may be
   * Long.MIN_VALUE and Long.MAX_VALUE respectively to signal -infinity
   * and +infinity.
   * -infinity <= d <= +infinity holds for any d.  
   *
   * @param not_before  the lower date bound or Long.MIN_VALUE (-infinity)
   * @param not_after   the upper date bound or Long.MAX_VALUE (+infinity)
   */
  public TimeInterval(long not_before, long not_after) {
    // There is no ordering check. A not_before greater than not_after gives an interval that
    // contains no date at all.
    _not_before = not_before;
    _not_after = not_after;
  }
  
  /**
   * Creates a time interval from an XML element containing a time interval.
   *
   * @param xml_interval  interval as XML element
   *
   * @throws MalformedInputException if date couldn't be parsed
   */
  public TimeInterval(Element xml_interval) throws MalformedInputException {
    if (xml_interval == null)
      throw new NullPointerException("The xml_interval given as parameter to the TimeInverval XML constructor is null");
    
    // The enclosing element's name is not checked, so elements written by toXML(String) under any
    // name are read back.
    Iterator interval_children = xml_interval.getChildren().iterator();
    while(interval_children.hasNext()) {
      Element interval_child = (Element)interval_children.next();
      try {
        // A missing not_before or not_after child leaves that bound at 0, the epoch, not at an
        // infinity. "-infinity" is accepted only for not_before and "infinity" only for not_after;
        // the other spelling goes to the parser and fails. Each else binds to the inner if, so the
        // outer name test guards both branches.
        // The shared formatter is not thread-safe, so it is used under its own lock.
        synchronized(DATE_FORMATER) {
          if(interval_child.getName().equals(NOT_BEFORE_XML_NAME))
            if(interval_child.getTextTrim().equals(NEG_INFTY_STR))
              _not_before = Long.MIN_VALUE;
            else
              _not_before = DATE_FORMATER.parse(interval_child.getTextTrim()).getTime();
          if(interval_child.getName().equals(NOT_AFTER_XML_NAME))
            if(interval_child.getTextTrim().equals(INFTY_STR))
              _not_after = Long.MAX_VALUE;
            else
              _not_after = DATE_FORMATER.parse(interval_child.getTextTrim()).getTime();
        }
      } catch (ParseException e) {
        // Any unparsable bound aborts the whole constructor, and the message names the offending
        // text.
        throw new MalformedInputException("Date value couldn't get parsed. Has to be of format: " + DATE_FORMAT + ". Parsing of date " + interval_child.getTextTrim() + " results in ParseException: " + e.getMessage());
      }    
    }
  }
  
  /**
   * Creates and returns a copy of this object.  The precise meaning
   * of "copy" may depend on the class of the object. The general
   * intent is that, for any object x, the expression:
   * <blockquote> 
   * <pre>
   * x.clone() != x</pre></blockquote>
   *  will be true, and that the
   *  expression:
   * <blockquote> 
   * <pre>
   * x.clone().getClass() == x.getClass()</pre></blockquote>
   *  will be true, but these
   *  are not absolute requirements. While it is typically the case that:
   * <blockquote> 
   * <pre>
   * x.clone().equals(x)</pre></blockquote>
   *  will be <code>true</code>, this is not an absolute requirement.
   * <p>
   * By convention, the returned object should be obtained by calling
   * <code>super.clone</code>.  If a class and all of its superclasses 
   * (except <code>Object</code>)  obey this convention, it will be the case
   * that <code>x.clone().getClass() == x.getClass()</code>. 
   * <p>
   * By convention, the object returned by this method should be independent 
   * of this object (which is being cloned).  To achieve this independence, 
   * it may be necessary to modify one or more fields of the object returned
   *  by <code>super.clone</code> before returning it.  Typically, this
   *   means copying any mutable objects that comprise the internal 
   *   "deep structure" of the object being cloned and replacing the 
   *   references to these objects with references to the
   *  copies.  If a class contains only primitive fields or references to 
   *  immutable objects, then it is usually the case that no fields in the
   *  object returned by <code>super.clone</code> need to be modified. 
   * <p>
   * The method <code>clone</code> for class <code>Object</code> performs 
   * a specific cloning operation. First, if the class of this object does 
   * not implement the interface <code>Cloneable</code>, then an 
   * <code>CloneNotSupportedException</code>  is thrown. Note that all arrays 
   * are considered to implement the interface <code>Cloneable</code>. 
   * Otherwise, this method creates a new instance of the 
   * class of this object and initializes all its fields with exactly the 
   * contents of the corresponding fields of this object, as if by 
   * assignment. The <code>Object</code> result is then returned. If multiple
   *  levels of duplication are needed, then the entire structure of objects 
   * should be duplicated.  This act of duplicating multiple levels of 
   * non-primitive data is known as a <i>deep clone</i>, as opposed to a 
   * <i>shallow clone</i> which duplicates only the first level of primitive
   * data.
   * 
   * @return     a clone of this instance.
   * @exception  OutOfMemoryError  if there is not enough memory.
   * @see        java.lang.Cloneable
   */
  public Object clone() throws CloneNotSupportedException {
    try {
      return (TimeInterval)super.clone();
    }catch (CloneNotSupportedException e) {
      return null;
    }
  }
    
  /**
   * Gets the starting value of the interval.
   * @return the starting date value of the interval or null = -infinity.
   */
  public Date getNotBeforeDate() {
    // A real bound of exactly Long.MIN_VALUE is reported as null, so that one instant cannot be
    // told apart from -infinity.
    return (_not_before == Long.MIN_VALUE) ? null : new Date(_not_before);
  }

  /**
   * Sets the starting value of the interval.
   * @param not_before the new starting date value of the interval or null (= -infinity).
   */
  public void setNotBeforeDate(Date not_before) {
    // Only the milliseconds are stored; later changes to the given Date are not seen.
    _not_before = not_before == null ? Long.MIN_VALUE : not_before.getTime();
  }

  /**
   * Gets the ending value of the interval.
   * @return the ending date value of the interval or null = +infinity.
   */
  public Date getNotAfterDate() {
    // A real bound of exactly Long.MAX_VALUE is reported as null, the same as +infinity.
    return (_not_after == Long.MAX_VALUE) ? null : new Date(_not_after);
  }

  /**
   * Sets the ending value of the interval.
   * @param not_after the new ending date value of the interval or null (= +infinity).
   */
  public void setNotAfterDate(Date not_after) {
    _not_after = not_after == null ? Long.MAX_VALUE:  not_after.getTime();
  }

  
  /**
   * Gets the starting value of the interval.
   * @return the starting long value of the interval or Long.MIN_VALUE = -infinity.
   */
  public long getNotBefore() {
    return _not_before;
  }
  
  /**
   * Sets the starting value of the interval.
   * @param not_before the new starting long value of the interval or Long.MIN_VALUE (= -infinity).
   */
  public void setNotBefore(long not_before) {
    _not_before = not_before;
  }

  /**
   * Gets the ending value of the interval.
   * @return the ending long value of the interval or Long.MAX_VALUE = +infinity.
   */
  public long getNotAfter() {
    return _not_after;
  }

  /**
   * Sets the ending value of the interval.
   * @param not_after the new ending long value of the interval or Long.MAX_VALUE (= +infinity).
   */
  public void setNotAfter(long not_after) {
    _not_after = not_after;
  }

  /**
   * Determines whether or not the given date is inside this interval
   *
   * @param date  the given date
   *
   * @return true if the given date is inside this interval
   */
  public boolean isInside(Date date) {
    if (date == null)
      throw new NullPointerException("TimeInterval::isInside() - Parameter date is null.");
    
    return isInside(date.getTime());
  }
  
  /**
   * Determines whether or not the given date is inside this interval
   *
   * @param date  the given date as long
   *
   * @return true if the given date is inside this interval
   */
  public boolean isInside(long date) {
    // The sentinel shortcuts return what the final comparison would, since every long lies within
    // Long.MIN_VALUE and Long.MAX_VALUE. Both bounds are inclusive: with bounds 100 and 200, both
    // 100 and 200 are inside and 201 is not.
    if((_not_before == Long.MIN_VALUE) && (_not_after == Long.MAX_VALUE))
      return true;

    if(_not_before == Long.MIN_VALUE)
      return date <= _not_after;

    if(_not_after == Long.MAX_VALUE)
      return date >= _not_before;
    
    return (date >= _not_before) && (date <= _not_after);
  }
  
  /**
   * Indicates whether some other object is "equal to" this one.
   * 
   * @param   obj   the reference object with which to compare.
   * @return  <code>true</code> if this object is the same as the obj argument;
   *          <code>false</code> otherwise.
   * @see     #hashCode()
   * @see     java.util.Hashtable
   */
  public boolean equals(Object obj) {
    if(this == obj)
      return true;
    
    if(obj == null)
      return false;

    if(getClass() != obj.getClass())
      return false;
    
    TimeInterval other = (TimeInterval)obj;
    // This compares the raw longs, so an interval built from a null Date equals one built from
    // Long.MIN_VALUE.
    return _not_after == other._not_after && _not_before == other._not_before;
  }

  /**
   * Returns a hash code that agrees with equals: it is made from the two bounds.
   */
  public int hashCode() {
    return (int)(_not_before ^ (_not_before >>> 32)) ^ (int)(_not_after ^ (_not_after >>> 32));
  }
  
  public String toString() {
    // do synchronization, as we use the same shared Date object
    synchronized(_date_instance) {
      // Sentinels print as the infinity strings, which is the same text the XML constructor
      // accepts. Other bounds use Date.toString(), the layout of DATE_FORMAT.
      _date_instance.setTime(_not_before);
      String str = "[" + ((_not_before == Long.MIN_VALUE) ? NEG_INFTY_STR : _date_instance.toString()) + ", ";
      _date_instance.setTime(_not_after);
      str += ((_not_after == Long.MAX_VALUE) ? INFTY_STR : _date_instance.toString()) + "]";
      return str;
    }
  }
  
  /**
   * Returns the object as XML Element with Namespace.NO_NAMESPACE.
   * 
   * @return XML element with the event encoded.
   */
  public Element toXML() {
    return toXML(TIMEINTERVAL_XML_NAME, Namespace.NO_NAMESPACE);
  }
  
  /**
   * Returns the object as XML Element with Namespace.NO_NAMESPACE and handset 
   * element name.
   * 
   * @param elem_name Name of the enclosing XML element containing the 
   *    time interval
   * @return XML element with the event encoded.
   */
  public Element toXML(String elem_name) {
    return toXML(elem_name, Namespace.NO_NAMESPACE);
  }
  
  /**
   * Returns the object as XML Element. This method takes the Namespace to be
   * associated with the XML elements in the document. The default namespace is
   * <code>NO_NAMESPACE</code>. Namespace parameters of value null are replaced
   * with <code>NO_NAMESPACE</code>.
   * 
   * @return XML element with the event encoded.
   */
  public Element toXML(Namespace namespace) {
    return toXML(TIMEINTERVAL_XML_NAME, namespace);
  }
  
  /**
   * Returns the object as XML Element. This method takes the Namespace to be
   * associated with the XML elements in the document and the element name of
   * the enclosing element. The default namespace is <code>NO_NAMESPACE</code>. 
   * Namespace parameters of value null are replaced with 
   * <code>NO_NAMESPACE</code>.
   * 
   * This is the most general signature for the XML serialization of this class.
   * All the other signatures use this signature, passing
   * Namespace.NO_NAMESPACE and TIMEINTERVAL_XML_NAME in case
   * the optional parameters are not passed in.
   * 
   * @returns XML element containing the object's representation
   */
  public Element toXML(String elem_name, Namespace namespace) {
    // Sentinels are written as the infinity strings so the XML constructor maps them back to
    // Long.MIN_VALUE and Long.MAX_VALUE. Other bounds must come out in DATE_FORMAT to be read
    // back.
    Element result = new Element(elem_name, namespace);
    if(_not_before == Long.MIN_VALUE)
      result.addContent(new Element(NOT_BEFORE_XML_NAME, namespace).addContent(NEG_INFTY_STR));
    else    
      result.addContent(XMLConvertion.dateToXML(_not_before, NOT_BEFORE_XML_NAME, namespace));

    if(_not_after == Long.MAX_VALUE)
      result.addContent(new Element(NOT_AFTER_XML_NAME, namespace).addContent(INFTY_STR));
    else
      result.addContent(XMLConvertion.dateToXML(_not_after, NOT_AFTER_XML_NAME, namespace));
    
    return result;
  }
}
