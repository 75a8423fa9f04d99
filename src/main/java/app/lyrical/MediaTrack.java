package app.lyrical;

/** A repeater shape: copies of the content, each offset and transformed. */
public final class MediaTrack {
    public final String name;
    public final AnimatableValue copies;
    public final AnimatableValue offset;
    public final Transform transform;
    public final boolean hidden;

    public MediaTrack(String name, AnimatableValue copies, AnimatableValue offset, Transform transform, boolean hidden) {
        this.name = name;
        this.copies = copies;
        this.offset = offset;
        this.transform = transform;
        this.hidden = hidden;
    }
}
