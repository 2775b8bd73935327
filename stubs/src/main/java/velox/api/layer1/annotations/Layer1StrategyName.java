// Stand-in for Bookmap's Layer1 API (not the real one): only what the Liquidity Tracker add-on calls.
package velox.api.layer1.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/** The name under which the add-on is shown. */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface Layer1StrategyName {
    String value();
}
