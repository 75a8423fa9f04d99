package app.lyrical;

/**
 * The meshes a video is drawn on. stereoMode: 0 mono, 1 top-bottom, 2 left-right; vertices are
 * (x, y, z), texCoords (u, v); the second arrays may be null.
 */
public final class MeshProjection {
    public final int stereoMode;
    public final float[] vertices;
    public final float[] texCoords;
    public final float[] secondVertices;
    public final float[] secondTexCoords;
    public final int drawMode;

    public MeshProjection(int stereoMode, float[] vertices, float[] texCoords, float[] secondVertices,
            float[] secondTexCoords, int drawMode) {
        this.stereoMode = stereoMode;
        this.vertices = vertices;
        this.texCoords = texCoords;
        this.secondVertices = secondVertices;
        this.secondTexCoords = secondTexCoords;
        this.drawMode = drawMode;
    }
}
