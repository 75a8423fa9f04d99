package app.lyrical;

/** Makes calls for requests. */
public class HttpClient {
    public Call newCall(HttpRequest request) {
        return new HttpCall(request);
    }
}
