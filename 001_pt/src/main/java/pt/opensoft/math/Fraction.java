/*
 * Holds an exact fraction as a separate sign plus non-negative numerator and "nominator"
 * magnitudes, with each magnitude's factors cached in a list that Prime.factors builds on first
 * use. Arithmetic works on copies: it concatenates or cancels those factor lists, multiplies them
 * back into the two longs in recalc, and so never changes the fractions it is given. Construction
 * does not reduce, but add, subtract, multiply and divide always return a reduced result. equals
 * and hashCode compare reduced forms, and compareTo uses the sign of the difference.
 */
package pt.opensoft.math;

import java.util.ArrayList;
import java.util.List;

/**
 * Simple implementation for Fraction including *,/,+ and -. This fraction is
 * reduced in every operation.
 */
public class Fraction extends Number implements Comparable {
  public static final Fraction ZERO = new Fraction(0, 1);
  public static final Fraction ONE = new Fraction(1, 1);

  /**
   * Adds every entry of b except 1 to a in place and creates a only when it is null; a null b
   * leaves a as it is.
   */
  protected static List append(List a, List b) {
    if (b == null)
      return a;

    if (a == null) {
      a = new ArrayList(b.size());
    }

    for (int i = 0; i < b.size(); i++) {
      Long prime = (Long) b.get(i);

      if (prime.longValue() != 1) {
        a.add(prime);
      }
    }
    return a;
  }

  /**
   * Fresh lists are needed because reduce removes entries in place, and shared lists would change
   * the fraction they were copied from.
   */
  protected static List copy(List list) {
    if (list == null) {
      return null;
    }
    else if (list.size() == 0) {
      return new ArrayList();
    }
    List copy = new ArrayList(list.size());
    for (int i = 0; i < list.size(); i++) {
      copy.add(list.get(i));
    }
    return copy;
  }

  /**
   * Cancels factors that appear in both lists, one occurrence at a time, in place: numerators
   * [2,2,3] and nominators [2,3,3] (12/18) become [2] and [3], that is, 2/3.
   */
  protected static void reduce(List numerators, List nominators) {
    for (int i = 0; i < numerators.size(); i++) {
      Long prime = (Long) numerators.get(i);

      if (prime.longValue() == 1) {
        numerators.remove(i);
        --i;
      }
      else if (nominators.contains(prime)) {
        numerators.remove(i);
        --i;
        // prime is a Long, so remove(Object) deletes the first equal entry and not the entry at
        // that index.
        nominators.remove(prime);
      }
    }
    for (int i = 0; i < numerators.size(); i++) {
      Long prime = (Long) numerators.get(i);

      if (prime.longValue() == 1 && nominators.size() > 1) {
        numerators.remove(i);
        --i;
      }
    }
    // A 1 is dropped from the nominators only while some other factor remains.
    for (int i = 0; i < nominators.size(); i++) {
      Long prime = (Long) nominators.get(i);

      if (prime.longValue() == 1 && nominators.size() > 1) {
        nominators.remove(i);
        --i;
      }
    }
    // An empty list means a product of 1, so a 1 is added back for recalc and toFactorizedString
    // to use.
    if (numerators.size() == 0) {
      numerators.add(new Long(1));
    }
    if (nominators.size() == 0) {
      nominators.add(new Long(1));
    }
  }

  /**
   * _signal is 1 or -1, and both magnitudes are kept non-negative by the setters; the factor lists
   * are null until first asked for.
   */
  protected int    _signal      = 1;
  protected long   _numerator   = 0;
  protected long   _nominator   = 0;
  protected List   _numerators  = null;
  protected List   _nominators  = null;

  /**
   * Text is split at the first "/", so "-3/4" gives -3/4 and "5" gives 5/1; text that is not a
   * number makes Long.parseLong throw NumberFormatException.
   */
  public Fraction(String fraction) {
    int pos = fraction.indexOf("/");
    if (pos == -1) {
      init(Long.parseLong(fraction), 1, false);
    }
    else {
      init(Long.parseLong(fraction.substring(0, pos)), Long.parseLong(fraction.substring(pos + 1)), false);
    }
  }

  public Fraction(long numerator, long nominator) {
    init(numerator, nominator, false);
  }

  /**
   * Both constructors pass false, so new Fraction(4, 6) stays 4/6 until an operation or reduce()
   * is applied.
   */
  protected void init(long numerator, long nominator, boolean reduce) {
    if (nominator == 0)
      throw new ArithmeticException("division by 0: " + numerator + "/" + nominator);
    setNumerator(numerator);
    setNominator(nominator);
    if (reduce)
      reduce();
  }

