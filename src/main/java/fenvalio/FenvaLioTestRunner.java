/*
 * Drives one FenvaLioImplementation through initialize, a fixed number of getEntitlement calls and
 * shutdown, and times each call to report response statistics. Every call reuses the same
 * app_context, which asks for two container ids and, while INCLUDE_FALSE_CONTAINER_IDS is true,
 * two more named as failures. The credential for each call is picked at random from ten prebuilt
 * ones. Each call's start, stop and running time go into the durations array, from which main
 * prints the total, average, minimum, maximum, a count of slow calls and the averages computed by
 * average.
 */
package fenvalio;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Map;
import java.util.Random;

/**
 * Test runner for the FenvaLio:<br>
 * This will simulate the behavior of the FenvaLio with identical
 * requests instead of called with changing requests.
 *
 * @version 1.2.1.1
 * @see fenvalio.FenvaLio

 */

public class FenvaLioTestRunner
{
   private final String FenvaLioTestRunner_java_sourceCodeID = "$Id: @(#)11  1.2.1.1 src/pdwebars/webapp/WEB-INF/classes/fenvalio/FenvaLioTestRunner.java, pdweb.dynadi, amweb510, 031011a 03/09/25 13:10:40 $";
   /**
    * When true, each result map and a "--" separator go to standard output, while timings always
    * go to standard error.
    */
   private final static boolean DEBUG = true;
   private final static boolean INCLUDE_FALSE_CONTAINER_IDS = true;
   private final static int NUMBER_OF_TEST_RUNS = 30;
   private final static boolean PROFILE_TRACE = false;

   /**
    * Ten credentials, filled in main; each request picks one at random, so several requests may
    * share a UUID.
    */
   private static Hashtable[] credentials = new Hashtable[10];

   public static void main( String[] args)
   {
      //
      // setup an FenvaLio
      //
      FenvaLioImplementation tester = new FenvaLioImplementation();
      // Per the FenvaLio interface, the first argument is the configuration file path; the
      // returned status map is not checked, so a failed initialization surfaces only in the
      // getEntitlement results.
      tester.initialize(args, null);
      System.out.println(tester);


      //
      // setup credentials and app_context
      //
      Hashtable app_context = new Hashtable();
      // Order is failure id, real id, failure id, real id, so the service sees a failing id before
      // each valid one.
      ArrayList container_type_ids = new ArrayList();
      if (INCLUDE_FALSE_CONTAINER_IDS)
         container_type_ids.add("test_failure");
      container_type_ids.add("http://www.testhost.example/:file_reader__test_container_adress_line");
      if (INCLUDE_FALSE_CONTAINER_IDS)
         container_type_ids.add("test_failure2");
      container_type_ids.add("http://www.testhost.example/:file_reader__test_container_credit_line");
      app_context.put(AppContextKeys.REQUESTED_CONTAINER_TYPE_IDS_KEY, container_type_ids);

      // Each credential differs by its index, giving UUIDs test_uuid0 to test_uuid9 and matching
      // names.
      for (int i = 0; i < credentials.length; i++)
      {
         credentials[i] = new Hashtable();
         credentials[i].put(CredentialKeys.CRED_PRINCIPAL_UUID_KEY, new OneElementArrayList("test_uuid" + i));
         credentials[i].put(CredentialKeys.CRED_PRINCIPAL_NAME_KEY, new OneElementArrayList("Test User " + i));
         credentials[i].put(CredentialKeys.CRED_BROWSER_URL_KEY, new OneElementArrayList("http://203.0.113.1" + i));
         credentials[i].put(CredentialKeys.CRED_BROWSER_INFO_KEY, new OneElementArrayList("Netscape 4.0"));
         credentials[i].put(CredentialKeys.CRED_USER_INFO_KEY, new OneElementArrayList("(DUNSNumber, 12-345-6789)"));
      }

      Map conf_map;

      //
      // do test on pools and retrieving
      //
      java.util.Random random = new java.util.Random();
      // Declared outside the loop so that after it i holds the number of requests made, 30 here,
      // which becomes num_req.
      int i = 0;
      long start_time = System.currentTimeMillis();
      long cur_time; // total running time of all requests
      // A call counts as slow only when it takes strictly more than 100 ms.
      final long threshold = 100; // threshold for counting slow responses
      // Starts at Long.MAX_VALUE so that the first measured duration always replaces it.
      long min_time = Long.MAX_VALUE;
      long max_time = 0;
      int num_above_threshold = 0;
      long[][] durations = new long[NUMBER_OF_TEST_RUNS][3]; //[i][0] start time, [i][1] stop time, [i][2] running time

      for (; i < NUMBER_OF_TEST_RUNS; i++)
      {
         System.err.println("Request No. " + i);
         durations[i][0] = System.currentTimeMillis();
         // random.nextInt(10) gives an index from 0 to 9; the handle string is passed the same on
         // every call.
         conf_map = tester.getEntitlement(credentials[random.nextInt(credentials.length)], "dynAdiEntitlementService", app_context);
         durations[i][1] = System.currentTimeMillis();
         durations[i][2] = (durations[i][1]) - (durations[i][0]);
         if (durations[i][2] < min_time) min_time = durations[i][2];
         if (durations[i][2] > max_time) max_time = durations[i][2];
         if (durations[i][2] > threshold) num_above_threshold++;
         System.err.println("   Response Time: " + durations[i][2] + " millis");
         if (DEBUG) System.out.println(conf_map);
         if (DEBUG) System.out.println("--");
      }
      System.gc();
      int num_req = i;
      // Measured after System.gc(), so the total includes the collection time as well as the
      // requests.
      cur_time = System.currentTimeMillis() - start_time;
      System.err.println("Running time for " + num_req + " requests: " + cur_time + " millis");
      // Integer division: 3000 ms over 30 requests prints 100, and any remainder is dropped.
      System.err.println("avg response: " + cur_time / num_req);
      System.err.println("min response: " + min_time);
      System.err.println("max response: " + max_time);
      System.err.println("above threshold of " + threshold + " millis response time: " + num_above_threshold + " times");
      System.err.print("Response time averages: ");
      // Prints 20 bucket averages of num_req / 20 requests each; with 30 requests that is 1, so
      // bucket i covers only index i and the output is the first 20 single durations, leaving
      // requests 20 to 29 out.
      for (i = 0; i < 20; i++)
         System.err.print(" " + average(durations, i * Math.abs(num_req / 20), (i + 1) * Math.abs(num_req / 20) - 1));

      tester.shutdown(null, null);
   }

   // averages the running times from index 'from' up to and including index 'to'
   private static long average(long[][] durations, int from, int to)
   {
      long sum = 0;
      for (int i = from; i <= to; i++)
         sum += durations[i][2];
      return sum / (to - from + 1);
   }
}
