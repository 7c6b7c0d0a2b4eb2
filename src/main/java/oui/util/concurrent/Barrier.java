/*
 * Describes a barrier by its number of parties and whether it is broken.
 */
package oui.util.concurrent;

public interface Barrier {
  int parties();

  boolean broken();
}
