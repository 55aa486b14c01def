/*
 * Stand-in for the Parse Android client (com.parse): names the server class that a ParseObject
 * subclass stands for.
 */
package com.parse;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
public @interface ParseClassName {
    String value();
}
