/*
 * Tests primality by trial division with odd divisors up to the square root, and splits a number
 * into prime factors in ascending order by repeated division.
 */
package pt.opensoft.math;

import java.util.ArrayList;
import java.util.List;

public class Prime {
  private Prime() {}

  public static boolean isPrime(long number) {
    if (number < 0) {
      throw new IllegalArgumentException("illegal negative number: " + number);
    }
    else if (number == 0) {
      return false;
    }
    else if (number == 1) {
      return true; // special case
    }
    else if (number == 2) {
      return true;
    }
    else if ((number % 2) == 0) {
      return false;
    }

    if (number == 3) {
      return true;
    }

    // Even numbers are already handled, so only odd divisors from 3 up to the rounded-up root are
    // tried; for 25, max is 5, which divides it.
    long max = (long) (Math.ceil(Math.sqrt(number)));
    for (long i = 3; i <= max; i = i + 2) {
      if ((number % i) == 0) {
        return false;
      }
    }

    return true;
  }

  protected static List factors(long number) {
    List factors = new ArrayList();

    long max = (long) (Math.ceil(Math.sqrt(number)));
    // For 12, dividing by 2 twice leaves 3, so the loop ends once number is no longer above 3, and
    // the leftover 3 is added below, giving [2, 2, 3].
    for (long i = 2; number > 3 && i <= max; i = (i == 2 ? i - 1 : i) + 2) { // start 2 only one time
      while ((number % i) == 0) {
        factors.add(new Long(i));

        number = number / i;
      }
    }

    if (number > 1) {
      factors.add(new Long(number));
    }
    // An input of 1 yields [1], while a negative input yields an empty list.
    if (number == 1 && factors.size() == 0) {
      factors.add(new Long(number));
    }
    if (number == 0) { // Its zero
      factors.add(new Long(number));
    }
    return factors;
  }
}
