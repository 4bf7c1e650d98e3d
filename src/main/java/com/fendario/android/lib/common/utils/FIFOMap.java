package com.fendario.android.lib.common.utils;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A map that holds at most maxItems entries. Putting a new key into a full map evicts the entry
 * that was put first. Access is synchronised, since background tasks fill it.
 */
public class FIFOMap<K, V> extends LinkedHashMap<K, V> {
  private static final long serialVersionUID = 1L;

  private final int mMaxItems;

  public FIFOMap(int maxItems) {
    super(maxItems + 1, 1f, false);
    mMaxItems = maxItems;
  }

  @Override
  protected boolean removeEldestEntry(Map.Entry<K, V> eldest) {
    return size() > mMaxItems;
  }

  @Override
  public synchronized V get(Object key) {
    return super.get(key);
  }

  @Override
  public synchronized V put(K key, V value) {
    return super.put(key, value);
  }
}
