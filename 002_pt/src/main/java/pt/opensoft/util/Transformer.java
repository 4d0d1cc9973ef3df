package pt.opensoft.util;

/**
 * Interface for classes that transform an object to another one.
 */
public interface Transformer<I, O> {
  O transform(I input);

} // end interface Transformer
