package app.lyrical;

/** A piece of subtitle text. EMPTY (compared by identity) shows nothing. */
public class Cue {
    public static final Cue EMPTY = new Cue("");
    public final CharSequence text;

    public Cue(CharSequence text) {
        this.text = text;
    }
}
