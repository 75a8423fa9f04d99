package app.lyrical;

/** The status code and the whole body (UTF-8) of an answered request. */
public class HttpResponse {
    public final int code;
    public final String body;

    public HttpResponse(int code, String body) {
        this.code = code;
        this.body = body;
    }
}
