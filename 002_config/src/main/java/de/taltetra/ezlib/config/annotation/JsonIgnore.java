/*
 * Marker annotation with no elements, kept at runtime so reflection can detect it on a field.
 */
package de.taltetra.ezlib.config.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.FIELD}) //fields
public @interface JsonIgnore {

}
