package app.lyrical;

import com.airbnb.lottie.model.content.ShapeStroke;

/** Line joins and caps, by the names of Lottie's stroke types. */
public final class ShapeStyles {
    public enum JoinType {
        MITER,
        ROUND,
        BEVEL;

        ShapeStroke.LineJoinType toLottie() {
            return ShapeStroke.LineJoinType.valueOf(name());
        }
    }

    public enum CapType {
        BUTT,
        ROUND,
        UNKNOWN;

        ShapeStroke.LineCapType toLottie() {
            return ShapeStroke.LineCapType.valueOf(name());
        }
    }
}
