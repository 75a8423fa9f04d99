/*
 * Shows the themes of one category as a two-column grid and opens a preview for the one the user
 * taps. onCreate reads the category name and id from the launching intent, creates the working
 * folders and calls loadCategory, which starts ThemeLoadTask only when the network is up. The task
 * posts to the category URL with the id appended and keeps the raw body and parsed JSON in
 * JsonCache. It then resets the TrendingCache lists and fills TrendingCache.themeItems with the
 * response items, sorted by sort key in descending, case-insensitive order. On the main thread it
 * hides the loading view and attaches a fresh ThemeAdapter over that list; a tap stores the
 * theme's details on the application object before YL_BooPreviewActivity starts.
 */
package mv.mvmaster.mvbit.MV_Maker.Activity;

import app.lyrical.BaseActivity;
import app.lyrical.ImageLoader;
import app.lyrical.core.util.CategoryItem;
import app.lyrical.CategoryResponse;
import app.lyrical.AdLoader;
import app.lyrical.TrendingCache;
import app.lyrical.core.util.JsonCache;
import app.lyrical.AdUtil;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import mv.mvmaster.mvbit.Mbit.YL_MbitMyApplication;
import mv.mvmaster.mvbit.Mbit.magicactivity.YL_MbitDrawerActivity;
import mv.mvmaster.mvbit.R;

import org.json.JSONException;
import org.json.JSONObject;

public class YL_BooMVTheme2Activity extends BaseActivity {

    /**
     * Set to this in onCreate; the adapter's click handler uses it as the context for the
     * animation and the preview intent.
     */
    public Activity activity;
    public String categoryName;
    public String categoryUrl;
    public ImageView backImage;
    public String categoryId;
    public RecyclerView recyclerView;
    /**
     * Static, so the cache folder path set in onCreate stays readable through the class after this
     * instance is gone.
     */
    public static String cachePath;
    /**
     * Made visible by loadCategory while a request runs and hidden again in onPostExecute.
     */
    public RelativeLayout loadingLayout;
    public TextView catNameText;
    /**
     * Replaced by a new instance each time ThemeLoadTask finishes.
     */
    public ThemeAdapter adapter;
    /**
     * Binds each CategoryItem of the list it was given to a card, and on a tap copies that item's
     * settings to the shared application object.
     */
    public class ThemeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        /**
         * Index of the most recently tapped item, written by the click handler.
         */
        public int position;
        /**
         * Refreshed from AdLoader.themeDir on every bind, so a click always passes the current
         * theme folder.
         */
        public String folderPath;
        /**
         * Starts at -1 so the first bind moves it to 0.
         */
        public int colorIndex;
        public List<CategoryItem> items;
        public YL_MbitMyApplication app;

        public class ThemeViewHolder extends RecyclerView.ViewHolder {
            public CardView clickCard;
            public ImageView thumb;
            public TextView nameText;

            public ThemeViewHolder(View view) {
                super(view);
                this.thumb = (ImageView) view.findViewById(R.id.imgThumb);
                this.nameText = (TextView) view.findViewById(R.id.txtName);
                this.clickCard = (CardView) view.findViewById(R.id.click);
                TextView newText = (TextView) itemView.findViewById(R.id.txtNew);
            }
        }

        public ThemeAdapter(List<CategoryItem> list) {
            this.colorIndex = -1;
            this.items = list;
            this.app = YL_MbitMyApplication.instance;

        }


        @Override
        public long getItemId(int i) {
            return (long) i;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            return new ThemeViewHolder(((LayoutInflater) YL_BooMVTheme2Activity.this.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.yl_mbit_item_list3, viewGroup, false));
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
            if (holder instanceof ThemeViewHolder) {
                final CategoryItem item = this.items.get(i);
                final ThemeViewHolder themeViewHolder = (ThemeViewHolder) holder;
                themeViewHolder.nameText.setText(item.getName());
                ImageLoader.with(YL_BooMVTheme2Activity.this).load(item.getThumbUrl()).placeholder(R.drawable.defaultbg).into(themeViewHolder.thumb);
                // Cycles 0 to 8: binds one through nine give 0 through 8, and the tenth resets it
                // to 0.
                int current = this.colorIndex;
                if (current < 8) {
                    this.colorIndex = current + 1;
                } else {
                    this.colorIndex = 0;
                }
                this.folderPath = AdLoader.themeDir.getAbsolutePath().toString();
                // Creates the theme folder if it is missing, so the path handed over on click
                // names an existing directory.
                File file = new File(this.folderPath);
                if (!file.exists()) {
                    file.mkdirs();
                }
                themeViewHolder.clickCard.setOnClickListener(new View.OnClickListener() {
                    // The bounce animation starts before the preview opens; each value below is
                    // set on the application object before startActivity runs.
                    public void onClick(View view) {
                        view.startAnimation(AnimationUtils.loadAnimation(activity, R.anim.bouncetouch));
                        AdLoader.launchFlag = 1;
                        // Captures the bound position i, not the holder's current position.
                        position = i;
                        YL_MbitMyApplication.themeFolderPath = ThemeAdapter.this.folderPath;
                        app.setOutputPath(AdLoader.outputPath);
                        app.setVideoUrl(item.getVideoUrl());
                        app.setZipUrl(item.getZipUrl());
                        app.setAdId(item.getAdId());
                        // The photo count passed on is fixed at 1 for every theme.
                        app.setPhotoCount(1);
                        app.setFolderName(item.getName());

                        startActivity(new Intent(activity, YL_BooPreviewActivity.class));
                    }
                });
            }
        }

