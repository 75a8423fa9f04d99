/*
 * An immutable pair of address and method, made through Builder, whose method starts as GET.
 */
package app.lyrical;

/** An HTTP request: the address and the method. */
public class HttpRequest {
    public final String url;
    public final String method;

    /**
     * Package-private, so code in other packages makes requests only through Builder.
     */
    HttpRequest(String url, String method) {
        this.url = url;
        this.method = method;
    }

    public static class Builder {
        private String url;
        private String method = "GET";

        public Builder url(String url) {
            this.url = url;
            return this;
        }

        public Builder get() {
            method = "GET";
            return this;
        }

        /**
         * No check is made that url was set; a null url is carried into the request.
         */
        public HttpRequest build() {
            return new HttpRequest(url, method);
        }
    }
}
