package app.lyrical;

import java.io.IOException;

/** Told the outcome of a Call, on the call's own thread. */
public interface Callback {
    void onFailure(Call call, IOException e);

    void onResponse(Call call, HttpResponse response);
}
