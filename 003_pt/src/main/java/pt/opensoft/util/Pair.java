package pt.opensoft.util;

/**
 * Par de objectos, por exemplo um nome e o seu valor.
 * <p>
 * <code>getFirst()</code> devolve o primeiro argumento do construtor e <code>getSecond()</code> o segundo.
 * Os chamadores de 2007 (SubmitTax, SchemaInfoPair) usam a outra forma: <code>second()</code> devolve o
 * primeiro argumento (o nome) e <code>first()</code> o segundo (o valor).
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

    /**
     * @return o segundo argumento do construtor (o valor)
     */
    public Object first() {
        return _second;
    }

    /**
     * @return o primeiro argumento do construtor (o nome)
     */
    public Object second() {
        return _first;
    }
}
