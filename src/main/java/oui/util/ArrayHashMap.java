/*
 * Stores key-value pairs in parallel arrays indexed by slot, where slot 0 means "none". baseHash
 * maps a masked key hash to the first slot of a chain, and next links the slots within each chain;
 * for unused slots, next instead forms a free list headed by firstEmpty. put and remove move slots
 * between the free list and the chains, and grow rebuilds everything into a map of twice the
 * capacity and takes over its arrays. The iterators walk the buckets in order and then each chain.
 * Keys must be non-null because lookups call hashCode and equals on them.
 */
package oui.util;

import java.util.Arrays;
import java.util.Iterator;

public class ArrayHashMap<K,V> implements Iterable<V> {
  /**
   * Number of usable slots, numbered 1 to capacity; the constructor doubles it from 16 until it
   * reaches the requested size, so a request of 20 gives 32.
   */
  private int capacity = 16; // must be a power of 2
  /**
   * Mask equal to baseHash.length - 1; baseHash has twice as many entries as capacity, so capacity
   * 16 gives 32 buckets and mask 31.
   */
  private int hashFactor;
  Object[] values;
  Object[] keys;
  /**
   * Per-slot link to the next slot in the same chain, or in the free list for unused slots; 0 ends
   * either list.
   */
  int[] next;
  /**
   * Head slot of each bucket's chain, 0 for an empty bucket.
   */
  int[] baseHash;
  /**
   * firstEmpty heads the free list; prev is scratch output of findForRemove, read by remove right
   * after the call.
   */
  private int firstEmpty; private int prev; private int size;
  private static final int DEFAULT_CAPACITY = 16;

  public ArrayHashMap() { this(DEFAULT_CAPACITY); }
  public ArrayHashMap(int capacity) {
    while (this.capacity < capacity)
      this.capacity <<= 1;

    // One extra element so that index 0 can serve as the null link while real slots run from 1 to
    // capacity.
    int arrayLength = this.capacity + 1;
    values = new Object[arrayLength];
    keys = new Object[arrayLength];
    next = new int[arrayLength];
    int baseHashSize = this.capacity << 1;
    baseHash = new int[baseHashSize];
    hashFactor = baseHashSize - 1;
    size = 0;
    clear();
  }

  /**
   * Takes the free-list head, fills it and pushes it onto the front of its bucket chain, so the
   * newest entry is found first; it does no duplicate or capacity check, which put does before
   * calling it.
   */
  private void prvt_put(K key, V value) {
    int hidx = calcBaseHashIndex(key);
    int idx = firstEmpty;
    firstEmpty = next[firstEmpty];
    values[idx] = value;
    keys[idx] = key;
    next[idx] = baseHash[hidx];
    baseHash[hidx] = idx;
    ++size;
  }

  /**
   * For example, hashCode 37 with mask 31 gives bucket 5; subclasses may override this.
   */
  protected int calcBaseHashIndex(K key) {
    // maybe this should be tuned up
    return key.hashCode() & hashFactor;
  }

  /**
   * Rebuilds the free list as 1 -> 2 -> ... -> capacity -> 0 and empties every bucket; the keys
   * and values arrays keep their old contents.
   */
  public void clear() {
    Arrays.fill(baseHash, 0);
    size = 0;
    firstEmpty = 1;
    int i = 1;
    while (i < capacity) {
      // i is read for the index before the increment and for the value after it, so next[1]=2,
      // next[2]=3 and so on.
      next[i++] = i;
    }
    next[capacity] = 0;
  }

  public boolean containsKey(K key) {
    return find(key) != 0;
  }

  public boolean containsValue(Object o) {
    Iterator<V> i = iterator();
    V o2;
    while (i.hasNext()) {
      o2 = i.next();
      if (o2 == null ? o == null : o2.equals(o)) return true;
    }
    return false;
  }

  /**
   * Walks the key's bucket chain comparing with equals and returns the matching slot, or 0 when
   * the key is absent.
   */
  protected int find(K key) {
    int hidx = calcBaseHashIndex(key);
    int idx = baseHash[hidx];
    while (idx != 0) {
      if (keys[idx].equals(key))
        return idx;
      idx = next[idx];
    }
    return 0;
  }

  /**
   * Same walk as find, but records in prev the slot just before the match, 0 when the match is the
   * chain head.
   */
  private int findForRemove(K key, int hidx) {
    prev = 0;
    int idx = baseHash[hidx];
    while (idx != 0) {
      if (keys[idx].equals(key)) {
        return idx;
      }
      prev = idx;
      idx = next[idx];
    }
    prev = 0;
    return 0;
  }

  public V get(K key) {
    // A missing key yields slot 0, which put never fills, so the result is null, just as for a key
    // mapped to null.
    return (V)values[find(key)];
  }

