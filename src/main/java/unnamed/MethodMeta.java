/*
 * Method annotation with a description and a pure flag; CLASS retention keeps it in class files
 * but not readable by reflection at runtime.
 */
package unnamed;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Documented
@Retention(RetentionPolicy.CLASS)
@Target(ElementType.METHOD)
public @interface MethodMeta {
    /**
     * 方法的描述
     */
    String value() default "";

    /**
     * 是否纯方法
     */
    boolean pure() default false;
}
