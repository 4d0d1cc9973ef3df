package pt.opensoft.util;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * Util Class for loading classes, creating instances and invoking methods reflectively.
 */
public class ClassUtil {
  /**
   * Static helpers only; instances are not meant to exist.
   */
  private ClassUtil() {
  }

  /**
   * Gets the element after the last '.' in a <code>String</code>
   *
   * @param fullyQualifiedClassName A fully qualified class name to parse.
   */
  public static String simpleName(String fullyQualifiedClassName) {
    if (fullyQualifiedClassName == null) return null;
    int lastDotIndex = fullyQualifiedClassName.lastIndexOf(".");
    // A name with no dot is returned unchanged. For example, "a.b.C" gives "C", and a trailing dot
    // gives "".
    if (lastDotIndex == -1) return fullyQualifiedClassName;

    return fullyQualifiedClassName.substring(lastDotIndex + 1);
  }

  /**
   * Same as {@link Class#forName} but converting the {@link java.lang.ClassNotFoundException} to {@link java.lang.Error}
   *
   * @param fullyQualifiedClassName The name of the class to load.
   *
   * @return A class represented by <code>fullyQualifiedClassName</code>
   */
  public static Class forName(String fullyQualifiedClassName) {
    try {
      return Class.forName(fullyQualifiedClassName);
    } catch (ClassNotFoundException ex) {
      // Only the message is kept in the Error; the original exception is not attached as its
      // cause.
      throw new Error(ex.getMessage());
    }
  }

  /**
   * Creates a new instance of the class named <code>fullyQualifiedClassName</code>, converting the
   * {@link java.lang.ClassNotFoundException} to {@link java.lang.Error} and the instantiation exceptions to their
   * corresponding errors.
   *
   * @param fullyQualifiedClassName The name of the class to instantiate.
   *
   * @return A new instance of the class represented by <code>fullyQualifiedClassName</code>
   */
  public static Object newInstanceByName(String fullyQualifiedClassName) {
    try {
      // This needs a no-argument constructor that the caller can access. Errors are thrown with
      // the message only.
      return Class.forName(fullyQualifiedClassName).newInstance();
    } catch (ClassNotFoundException ex) {
      throw new Error(ex.getMessage());
    } catch (InstantiationException ex) {
      throw new InstantiationError(ex.getMessage());
    } catch (IllegalAccessException ex) {
      throw new IllegalAccessError(ex.getMessage());
    }
  }

  /**
   * The same as <code>Class.newInstance()</code>, except that it catches the <code>InstantiationException</code> and
   * the <code>java.lang.IllegalAccessException</code> and relaunches them as a <code>java.lang.Error</code>.
   *
   * @param c A Class with a constructor without parameters.
   */
  public static Object newInstance(Class c) {
    try {
      return c.newInstance();
    } catch (InstantiationException ex) {
      throw new InstantiationError(ex.getMessage());
    } catch (IllegalAccessException ex) {
      throw new IllegalAccessError(ex.getMessage());
    }
  }

