/*
 * Tags a class with a directory and a file name, which reflection can read at runtime.
 */
package de.taltetra.ezlib.config.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE}) //classes
public @interface JsonConfig {
     // Defaults to the relative path ".".
     String path() default ".";
     String fileName() default "config.json";
}
