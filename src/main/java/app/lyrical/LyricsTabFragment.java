/*
 * Shows the songs of one lyric category in a list and lets the user download each song's audio and
 * pick a song for a video. onCreateView builds the views, creates the mp3 folder and calls
 * loadLyrics, which requests the category's JSON and fills songs and allSongs. The inner adapter
 * renders songs, switches a row to its "use" state when the audio file already sits in the mp3
 * folder, and starts a DownloadTask from the arrow icon. filter rebuilds songs from allSongs, so a
 * search always works on the last full load. A row click opens SongOptionsDialog, whose callback
 * writes the chosen song into shared static fields and starts the image picker.
 */
package app.lyrical;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.airbnb.lottie.LottieAnimationView;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Locale;

import mv.mvmaster.mvbit.R;
import mv.mvmaster.mvbit.Mbit.YL_MbitMyApplication;
import mv.mvmaster.mvbit.Mbit.magicFragment.YL_MbitHomeFragment;
import mv.mvmaster.mvbit.magiclyricalvideo.Newgallary.YL_MagicImagePickerActivity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Lint's ValidFragment check is suppressed because of the extra constructor that takes a position.
 */
@SuppressLint({"ValidFragment"})
public class LyricsTabFragment extends Fragment {
    // Index into LanguageFragment.categories; that entry's id is the last segment of the
    // request URL.
    public int position;
    // Shown while a request is pending and hidden once a response arrives.
    public RelativeLayout loadingView;
    // Created in onCreateView; loadLyrics shows the loading view only when this is already set.
    public LyricsAdapter adapter;
    // Set to true when a row's file is found on disk or a download succeeds; this class never sets
    // it back to false.
    public Boolean audioDownloaded;
    // Taken from the activity in onCreateView and used by the adapter to inflate rows.
    public LayoutInflater inflater;
    // The list the adapter reads live: loadLyrics replaces it with an empty list, the response
    // fills it, and filter clears and refills it.
    public ArrayList<LyricItem> songs;
    // Full result of the last successful load; filter searches this, never songs.
    public ArrayList<LyricItem> allSongs;

    // Only the most recently started download is kept here; earlier tasks keep running without a
    // reference.
    public DownloadTask downloadTask;
    public LoadingDialog progressDialog;
    public ListView listView;
    public Button retryButton;
    public LinearLayout noInternetLayout;

    // Used when the system recreates the fragment, so the category index falls back to 0.
    public LyricsTabFragment() {
        this.position = 0;
        this.songs = new ArrayList<>();
        this.allSongs = new ArrayList<>();
    }

