/*
 * Builds a GLES 2.0 program that samples an external OES texture and holds the one or two meshes
 * to draw it on. init compiles and links the shaders and caches attribute and uniform locations,
 * so it must run on a thread with a current GL context before any drawing. setProjection only
 * turns a MeshProjection into direct float buffers and needs no GL. The handles, meshes and
 * stereoMode are public fields that the drawing code reads.
 */
package app.lyrical;

import android.opengl.GLES20;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

/** The GL program that draws an external texture on a mesh, and the meshes to draw. */
public final class MeshProgram {
    /** Column-major texture matrices, flipped vertically: whole frame, top/bottom, left/right halves. */
    public static final float[] TEX_MATRIX_DEFAULT = {1, 0, 0, 0, -1, 0, 0, 1, 1};
    /**
     * Each matrix maps (u, v, 1) through its columns; for MODE1, v' = -0.5v + 0.5, so v = 0 gives
     * 0.5 and v = 1 gives 0, covering [0, 0.5], while MODE1_SECOND adds 1 instead and covers [0.5,
     * 1].
     */
    public static final float[] TEX_MATRIX_MODE1 = {1, 0, 0, 0, -.5f, 0, 0, .5f, 1};
    public static final float[] TEX_MATRIX_MODE1_SECOND = {1, 0, 0, 0, -.5f, 0, 0, 1, 1};
    /**
     * MODE2 halves u so it spans [0, 0.5], and MODE2_SECOND adds 0.5 in its third column to span
     * [0.5, 1]; both keep the flip v' = 1 - v.
     */
    public static final float[] TEX_MATRIX_MODE2 = {.5f, 0, 0, 0, -1, 0, 0, 1, 1};
    public static final float[] TEX_MATRIX_MODE2_SECOND = {.5f, 0, 0, 0, -1, 0, .5f, 1, 1};
    /**
     * The texture matrix multiplies (u, v, 1), so its third column acts as the translation.
     */
    private static final String VERTEX_SHADER = "uniform mat4 uMvpMatrix;\nuniform mat3 uTexMatrix;\n"
            + "attribute vec4 aPosition;\nattribute vec2 aTexCoords;\nvarying vec2 vTexCoords;\n"
            + "void main() {\n  gl_Position = uMvpMatrix * aPosition;\n"
            + "  vTexCoords = (uTexMatrix * vec3(aTexCoords, 1)).xy;\n}\n";
    /**
     * Sampling an external OES texture needs this extension line first and samplerExternalOES in
     * place of sampler2D.
     */
    private static final String FRAGMENT_SHADER = "#extension GL_OES_EGL_image_external : require\n"
            + "precision mediump float;\nuniform samplerExternalOES uTexture;\nvarying vec2 vTexCoords;\n"
            + "void main() {\n  gl_FragColor = texture2D(uTexture, vTexCoords);\n}\n";
    public int program;
    public int positionHandle;
    public int texCoordsHandle;
    public int mvpMatrixHandle;
    public int texMatrixHandle;
    public int textureHandle;
    public int stereoMode;
    public Mesh mesh;
    public Mesh secondMesh;

    public static final class Mesh {
        public final FloatBuffer vertexBuffer;
        public final FloatBuffer texCoordBuffer;
        public final int drawMode;
        public final int vertexCount;

        public Mesh(float[] vertices, float[] texCoords, int drawMode) {
            this.vertexBuffer = buffer(vertices);
            this.texCoordBuffer = buffer(texCoords);
            this.drawMode = drawMode;
            // Each vertex is three floats (x, y, z), so a 30-float array gives 10 vertices.
            this.vertexCount = vertices.length / 3;
        }

        private static FloatBuffer buffer(float[] values) {
            // Direct memory in native byte order, four bytes per float, is what GL vertex
            // attribute pointers read; put advances the position, so it is reset to 0 for readers
            // to start at the first value.
            FloatBuffer buffer = ByteBuffer.allocateDirect(values.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
            buffer.put(values).position(0);
            return buffer;
        }
    }

    public void init() {
        program = GLES20.glCreateProgram();
        GLES20.glAttachShader(program, compile(GLES20.GL_VERTEX_SHADER, VERTEX_SHADER));
        GLES20.glAttachShader(program, compile(GLES20.GL_FRAGMENT_SHADER, FRAGMENT_SHADER));
        GLES20.glLinkProgram(program);
        int[] status = new int[1];
        GLES20.glGetProgramiv(program, GLES20.GL_LINK_STATUS, status, 0);
        // A failed link throws with the program info log in the message.
        if (status[0] != GLES20.GL_TRUE) {
            throw new RuntimeException("Unable to link shader program: " + GLES20.glGetProgramInfoLog(program));
        }
        // These lookups use the variable names in the shader sources above, so renaming one means
        // changing both; a name that is not found gives -1.
        positionHandle = GLES20.glGetAttribLocation(program, "aPosition");
        texCoordsHandle = GLES20.glGetAttribLocation(program, "aTexCoords");
        mvpMatrixHandle = GLES20.glGetUniformLocation(program, "uMvpMatrix");
        texMatrixHandle = GLES20.glGetUniformLocation(program, "uTexMatrix");
        textureHandle = GLES20.glGetUniformLocation(program, "uTexture");
    }

    public void setProjection(MeshProjection projection) {
        stereoMode = projection.stereoMode;
        mesh = new Mesh(projection.vertices, projection.texCoords, projection.drawMode);
        // Without second vertices both fields point at the same Mesh, so one buffer serves both
        // draws; secondTexCoords is read only when secondVertices is present.
        secondMesh = projection.secondVertices == null ? mesh
                : new Mesh(projection.secondVertices, projection.secondTexCoords, projection.drawMode);
    }

    /**
     * Compiles one shader stage and throws with its info log on failure, so init never links a
     * stage that did not compile.
     */
    private static int compile(int type, String source) {
        int shader = GLES20.glCreateShader(type);
        GLES20.glShaderSource(shader, source);
        GLES20.glCompileShader(shader);
        int[] status = new int[1];
        GLES20.glGetShaderiv(shader, GLES20.GL_COMPILE_STATUS, status, 0);
        if (status[0] != GLES20.GL_TRUE) {
            throw new RuntimeException("Unable to compile shader: " + GLES20.glGetShaderInfoLog(shader));
        }
        return shader;
    }
}
