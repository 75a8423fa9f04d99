/*
 * Shows a list of face styles fetched as JSON from a URL that a native library supplies, and
 * downloads a chosen style's zip archive before opening the chooser screen. onCreateView wires the
 * views, the retry button and the item listener. loadFaceThumbs runs the HTTP call asynchronously
 * and posts the parsed list to the RecyclerView. Tapping an item's image or apply button starts
 * DownloadFaceTask, which writes the archive to external storage and records its path and name in
 * FaceState for the next screen. The list and its adapter are static fields, so they outlast any
 * single fragment instance.
 */
package mv.mvmaster.mvbit.FaceEdit;

import app.lyrical.AdUtil;
import app.lyrical.Callback;
import app.lyrical.Call;
import app.lyrical.FaceItem;
import app.lyrical.FaceState;
import app.lyrical.FaceThumbLoader;
import app.lyrical.FileNameBuilder;
import app.lyrical.HttpCall;
import app.lyrical.HttpClient;
import app.lyrical.HttpRequest;
import app.lyrical.HttpResponse;
import app.lyrical.ItemClickListener;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.StrictMode;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;

import mv.mvmaster.mvbit.R;

public class Face_new_AllVideoFragment extends Fragment {
    public ItemClickListener itemClickListener;
    public Button retryButton;
    public LinearLayout noInternetLayout;
    public RecyclerView videoList;
    public TextView messageText;
    /**
     * Replaced as a whole on each successful load and read by position when an item is clicked, so
     * click positions index the same list the current adapter was built from.
     */
    public static ArrayList<FaceItem> videoItems = new ArrayList<>();
    /**
     * The current adapter; onDestroyView releases its handle.
     */
    public static FaceThumbLoader mainLoader;

    /**
     * Implemented in native-lib, which the static block loads when the class initialises.
     */
    public native static String GetMainUrlFaceThumb();

    static {
        System.loadLibrary("native-lib");
    }

    /**
     * Downloads sUrl[0] with ".zip" appended. It returns null on success and the exception text on
     * failure, and onPostExecute uses that to decide whether to move on.
     */
    public class DownloadFaceTask extends AsyncTask<String, String, String> {
        public Dialog progressDialog;

        @Override
        public String doInBackground(String... sUrl) {
            try {
                URL url = new URL(sUrl[0] + ".zip");
                URLConnection connection = url.openConnection();
                connection.connect();
                // The last path segment names both the style root and the local file. Example: a
                // URL ending in /faces/smile gives styleRoot smile and the file
                // .../Android/smile.zip.
                String fileName = sUrl[0].substring(sUrl[0].lastIndexOf('/') + 1, sUrl[0].length());
                String path = Environment.getExternalStorageDirectory() + "/Android/" + fileName + ".zip";
                FaceState.styleRoot = fileName;
                File file = new File(path);
                // An existing file with the same name is removed before the new download is
                // written.
                if (file.exists()) {
                    file.delete();
                }
                // FaceState is set before the download completes, so it names the target path even
                // if the download then fails.
                FaceState.archivePath = path;
                int length = connection.getContentLength();
                // The data is read from a second stream opened on the URL; the first connection
                // supplies only the content length.
                InputStream input = new BufferedInputStream(url.openStream(), 8192);
                OutputStream output = new FileOutputStream(path);
                byte[] data = new byte[1024];
                long total = 0;
                while (true) {
                    int count = input.read(data);
                    if (count == -1) {
                        break;
                    }
                    total += (long) count;
                    // Progress is bytes read times 100 divided by the reported content length; 512
                    // of 2048 bytes gives 25.
                    publishProgress("" + ((int) ((100 * total) / ((long) length))));
                    output.write(data, 0, count);
                }
                output.flush();
                output.close();
                input.close();
                return null;

            } catch (Exception e) {
                Log.e("Error: ", e.getMessage());
                return e.toString();
            }
        }

        @Override
        public void onPostExecute(String result) {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            // A failed download leaves no usable zip, so the list stays and says so.
            if (result != null) {
                Toast.makeText(getActivity(), "Can't download", Toast.LENGTH_SHORT).show();
                return;
            }
            // On success it moves on to the choose screen, which reads the FaceState values set
            // during the download.
            Face_new_AllVideoFragment.this.getActivity().startActivity(new Intent(Face_new_AllVideoFragment.this.getContext(), Face_new_ChooseActivity.class));

        }

