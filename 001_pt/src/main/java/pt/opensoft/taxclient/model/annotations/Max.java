package pt.opensoft.taxclient.model.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * N&uacute;mero m&aacute;ximo de anexos deste tipo numa declara&ccedil;&atilde;o.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface Max {
    int value();
}
