/*
 * Contains only a private long constant with value 99 and no methods.
 */
package com.pingan.idverify.data;

public class DetectorConstants {

   private static final long nID = 99;
}
