package fenvalio;

import java.util.ArrayList;

/**
 * A subclass of ArrayList that is used where an ArrayList is required but we only process 
 * one element.
 *
 */
public class OneElementArrayList extends ArrayList {
   private final String OneElementArrayList_java_sourceCodeID = "$Id: @(#)87  1.2.1.1 src/pdwebars/webapp/WEB-INF/classes/fenvalio/OneElementArrayList.java, pdweb.dynadi, amweb510, 031011a 03/09/25 13:10:31 $";

   /**
    * Make size of ArrayList as small as possible, only 2.
    *
    */
   public OneElementArrayList() {
      // The capacity is only the starting size; add() still grows the list, so more than one
      // element can be stored.
      super(2);
   }


   /**
    * Set one element in the array.
    * @param elem Object to be placed in array.
    */
   public OneElementArrayList(Object elem) {
      super(2);
      add(elem);
   }

}
