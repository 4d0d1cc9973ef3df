package pt.opensoft.util;

import java.util.List;
import java.util.Map;

/**
 * <p>Defines additional functionality to maps, like, for instance, the ability to recover keys and values by
 * their insertion order.</p>
 */
public interface ListMap extends Map {
  /**
   * <p>Get a list of the values in the map, in the same order as their key insertion.</p>
   *
   * @return Values list.
   */
  public List getValues();

  /**
   * <p>Get a list of the keys in the map.</p>
   *
   * @return Keys list.
   */
  public List getKeys();

  /**
   * <p>Add a group of elements to the map.</p>
   *
   * @param listMap Elements to add to the map.
   * @return True in case the elements were added, false otherwise.
   */
  public boolean putAllMap(ListMap listMap);
}
