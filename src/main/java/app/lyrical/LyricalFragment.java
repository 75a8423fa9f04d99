/*
 * Shows a song list for one category and sends a chosen song into the lyrical video editor.
 * onCreateView builds the views and adapter, starts loadLyrics and wires the retry button.
 * loadLyrics requests the category's songs as JSON, fills songs and allSongs, then attaches the
 * adapter. The adapter marks each row as downloaded or not by looking in the mp3 folder, and
 * filters by name against allSongs. Tapping a row opens a SongOptionsDialog; its selection stores
 * the song's lyrics and name in static fields and then starts the editor activity.
 */
package app.lyrical;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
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

import java.io.File;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Locale;

import mv.mvmaster.mvbit.Mbit.YL_MbitMyApplication;
import mv.mvmaster.mvbit.Mbit.magicFragment.YL_MbitHomeFragment;
import mv.mvmaster.mvbit.R;
import mv.mvmaster.mvbit.magiclyricalvideo.LyricalActivity.YL_LyricalVideoEditActivity;
import mv.mvmaster.mvbit.magiclyricalvideo.Music.VideoEditSelectSongsActivity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Lists the songs of one category. The category is chosen by position, an index into
 * VideoEditSelectSongsActivity.categories. allSongs keeps every item loaded; songs is the
 * visible, possibly filtered list that the adapter reads.
 */
@SuppressLint("ValidFragment")
public class LyricalFragment extends Fragment {
    public ArrayList<LyricItem> songs;
    public ListView listView;
    public LyricalAdapter adapter;
    public LayoutInflater inflater;
    public ArrayList<LyricItem> allSongs;
    public LoadingDialog dialog;
    public RelativeLayout loadingView;
    /**
     * The no-argument constructor leaves position at 0, so that fragment shows the first category.
     */
    public int position;
    public Button retryButton;
    public LinearLayout noInternetLayout;

    public LyricalFragment() {
        position = 0;
        songs = new ArrayList();
        allSongs = new ArrayList();
    }

