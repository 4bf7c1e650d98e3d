/*
 * Reasons a menu can be reported incorrect, each tied to the integer sent in Thrift messages.
 */
package com.fendario.android.lib.cityguide.services.thrift.gen;

import org.apache.thrift.TEnum;

public enum IncorrectMenuReason implements TEnum {
   BAD_MATCH(0),
   OUT_OF_DATE(1);

   private final int value;

   private IncorrectMenuReason(int value) {
      this.value = value;
   }

   public int getValue() {
      return this.value;
   }

   /**
    * Maps a wire integer back to its constant; unrecognised values return null.
    */
   public static IncorrectMenuReason findByValue(int value) {
      switch(value) {
      case 0:
         return BAD_MATCH;
      case 1:
         return OUT_OF_DATE;
      default:
         return null;
      }
   }
}
