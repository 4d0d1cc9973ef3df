package pt.opensoft.util;

import java.util.Enumeration;
import java.util.Vector;

/**
 * Provides static utility methods for use with Vector and Enumeration objects.
 */
public class VectorUtil {
	
	// Make the constructor private so the class can't be instanciated.
	private VectorUtil()
	{
		super();
	}

  /**
	 * <p>Converts an enumeration to a vector.</p>
	 *
	 * @param e Enumeration to convert. May be <code>null</code>.
	 * @return Vector. May be <code>null</code> if the enumeration passed is <code>null</code>.
	 */
	public static Vector toVector(Enumeration e)	{
		
		if (e == null)
			return null;
		
		Vector v = new Vector(10);
		while (e.hasMoreElements())
			v.addElement(e.nextElement());
		
		return v;
	}
	

} // end class VectorUtil
