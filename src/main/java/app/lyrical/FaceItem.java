package app.lyrical;

/** One face style of the face list; url is the style archive's address without ".zip". */
public class FaceItem {
    public String name;
    public String thumb;
    public String url;

    public String getUrl() {
        return url;
    }
}
