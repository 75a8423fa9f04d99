/*
 * Builds and runs one image load: the setters record the model, size, placeholder, transform and
 * listener, and into() hands the work to a shared pool of two threads. On a worker, decode() turns
 * the model into a Bitmap or Drawable, downsampling files and downloads to the target size, and
 * convert() reshapes that into the requested type. The result or error is then posted to the main
 * looper. There into(ImageView) applies it only if the request is still the latest one for that
 * view, while into(CustomTarget) passes it on every time.
 */
package app.lyrical;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaMetadataRetriever;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Locale;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.lyrical.common.core.ImageTransform;
import app.lyrical.common.core.RequestListener;

/**
 * One image load. The model is an http(s) URL, a file path or File (a video gives a frame), a
 * drawable or colour resource id, a Bitmap or a Drawable. A view keeps only the image of the last
 * request made for it.
 */
public class ImageRequest<T> {
    /**
     * Daemon threads do not keep the JVM from exiting. With two threads, at most two loads decode
     * at once and later requests wait in the queue.
     */
    private static final ExecutorService WORKERS = Executors.newFixedThreadPool(2, r -> {
        Thread t = new Thread(r, "ImageLoader");
        t.setDaemon(true);
        return t;
    });
    /**
     * Weak keys let a view that is no longer referenced elsewhere drop out of the map.
     */
    private static final Map<ImageView, ImageRequest<?>> LATEST = new WeakHashMap<>();

    private final Context context;
    private final boolean asBitmap;
    private Object model;
    /**
     * Zero means unset: placeholderId 0 shows no placeholder, and a width or height of 0 falls
     * back to the view's size in into(ImageView).
     */
    private int placeholderId, width, height;
    private ImageTransform transform;
    private RequestListener<T> listener;

    public ImageRequest(Context context, boolean asBitmap) {
        this.context = context;
        this.asBitmap = asBitmap;
    }

    public ImageRequest<T> load(Object model) {
        this.model = model;
        return this;
    }

    public ImageRequest<T> placeholder(int resId) {
        placeholderId = resId;
        return this;
    }

    public ImageRequest<T> override(int width, int height) {
        this.width = width;
        this.height = height;
        return this;
    }

    public ImageRequest<T> lifecycle(Lifecycle lifecycle) {
        return this;
    }

    public ImageRequest<T> apply(ImageTransform transform) {
        this.transform = transform;
        return this;
    }

    public ImageRequest<T> listener(RequestListener<T> listener) {
        this.listener = listener;
        return this;
    }

    /**
     * Registering first means an older request still in flight for this view will find a different
     * entry and drop its result.
     */
    public void into(ImageView view) {
        LATEST.put(view, this);
        if (placeholderId != 0) {
            view.setImageResource(placeholderId);
        }
        // A view not yet laid out reports 0. For example, override(200, 0) on a view of height 0
        // gives w=200 and h=0, and decode() then uses the display width for both sides.
        int w = width > 0 ? width : view.getWidth(), h = height > 0 ? height : view.getHeight();
        start(w, h, (resource, error) -> {
            // A newer request for the same view has replaced this entry, so this stale result is
            // dropped without calling the listener.
            if (LATEST.get(view) != this) {
                return;
            }
            // Clears the entry so the map does not hold this request after it has delivered.
            LATEST.remove(view);
            if (resource == null) {
                if (listener != null) {
                    listener.onLoadFailed(error);
                }
                return;
            }
            // A listener that returns true takes over display, and the view keeps the placeholder
            // or whatever it showed before.
            if (listener != null && listener.onResourceReady(resource)) {
                return;
            }
            if (transform != null) {
                view.setScaleType(transform.scaleType);
            }
            if (resource instanceof Bitmap) {
                view.setImageBitmap((Bitmap) resource);
            } else {
                view.setImageDrawable((Drawable) resource);
            }
        });
    }

    /**
     * No latest-request check applies here, so each request reaches its target. Unset width or
     * height makes decode() use the display width.
     */
    public void into(CustomTarget<T> target) {
        start(width, height, (resource, error) -> {
            if (resource == null) {
                target.onLoadFailed();
            } else {
                target.onResourceReady(resource);
            }
        });
    }

    private interface Result<T> {
        void deliver(T resource, Exception error);
    }

