package pt.opensoft.taxclient.persistence;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marca um campo cujo valor é lido e gravado por um
 * {@link pt.opensoft.swing.handlers.FieldHandler}: o valor da anotação é o nome da
 * classe do handler.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface ComplexField {
    String value();
}
