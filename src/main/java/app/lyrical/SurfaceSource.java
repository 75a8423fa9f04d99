/*
 * A one-method interface that supplies a SurfaceTexture on request.
 */
package app.lyrical;

import android.graphics.SurfaceTexture;

public interface SurfaceSource {
    SurfaceTexture createSurfaceTexture();
}
