/*
 * Static logging calls that take a tag with one to three values, a result code or a message; each
 * body is empty.
 */
package com.valdenix.hcesdk.pool;

// All methods are no-ops.
public abstract class Logs {

   public static void logTriple(String tag, Object t1, Object t2, Object t3) {

   }

   public static void flush() {

   }

   public static int level (String levelStr) {
      // Returns -1 for every input, so no level name is ever recognised.
      return -1;
   }

   public static void logPair(String tag, Object T1, Object T2) {

   }

   public static void logCode(String tag, int resultValue) {

   }

   public static void logDebug(String msg) {

   }


}
