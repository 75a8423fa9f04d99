/*
 * Draws one frame with a view-projection matrix, using either of two meshes.
 */
package app.lyrical;

public interface FrameDrawer {
    void drawFrame(float[] viewProjectionMatrix, boolean useSecondMesh);
}
