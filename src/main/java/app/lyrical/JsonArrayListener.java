/*
 * Receives either a request's JSON array response or its NetworkError.
 */
package app.lyrical;

import org.json.JSONArray;

public interface JsonArrayListener {
    void onResponse(JSONArray response);

    void onError(NetworkError error);
}
