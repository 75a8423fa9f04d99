package app.lyrical.common.support;

/** A picked colour (ARGB). */
public class ColorEnvelope {
    public int color;

    public ColorEnvelope(int color) {
        this.color = color;
    }
}
