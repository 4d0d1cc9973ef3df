package pt.opensoft.util;

/**
 * Interface for closures: code executed on each element of a list.
 */
public interface Closure {
  void execute(Object object);
}
