/*
 * Declares a Map that can also be read by position, giving entries, keys and values as lists and
 * single keys or values by index.
 */
package oui.util;

import java.util.List;
import java.util.Map;

/**
 * a simple index aware map.
 *
 */

public interface IndexedMap<K,V> extends Map<K,V>{
  public List<java.util.Map.Entry<K,V>> entryList();

  public List<K> keyList();

  public List<V> values();

  public V getValue(int index);

  public K getKey(int index);
}
