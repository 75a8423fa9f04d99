package app.lyrical;

/** Told when the metadata of an ad changes. */
public abstract class AdMetadataCallback {
    public void onAdMetadataChanged() {
    }
}
