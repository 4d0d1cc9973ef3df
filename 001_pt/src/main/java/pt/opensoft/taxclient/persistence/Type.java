package pt.opensoft.taxclient.persistence;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marca o getter e o setter de um campo que é gravado no ficheiro da declaração.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface Type {

    enum TYPE {
        CAMPO
    }

    TYPE value();
}