        @Override
        public int getItemCount() {
            return this.items.size();
        }
    }
    @Override
    public void onResume() {
        super.onResume();
        AdUtil.resumeAds(this);
    }



    /**
     * Runs the request off the main thread and rebuilds the shared theme list; onPostExecute then
     * shows it.
     */
    public class ThemeLoadTask extends AsyncTask {
        public String url;

        public ThemeLoadTask(YL_BooMVTheme2Activity activity,String urlCat) {
            this.url = urlCat;
        }

        @Override
        public void onPreExecute() {
        }

        @Override
        public Object doInBackground(Object[] params) {
            // The category id is appended to the base URL as plain text: base "B" and id "12" give
            // "B12".
            String requestUrl = (this.url + YL_BooMVTheme2Activity.this.categoryId);
            HttpURLConnection httpURLConnection;
            StringBuilder sb = new StringBuilder();
            // Set when the block below is to parse the buffer: after a read attempt or a failed parse
            boolean needsParse = false;
            try {
                // Any failure while opening or configuring leaves the connection null, and no read
                // is attempted.
                httpURLConnection = (HttpURLConnection) new URL(requestUrl).openConnection();
                httpURLConnection.setRequestProperty("Authorization", "YOUR_AUTHORIZATION_KEY");
                httpURLConnection.setRequestMethod("POST");
            } catch (Exception e) {
                httpURLConnection = null;
            }
            if (httpURLConnection != null) {
                try {
                    // readLine drops line breaks, so a body sent over several lines is joined into
                    // one string before parsing.
                    BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(new BufferedInputStream(httpURLConnection.getInputStream())));
                    while (true) {
                        String readLine = bufferedReader.readLine();
                        if (readLine == null) {
                            httpURLConnection.disconnect();
                            break;
                        } else {
                            sb.append(readLine);
                        }
                    }
                    needsParse = true;
                } catch (Exception e) {
                    needsParse = true;
                } catch (Throwable th) {
                    try {
                        httpURLConnection.disconnect();
                        needsParse = true;
                    } catch (Exception ignored) {
                    }
                }
            }
            // Reached only when no connection was opened: the buffer is then empty, parsing it
            // throws, and needsParse sends it to the block below, which sets JsonCache.json to
            // null.
            if (!needsParse) {
                try {
                    if (httpURLConnection != null) {
                        httpURLConnection.disconnect();
                    }
                    JsonCache.raw = sb.toString();
                    JsonCache.json = new JSONObject(JsonCache.raw);
                } catch (Throwable th) {
                    if (httpURLConnection != null) {
                        httpURLConnection.disconnect();
                    }
                    needsParse = true;
                }
            }
            // Every read attempt ends here. A parse error is logged and clears JsonCache.json, so
            // an earlier response cannot fill the list below.
            if (needsParse) {
                JsonCache.raw = sb.toString();
                try {
                    JsonCache.json = new JSONObject(JsonCache.raw);
                } catch (JSONException e) {
                    Log.e("JsonParser.java", "Error parsing data " + e.toString());
                    JsonCache.json = null;
                }
            }
            Log.e("tham2url", url+ YL_BooMVTheme2Activity.this.categoryId);

            // Fresh list objects replace the shared name, thumb, video, zip and id lists on every
            // load.
            TrendingCache.themeNames = new ArrayList<>();
            TrendingCache.themeThumbs = new ArrayList<>();
            TrendingCache.themeVideos = new ArrayList<>();
            TrendingCache.themeZips = new ArrayList<>();
            TrendingCache.themeIds = new ArrayList<>();

            TrendingCache.themeNames.clear();
            TrendingCache.themeThumbs.clear();
            TrendingCache.themeVideos.clear();
            TrendingCache.themeZips.clear();
            TrendingCache.themeIds.clear();

            // Empties the shared lists in place, so with no parsed JSON the adapter gets an empty
            // themeItems and shows no cards.
            TrendingCache.filteredItems.clear();
            TrendingCache.themeItems.clear();

            if (JsonCache.json == null){
            } else {
                Gson gson = new Gson();
                // Gson maps the parsed JSON to CategoryResponse and the items it returns become
                // the new shared list.
                TrendingCache.themeItems = gson.fromJson(JsonCache.json.toString(), CategoryResponse.class).getItems();
                Collections.sort(TrendingCache.themeItems, new Comparator<CategoryItem>() {
                    public int compare(CategoryItem first, CategoryItem second) {
                        // Comparing second to first gives descending order: keys "b", "A", "c"
                        // sort to "c", "b", "A".
                        return second.getSortKey().compareToIgnoreCase(first.getSortKey());
                    }
                });
            }
            return null;
        }

        @Override
        public void onPostExecute(Object result) {
            loadingLayout.setVisibility(View.GONE);

            try {
                // Detaches the old adapter before a new one is built over the refreshed
                // TrendingCache.themeItems.
                YL_BooMVTheme2Activity.this.recyclerView.setAdapter(null);
                YL_BooMVTheme2Activity.this.adapter = new ThemeAdapter(TrendingCache.themeItems);
                YL_BooMVTheme2Activity.this.recyclerView.setAdapter(YL_BooMVTheme2Activity.this.adapter);
            } catch (Exception e) {
                loadingLayout.setVisibility(View.GONE);
            }
        }
    }
    /**
     * Starts a load of the given category URL, or shows a toast when there is no network; any
     * exception in between is swallowed.
     */
    public void loadCategory(String catUrl) {
        try {

            if (YL_MbitMyApplication.isNetworkAvailable(getApplicationContext())) {
                // Relaxes the thread policy of the calling thread before the task starts.
                StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder().permitAll().build());
                loadingLayout.setVisibility(View.VISIBLE);


                // The URL passed here becomes the task's base, with categoryId added when the
                // request is built.
                new ThemeLoadTask(this,catUrl).execute();
            } else {
                Toast.makeText(getApplicationContext(), "Please check your internet connection !!!", Toast.LENGTH_SHORT).show();
            }

        } catch (Exception ignored) {
        }
    }

    @Override
    public void onBackPressed() {
        finish();
    }
    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.yl_mbit_theme_activity);
        this.activity = this;
        Display defaultDisplay = getWindowManager().getDefaultDisplay();
        int i = Build.VERSION.SDK_INT;
        DisplayMetrics displayMetrics = new DisplayMetrics();
        defaultDisplay.getRealMetrics(displayMetrics);
        int widthPixels = displayMetrics.widthPixels;
        int heightPixels = displayMetrics.heightPixels;
        this.categoryName = getIntent().getStringExtra("name");
        getIntent().getStringExtra("sort_by");
        this.categoryId = getIntent().getStringExtra("cat_id");
         // The base URL comes from a static method of the drawer activity.
         categoryUrl = YL_MbitDrawerActivity.MVSubGetCategoryUrl();
        Log.e("cat_id", "02" + this.categoryId);

        AdUtil.loadBanner(this, (LinearLayout) findViewById(R.id.llBanner));
        this.backImage = (ImageView) findViewById(R.id.imgBack);
        this.recyclerView = (RecyclerView) findViewById(R.id.rvCatWise);
        this.loadingLayout = (RelativeLayout) findViewById(R.id.loading);
        this.catNameText = (TextView) findViewById(R.id.txtCatName);
        this.catNameText.setText(this.categoryName);
        // Two columns per row; setHasFixedSize tells the list that item changes do not alter its
        // own size.
        this.recyclerView.setLayoutManager(new GridLayoutManager(getApplicationContext(), 2));
        this.recyclerView.setHasFixedSize(true);

        // Stays hidden until loadCategory finds a network and shows it.
        this.loadingLayout.setVisibility(View.GONE);

        // Creates the base and cache folders if they are missing; cachePath keeps the cache
        // folder's absolute path.
        File file = new File(AdLoader.baseDir.getAbsolutePath().toString());
        if (!file.exists()) {
            file.mkdirs();
        }
        cachePath = AdLoader.cacheDir.getAbsolutePath().toString();
        File file2 = new File(cachePath);
        if (!file2.exists()) {
            file2.mkdirs();
        }
        loadCategory(categoryUrl);
        this.backImage.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                finish();
            }
        });
    }
}