        @Override
        public void onPreExecute() {

            super.onPreExecute();
            Context mContext = Face_new_AllVideoFragment.this.getActivity();
            progressDialog = new Dialog(getActivity());
            progressDialog.setContentView(R.layout.yl_dialog_face_loadingdownface);
            progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            progressDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            progressDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            // On Android P and later the dialog also draws into the short-edge display cutout.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                progressDialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS, WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
                progressDialog.getWindow().getAttributes().layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            }
            // Immersive mode is best effort; a failure here is only printed.
            try {
                progressDialog.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
            } catch (Exception e) {
                e.printStackTrace();
            }
            LinearLayout adContainer = (LinearLayout) progressDialog.findViewById(R.id.llNative);
            AdUtil.loadBanner(mContext, adContainer);
            progressDialog.setCancelable(false);
            if (progressDialog != null) {
                progressDialog.show();
            }
        }


    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Any exception from releasing the adapter is swallowed, so teardown continues.
        try {
            if (mainLoader != null) {
                mainLoader.handle.release();
            }
        } catch (Exception exception) {
        }
    }

    /**
     * Always returns null at once; the list arrives later through the callback, which runs off the
     * UI thread.
     */
    public Void loadFaceThumbs() {
        final String url = GetMainUrlFaceThumb();
        HttpRequest.Builder builder = new HttpRequest.Builder();
        builder.url(url);
        builder.get();
        final HttpClient client = new HttpClient();
        HttpCall call = (HttpCall) client.newCall(builder.build());
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                // The fragment may be gone by now (the drawer left or was recreated).
                if (!isAdded()) return;
                // A failed request is only logged, and the current list stays as it was.
                Face_new_AllVideoFragment.this.getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Log.d("GetItemError", FileNameBuilder.newBuilder("run: ").append(e.getMessage()).toString());
                    }
                });
            }

            @Override
            public void onResponse(Call call, HttpResponse response) {
                try {
                    // Expects a JSON object whose data array holds the items; a malformed body
                    // throws a RuntimeException, which is logged and leaves the list unchanged.
                    JsonArray data = JsonParser.parseString(response.body).getAsJsonObject().getAsJsonArray("data");
                    final ArrayList<FaceItem> items = new Gson().fromJson(data, new TypeToken<ArrayList<FaceItem>>() {
                    }.getType());
                    // Posted to the RecyclerView so that the static list and the adapter are
                    // swapped together on the UI thread.
                    videoList.post(new Runnable() {
                        @Override
                        public void run() {
                            videoItems = items;
                            mainLoader = new FaceThumbLoader(videoList.getContext(), videoItems, itemClickListener);
                            videoList.setAdapter(mainLoader);
                        }
                    });
                } catch (RuntimeException e) {
                    Log.d("GetItemError", FileNameBuilder.newBuilder("parse: ").append(e.getMessage()).toString());
                }
            }
        });
        return null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.yl_fragment_face_all_video, container, false);
        // Lifts StrictMode restrictions for the current thread, which here is the main thread.
        StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder().permitAll().build());
        retryButton = rootView.findViewById(R.id.btnretryface);
        messageText = rootView.findViewById(R.id.txtnetmsg);
        videoList = rootView.findViewById(R.id.recycleVideo);
        noInternetLayout = rootView.findViewById(R.id.nointernet);

        videoList.setLayoutManager(new LinearLayoutManager(this.getActivity()));
        // Without a connection nothing is requested, and the no-internet layout with its retry
        // button is shown instead.
        if (AdUtil.isInternetConnected(this.getContext())) {
            loadFaceThumbs();
            retryButton.setVisibility(View.GONE);
            noInternetLayout.setVisibility(View.GONE);
            messageText.setVisibility(View.GONE);
        } else {
            retryButton.setVisibility(View.VISIBLE);
            messageText.setVisibility(View.VISIBLE);
            noInternetLayout.setVisibility(View.VISIBLE);
        }
        // Retry repeats the same connectivity check and load as the first display.
        retryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.startAnimation(AnimationUtils.loadAnimation(Face_new_AllVideoFragment.this.getActivity(), R.anim.bouncetouch));
                try {
                    if (AdUtil.isInternetConnected(Face_new_AllVideoFragment.this.getContext())) {
                        loadFaceThumbs();
                        retryButton.setVisibility(View.GONE);
                        messageText.setVisibility(View.GONE);
                        noInternetLayout.setVisibility(View.GONE);
                    } else {
                        retryButton.setVisibility(View.VISIBLE);
                        messageText.setVisibility(View.VISIBLE);
                        noInternetLayout.setVisibility(View.VISIBLE);
                    }
                } catch (Exception e) {
                    e.getMessage();
                }
            }
        });
        // Assigned here, before the posted adapter creation can run, because that runnable
        // executes later on the UI thread and reads this field.
        this.itemClickListener = new ItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                switch (v.getId()) {
                    // Both the image and the apply button start the same download for the tapped
                    // position.
                    case R.id.mainimage:
                    case R.id.btnapply:
                        FaceItem data = videoItems.get(position);
                        // An interstitial is requested before the download starts.
                        AdUtil.showInterstitial(getActivity());
                        try {
                            new DownloadFaceTask().execute(data.getUrl());
                        } catch (Exception e) {
                            e.getMessage();
                        }
                        break;
                }
            }
        };

        return rootView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }
}
