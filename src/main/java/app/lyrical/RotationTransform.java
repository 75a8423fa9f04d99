package app.lyrical;

import android.opengl.Matrix;

/** Timed device rotations and the matrices made from them. */
public final class RotationTransform {
    public final TimestampQueue<float[]> rotations = new TimestampQueue<>();
    public final float[] rotationMatrix = new float[16];
    public final float[] recenterMatrix = new float[16];
    public boolean recenterComputed;

    /** A rotation about the vertical axis that undoes the yaw of the given rotation. */
    public static void computeRecenterMatrix(float[] recenter, float[] rotation) {
        Matrix.setIdentityM(recenter, 0);
        float norm = (float) Math.sqrt(rotation[10] * rotation[10] + rotation[8] * rotation[8]);
        recenter[0] = rotation[10] / norm;
        recenter[2] = rotation[8] / norm;
        recenter[8] = -rotation[8] / norm;
        recenter[10] = rotation[10] / norm;
    }
}