    // Takes the category index; a fragment rebuilt by the system goes through the no-argument
    // constructor instead and shows category 0.
    @SuppressLint({"ValidFragment"})
    public LyricsTabFragment(int position) {
        this.position = 0;
        this.songs = new ArrayList<>();
        this.allSongs = new ArrayList<>();
        this.position = position;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        int visibility = View.VISIBLE;

        View vThis = inflater.inflate(R.layout.yl_lyrical_fragment_tab, parent, false);
        this.listView = (ListView) vThis.findViewById(R.id.listview);
        // Kept for the adapter, which inflates each row with it.
        this.inflater = (LayoutInflater) requireActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.songs = FileNameBuilder.copyOf(this.songs);
        this.allSongs = FileNameBuilder.copyOf(this.allSongs);
        this.progressDialog = new LoadingDialog();
        this.progressDialog.setCancelable(false);
        this.adapter = new LyricsAdapter(requireContext());
        this.loadingView = (RelativeLayout) vThis.findViewById(R.id.loading);
        LottieAnimationView loaderView = (LottieAnimationView) vThis.findViewById(R.id.lotti_loader);
        this.noInternetLayout = (LinearLayout) vThis.findViewById(R.id.nointernet);
        this.retryButton = (Button) vThis.findViewById(R.id.btnretryface);
        // The request is sent before the offline check below; if it fails, onError decides what to
        // show.
        loadLyrics();
        // The offline layout stays visible when offline and is hidden when a network is found.
        if (YL_MbitMyApplication.isNetworkAvailable(requireActivity())) {
            visibility = View.GONE;
        }

        this.noInternetLayout.setVisibility(visibility);
        // Retry hides the offline layout, reloads when a network is found, and otherwise shows the
        // layout again with a toast; any exception is swallowed so a detached fragment doesn't
        // crash here.
        this.retryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                LyricsTabFragment.this.noInternetLayout.setVisibility(View.GONE);
                try {
                    if (YL_MbitMyApplication.isNetworkAvailable(LyricsTabFragment.this.requireActivity())) {
                        LyricsTabFragment.this.loadLyrics();
                        return;
                    }
                    LyricsTabFragment.this.noInternetLayout.setVisibility(View.VISIBLE);
                    Toast.makeText(LyricsTabFragment.this.requireActivity(), "Please check your internet connection !!!", Toast.LENGTH_SHORT).show();
                } catch (Exception e) {
                }
            }
        });
        // Builds lyricsVideoFolderPath plus "/mp3/", the folder that getView checks and that
        // downloads write into, and creates it with its parents if it is missing.
        StringBuilder sb = new StringBuilder();
        sb.append(BaseUtils.lyricsVideoFolderPath);
        Log.d("sb2_file", "--------" + sb.toString());
        sb.append("/mp3/");
        File objDir = new File(sb.toString());
        if (!objDir.exists()) {
            objDir.mkdir();
            objDir.mkdirs();
        }
        return vThis;
    }

    // Returns true at once when the active network is connected or connecting. With no active
    // network, or one that isn't connected, it scans every network and accepts the first one of
    // type WIFI or MOBILE that is both connected and available. The remaining branch probes a web
    // page with a 3-second connect timeout and counts only an HTTP 200 response as online; any IO
    // error gives false. Only onError calls this method, while onCreateView and retry use
    // YL_MbitMyApplication.isNetworkAvailable.
    public Boolean isNetworkAvailable(Context ctx) {
        ConnectivityManager cm = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        if ((activeNetwork == null || !activeNetwork.isConnectedOrConnecting()) && (activeNetwork == null || !activeNetwork.isConnected() || !cm.getActiveNetworkInfo().isAvailable())) {
            if (activeNetwork == null || !activeNetwork.isConnected()) {
                // Falls back to looking for any connected Wi-Fi or mobile network
                NetworkInfo[] netInfo = cm.getAllNetworkInfo();
                int length = netInfo.length;
                for (int i = 0; i < length; i++) {
                    System.out.println(FileNameBuilder.newBuilder("get network type :::").append(netInfo[i].getTypeName()).toString());
                    if ((netInfo[i].getTypeName().equalsIgnoreCase("WIFI") || netInfo[i].getTypeName().equalsIgnoreCase("MOBILE")) && netInfo[i].isConnected() && netInfo[i].isAvailable()) {
                        return Boolean.valueOf(true);
                    }
                }
                return Boolean.valueOf(false);
            }
            try {
                HttpURLConnection con = (HttpURLConnection) new URL("http://www.google.com").openConnection();
                con.setConnectTimeout(3000);
                con.connect();
                if (con.getResponseCode() == 200) {
                    return Boolean.valueOf(true);
                }
                return Boolean.valueOf(false);
            } catch (MalformedURLException e1) {
                e1.printStackTrace();
                return Boolean.valueOf(false);
            } catch (IOException e2) {
                e2.printStackTrace();
                return Boolean.valueOf(false);
            }
        }
        return Boolean.valueOf(true);
    }

    // Before onCreateView the adapter is null; the resulting exception is caught and printed, and
    // the list is left as it was.
    public void filterLyrics(String query) {
        try {
            this.adapter.filter(query);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Starts a fresh songs list; allSongs keeps the previous load until a new response replaces
    // it. When mainUrl is null, no request is sent and the loading view stays visible.
    public void loadLyrics() {
        this.songs = new ArrayList();
        try {
            if (this.adapter != null) {
                this.loadingView.setVisibility(View.VISIBLE);
            } else {
                this.loadingView.setVisibility(View.GONE);
            }
            if (YL_MbitHomeFragment.mainUrl != null) {
                // Path segments are language index, then category id: a base of "base", language 2
                // and category id 7 give "base/Get_Data.php/2/7".
                String url = YL_MbitHomeFragment.mainUrl + "/Get_Data.php" + ("/" + YL_MbitHomeFragment.languageIndex) + ("/" + LanguageFragment.categories.get(this.position).id);
                NetworkClient.RequestBuilder request = new NetworkClient.RequestBuilder<>(url);
                request.tag = "test";
                request.priority = Priority.LOW;
                new NetworkClient<>(request).getAsJsonObject(new JsonListener() {
                    @Override
                    public void onResponse(JSONObject apiResponse) {
                        LyricsTabFragment.this.loadingView.setVisibility(View.GONE);
                        LyricsTabFragment.this.listView.setVisibility(View.VISIBLE);
                        try {
                            // A "data" value that is a JSON object is ignored; any other non-array
                            // value makes getJSONArray throw, and the catch below only logs it, so
                            // the list stays empty.
                            if (apiResponse.has("data") && apiResponse.optJSONObject("data") == null) {
                                JSONArray data = apiResponse.getJSONArray("data");
                                for (int i = 0; i < data.length(); i++) {
                                    try {
                                        // Each entry needs name, lyrics, audio and audio_size; an
                                        // entry missing one of them is skipped alone, and the rest
                                        // still load.
                                        LyricsTabFragment.this.songs.add(new LyricItem(i, data.getJSONObject(i).getString("name"), data.getJSONObject(i).getString("lyrics"), data.getJSONObject(i).getString("audio"), data.getJSONObject(i).getInt("audio_size")));
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }

                                try {
                                    // Copied to allSongs so filter() has the full set to search; a reload
                                    // replaces the earlier load.
                                    LyricsTabFragment.this.allSongs.clear();
                                    LyricsTabFragment.this.allSongs.addAll(LyricsTabFragment.this.songs);

                                    // The adapter is attached only after the first parsed
                                    // response, so the list has no adapter until then.
                                    LyricsTabFragment.this.listView.setAdapter(LyricsTabFragment.this.adapter);
                                    LyricsTabFragment.this.adapter.notifyDataSetChanged();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        } catch (JSONException e2) {
                            e2.printStackTrace();
                            Log.d("Volly", "" + e2);
                        }
                    }

                    @Override
                    public void onError(NetworkError error) {
                        try {
                            if (LyricsTabFragment.this.isNetworkAvailable(LyricsTabFragment.this.requireActivity())) {
                                // Failed while online: the retry layout shows, and its button asks again.
                                LyricsTabFragment.this.noInternetLayout.setVisibility(View.VISIBLE);
                                return;
                            }
                            // No network found: only a toast is shown, and the loading view is
                            // left as it is.
                            Context context = LyricsTabFragment.this.requireContext();

                            Toast.makeText(context, "Please check your internet connection ...", Toast.LENGTH_SHORT).show();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        } catch (Exception e3) {
            e3.printStackTrace();
        }
    }

    // Reads the outer songs field on every call, so a list replaced by loadLyrics or refilled by
    // filter shows after notifyDataSetChanged. getItem returns the position rather than the item.
    public class LyricsAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return LyricsTabFragment.this.songs.size();
        }

        @Override
        public Object getItem(int pos) {
            return pos;
        }

        @Override
        public long getItemId(int pos) {
            return (long) pos;
        }

        public LyricsAdapter(Context ctx) {
            new SparseBooleanArray();
        }

        /**
         * Recycles row views through a ViewHolder stored as the view tag. The local copy of a song
         * is found by the last segment of its audio URL: for an audio path ending in "/a/b.mp3",
         * File.getName gives "b.mp3", and the row looks for lyricsVideoFolderPath + "/mp3/b.mp3".
         * barLayout is hidden on every bind.
         */
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            View v = convertView;
            if (convertView == null) {
                holder = new ViewHolder();
                v = LyricsTabFragment.this.inflater.inflate(R.layout.yl_lyrical_adepter_lyrics, parent, false);
                holder.nameText = (TextView) v.findViewById(R.id.tv_lyrics_name);
                holder.arrowIcon = (ImageView) v.findViewById(R.id.arrow);
                holder.barLayout = (LinearLayout) v.findViewById(R.id.barrr);
                ImageView pauseIcon = (ImageView) v.findViewById(R.id.iv_pause);
                holder.useIcon = (ImageView) v.findViewById(R.id.use);
                holder.playIcon = (ImageView) v.findViewById(R.id.iv_play);
                holder.musicIcon = (ImageView) v.findViewById(R.id.musssic);
                RelativeLayout songitem = (RelativeLayout) v.findViewById(R.id.songitem);
                holder.percentText = (TextView) v.findViewById(R.id.tv_percentage);
                holder.progressBar = (ProgressBar) v.findViewById(R.id.progressbar);
                v.setTag(holder);
            } else {
                holder = (ViewHolder) v.getTag();
            }
            holder.nameText.setText(LyricsTabFragment.this.songs.get(position).name);

            Log.e("safafafafsaaf", "--------" + Integer.parseInt(String.valueOf(LyricsTabFragment.this.songs.get(position).size)));
            holder.barLayout.setVisibility(View.GONE);
            File file = new File(LyricsTabFragment.this.songs.get(position).path);
            StringBuilder sb2 = new StringBuilder();
            sb2.append(BaseUtils.lyricsVideoFolderPath);
            Log.d("sb2_file", "--------" + sb2.toString());
            sb2.append("/mp3/").append(file.getName());

            final File objFile = new File(sb2.toString());

            // A downloaded copy in the mp3 folder switches the row to its "use" state
            if (objFile.exists()) {
                Log.d("akakak", "file alre.. exist");
                holder.useIcon.setVisibility(View.VISIBLE);
                holder.arrowIcon.setVisibility(View.GONE);
                holder.musicIcon.setVisibility(View.GONE);
                holder.playIcon.setVisibility(View.VISIBLE);
                LyricsTabFragment.this.audioDownloaded = Boolean.valueOf(true);
            } else {
                holder.useIcon.setVisibility(View.GONE);
                holder.arrowIcon.setVisibility(View.VISIBLE);
                holder.musicIcon.setVisibility(View.VISIBLE);
                holder.playIcon.setVisibility(View.GONE);
                Log.d("akakak", "file nott.. exist");
            }

            final File audiofile = new File(objFile.getAbsolutePath());

            // A new listener is set on each bind, so a recycled view always carries the position
            // it was last bound to.
            v.setOnClickListener(new ItemClickListener(this, position));
            final ViewHolder finalHolder2 = holder;
            // Hides the arrow, shows the progress bar and percentage, and downloads the song into
            // the same mp3 path the row checks. Tasks run on the thread pool executor, so several
            // rows can download at once.
            holder.arrowIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    finalHolder2.arrowIcon.setVisibility(View.GONE);
                    finalHolder2.progressBar.setVisibility(View.VISIBLE);
                    finalHolder2.percentText.setVisibility(View.VISIBLE);

                    String strSongName = String.valueOf(LyricsTabFragment.this.songs.get(position).name);
                    String strSongPath = String.valueOf(LyricsTabFragment.this.songs.get(position).path);
                    String strSongSize = String.valueOf(LyricsTabFragment.this.songs.get(position).size);

                    Log.d("tabfragment", FileNameBuilder.newBuilder("getSong_name ").append(LyricsTabFragment.this.songs.get(position).name).toString());
                    Log.d("tabfragment", "getSong_path " + LyricsTabFragment.this.songs.get(position).path);
                    Log.d("tabfragment", "getSongsize " + LyricsTabFragment.this.songs.get(position).size);

                    // The server's audio_size comes back from its string form here and becomes the
                    // denominator for the percentage.
                    int audiosize = Integer.parseInt(strSongSize.toString());
                    StringBuilder sb3_path = new StringBuilder();
                    sb3_path.append(BaseUtils.lyricsVideoFolderPath);
                    Log.d("sb3_path", "---" + sb3_path.toString());
                    sb3_path.append("/mp3/").append(file.getName());

                    LyricsTabFragment.this.downloadTask = new DownloadTask(finalHolder2.percentText, strSongPath, audiosize, sb3_path.toString(), new OnDownloadListener() {

                        // Runs on the main thread after the task ends. On success the arrow and
                        // progress views are reset and BaseUtils.appFolderPath takes the new
                        // file's path. In both cases the rebind then sets the icons again from
                        // whether the file exists.
                        @Override
                        public void onDownloadResult(Boolean isSuccess, String path, String sourceUrl) {

                            // On success the downloaded path is stored in BaseUtils.appFolderPath.
                            // The dialog later copies that into LanguageFragment.backgroundMusicUri, so
                            // it holds the most recently downloaded file.
                            if (isSuccess.booleanValue()) {
                                File objFile = new File(path);
                                LyricsTabFragment.this.audioDownloaded = Boolean.valueOf(true);

                                finalHolder2.arrowIcon.setVisibility(View.VISIBLE);

                                finalHolder2.progressBar.setVisibility(View.GONE);
                                finalHolder2.percentText.setVisibility(View.GONE);
                                BaseUtils.appFolderPath = objFile.getAbsolutePath();
                                Log.e("fileeee", FileNameBuilder.newBuilder("-------2222222").append(BaseUtils.appFolderPath).toString());
                                LyricsAdapter.this.notifyDataSetChanged();
                            }

                            Context context = LyricsTabFragment.this.requireContext();
                            new StringBuilder().append("Can't Play Audio").append(sourceUrl);
                            LyricsAdapter.this.notifyDataSetChanged();
                        }
                    });
                    LyricsTabFragment.this.downloadTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                }
            });
            return v;
        }

        /**
         * Lowercases the query with the default locale, then refills songs from allSongs: an empty
         * query restores everything, and otherwise a name is kept when it contains the query, so
         * "love" matches "My Love Song". A null query throws before songs is cleared; that is
         * caught, and the list is left unchanged.
         */
        public void filter(String charText) {
            try {
                charText = charText.toLowerCase(Locale.getDefault());
                LyricsTabFragment.this.songs.clear();
                try {
                    if (charText.length() == 0) {
                        LyricsTabFragment.this.songs.addAll(LyricsTabFragment.this.allSongs);
                    } else {
                        for (LyricItem item : LyricsTabFragment.this.allSongs) {
                            if (item.name.toLowerCase(Locale.getDefault()).contains(charText)) {
                                try {
                                    LyricsTabFragment.this.songs.add(item);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }
                } catch (Exception e2) {
                    e2.printStackTrace();
                }
                notifyDataSetChanged();
            } catch (Exception e3) {
                e3.printStackTrace();
            }
        }

        /**
         * Caches one row's views so that a recycled view skips findViewById.
         */
        public class ViewHolder {
            public ImageView arrowIcon;
            public LinearLayout barLayout;
            public ImageView musicIcon;
            public TextView nameText;
            public TextView percentText;
            public ImageView playIcon;
            public ProgressBar progressBar;
            public ImageView useIcon;
        }

        /**
         * Keeps the bound position and reads songs only at click time, so after a filter the
         * position indexes the list as it is then.
         */
        public class ItemClickListener implements View.OnClickListener {
            public final LyricsAdapter adapter;

            public final int position;

            /**
             * When the user picks a song in the dialog, its details go into shared static fields
             * for the next screen. backgroundMusicUri is copied from BaseUtils.appFolderPath,
             * which holds the most recent successful download, not necessarily this row's file.
             */
            public class DialogCallback implements SongOptionsDialog.OnSongSelectedListener {
                public final ItemClickListener itemListener;

                public void onSongSelected(Dialog dialog, String category, String lastquery) {
                    try {
                        YL_MbitHomeFragment.selectedCategory = category;
                        LanguageFragment.backgroundMusicUri = BaseUtils.appFolderPath;
                        // Cleared first so that if the lookup below throws, no earlier song's
                        // lyrics are left behind.
                        LyricsHolder.lyrics = null;
                        LyricsHolder.lyrics = LyricsTabFragment.this.songs.get(this.itemListener.position).lyrics;
                        YL_MbitHomeFragment.lastQuery = LyricsTabFragment.this.songs.get(this.itemListener.position).name;
                        try {
                            // The dialog is dismissed only after the activity starts; if
                            // startActivity throws, the dialog stays open.
                            LyricsTabFragment.this.startActivity(new Intent(LyricsTabFragment.this.requireActivity(), YL_MagicImagePickerActivity.class), null);
                            BaseUtils.overrideSlideOutTransition(LyricsTabFragment.this.requireActivity());
                            dialog.dismiss();
                            this.itemListener.adapter.notifyDataSetChanged();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } catch (Exception e2) {
                        e2.printStackTrace();
                    }
                }

                public DialogCallback(ItemClickListener listener) {
                    this.itemListener = listener;
                }
            }

            public ItemClickListener(LyricsAdapter adapter, int position) {
                this.adapter = adapter;
                this.position = position;
            }

            /**
             * The dialog is not cancelable, so back presses and outside touches don't close it.
             */
            @Override
            public void onClick(View v) {
                try {
                    DialogFragment newFragment = new SongOptionsDialog(LyricsTabFragment.this.songs.get(this.position).name, LyricsTabFragment.this.songs.get(this.position).size, LyricsTabFragment.this.songs.get(this.position).path, new DialogCallback(this));
                    newFragment.setCancelable(false);
                    newFragment.show(LyricsTabFragment.this.getParentFragmentManager(), "");
                    this.adapter.notifyDataSetChanged();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }
    }

    // Called on the main thread from onPostExecute with the success flag, the output path and the
    // source URL.
    public interface OnDownloadListener {
        void onDownloadResult(Boolean success, String outputPath, String sourceUrl);
    }

    // Takes its inputs from constructor fields; the execute arguments are not read.
    public class DownloadTask extends AsyncTask<String, String, String> {
        public int audiosize;
        public String inputUrl;
        public OnDownloadListener onDownloadListener;
        public String outputFile;
        public TextView percentText;

        /**
         * Starts true and turns false when any exception is thrown during the download.
         */
        public Boolean success;

        /**
         * Streams the URL into outputFile in 1024-byte chunks and publishes a percentage before
         * each write. For an audiosize of 200000, after 50000 bytes the progress is
         * 100*50000/200000 = 25. An audiosize of 0 makes the division throw, which the catch turns
         * into a failed download. The value can pass 100 when the server sends more bytes than
         * audio_size.
         */
        @Override
        public String doInBackground(String... params) {
            Log.d("tabfragment1", "doInBackground ");
            try {

                URL url = new URL(this.inputUrl);

                Log.d("tabfragment1", "doInBackground url " + url);
                Log.d("tabfragment1", "doInBackground outputFile " + this.outputFile);
                url.openConnection().connect();
                int audiosize = this.audiosize;

                Log.d("tabfragment1", "doInBackground audiosize " + audiosize);
                InputStream input = new BufferedInputStream(url.openStream(), 8192);
                OutputStream output = new FileOutputStream(this.outputFile);
                byte[] data = new byte[1024];
                long totalSize = 0;
                while (true) {
                    int count = input.read(data);
                    if (count == -1) {
                        break;
                    }
                    totalSize += (long) count;
                    // Progress is a percentage of the size reported by the server
                    StringBuilder sb = new StringBuilder();
                    sb.append("");
                    sb.append((int) ((100 * totalSize) / ((long) audiosize)));
                    Log.e("audiosize", "asdasdadas----" + sb.toString());
                    publishProgress(new String[]{sb.toString()});
                    output.write(data, 0, count);
                }
                output.flush();
                output.close();
                input.close();
            } catch (Exception e) {
                Log.d("tabfragment1 ", String.valueOf(e.getMessage()));
                // The partial file is removed so that getView doesn't treat it as a finished
                // download.
                new File(this.outputFile).delete();
                try {
                    this.success = false;
                } catch (Exception e2) {
                    e.printStackTrace();
                }
                Log.e("Error: ", String.valueOf(e.getMessage()));
            }
            return null;
        }

        @Override
        public void onPostExecute(String file) {
            super.onPostExecute(file);
            Log.d("tabfragment", "onPostExecute ");
            this.onDownloadListener.onDownloadResult(this.success, this.outputFile, this.inputUrl);
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            Log.d("tabfragment", "onPreExecute ");
        }

        /**
         * Deletes whatever part of the file was written when the task is cancelled.
         */
        @Override
        public void onCancelled() {
            super.onCancelled();
            Log.d("tabfragment", "onCancelled ");
            File f = new File(this.outputFile);
            if (f.exists()) {
                f.delete();
            }
        }

        /**
         * medianame is the full output path in the mp3 folder.
         */
        public DownloadTask(TextView percentText, String inputUrl, int audiosize, String medianame, OnDownloadListener onDownloadListener) {
            this.onDownloadListener = onDownloadListener;
            this.success = Boolean.valueOf(true);
            this.inputUrl = inputUrl;
            this.audiosize = audiosize;
            this.outputFile = medianame;
            this.percentText = percentText;
        }

        /**
         * Turns the published value into text with a percent sign, so "25" shows as "25%".
         */
        @Override
        public void onProgressUpdate(String... progress) {
            super.onProgressUpdate(progress);
            StringBuilder sb = FileNameBuilder.newBuilder("");
            sb.append(Integer.parseInt(progress[0]));
            sb.append("%");
            this.percentText.setText(sb.toString());
            Log.d("progress", "count  " + sb.toString());
        }
    }

    // One song from the response: path is the audio URL, and size is the server's byte count that
    // DownloadTask uses for its percentage. The id argument is not stored.
    public class LyricItem {
        public String lyrics;
        public String name;
        public String path;
        public int size;

        public LyricItem(int id, String name, String lyrics, String filename, int size) {
            this.name = name;
            this.lyrics = lyrics;
            this.path = filename;
            this.size = size;
        }
    }

}
