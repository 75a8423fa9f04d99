/*
 * Draws video frames from an external OES texture fed by a SurfaceTexture, turning the image by
 * timestamped rotation vectors and mesh projections before drawing one of two meshes.
 * createSurfaceTexture must run first, on the GL thread with a current context: it builds the
 * shader program, creates the texture and wires the frame listener. The listener only raises
 * frameAvailable, which drawFrame consumes on the GL thread to latch the new image and look up the
 * rotation and projection for its timestamp before drawing with the combined matrix.
 */
package app.lyrical;

import android.graphics.SurfaceTexture;
import android.opengl.GLES11Ext;
import android.opengl.GLES20;
import android.opengl.Matrix;

import java.nio.IntBuffer;
import java.util.Objects;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Renders video on a texture and provides the {@link SurfaceTexture} that is backed by the texture.
 */
public final class VideoTextureRenderer implements FrameDrawer, SurfaceSource {

  public int textureId;
  public SurfaceTexture surfaceTexture;
  public byte[] pixelBuffer;

  /** Indicates whether new frames are available to render. */
  public final AtomicBoolean frameAvailable = new AtomicBoolean();

  /** Whether the texture matrix must be reset to identity on the next frame. */
  public final AtomicBoolean transformDirty = new AtomicBoolean(true);

  public final MeshProgram shaderProgram = new MeshProgram();
  public final RotationTransform transformHelper = new RotationTransform();
  public final TimestampQueue<Long> rotationHistory = new TimestampQueue<>();
  public final TimestampQueue<MeshProjection> poseHistory = new TimestampQueue<>();
  public final float[] textureMatrix = new float[16];
  public final float[] mvpMatrix = new float[16];

  public volatile int pendingFrames = 0;
  public int lastTextureId = -1;

  /** Sets up GL state and creates the {@link SurfaceTexture} backed by a new external texture. */
  public SurfaceTexture createSurfaceTexture() {
    // These locals hold the GL enum values their names give; GLES20 takes them as plain ints.
    final int glLinear = 9729;
    final int glTexExternalOes = 36197;
    final int glTextureMinFilter = 10241;
    final int glTextureMagFilter = 10240;
    final int glTextureWrapS = 10242;
    final int glTextureWrapT = 10243;
    final int glClampToEdge = 33071;

    // Mid-gray shows wherever the mesh does not cover the viewport.
    GLES20.glClearColor(0.5f, 0.5f, 0.5f, 1.0f);
    Preconditions.checkGlError();

    shaderProgram.init();
    Preconditions.checkGlError();

    // External texture that receives the SurfaceTexture frames.
    int[] textures = new int[1];

    GLES20.glGenTextures(1, IntBuffer.wrap(textures));

    GLES20.glBindTexture(glTexExternalOes, textures[0]);

    // Linear filtering with edge clamping, as external OES textures allow no mipmapped filters or
    // repeat wrapping.
    GLES20.glTexParameteri(glTexExternalOes, glTextureMinFilter, glLinear);
    GLES20.glTexParameteri(glTexExternalOes, glTextureMagFilter, glLinear);
    GLES20.glTexParameteri(glTexExternalOes, glTextureWrapS, glClampToEdge);
    GLES20.glTexParameteri(glTexExternalOes, glTextureWrapT, glClampToEdge);
    Preconditions.checkGlError();

    textureId = textures[0];
    surfaceTexture = new SurfaceTexture(textureId);
    // The callback only sets a flag because it can arrive off the GL thread, where updateTexImage
    // must not be called.
    surfaceTexture.setOnFrameAvailableListener(surfaceTexture -> frameAvailable.set(true));

    return surfaceTexture;
  }