  /**
   * Invokes given <code>method</code> with the value <code>parameterValue</code>, converted to the type of the method's
   * first parameter. For instance, if <code>method</code> has a <code>String</code> parameter, this will call it with the
   * parameter being the value of <code>parameterValue</code>.
   * <p/>
   * For non-<code>String</code> parameters, the following algorithm is used:
   * <p/>
   * <table cellSpacing="1" cellPadding="1" border="1">
   * <tr><td> <font SIZE="+1"><code>parameterType</code></font></td><td><code>
   * <font SIZE="+1">parameterValue</font></code></td>
   * </tr>
   * <tr><td> int</td><td><code>new Integer(parameterValue)</code></td>
   * </tr>
   * <tr><td> long</td><td><code>new Long(parameterValue)</code></td>
   * </tr>
   * <tr><td> double</td><td><code>new Double(parameterValue)</code></td>
   * </tr>
   * <tr><td> float</td><td><code>new Float(parameterValue)</code></td>
   * </tr>
   * <tr><td> short</td><td><code>new Short(parameterValue)</code></td>
   * </tr>
   * <tr><td> boolean</td><td><code>new Boolean(parameterValue)</code></td>
   * </tr>
   * <tr><td> byte</td><td><code>new Byte(parameterValue)</code></td>
   * </tr>
   * <tr><td> byte[]</td><td><code>(byte[]) parameterValue</code></td>
   * </tr>
   * <tr><td> pt.opensoft.util.DateTime</td><td><code>new pt.opensoft.util.DateTime(parameterValue)</code></td>
   * </tr>
   * </table>
   * <p/>
   * For any other parameter type, the method is not invoked and <code>null</code> is returned.
   *
   * @param method The method to be called.
   * @param object The object that contains the method to be called.
   * @param parameterValue the <code>String</code> or <code>byte[]</code> object containing the parameter's value.
   */
  public static Object invokeWithValue(Method method, Object object, Object parameterValue) throws
      IllegalArgumentException, IllegalAccessException, InvocationTargetException {
    // A null value is allowed and means "no value"; any non-null value must be exactly a String or
    // a byte[].
    if (parameterValue != null && !parameterValue.getClass().equals(String.class) && !parameterValue.getClass()
        .equals(byte[].class)) throw new IllegalArgumentException(
        "parameterValue has to be a String or a byte[]");
    Class[] methodParamTypes = method.getParameterTypes();
    if (methodParamTypes.length == 0) {
      // A method with no parameters is called only when no value is given.
      if (parameterValue == null) return method.invoke(object);
      else throw new IllegalArgumentException("parameterValue is not null but method doesn't have arguments");
    }

    Class firstParameterType = methodParamTypes[0];
    if (firstParameterType == null) return null;

    // Branch order matters. A String, Object or CharSequence parameter takes the first branch,
    // because each is assignable from String.
    if (firstParameterType.isAssignableFrom(String.class)) {
      return method.invoke(object, (String) parameterValue);
    } else if (firstParameterType.isAssignableFrom(Integer.TYPE)) {
      // A null value reaching a numeric branch makes the wrapper constructor throw
      // NumberFormatException. The Boolean branch instead turns null into false.
      return method.invoke(object, new Integer((String) parameterValue));
    } else if (firstParameterType.isAssignableFrom(Long.TYPE)) {
      return method.invoke(object, new Long((String) parameterValue));
    } else if (firstParameterType.isAssignableFrom(Double.TYPE)) {
      return method.invoke(object, new Double((String) parameterValue));
    } else if (firstParameterType.isAssignableFrom(Short.TYPE)) {
      return method.invoke(object, new Short((String) parameterValue));
    } else if (firstParameterType.isAssignableFrom(Byte.TYPE)) {
      return method.invoke(object, new Byte((String) parameterValue));
    } else if (firstParameterType.isAssignableFrom(byte[].class)) {
      // The array is wrapped so that it is passed as the single argument.
      return method.invoke(object, new Object[]{(byte[]) parameterValue});
    } else if (firstParameterType.isAssignableFrom(Float.TYPE)) {
      return method.invoke(object, new Float((String) parameterValue));
    } else if (firstParameterType.isAssignableFrom(Boolean.TYPE)) {
      return method.invoke(object, new Boolean((String) parameterValue));
    } else if (firstParameterType.isAssignableFrom(dateTimeClass == null? (dateTimeClass = classForName(
        "pt.opensoft.util.DateTime")) : dateTimeClass)) {
      // The text is parsed with DateTime's default pattern "yyyy-MM-dd HH:mm:ss", and InvalidDate
      // is thrown when it does not match.
      return method.invoke(object, new DateTime((String) parameterValue));
    }

    // For other parameter types the method is not called. This null cannot be told apart from a
    // method that returns null.
    return null;
  }

  private static Class dateTimeClass;

  private static Class classForName(String name) {
    try {
      return Class.forName(name);
    } catch (ClassNotFoundException e) {
      // Unlike forName above, the ClassNotFoundException is kept as the cause.
      throw (NoClassDefFoundError)new NoClassDefFoundError().initCause(e);
    }
  }
}
