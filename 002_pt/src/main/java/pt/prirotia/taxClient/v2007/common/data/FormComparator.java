/*
 * Orders FormId values for sorted sets, putting Rosto ahead of every other name.
 */
package pt.prirotia.taxClient.v2007.common.data;

import java.util.Comparator;

public class FormComparator implements Comparator {

	// "Rosto" always sorts first; the rest by display name
	@Override
  public int compare(Object o1, Object o2) {
		if (((FormId) o1).name.equals("Rosto") && !((FormId) o2).name.equals("Rosto"))
			return -100;
		if (((FormId) o2).name.equals("Rosto") && !((FormId) o1).name.equals("Rosto"))
			return 100;
		// Reached when both or neither id is Rosto, so two Rosto ids are still ordered by display
		// name.
		String s1 = ((FormId) o1).getDisplayName();
		String s2 = ((FormId) o2).getDisplayName();
		return s1.compareTo(s2);
	}

	@Override
  public boolean equals(Object o) {

		return false;
	}

}
