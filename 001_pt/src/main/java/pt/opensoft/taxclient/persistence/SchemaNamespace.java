package pt.opensoft.taxclient.persistence;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * O namespace XML dos ficheiros de uma declaração.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface SchemaNamespace {
    /**
     * Kept at run time, so the namespace can be read from the type by reflection.
     */
    String value();
}
