package app.lyrical;

/** Gradient kinds, by the names of Lottie's GradientType. */
public enum ShapeType {
    LINEAR,
    RADIAL
}
