package app.lyrical;

/** Why a request gave no JSON: errorDetail is "connectionError" or "parseError". */
public class NetworkError {
    public String message;
    public String errorDetail;

    public NetworkError(String errorDetail, String message) {
        this.errorDetail = errorDetail;
        this.message = message;
    }
}
