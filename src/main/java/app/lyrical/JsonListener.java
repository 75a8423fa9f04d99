/*
 * Receives either a request's JSON object response or its NetworkError.
 */
package app.lyrical;

import org.json.JSONObject;

public interface JsonListener {
    void onResponse(JSONObject response);

    void onError(NetworkError error);
}
