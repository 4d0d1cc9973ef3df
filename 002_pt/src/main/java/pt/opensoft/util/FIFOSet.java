/*
 * Keeps a HashSet for membership and a parallel list recording each element once, in
 * first-insertion order; iteration walks that list, so every removal path updates both.
 */
package pt.opensoft.util;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

/**
 * A set that preserves insertion order.
 */
public class FIFOSet extends HashSet {
  private List insertionOrder;

  public FIFOSet() {
    insertionOrder = new ArrayList();
  }

  public FIFOSet(Collection c) {
    // the order list must exist before the elements are added through add(Object)
    insertionOrder = new ArrayList();
    addAll(c);
  }

  public boolean add(Object o) {
    // A duplicate makes super.add return false, so the list never holds an element twice.
    if (super.add(o)) {
      insertionOrder.add(o);
      return true;
    } else return false;
  }

  public boolean remove(Object o) {
    if (super.remove(o)) {
      insertionOrder.remove(o);
      return true;
    } else return false;
  }

  public void clear() {
    super.clear();
    insertionOrder.clear();
  }

  public Iterator iterator() {
    final Iterator it = insertionOrder.iterator();
    return new Iterator() {
      private Object last;

      public boolean hasNext() {
        return it.hasNext();
      }

      public Object next() {
        last = it.next();
        return last;
      }

      public void remove() {
        it.remove();
        // The list entry is already gone through its own iterator; editing the list directly here
        // would break that iterator.
        FIFOSet.super.remove(last);
      }
    };
  }
}