  protected void grow() {
    // Rehashes every live entry into a fresh map of double capacity, then adopts its arrays and
    // counters; the wider mask can send keys to new buckets.
    ArrayHashMap<K,V> newmap = new ArrayHashMap<K,V>(capacity * 2);
    IndexIterator i = new IndexIterator();
    int idx;
    while (i.hasNext()) {
      idx = i.next();
      newmap.prvt_put((K)keys[idx], (V)values[idx]);
    }
    capacity = newmap.capacity;
    size = newmap.size;
    firstEmpty = newmap.firstEmpty;
    values = newmap.values;
    keys = newmap.keys;
    next = newmap.next;
    baseHash = newmap.baseHash;
    hashFactor = newmap.hashFactor;
  }

  public boolean isEmpty() {
    return size == 0;
  }

  public Iterator<V> iterator() {
    return new ValueIterator();
  }

  public Iterator<K> keyIterator() {
    return new KeyIterator();
  }

  private void printBaseHash() {
    for (int i : baseHash) {
      System.out.println(i + ".\t" + i);
    }
  }

  /**
   * An existing key has its value replaced in place and the old one returned; otherwise the map
   * grows once all capacity slots are used, then inserts and returns null.
   */
  public V put(K key, V value) {
    int i = find(key);
    if (i != 0) {
      V old = (V)values[i];
      values[i] = value;
      return old;
    }
    else {
      if (size == capacity) {
        grow();
      }
      prvt_put(key, value);

      return null;
    }
  }

  /**
   * Unlinks the slot using prev, either moving the bucket head or bypassing the slot, then pushes
   * it onto the free list; the value stays in the array and is returned.
   */
  public V remove(K key) {
    int hidx = calcBaseHashIndex(key);
    int idx = findForRemove(key, hidx);
    if (idx != 0) {
      if (prev == 0) baseHash[hidx] = next[idx];
      next[prev] = next[idx];
      next[idx] = firstEmpty;
      firstEmpty = idx;
      --size;
      return (V)values[idx];
    }
    else
      return null;
  }

  public int size() { return size; }

  public Object[] toArray() {
    Object[] array = new Object[size];
    int i = -1;
    Iterator<V> iter = iterator();
    while (iter.hasNext()) {
      array[++i] = iter.next();
    }
    return array;
  }

  @SuppressWarnings("unchecked")
  public V[] toArray(V[] a) {
    int i = 0;
    Iterator<V> iter = iterator();
    while (i < a.length && iter.hasNext()) {
      a[i++] = iter.next();
    }
    if (i < a.length)
      a[i] = null;
    return a;
  }

  public String toString() {
    StringBuffer sb = new StringBuffer();
    sb.append('{');
    Iterator<K> i = keyIterator();
    K key;
    while (i.hasNext()) {
      key = i.next();
      sb.append(key);
      sb.append('=');
      sb.append(get(key));
      if (i.hasNext()) {
        sb.append(',');
        sb.append(' ');
      }
    }
    sb.append('}');
    return sb.toString();
  }

  /**
   * Uses only the class and the entry count, so contents do not affect it.
   */
  public int hashCode() {
    return getClass().hashCode() ^ size();
  }

  /**
   * Compares sizes, then looks up each of this map's keys in the other; null matches only null,
   * and a key absent from that map reads as null there.
   */
  public boolean equals(Object o) {
    if (!(o instanceof ArrayHashMap)) return false;
    ArrayHashMap<K,V> that = (ArrayHashMap<K,V>)o;
    if (that.size() != size()) return false;
    Iterator<K> i = keyIterator();
    while (i.hasNext()) {
      K k = i.next();
      V v1 = get(k);
      V v2 = that.get(k);
      if (v1 == null && v2 != null ||
          v1 != null && v2 == null ||
          v1 != null && !v1.equals(v2))
        return false;
    }
    return true;
  }

  /**
   * Yields occupied slot numbers: the constructor finds the first non-empty bucket, and next
   * returns the current slot, then follows its chain, moving on to the next non-empty bucket when
   * the chain ends.
   */
  private final class IndexIterator implements IntIterator {
    private int baseHashIndex = 0;
    private int index = 0;
    private int lastIndex = 0;

    public IndexIterator() {
      baseHashIndex = 0;
      while (baseHashIndex < baseHash.length) {
        index = baseHash[baseHashIndex];
        if (index != 0) break;
        ++baseHashIndex;
      }
    }

    public boolean hasNext() {
      return index != 0;
    }

    public int next() {
      lastIndex = index;
      index = next[index];
      while (index == 0) {
        // After the last bucket, index stays 0, so hasNext turns false.
        if (++baseHashIndex >= baseHash.length)
          break;
        index = baseHash[baseHashIndex];
      }
      return lastIndex;
    }

    public void remove() {
      // Removes by the key of the slot last returned by next.
      ArrayHashMap.this.remove((K)ArrayHashMap.this.keys[lastIndex]);
    }
  }

  private final class KeyIterator implements Iterator<K> {
    private IntIterator i = new IndexIterator();

    public boolean hasNext() { return i.hasNext(); }

    public K next() {
      return (K)keys[i.next()];
    }

    public void remove() { i.remove(); }
  }

  private final class ValueIterator implements Iterator<V> {
    private IntIterator i = new IndexIterator();

    public boolean hasNext() { return i.hasNext(); }

    public V next() {
      return (V)values[i.next()];
    }

    public void remove() { i.remove(); }
  }
}