  /** Draws the current frame with the given view-projection matrix; the flag selects the second mesh. */
  public void drawFrame(float[] mvpMatrix, boolean useSecondMesh) {

    GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
    Preconditions.checkGlError();
    // compareAndSet consumes the flag, so several notifications between two draws lead to a single
    // updateTexImage that latches the newest image; with no notification the previous image and
    // matrices are reused.
    if (frameAvailable.compareAndSet(true, false)) {
      SurfaceTexture surfaceTexture = this.surfaceTexture;
      Objects.requireNonNull(surfaceTexture);
      surfaceTexture.updateTexImage();
      Preconditions.checkGlError();

      // Starts true, so the first latched frame resets textureMatrix to identity; later frames
      // reset it only if the flag is raised again.
      if (transformDirty.compareAndSet(true, false)) {
        Matrix.setIdentityM(textureMatrix, 0);
      }

      // The frame timestamp keys both histories; a null lookup leaves textureMatrix or the
      // projection as an earlier frame set them.
      long timestampNs = surfaceTexture.getTimestamp();
      Long transformNs = rotationHistory.pollFloor(timestampNs);
      if (transformNs != null) {
        float[] rotation = transformHelper.rotations.poll(transformNs);
        if (rotation != null) {
          // Turn the rotation vector into a rotation matrix (angle = vector length).
          float[] rotationMatrix = transformHelper.rotationMatrix;
          // y and z are negated and the vector's length is the angle in radians; for example (0,
          // 0, -π/2) gives z = π/2 and length π/2, so a 90° turn about (0, 0, 1).
          float x = rotation[0];
          float y = -rotation[1];
          float z = -rotation[2];
          float length = Matrix.length(x, y, z);
          // A zero vector would divide by zero, so it becomes the identity instead.
          if (length != 0.0f) {
            Matrix.setRotateM(rotationMatrix, 0, (float) Math.toDegrees(length), x / length, y / length, z / length);
          } else {
            Matrix.setIdentityM(rotationMatrix, 0);
          }
          // The recenter matrix is computed once, from the first rotation seen.
          if (!transformHelper.recenterComputed) {
            RotationTransform.computeRecenterMatrix(transformHelper.recenterMatrix, transformHelper.rotationMatrix);
            transformHelper.recenterComputed = true;
          }
          // textureMatrix = recenter × rotation.
          Matrix.multiplyMM(textureMatrix, 0, transformHelper.recenterMatrix, 0, transformHelper.rotationMatrix, 0);
        }
      }
      MeshProjection pose = this.poseHistory.poll(timestampNs);
      if (pose != null) {
        shaderProgram.setProjection(pose);
      }
    }
    // The parameter shadows the field: the caller's matrix times textureMatrix is written into
    // this.mvpMatrix and uploaded below.
    Matrix.multiplyMM(this.mvpMatrix, 0, mvpMatrix, 0, textureMatrix, 0);
    MeshProgram.Mesh mesh = useSecondMesh ? shaderProgram.secondMesh : shaderProgram.mesh;
    // With no mesh nothing is drawn, though the screen was already cleared above.
    if (mesh != null) {
      GLES20.glUseProgram(shaderProgram.program);
      Preconditions.checkGlError();
      GLES20.glEnableVertexAttribArray(shaderProgram.positionHandle);
      GLES20.glEnableVertexAttribArray(shaderProgram.texCoordsHandle);
      Preconditions.checkGlError();
      int stereoMode = shaderProgram.stereoMode;
      // Stereo modes 1 and 2 pick a texture matrix per mesh; any other mode uses the default
      // matrix for both meshes.
      float[] texMatrix = stereoMode == 1
          ? (useSecondMesh ? MeshProgram.TEX_MATRIX_MODE1_SECOND : MeshProgram.TEX_MATRIX_MODE1)
          : stereoMode == 2
              ? (useSecondMesh ? MeshProgram.TEX_MATRIX_MODE2_SECOND : MeshProgram.TEX_MATRIX_MODE2)
              : MeshProgram.TEX_MATRIX_DEFAULT;
      GLES20.glUniformMatrix3fv(shaderProgram.texMatrixHandle, 1, false, texMatrix, 0);
      GLES20.glUniformMatrix4fv(shaderProgram.mvpMatrixHandle, 1, false, this.mvpMatrix, 0);
      // Binds the external texture to unit 0 and points the sampler uniform at that unit.
      GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
      GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, textureId);
      GLES20.glUniform1i(shaderProgram.textureHandle, 0);
      Preconditions.checkGlError();
      // Strides are in bytes: 3 floats × 4 = 12 for positions and 2 × 4 = 8 for texture
      // coordinates.
      GLES20.glVertexAttribPointer(shaderProgram.positionHandle, 3, GLES20.GL_FLOAT, false, 12, mesh.vertexBuffer);
      Preconditions.checkGlError();
      GLES20.glVertexAttribPointer(shaderProgram.texCoordsHandle, 2, GLES20.GL_FLOAT, false, 8, mesh.texCoordBuffer);
      Preconditions.checkGlError();
      GLES20.glDrawArrays(mesh.drawMode, 0, mesh.vertexCount);
      Preconditions.checkGlError();
      // Disabling both attribute arrays after the draw leaves them off for the next call.
      GLES20.glDisableVertexAttribArray(shaderProgram.positionHandle);
      GLES20.glDisableVertexAttribArray(shaderProgram.texCoordsHandle);
    }
  }
}
