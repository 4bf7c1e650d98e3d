/*
 * A two-constant Thrift enum with wire codes 0 and 1.
 */
package com.fendario.android.lib.cityguide.services.thrift.gen;

import org.apache.thrift.TEnum;

public enum StopLevel
  implements TEnum
{
  MAJOR(0),
  MINOR(1);
  
  private final int value;
  
  private StopLevel(int value)
  {
    this.value = value;
  }
  
  /**
   * Any code other than 0 or 1 yields null instead of throwing.
   */
  public static StopLevel findByValue(int value)
  {
    switch (value)
    {
    default: 
      return null;
    case 0: 
      return MAJOR;
    case 1: 
      return MINOR;
    }
  }
  
  public int getValue()
  {
    return this.value;
  }
}
