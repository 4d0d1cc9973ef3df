package pt.opensoft.util;

/**
 * <p>Represents a year. There's a constructor that receives a Java native
 * <code>java.util.Date</code> object.</p>
 */
public class Year extends DateTime {

  /**
	 * <p>Builds a new Year object, using the pattern yyyy.</p>
	 */
	public Year() {
    super();
		setPattern("yyyy");
  }

  public Year(java.util.Date _date) {
    super(_date);
		// Same pattern as the no-argument constructor, so both format years only.
		setPattern("yyyy");
  }

}
