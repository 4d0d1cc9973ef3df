/*
 * Holds exact rational numbers as a sign in _signal, two non-negative magnitudes and lazily
 * computed prime-factor lists of each magnitude. Constructors never reduce. add, subtract,
 * multiply and divide work on copies, merge factor lists and call reduce, which cancels shared
 * factors and has recalc rebuild the magnitudes from the lists. Because the setters toggle _signal
 * on negative input, code that assigns a new signed value resets the sign first. equals, hashCode
 * and compareTo compare by value, while toString prints the stored, possibly unreduced form.
 */
package pt.opensoft.math;

import java.util.ArrayList;
import java.util.List;

public class Fraction extends Number implements Comparable {
    public static final Fraction ZERO = new Fraction(0, 1);
    public static final Fraction ONE = new Fraction(1, 1);

    // -- Static
    protected static List append(List a, List b) {
        // Adds b's factors, except 1s, to a in place. A null a is replaced by a new list reachable
        // only through the return value, which appendNumerators and appendNominators ignore, so
        // they act only on the cached list they pass.
        if (b == null) {
            return a;
        }

        if (a == null) {
            a = new ArrayList(b.size());
        }

        for (int i = 0; i < b.size(); ++i) {
            Long n = (Long) b.get(i);
            if (n.longValue() == 1) {
                continue;
            }
            a.add(n);
        }

        return a;
    }

    protected static List copy(List a) {
        if (a == null) {
            return null;
        }

        if (a.size() == 0) {
            return new ArrayList();
        }

        List b = new ArrayList(a.size());
        for (int i = 0; i < a.size(); ++i) {
            b.add(a.get(i));
        }

        return b;
    }

    /**
     * Cancels in place. The first pass drops numerator 1s and, for each numerator factor also
     * found below, removes one occurrence from both lists; i-- revisits the slot the next element
     * slid into. E.g. [2, 2, 3] over [2, 3, 5] (12/30) leaves [2] over [5], i.e. 2/5. Denominator
     * 1s are then dropped while other factors remain, and an emptied list gets a single 1 so
     * recalc's product is 1.
     */
    protected static void reduce(List numerators, List nominators) {
        for (int i = 0; i < numerators.size(); ++i) {
            Long n = (Long) numerators.get(i);

            if (n.longValue() == 1) {
                numerators.remove(i);
                i--;
            } else if (nominators.contains(n)) {
                numerators.remove(i);
                i--;
                // n is a Long, so this removes by value, while numerators.remove(i) above removes
                // by int index.
                nominators.remove(n);
            }
        }

        for (int i = 0; i < numerators.size(); ++i) {
            Long n = (Long) numerators.get(i);
            if (n.longValue() == 1 && nominators.size() > 1) {
                numerators.remove(i);
                i--;
            }
        }
        for (int i = 0; i < nominators.size(); ++i) {
            Long d = (Long) nominators.get(i);
            if (d.longValue() == 1 && nominators.size() > 1) {
                nominators.remove(i);
                i--;
            }
        }

        if (numerators.size() == 0) {
            numerators.add(new Long(1));
        }
        if (nominators.size() == 0) {
            nominators.add(new Long(1));
        }
    }

    // -- Instance
    protected int _signal = 1;
    protected long _numerator = 0;
    protected long _nominator = 0;
    /**
     * These caches are cleared by a setter whose argument differs from the stored magnitude, so
     * they are recomputed on next use.
     */
    protected List _numerators = null;
    protected List _nominators = null;

    /**
     * Accepts "a" or "a/b", split at the first slash and parsed by Long.parseLong, which throws
     * NumberFormatException for other text such as spaces. "3/-4" is stored as -3/4, and "6/8"
     * stays 6/8.
     */
    public Fraction(String value) {
        int pos = value.indexOf("/");
        if (pos == -1) {
            init(Long.parseLong(value), 1, false);
        } else {
            init(Long.parseLong(value.substring(0, pos)), Long.parseLong(value.substring(pos + 1)), false);
        }
    }

    public Fraction(long numerator, long nominator) {
        init(numerator, nominator, false);
    }

    /**
     * The numerator is set before the denominator, and each negative argument toggles _signal from
     * its initial 1, so (-3, -4) ends positive with magnitudes 3/4. A zero denominator throws
     * before any field changes.
     */
    protected void init(long numerator, long nominator, boolean reduce) {
        if (nominator == 0) {
            throw new ArithmeticException("division by 0: " + numerator + "/" + nominator);
        }

        setNumerator(numerator);
        setNominator(nominator);

        if (reduce) {
            reduce();
        }
    }

