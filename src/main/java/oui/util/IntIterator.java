/*
 * Iterates over primitive ints with the same hasNext, next and remove calls as Iterator, without
 * boxing.
 */
package oui.util;

public interface IntIterator {
  boolean hasNext();
  int next();
  void remove();
}
