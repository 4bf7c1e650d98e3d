// Stand-in for the repackaged Gson annotation: names a field's JSON key (read by the real Gson set-up elsewhere).
package com.fendario.google.mygson.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface SerializedName {
    String value();
}