    protected void appendNumerators(List p) {
        append(getNumerators(), p);
    }

    protected void appendNominators(List p) {
        append(getNominators(), p);
    }

    /**
     * Gives the copy its own factor lists, so appends on the copy leave this fraction's caches
     * unchanged.
     */
    public Fraction copy() {
        Fraction f = new Fraction(_signal * _numerator, _nominator);
        f._numerators = copy(_numerators);
        f._nominators = copy(_nominators);
        return f;
    }

    protected void setNumerator(long l) {
        if (_numerator != l) {
            _numerators = null;
        }

        if (l < 0) {
            _signal *= -1;
        }
        _numerator = Math.abs(l);
    }

    protected void setNominator(long l) {
        if (_nominator != l) {
            _nominators = null;
        }

        if (l < 0) {
            _signal *= -1;
        }
        _nominator = Math.abs(l);
    }

    public long getNumerator() {
        return _numerator;
    }

    public long getNominator() {
        return _nominator;
    }

    protected int getSignal() {
        return _signal;
    }

    /**
     * Returns the cached list itself, so callers that modify it, such as append and reduce, change
     * this fraction's factors.
     */
    protected List getNumerators() {
        if (_numerators == null) {
            _numerators = Prime.factors(_numerator);
        }

        return _numerators;
    }

    protected List getNominators() {
        if (_nominators == null) {
            _nominators = Prime.factors(_nominator);
        }

        return _nominators;
    }

    public void factorize() {
        getNumerators();
        getNominators();
    }

    public void reduce() {
        reduce(getNumerators(), getNominators());
        recalc();
    }

    /**
     * Writes the magnitude fields directly rather than through the setters, which would discard
     * the factor lists just reduced. _signal is left as it is.
     */
    protected void recalc() {
        List numerators = getNumerators();
        _numerator = 1L;
        for (int i = 0; i < numerators.size(); ++i) {
            Long n = (Long) numerators.get(i);
            _numerator *= n.longValue();
        }

        List nominators = getNominators();
        _nominator = 1;
        for (int i = 0; i < nominators.size(); ++i) {
            Long d = (Long) nominators.get(i);
            _nominator *= d.longValue();
        }
    }

    /**
     * Each side is its factors joined with " * ", in parentheses only when there are several;
     * nothing is reduced.
     */
    public String toFactorizedString() {
        factorize();

        StringBuffer sb = new StringBuffer("");
        if (_signal < 0) {
            sb.append("-");
        }

        if (_numerators.size() > 1) {
            sb.append("(");
        }
        for (int i = 0; i < _numerators.size(); ++i) {
            if (i > 0) {
                sb.append(" * ");
            }
            sb.append(((Long) _numerators.get(i)).longValue());
        }
        if (_numerators.size() > 1) {
            sb.append(")");
        }

        sb.append(" / ");

        if (_nominators.size() > 1) {
            sb.append("(");
        }
        for (int i = 0; i < _nominators.size(); ++i) {
            if (i > 0) {
                sb.append(" * ");
            }
            sb.append(((Long) _nominators.get(i)).longValue());
        }
        if (_nominators.size() > 1) {
            sb.append(")");
        }

        return sb.toString();
    }

    // -- Mathematical operations
    public Fraction add(Fraction f) {
        return add(f, 1);
    }

    /**
     * With different denominators, a is scaled above and below by f's denominator factors and b's
     * numerator by this one's; b's denominator goes stale but is never read. E.g. 1/2 + 1/3: a
     * becomes 3/6, b's numerator becomes 2, the sum is 5, and the result is 5/6. Equal
     * denominators add directly, so 1/4 + 1/4 gives 2/4, then 1/2. signal is -1 for subtract.
     */
    protected Fraction add(Fraction f, int signal) {
        Fraction a = copy();
        Fraction b = f.copy();

        if (getNominator() != f.getNominator()) {
            a.appendNumerators(f.getNominators());
            a.appendNominators(f.getNominators());
            a.recalc();

            b.appendNumerators(getNominators());
            b.recalc();
        }

        long sum = a.getSignal() * a.getNumerator() + signal * b.getSignal() * b.getNumerator();
        // Reset so that the sign of sum alone decides the result; otherwise a negative a would be
        // toggled a second time.
        a._signal = 1;
        a.setNumerator(sum);

        a.reduce();
        return a;
    }