    /**
     * Runs on a pool thread. Any exception from decode or convert becomes the error, and a null
     * result with no exception becomes an IOException, so deliver gets exactly one non-null
     * argument.
     */
    private void start(int w, int h, Result<T> result) {
        WORKERS.execute(() -> {
            T resource = null;
            Exception error = null;
            try {
                resource = convert(decode(w, h));
            } catch (Exception e) {
                error = e;
            }
            if (resource == null && error == null) {
                error = new IOException("Cannot decode " + model);
            }
            // Copies into effectively final locals so that the posted lambda can capture them.
            T done = resource;
            Exception failure = error;
            // Delivery runs on the main thread, so the callbacks can touch views.
            new Handler(Looper.getMainLooper()).post(() -> result.deliver(done, failure));
        });
    }

    @SuppressWarnings("unchecked")
    private T convert(Object image) {
        if (image == null) {
            return null;
        }
        if (!asBitmap) {
            return (T) (image instanceof Bitmap ? new BitmapDrawable(context.getResources(), (Bitmap) image) : image);
        }
        if (image instanceof Bitmap) {
            return (T) image;
        }
        if (image instanceof BitmapDrawable) {
            return (T) ((BitmapDrawable) image).getBitmap();
        }
        Drawable drawable = (Drawable) image;
        // A drawable with no intrinsic size, such as a colour, reports -1, so each side is clamped
        // to at least 1 pixel. A colour therefore becomes a 1x1 bitmap.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, drawable.getIntrinsicWidth()),
                Math.max(1, drawable.getIntrinsicHeight()), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);
        return (T) bitmap;
    }

    /**
     * The model is resolved in this order: a ready Bitmap or Drawable, a resource id, null, and
     * finally a path string taken from a File or from toString().
     */
    private Object decode(int w, int h) throws IOException {
        if (model instanceof Bitmap || model instanceof Drawable) {
            return model;
        }
        if (model instanceof Integer) {
            return ContextCompat.getDrawable(context, (Integer) model);
        }
        if (model == null) {
            return null;
        }
        String path = model instanceof File ? ((File) model).getAbsolutePath() : model.toString();
        // A missing size on either side makes both sides equal to the display width, at least 1.
        if (w <= 0 || h <= 0) {
            w = h = Math.max(context.getResources().getDisplayMetrics().widthPixels, 1);
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass only fills outWidth and outHeight, which lets sampleSize pick a power of
        // two before the real decode.
        options.inJustDecodeBounds = true;
        if (path.startsWith("http://") || path.startsWith("https://")) {
            // The whole body is held in memory so that the same bytes can be decoded twice.
            byte[] bytes = download(path);
            BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options);
            options.inSampleSize = sampleSize(options, w, h);
            options.inJustDecodeBounds = false;
            return BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options);
        }
        // Paths ending in a listed video extension, matched case-insensitively, give one frame
        // from the retriever instead of a decoded image, and that frame is not downsampled.
        if (path.toLowerCase(Locale.US).matches(".*\\.(mp4|mkv|3gp|webm|wmv|avi|mov)")) {
            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            try {
                retriever.setDataSource(path);
                // The finally block releases the retriever whether or not reading the frame
                // throws.
                return retriever.getFrameAtTime();
            } finally {
                retriever.release();
            }
        }
        BitmapFactory.decodeFile(path, options);
        options.inSampleSize = sampleSize(options, w, h);
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(path, options);
    }

    /**
     * Doubles the sample while halving once more would still cover both targets. For a 4000x3000
     * image and a 1080x1080 target, sample 2 gives 2000x1500, but 4 would give 1000, which is
     * below 1080, so the result is 2.
     */
    private static int sampleSize(BitmapFactory.Options options, int w, int h) {
        int sample = 1;
        while (options.outWidth / (sample * 2) >= w && options.outHeight / (sample * 2) >= h) {
            sample *= 2;
        }
        return sample;
    }

    private static byte[] download(String url) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        // Connecting and reading each give up after 15 seconds with an exception, which becomes
        // the request's error.
        connection.setConnectTimeout(15000);
        connection.setReadTimeout(15000);
        try (InputStream in = connection.getInputStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        } finally {
            connection.disconnect();
        }
    }
}
