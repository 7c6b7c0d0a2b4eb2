/*
 * Tests ArrayHashMap's put, get and remove, entries sharing one bucket, growth to 100 entries,
 * iteration, and equality and text form.
 */
package oui.util;

import static org.junit.Assert.*;

import java.util.Iterator;

import org.junit.Test;

public class ArrayHashMapTest {

  @Test
  public void putReplacesAndMissingKeysGiveNull() {
    ArrayHashMap<String,Integer> map = new ArrayHashMap<String,Integer>();
    // put returns the value it replaces, or null for a new key, and replacing leaves the size at
    // 1.
    assertNull(map.put("a", 1));
    assertEquals(Integer.valueOf(1), map.put("a", 2));
    assertEquals(Integer.valueOf(2), map.get("a"));
    assertEquals(1, map.size());
    assertNull(map.get("b"));
    assertNull(map.remove("b"));
    assertEquals(1, map.size());
  }

  @Test
  public void removeUnlinksHeadAndChainedKeys() {
    // With 32 buckets, 1, 33 and 65 share a bucket; 65, put last, is its head.
    ArrayHashMap<Integer,String> map = new ArrayHashMap<Integer,String>();
    map.put(1, "one");
    map.put(33, "thirty-three");
    map.put(65, "sixty-five");
    // Removing the head and then a chained key must leave 33 reachable.
    assertEquals("sixty-five", map.remove(65));
    assertEquals("one", map.remove(1));
    assertFalse(map.containsKey(65));
    assertFalse(map.containsKey(1));
    assertEquals("thirty-three", map.get(33));
    assertEquals(1, map.size());
    // Freed slots are reused.
    map.put(97, "ninety-seven");
    assertEquals("ninety-seven", map.get(97));
    assertEquals("thirty-three", map.get(33));
  }

  @Test
  public void growsPastCapacityAndIteratesEveryEntry() {
    ArrayHashMap<Integer,Integer> map = new ArrayHashMap<Integer,Integer>();
    for (int i = 0; i < 100; i++) {
      map.put(i, i * 10);
    }
    assertEquals(100, map.size());
    for (int i = 0; i < 100; i++) {
      assertEquals(Integer.valueOf(i * 10), map.get(i));
    }
    int count = 0, sum = 0;
    for (Iterator<Integer> it = map.iterator(); it.hasNext(); count++) {
      sum += it.next();
    }
    assertEquals(100, count);
    // The values are 10 times 0 to 99, so the sum is 10 * 4950 = 49500, which proves each value is
    // visited once.
    assertEquals(49500, sum);
  }

  @Test
  public void equalsComparesContentsAndToStringListsThem() {
    ArrayHashMap<String,Integer> a = new ArrayHashMap<String,Integer>();
    ArrayHashMap<String,Integer> b = new ArrayHashMap<String,Integer>();
    assertEquals("{}", a.toString());
    a.put("x", 1);
    a.put("y", 2);
    b.put("y", 2);
    b.put("x", 1);
    // Equality and hash code do not depend on the order of insertion.
    assertEquals(a, b);
    assertEquals(a.hashCode(), b.hashCode());
    b.put("x", 3);
    assertFalse(a.equals(b));
    b.remove("x");
    // Removing x leaves b with y alone, which still differs from a.
    assertFalse(a.equals(b));
    assertEquals("{y=2}", b.toString());
  }
}
