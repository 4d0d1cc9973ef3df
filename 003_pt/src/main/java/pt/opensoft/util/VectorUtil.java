/*
 * Static helpers that build Vectors from arrays, enumerations and delimited strings, join a Vector
 * into a string and merge two Vectors; null input to the conversions yields null, not an empty
 * Vector.
 */
package pt.opensoft.util;

import java.util.Enumeration;
import java.util.StringTokenizer;
import java.util.Vector;

public class VectorUtil {
	public static Vector toVector(Object[] objs) {
		if (objs == null)
			return null;

		Vector vector = new Vector(objs.length);
		for (int i = 0; i < objs.length; i++) {
			vector.addElement(objs[i]);
		}
		return vector;
	}

	public static Vector toVector(Enumeration e) {
		if (e == null)
			return null;

		Vector vector = new Vector(10);
		while (e.hasMoreElements()) {
			vector.addElement(e.nextElement());
		}
		return vector;
	}

	public static Vector toVector(String str) {
		return toVector(str, null);
	}

	public static Vector toVector(String str, String del) {
		if (str == null)
			return null;

		if (del == null)
			del = ",";

		StringTokenizer st = new StringTokenizer(str, del);
		// A string of only delimiters, such as ",," with the default comma, also yields null.
		if (!st.hasMoreTokens())
			return null;

		Vector v = new Vector();
		while (st.hasMoreTokens()) {
			// Tokens are trimmed, so "a, b" gives "a" and "b".
			v.addElement(st.nextToken().trim());
		}
		return v;
	}

	public static String toString(Vector vec) {
		return toString(vec, null);
	}

	public static String toString(Vector vec, String del) {
		if (vec == null)
			return null;

		if (del == null)
			del = ";";

		StringBuffer sb = new StringBuffer();
		Enumeration e = vec.elements();
		while (e.hasMoreElements()) {
			Object obj = e.nextElement();
			// The test uses the buffer length, so empty leading texts add no delimiter: ["", "x"]
			// joins to "x".
			if (sb.length() > 0)
				sb.append(del);
			sb.append(obj.toString());
		}
		return sb.toString();
	}

  /**
   * Adds to v1, in place, each item of v2 that v1 does not already contain, keeping v1's order; if
   * either is null or empty the other is returned as is, which may be v2 itself or null.
   */
  public static Vector union(Vector v1, Vector v2) {
    if ((v1 == null) || (v1.size() == 0))
      return v2;
    if ((v2 == null) || (v2.size() == 0))
      return v1;
    Enumeration key = v2.elements();
    while (key.hasMoreElements()) {
      Object item = key.nextElement();
      if (!v1.contains(item))
        v1.addElement(item);
    }
    return v1;
  }

  private VectorUtil() {
	}
}
