package pt.opensoft.util;

/**
 * Par de objectos, por exemplo um nome e o seu valor.
 */
public class Pair {

    protected Object _first;

    protected Object _second;

    public Pair(Object first, Object second) {
        _first = first;
        _second = second;
    }

    public Object getFirst() {
        return _first;
    }

    public Object getSecond() {
        return _second;
    }
}
