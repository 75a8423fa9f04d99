package shared.core.lib.common;

/** HTTP data source settings: the user agent the player sends. */
public class HttpSourceFactory {
    public final String userAgent;

    public HttpSourceFactory(String userAgent, Object transferListener) {
        this.userAgent = userAgent;
    }
}
