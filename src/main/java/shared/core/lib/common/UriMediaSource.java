package shared.core.lib.common;

import android.net.Uri;
import android.os.Handler;

/** A media item to play: its Uri (a URL or a file path) and how to fetch it. */
public class UriMediaSource {
    public final Uri uri;
    public final HttpSourceFactory sourceFactory;

    public UriMediaSource(Uri uri, HttpSourceFactory sourceFactory, ExtractorFactory extractorFactory, Handler eventHandler, Object eventListener) {
        this.uri = uri;
        this.sourceFactory = sourceFactory;
    }
}
