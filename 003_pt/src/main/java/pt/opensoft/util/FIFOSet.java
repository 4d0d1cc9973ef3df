/*
 * Keeps a set that iterates in insertion order. The inherited HashSet decides membership, and the
 * private list _list records each new element in the order it was first added. add, remove and
 * clear change both structures together, and the iterator walks _list and removes from both.
 */
package pt.opensoft.util;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

public class FIFOSet extends HashSet {

    public FIFOSet() {
        super();
        _list = new ArrayList();
    }

    /**
     * @param c elementos iniciais, pela ordem do seu iterador
     */
    public FIFOSet(Collection c) {
        super();
        _list = new ArrayList();
        // addAll passa por add(), que mantém _list em sincronia
        addAll(c);
    }

    @Override
    public boolean add(Object o) {
        // A duplicate makes super.add return false, so the element keeps its original place in
        // _list.
        if (super.add(o)) {
            _list.add(o);
            return true;
        } else {
            return false;
        }
    }

    @Override
    public boolean remove(Object o) {
        if (super.remove(o)) {
            _list.remove(o);
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void clear() {
        super.clear();
        _list.clear();
    }

    /**
     * @return iterador pela ordem de inserção
     */
    @Override
    public Iterator iterator() {
        final Iterator it = _list.iterator();
        return new Iterator() {
            private Object _last;

            public boolean hasNext() {
                return it.hasNext();
            }

            public Object next() {
                _last = it.next();
                return _last;
            }

            public void remove() {
                it.remove();
                // Calls HashSet's remove directly because FIFOSet.remove would also remove the
                // element from _list, which it.remove has already done.
                FIFOSet.super.remove(_last);
            }
        };
    }

    // PRIVATE ATTRIBUTES

    private List _list;

}
