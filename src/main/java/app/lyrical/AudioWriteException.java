package app.lyrical;

public final class AudioWriteException extends Exception {
    public AudioWriteException(int i) {
        // The message combines the fixed prefix with the failing code i.
        super(FileNameBuilder.concat(36, "AudioTrack write failed: ", i));
    }
}
