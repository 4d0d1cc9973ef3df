package pt.opensoft.io;

/**
 * Marker interface with no methods, implemented by AppendProcessor.
 */
public interface LineProcessor {
}
