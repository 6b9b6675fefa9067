/* Stand-in for ParallaxBackLayout (not served by any registry): the annotation that marks swipe-back activities. */
package com.github.anzewei.parallaxbacklayout;

import java.lang.annotation.ElementType;
import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Inherited
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface ParallaxBack {
    Edge edge() default Edge.LEFT;

    enum Edge {
        LEFT, RIGHT, TOP, BOTTOM
    }
}