    public Fraction subtract(Fraction f) {
        return add(f, -1);
    }

    /**
     * E.g. 2/3 * 3/4: the merged factors cancel the 3 and one 2, leaving 1/2.
     */
    public Fraction multiply(Fraction f) {
        Fraction a = copy();

        a.appendNumerators(f.getNumerators());
        a.appendNominators(f.getNominators());
        a._signal *= f.getSignal();

        a.reduce();
        return a;
    }

    public Fraction divide(Fraction f) {
        Fraction a = copy();

        a.appendNumerators(f.getNominators());
        a.appendNominators(f.getNumerators());
        a._signal *= f.getSignal();

        a.reduce();
        return a;
    }

    public boolean isOne() {
        return getSignal() > 0 && getNumerator() == getNominator();
    }

    public boolean isZero() {
        return getNumerator() == 0;
    }

    public boolean isPositive() {
        return getSignal() >= 0;
    }

    public boolean isNegative() {
        return getSignal() < 0;
    }

    // -- Inherited method
    @Override
    public byte byteValue() {
        return (byte) longValue();
    }

    @Override
    public double doubleValue() {
        return (_signal * (double) getNumerator()) / (double) getNominator();
    }

    @Override
    public float floatValue() {
        return (_signal * (float) getNumerator()) / getNominator();
    }

    @Override
    public int intValue() {
        return (int) longValue();
    }

    /**
     * Rounds half up via Math.round on the double value: 7/2 gives 4 and -7/2 gives -3. The
     * narrower conversions cast this result.
     */
    @Override
    public long longValue() {
        long value = Math.round(doubleValue());

        return value;
    }

    @Override
    public short shortValue() {
        return (short) longValue();
    }

    // Utility methods
    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof Fraction)) {
            return false;
        }

        Fraction f = (Fraction) obj;

        // All zeros are equal regardless of sign or denominator. Equal denominators compare
        // magnitudes and signs directly; otherwise reduced copies are compared, so 2/4 equals 1/2
        // without changing either operand.
        if (getNumerator() == 0) {
            return (f.getNumerator() == 0);
        }

        if (getNominator() == f.getNominator()) {
            return (getNumerator() == f.getNumerator()) && (getSignal() == f.getSignal());
        }

        Fraction a = copy();
        a.reduce();
        Fraction b = f.copy();
        b.reduce();

        return (a.getNominator() == b.getNominator()) && (a.getNumerator() == b.getNumerator())
                && (a.getSignal() == b.getSignal());
    }

    @Override
    public int compareTo(Object object) {
        Fraction f = (Fraction) object;
        double diff = subtract(f).doubleValue();
        if (diff > 0) {
            return 1;
        }
        if (diff < 0) {
            return -1;
        }
        return 0;
    }

    @Override
    public String toString() {
        StringBuffer sb = new StringBuffer("");
        if (_signal < 0) {
            sb.append("-");
        }
        sb.append(_numerator);
        sb.append("/");
        sb.append(_nominator);
        return sb.toString();
    }

    @Override
    public int hashCode() {
        // Zero hashes to 0, since equals treats all zeros alike. Other values hash a reduced copy,
        // so 2/4 and 1/2 match.
        if (_numerator == 0) {
            return 0;
        }
        Fraction a = copy();
        a.reduce();
        int result = a._signal;
        result = 29 * result + (int) (a._numerator ^ (a._numerator >>> 32));
        result = 29 * result + (int) (a._nominator ^ (a._nominator >>> 32));
        return result;
    }

    // Main method
    public static void main(String[] args) throws Throwable {
        // args[0] is the operator and args[1] the start value, and later arguments are folded in
        // left to right, so "+ 1/2 1/3" prints "1/2 + 1/3 = 5/6". An unknown operator leaves the
        // value unchanged but still prints a line.
        Fraction f1 = new Fraction(args[1]);
        Fraction f2;

        for (int i = 2; i < args.length; ++i) {
            f2 = new Fraction(args[i]);

            System.out.print(f1 + " " + args[0] + " " + f2 + " = ");

            if (args[0].equals("+")) {
                f1 = f1.add(f2);
            } else if (args[0].equals("-")) {
                f1 = f1.subtract(f2);
            } else if (args[0].equals("*")) {
                f1 = f1.multiply(f2);
            } else if (args[0].equals("/")) {
                f1 = f1.divide(f2);
            }

            System.out.println(f1);
        }

        System.out.println();
        System.out.println(f1 + " = " + f1.toFactorizedString());
    }
}
