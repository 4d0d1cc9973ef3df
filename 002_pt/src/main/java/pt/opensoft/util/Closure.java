package pt.opensoft.util;

/**
 * Marker interface for closures.
 */
public interface Closure {
}