  protected void appendNumerators(List numerators) {
    append(getNumerators(), numerators);
  }

  protected void appendNominators(List nominators) {
    append(getNominators(), nominators);
  }

  public Fraction copy() {
    // The constructor receives the magnitudes only, so the sign and the cached factor lists are
    // copied across after it.
    Fraction copy = new Fraction(_numerator, _nominator);
    copy._signal = _signal;
    copy._numerators = copy(_numerators);
    copy._nominators = copy(_nominators);
    return copy;
  }

  /**
   * The cached factors are dropped only when the value changes, and a negative input flips _signal
   * instead of being stored, so -1/-2 ends up with sign 1.
   */
  protected void setNumerator(long numerator) {
    if (_numerator != numerator)
      _numerators = null;
    if (numerator < 0) {
      _signal *= -1;
    }
    _numerator = Math.abs(numerator);
  }

  protected void setNominator(long nominator) {
    if (_nominator != nominator)
      _nominators = null;
    if (nominator < 0) {
      _signal *= -1;
    }
    _nominator = Math.abs(nominator);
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
   * Factors are computed on first use and cached until setNumerator changes the value.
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
   * Rebuilds both magnitudes as products of their factor lists, using long multiplication, which
   * wraps on overflow.
   */
  protected void recalc() {
    List numerators = getNumerators();
    _numerator = 1;
    for (int i = 0; i < numerators.size(); i++) {
      _numerator *= ((Long) numerators.get(i)).longValue();
    }

    List nominators = getNominators();
    _nominator = 1;
    for (int i = 0; i < nominators.size(); i++) {
      _nominator *= ((Long) nominators.get(i)).longValue();
    }
  }

  /**
   * Factorizes first and adds parentheses only around a list with more than one factor, so 6/5
   * prints as "(2 * 3) / 5".
   */
  public String toFactorizedString() {
    factorize();
    StringBuffer buffer = new StringBuffer("");
    if (_signal < 0)
      buffer.append("-");
    if (_numerators.size() > 1)
      buffer.append("(");
    for (int i = 0; i < _numerators.size(); i++) {
      if (i > 0) {
        buffer.append(" * ");
      }
      Long prime = (Long) _numerators.get(i);
      buffer.append(prime.longValue());
    }
    if (_numerators.size() > 1)
      buffer.append(")");
    buffer.append(" / ");
    if (_nominators.size() > 1)
      buffer.append("(");
    for (int i = 0; i < _nominators.size(); i++) {
      if (i > 0) {
        buffer.append(" * ");
      }
      Long prime = (Long) _nominators.get(i);
      buffer.append(prime.longValue());
    }
    if (_nominators.size() > 1)
      buffer.append(")");
    return buffer.toString();
  }

  public Fraction add(Fraction fraction) {
    return add(fraction, 1);
  }

  /**
   * signal is 1 for addition and -1 for subtraction; only copies are changed.
   */
  protected Fraction add(Fraction fraction, int signal) {
    Fraction f1 = copy();
    Fraction f2 = fraction.copy();

    // Both copies are brought to a common denominator: f1 is scaled top and bottom by the other's
    // nominator, while f2 only needs its numerator scaled because its nominator is not read
    // afterwards.
    if (getNominator() != fraction.getNominator()) {
      f1.appendNumerators(fraction.getNominators());
      f1.appendNominators(fraction.getNominators());
      f1.recalc();

      f2.appendNumerators(getNominators());
      f2.recalc();
    }

    // For 1/2 - 3/4, f1 is 4/8 and f2's numerator is 6, so this gives 4 - 6 = -2.
    long numerator = f1.getSignal() * f1.getNumerator() + (signal * f2.getSignal() * f2.getNumerator());
    // The sign is reset first so that setNumerator sets it again from the sum alone: -2 makes it
    // -1, and the result reduces from 2/8 to 1/4, which prints as "-1/4".
    f1._signal = 1;
    f1.setNumerator(numerator);
    f1.reduce();

    return f1;
  }

  public Fraction subtract(Fraction fraction) {
    return add(fraction, -1);
  }

  public Fraction multiply(Fraction fraction) {
    Fraction result = copy();
    // The signs multiply and the factor lists are concatenated, so reduce can cancel factors
    // across both operands.
    result._signal *= fraction.getSignal();
    result.appendNumerators(fraction.getNumerators());
    result.appendNominators(fraction.getNominators());
    result.reduce();
    return result;
  }

  public Fraction divide(Fraction fraction) {
    Fraction result = copy();
    result._signal *= fraction.getSignal();
    // Division appends the divisor's factors crosswise, which is the same as multiplying by its
    // reciprocal.
    result.appendNumerators(fraction.getNominators());
    result.appendNominators(fraction.getNumerators());
    result.reduce();
    return result;
  }

  public boolean isOne() {
    // An unreduced fraction such as 2/2 also counts as one.
    return (getSignal() > 0 && getNumerator() == getNominator());
  }

  public boolean isZero() {
    return (getNumerator() == 0);
  }

  public boolean isPositive() {
    // Zero counts as positive unless its sign is -1.
    return (getSignal() >= 0);
  }

  public boolean isNegative() {
    return (getSignal() < 0);
  }

  public byte byteValue() {
    return (byte) longValue();
  }

  public double doubleValue() {
    return _signal * (double) getNumerator() / getNominator();
  }

  public float floatValue() {
    return _signal * (float) getNumerator() / getNominator();
  }

  public int intValue() {
    return (int) longValue();
  }

  public long longValue() {
    // The value is rounded and not truncated: 7/2 gives 4 and -7/2 gives -3, because Math.round
    // rounds halves up; the narrower conversions cast this long.
    return Math.round(doubleValue());
  }

  public short shortValue() {
    return (short) longValue();
  }

  public boolean equals(Object obj) {
    if (!(obj instanceof Fraction))
      return false;
    Fraction fraction = (Fraction) obj;

    // Any zero is equal to any other zero, whatever its sign or nominator; with equal nominators
    // no reduction is needed, and otherwise reduced copies are compared.
    if (getNumerator() == 0) {
      return fraction.getNumerator() == 0;
    }
    else if (getNominator() == fraction.getNominator()) {
      return (getNumerator() == fraction.getNumerator() && getSignal() == fraction.getSignal());
    }
    else {
      Fraction f1 = copy();
      f1.reduce();
      Fraction f2 = fraction.copy();
      f2.reduce();

      return (f1.getNominator() == f2.getNominator() && f1.getNumerator() == f2.getNumerator() && f1.getSignal() == f2
          .getSignal());
    }
  }

  /**
   * A non-Fraction argument causes a ClassCastException; the result is the sign of this minus the
   * argument.
   */
  public int compareTo(Object obj) {
    Fraction fraction = subtract((Fraction) obj);
    double dif = fraction.doubleValue();
    if (dif > 0.0) {
      return 1;
    }
    else if (dif < 0.0) {
      return -1;
    }
    else {
      return 0;
    }
  }

  /**
   * Prints the stored form, which is not reduced, so new Fraction(4, -6) prints "-4/6".
   */
  public String toString() {
    StringBuffer buffer = new StringBuffer("");
    if (_signal < 0)
      buffer.append("-");
    buffer.append(_numerator);
    buffer.append("/");
    buffer.append(_nominator);
    return buffer.toString();
  }

  /**
   * Hashes the reduced form, so equal fractions such as 1/2 and 2/4 hash the same, and every zero
   * hashes to 0, as equals requires.
   */
  public int hashCode() {
    if (getNumerator() == 0)
      return 0;
    Fraction f = copy();
    f.reduce();
    int result = f._signal;
    result = 29 * result + (int) (f._numerator ^ (f._numerator >>> 32));
    result = 29 * result + (int) (f._nominator ^ (f._nominator >>> 32));
    return result;
  }

  /**
   * args[0] is the operator, and each later argument is combined in turn into the running result,
   * starting from args[1]; "+ 1/2 1/3" prints "1/2 + 1/3 = 5/6". An unknown operator leaves the
   * result unchanged.
   */
  public static void main(String[] args) throws Throwable {
    Fraction result = new Fraction(args[1]);
    for (int i = 2; i < args.length; i++) {
      Fraction fraction = new Fraction(args[i]);
      System.out.print(result + " " + args[0] + " " + fraction + " = ");

      if (args[0].equals("+")) {
        result = result.add(fraction);
      }
      else if (args[0].equals("-")) {
        result = result.subtract(fraction);
      }
      else if (args[0].equals("*")) {
        result = result.multiply(fraction);
      }
      else if (args[0].equals("/")) {
        result = result.divide(fraction);
      }
      System.out.println(result);
    }
    System.out.println();
    System.out.println(result + " = " + result.toFactorizedString());
  }
}
