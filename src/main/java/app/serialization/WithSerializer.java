/*
 * Runtime-retained annotation that names a Codec class through with. When with is omitted it falls
 * back to Codec.class, which is the interface itself and not a concrete codec.
 */
package app.serialization;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import kotlin.annotation.AnnotationTarget;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE})
@kotlin.annotation.Target(allowedTargets = {AnnotationTarget.PROPERTY, AnnotationTarget.CLASS, AnnotationTarget.TYPE})
public @interface WithSerializer {
   Class<? extends Codec> with() default Codec.class;
}
