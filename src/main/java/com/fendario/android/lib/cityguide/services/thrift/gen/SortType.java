/*
 * Lists the sort kinds a SortDescriptor carries as its type, each tied to the fixed integer that
 * the Thrift schemes write and read.
 */
package com.fendario.android.lib.cityguide.services.thrift.gen;

import org.apache.thrift.TEnum;

public enum SortType
  implements TEnum
{
  BEST_FIT(0),
  RANKING(1),
  RATING(2),
  NUM_REVIEWS(3),
  PROXIMITY(4),
  ALPHABETIC(5),
  RECENCY(6);
  
  private final int value;
  
  private SortType(int value)
  {
    this.value = value;
  }
  
  /**
   * Any integer outside 0 to 6 yields null, which SortDescriptor then treats as an unset type.
   */
  public static SortType findByValue(int value)
  {
    switch (value)
    {
    default: 
      return null;
    case 0: 
      return BEST_FIT;
    case 1: 
      return RANKING;
    case 2: 
      return RATING;
    case 3: 
      return NUM_REVIEWS;
    case 4: 
      return PROXIMITY;
    case 5: 
      return ALPHABETIC;
    case 6: 
      return RECENCY;
    }
  }
  
  public int getValue()
  {
    return this.value;
  }
}
