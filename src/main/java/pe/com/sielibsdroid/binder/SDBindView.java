/*
 * Runtime-retained field annotation whose value is a view ID. SDCompactActivity.setContentView
 * reads it by reflection and assigns that view to the field.
 */
package pe.com.sielibsdroid.binder;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marca un campo de una SDCompactActivity que se enlaza con la vista del id dado en setContentView.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface SDBindView {
    int value();
}