    @SuppressLint("ValidFragment")
    public LyricalFragment(int i) {
        // position is assigned last, after the same list setup as the no-argument constructor.
        position = 0;
        songs = new ArrayList();
        allSongs = new ArrayList();
        position = i;
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // The layout is inflated without being attached; the fragment manager attaches the
        // returned view.
        View view = layoutInflater.inflate(R.layout.yl_lyrical_fragment_tab, viewGroup, false);
        listView = (ListView) view.findViewById(R.id.listview);
        inflater = (LayoutInflater) requireActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        songs = FileNameBuilder.copyOf(songs);
        allSongs = FileNameBuilder.copyOf(allSongs);
        dialog = new LoadingDialog();
        dialog.setCancelable(false);
        // The adapter is created before loadLyrics runs, so loadLyrics shows the loading view. The
        // adapter is attached to the list only when a response arrives.
        adapter = new LyricalAdapter(requireContext());
        loadingView = (RelativeLayout) view.findViewById(R.id.loading);
        noInternetLayout = (LinearLayout) view.findViewById(R.id.nointernet);
        retryButton = (Button) view.findViewById(R.id.btnretryface);
        // The load starts without a network check. The no-internet layout is set separately below
        // and is shown whenever the check fails.
        loadLyrics();
        if (YL_MbitMyApplication.isNetworkAvailable(requireActivity())) {
            noInternetLayout.setVisibility(View.GONE);
        } else {
            noInternetLayout.setVisibility(View.VISIBLE);
        }

        retryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The layout is hidden first and shown again, with a toast, if the network is
                // still unavailable. Any exception, such as requireActivity on a detached
                // fragment, is swallowed.
                noInternetLayout.setVisibility(View.GONE);
                try {
                    if (YL_MbitMyApplication.isNetworkAvailable(requireActivity())) {
                        loadLyrics();
                    } else {
                        noInternetLayout.setVisibility(View.VISIBLE);
                        Toast.makeText(requireActivity(), "Please check your internet connection !!!", Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                }
            }
        });
        // getView looks for downloaded songs in the mp3 subfolder of the lyrics video folder, so
        // it is created here when missing. mkdirs also creates missing parent folders, which mkdir
        // alone does not.
        String str = BaseUtils.lyricsVideoFolderPath;
        File file = new File(str+"/mp3/");
        if (!file.exists()) {
            file.mkdir();
            file.mkdirs();
        }
        return view;
    }

    public void loadLyrics() {
        // songs gets a new empty list on each load, so the adapter, which reads the field
        // directly, starts from zero rows. allSongs is kept until a response replaces its
        // contents.
        songs = new ArrayList();
        try {
            // onCreateView creates the adapter before calling this method, so the loading view
            // shows during each request.
            if (adapter != null) {
                loadingView.setVisibility(View.VISIBLE);
            } else {
                loadingView.setVisibility(View.GONE);
            }
            // While mainUrl is null no request is made, and the loading view stays as set above.
            if (YL_MbitHomeFragment.mainUrl != null) {
                // Example: languageIndex 2 and category id 7 give mainUrl + "/Get_Data.php/2/7". A
                // position outside categories throws, and the outer catch handles it.
                NetworkClient.RequestBuilder requestBuilder = new NetworkClient.RequestBuilder<>(YL_MbitHomeFragment.mainUrl + "/Get_Data.php" +
                        ("/" + YL_MbitHomeFragment.languageIndex) +
                        ("/" + VideoEditSelectSongsActivity.categories.get(position).id));
                requestBuilder.tag = "test";
                requestBuilder.priority = Priority.LOW;
                new NetworkClient<>(requestBuilder)
                        .getAsJsonObject(new JsonListener() {
                            @Override
                            public void onResponse(JSONObject response) {
                                // Every response hides the loading view and shows the list, even
                                // one without data.
                                loadingView.setVisibility(View.GONE);
                                listView.setVisibility(View.VISIBLE);
                                try {
                                    if (response.has("data")) {
                                        // Items are read only when data is an array. A data
                                        // object, or a missing data key, leaves songs empty and
                                        // attaches no adapter.
                                        if (response.optJSONObject("data") == null) {
                                            JSONArray data = response.getJSONArray("data");
                                            for (int i = 0; i < data.length(); i++) {
                                                try {
                                                    // Example: the element at index 2 supplies name,
                                                    // lyrics, audio and audio_size for the third item.
                                                    // An element missing any of these is logged and
                                                    // skipped, so the rest still load.
                                                    LyricItem item = new LyricItem(i,
                                                            data.getJSONObject(i).getString("name"),
                                                            data.getJSONObject(i).getString("lyrics"),
                                                            data.getJSONObject(i).getString("audio"),
                                                            data.getJSONObject(i).getInt("audio_size"));
                                                    songs.add(item);
                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                }
                                            }
                                            try {
                                                // allSongs holds the items of this load, for the filter.
                                                allSongs.clear();
                                                allSongs.addAll(songs);
                                                // The adapter is set again on every successful
                                                // response, which makes the list re-read songs.
                                                listView.setAdapter(adapter);
                                                adapter.notifyDataSetChanged();
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                        }
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    Log.d("Volly", "" + e);
                                }
                            }

                            @Override
                            public void onError(NetworkError networkError) {
                                try {
                                    // This calls the fragment's own isNetworkAvailable, which can
                                    // fall back to an HTTP probe.
                                    if (isNetworkAvailable(requireActivity()).booleanValue()) {
                                        // Failed while online: the retry layout shows, and its button asks again.
                                        noInternetLayout.setVisibility(View.VISIBLE);
                                    } else {
                                        // When offline, only a toast is shown.
                                        Toast.makeText(requireContext(), "Please check your internet connection ...", Toast.LENGTH_SHORT).show();
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });
            }
        } catch (Exception e) {
            // Errors while building or sending the request are only logged, and the loading view
            // stays as set at the start.
            e.printStackTrace();
        }

    }

    /**
     * Returns true at once when the active network is connected or connecting, or is connected and
     * available. Otherwise, with no active network or one that is not connected, it scans every
     * network. It returns true for one that is connected and available and whose type name is WIFI
     * or MOBILE in any case.
     */
    public Boolean isNetworkAvailable(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        if ((activeNetworkInfo == null || !activeNetworkInfo.isConnectedOrConnecting())
                && (activeNetworkInfo == null || !activeNetworkInfo.isConnected() || !connectivityManager.getActiveNetworkInfo().isAvailable())) {
            if (activeNetworkInfo == null || !activeNetworkInfo.isConnected()) {
                for (NetworkInfo networkInfo : connectivityManager.getAllNetworkInfo()) {
                    System.out.println(FileNameBuilder.newBuilder("get network type :::").append(networkInfo.getTypeName()).toString());
                    if ((networkInfo.getTypeName().equalsIgnoreCase("WIFI") || networkInfo.getTypeName().equalsIgnoreCase("MOBILE"))
                            && networkInfo.isConnected() && networkInfo.isAvailable()) {
                        return true;
                    }
                }
                return false;
            }
            // The remaining case makes an HTTP probe with a 3 second connect timeout. It counts
            // only status 200 as online, and any I/O failure as offline.
            try {
                HttpURLConnection httpURLConnection = (HttpURLConnection) new URL("http://www.google.com").openConnection();
                httpURLConnection.setConnectTimeout(3000);
                httpURLConnection.connect();
                return httpURLConnection.getResponseCode() == 200;
            } catch (MalformedURLException e) {
                e.printStackTrace();
                return false;
            } catch (IOException e) {
                e.printStackTrace();
                return false;
            }
        }
        return true;
    }

    /**
     * Exceptions from the adapter, such as calling this before onCreateView has created it, are
     * logged rather than thrown.
     */
    public void filterLyrics(String str) {
        try {
            adapter.filter(str);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * One song from the response: display name, lyrics text, audio location whose last path
     * segment names the mp3 file, and size.
     */
    public class LyricItem {
        public String audioPath;
        public int audioSize;
        public String lyrics;
        public String name;

        public LyricItem(int index, String name, String lyrics, String audioPath, int audioSize) {
            this.name = name;
            this.lyrics = lyrics;
            this.audioPath = audioPath;
            this.audioSize = audioSize;
        }
    }

    /**
     * getView sets this to true when a row it draws has its mp3 file present.
     */
    public Boolean isDownloaded;

    /**
     * The adapter reads the outer songs list directly, so every change to songs must be followed
     * by notifyDataSetChanged.
     */
    public class LyricalAdapter extends BaseAdapter {

        public LyricalAdapter(Context context) {
            new SparseBooleanArray();
        }

        @Override
        public int getCount() {
            return songs.size();
        }

        @Override
        public Object getItem(int i) {
            // Returns the position boxed, not the LyricItem; click handling looks the song up in
            // songs by position.
            return Integer.valueOf(i);
        }

        @Override
        public long getItemId(int i) {
            return (long) i;
        }

        @Override
        public View getView(final int position, View view, ViewGroup viewGroup) {
            View itemView;
            final ViewHolder holder;
            if (view == null) {
                holder = new ViewHolder();
                itemView = inflater.inflate(R.layout.yl_lyrical_adepter_lyrics, viewGroup, false);
                holder.nameText = (TextView) itemView.findViewById(R.id.tv_lyrics_name);
                holder.arrow = (ImageView) itemView.findViewById(R.id.arrow);
                holder.barLayout = (LinearLayout) itemView.findViewById(R.id.barrr);
                ImageView pauseIcon = (ImageView) itemView.findViewById(R.id.iv_pause);
                holder.useIcon = (ImageView) itemView.findViewById(R.id.use);
                holder.playIcon = (ImageView) itemView.findViewById(R.id.iv_play);
                holder.musicIcon = (ImageView) itemView.findViewById(R.id.musssic);
                RelativeLayout songItem = (RelativeLayout) itemView.findViewById(R.id.songitem);
                TextView percentageText = (TextView) itemView.findViewById(R.id.tv_percentage);
                ProgressBar progressBar = (ProgressBar) itemView.findViewById(R.id.progressbar);
                itemView.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
                itemView = view;
            }
            holder.nameText.setText(songs.get(position).name);
            Log.e("safafafafsaaf", "--------" + Integer.parseInt(String.valueOf(songs.get(position).audioSize)));
            holder.barLayout.setVisibility(View.GONE);
            // The download check uses only the file name of audioPath. Example: an audio value
            // ending in songs/abc.mp3 is looked for as lyricsVideoFolderPath/mp3/abc.mp3.
            File file = new File(songs.get(position).audioPath);
            String str = BaseUtils.lyricsVideoFolderPath;
            File file1 = new File(str+"/mp3/" + file.getName());
            // A downloaded song shows the use and play icons and hides the arrow and music icon.
            if (file1.exists()) {
                holder.useIcon.setVisibility(View.VISIBLE);
                holder.arrow.setVisibility(View.GONE);
                holder.musicIcon.setVisibility(View.GONE);
                holder.playIcon.setVisibility(View.VISIBLE);
                isDownloaded = true;
            } else {
                holder.useIcon.setVisibility(View.GONE);
                holder.arrow.setVisibility(View.VISIBLE);
                holder.musicIcon.setVisibility(View.VISIBLE);
                holder.playIcon.setVisibility(View.GONE);
            }
            new File(file1.getAbsolutePath());
            // Each bind gets a new listener holding the current position, because a recycled row
            // may show a different song.
            itemView.setOnClickListener(new ItemClickListener(this, position));
            return itemView;
        }

        /**
         * Rebuilds songs from allSongs. An empty query restores every item; otherwise the items
         * whose lower-cased name contains the lower-cased query are kept, in their original order.
         * Example: query LOVE keeps both Lovely and Glove, since the test is a substring match in
         * the default locale. A null query throws before songs is cleared, and the exception is
         * logged.
         */
        public void filter(String str) {
            try {
                str = str.toLowerCase(Locale.getDefault());
                songs.clear();
                if (str.length() == 0) {
                    try {
                        songs.addAll(allSongs);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    try {
                        for (LyricItem item : allSongs) {
                            if (item.name.toLowerCase(Locale.getDefault()).contains(str)) {
                                try {
                                    songs.add(item);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                notifyDataSetChanged();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * Caches a row's views so that a recycled row skips the findViewById lookups.
         */
        public class ViewHolder {
            public LinearLayout barLayout;
            public ImageView playIcon;
            public ImageView musicIcon;
            public TextView nameText;
            public ImageView arrow;
            public ImageView useIcon;

            public ViewHolder() {
            }
        }

        public class ItemClickListener implements View.OnClickListener {
            public final LyricalAdapter adapter;
            /**
             * position indexes songs as the list stood when the row was bound.
             */
            public final int position;

            public ItemClickListener(LyricalAdapter adapter, int i) {
                this.adapter = adapter;
                this.position = i;
            }

            @Override
            public void onClick(View view) {
                try {
                    // The dialog receives the song's name, size and audio location, and its
                    // callback handles the user's choice.
                    DialogFragment songDialog = new SongOptionsDialog(songs.get(position).name,
                            songs.get(position).audioSize,
                            songs.get(position).audioPath,
                            new SongOptionsDialog.OnSongSelectedListener() {
                                @Override
                                public void onSongSelected(Dialog dialog, String selectedCategory, String text) {
                                    try {
                                        // The category, background music path, lyrics and song
                                        // name are all placed in static fields before the editor
                                        // activity is started.
                                        YL_MbitHomeFragment.selectedCategory = selectedCategory;
                                        LanguageFragment.backgroundMusicUri = BaseUtils.appFolderPath;
                                        LyricsHolder.lyrics = null;
                                        LyricsHolder.lyrics = songs.get(position).lyrics;
                                        YL_MbitHomeFragment.lastQuery = songs.get(position).name;
                                        try {
                                            // The editor starts with no extras, and the dialog is
                                            // dismissed after the transition is applied.
                                            startActivity(new Intent(requireActivity(), YL_LyricalVideoEditActivity.class), null);
                                            BaseUtils.overrideSlideOutTransition(requireActivity());
                                            dialog.dismiss();
                                            adapter.notifyDataSetChanged();
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            });
                    // setCancelable(false) blocks back presses and outside taps; the selection
                    // callback dismisses the dialog.
                    songDialog.setCancelable(false);
                    songDialog.show(LyricalFragment.this.getParentFragmentManager(), "");
                    adapter.notifyDataSetChanged();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
