package router;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Route of an activity with typed extras (router. dialect).
 * Read at run time by com.scorpio.mylib.Routers.RouteTable from the activities the manifest registers.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface RouterParams {
    /** Route strings or URLs (":name" segments capture path parameters) that open this activity. */
    String[] value() default {};
    /** Query or path parameters put into the extras as int. */
    String[] intParams() default {};
    /** ... as long. */
    String[] longParams() default {};
    /** ... as boolean ("true"/"1"). */
    String[] booleanParams() default {};
    /** ... as String (the default for any parameter not listed elsewhere). */
    String[] stringParams() default {};
    /** ... as double. */
    String[] doubleParams() default {};
    /** ... as float. */
    String[] floatParams() default {};
}
