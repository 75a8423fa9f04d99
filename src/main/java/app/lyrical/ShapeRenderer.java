/*
 * Builds a Lottie GradientStroke from a ShapeContent's fields and hands it to
 * GradientStrokeContent, which does the drawing.
 */
package app.lyrical;

import com.airbnb.lottie.LottieDrawable;
import com.airbnb.lottie.animation.content.GradientStrokeContent;
import com.airbnb.lottie.model.animatable.AnimatableFloatValue;
import com.airbnb.lottie.model.content.GradientStroke;
import com.airbnb.lottie.model.content.GradientType;
import com.airbnb.lottie.model.layer.BaseLayer;

import java.util.ArrayList;

/** Draws a ShapeContent's gradient stroke with Lottie's gradient-stroke content. */
public class ShapeRenderer extends GradientStrokeContent {
    public ShapeRenderer(LottieDrawable drawable, BaseLayer layer, ShapeContent s) {
        // Types convert by enum name, so each name must exist in the matching Lottie enum or
        // valueOf throws IllegalArgumentException; the dash pattern is copied into a new
        // ArrayList.
        super(drawable, layer, new GradientStroke(s.name, GradientType.valueOf(s.shapeType.name()), s.shapeParams,
                s.fillParams, s.strokeParams, s.dashParams, s.trimParams, s.capType.toLottie(), s.joinType.toLottie(),
                s.miterLimit, new ArrayList<AnimatableFloatValue>(s.dashPattern), s.dashOffset, s.hidden));
    }
}
