/*
 * Fetches one category's themes as JSON, keeps them in the shared TrendingCache, and lays them out
 * as cards in a two-column grid. onCreate finds the views and creates the storage folders, then
 * calls checkConnectionAndLoad, which runs loadThemes only when a network is available. The
 * response callback parses the body with Gson into TrendingCache.themes and rebuilds
 * AdLoader.newThemeIds from the saved ids plus every theme dated inside a window that starts at
 * the saved date. ThemeAdapter checks each card against that id list to show or hide the badge. A
 * tap removes the card's id through clearNewMark, copies the theme's links and sizes onto the
 * application object and opens YL_MBitPreviewActivity.
 */
package mv.mvmaster.mvbit.Mbit.magicactivity;

import app.lyrical.AdLoader;
import app.lyrical.AdUtil;
import app.lyrical.BaseActivity;
import app.lyrical.CategoryItem;
import app.lyrical.ImageLoader;
import app.lyrical.ImageRequest;
import app.lyrical.JsonListener;
import app.lyrical.NetworkClient;
import app.lyrical.NetworkError;
import app.lyrical.Priority;
import app.lyrical.SavedDatesStore;
import app.lyrical.TrendingCache;
import app.lyrical.TrendingResponse;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.os.StrictMode;
import android.util.Log;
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

import java.io.File;
import java.text.ParseException;
import java.text.ParsePosition;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import mv.mvmaster.mvbit.Mbit.YL_MbitMyApplication;
import mv.mvmaster.mvbit.R;

import org.json.JSONObject;

/**
 * Shows the trending themes in a two-column grid. Data comes from the JSON at
 * YL_MbitMainActivity.categoryThemesUrl, and a "new" badge marks items whose date falls in a three-day
 * window starting at the saved date.
 */
public class YL_MbitTheme2Activity extends BaseActivity {
    /**
     * Set to this in onCreate. It serves as the Context for saving dates and ids, loading the tap
     * animation and building the preview Intent.
     */
    public Activity activity;
    public ThemeAdapter adapter;
    public RecyclerView themeList;
    public ImageView backButton;
    public TextView titleText;
    public RelativeLayout loadingView;
    /**
     * Static, so it holds the cache folder path written by the most recent onCreate of this class.
     */
    public static String storagePath;

    /**
     * Closes the screen. It is attached to the back arrow at the end of onCreate.
     */
    class BackClickListener implements View.OnClickListener {
        @Override // android.view.View.OnClickListener
        public void onClick(View view) {
            YL_MbitTheme2Activity.this.finish();
        }
    }

    /**
     * Binds entries of TrendingCache.themes to cards. The items field is the same list object that
     * loadThemes filled, held by reference.
     */
    public class ThemeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        public YL_MbitMyApplication app;
        public String folderPath;
        /**
         * Starts at -1 so that the first bind moves it to 0. It advances once per bind, not once
         * per position.
         */
        public int imageIndex = -1;
        // The bottom strips' drawables, read once for the adapter.
        public TypedArray bottomStrips = getResources().obtainTypedArray(R.array.colorcatbg);
        public List<CategoryItem> items;
        /**
         * Records the position of the most recently tapped card.
         */
        public int position;

        public class ThemeViewHolder extends RecyclerView.ViewHolder {
            public CardView cardView;
            public ImageView bottomImage;
            public TextView nameText;
            public TextView newBadge;
            public ImageView thumbnail;

            public ThemeViewHolder(View view) {
                super(view);
                this.thumbnail = (ImageView) view.findViewById(R.id.imgThumb);
                this.bottomImage = (ImageView) view.findViewById(R.id.imgBtm);
                this.nameText = (TextView) view.findViewById(R.id.txtName);
                this.cardView = (CardView) view.findViewById(R.id.click);
                this.newBadge = (TextView) view.findViewById(R.id.txtNew);
            }
        }

        /**
         * Keeps the list reference and the application singleton that receives the tapped theme's
         * settings.
         */
        public ThemeAdapter(List<CategoryItem> list) {
            this.items = list;
            this.app = YL_MbitMyApplication.instance;
        }

        /**
         * Looks through newThemeIds and removes only the first entry equal to id. It then saves
         * today's date as the new window start, saves the shortened list, and rebinds every card
         * so that each badge is re-checked. An id that is not in the list changes nothing. If the
         * date round trip throws a ParseException, the id is already gone from memory but neither
         * the date nor the ids are saved.
         */
        public void clearNewMark(int id) {
            for (int index = 0; index < AdLoader.newThemeIds.size(); index++) {
                try {
                    if (AdLoader.newThemeIds.get(index).intValue() == id) {
                        AdLoader.newThemeIds.remove(index);
                        // Formatting and then parsing keeps only the fields that
                        // AdLoader.dateFormat writes, the same way loadThemes builds its window
                        // start.
                        SavedDatesStore.saveDate(YL_MbitTheme2Activity.this.activity, AdLoader.dateFormat.parse(AdLoader.dateFormat.format(Calendar.getInstance().getTime())));
                        SavedDatesStore.saveIds(YL_MbitTheme2Activity.this.activity, AdLoader.newThemeIds);
                        AdLoader.newThemeIds = AdLoader.newThemeIds;
                        // All rows are rebound, not just the tapped one, because any visible card
                        // may show the badge for the removed id.
                        notifyItemRangeChanged(0, this.items.size());
                        return;
                    }
                } catch (ParseException e) {
                    e.printStackTrace();
                    return;
                }
            }
        }

        @Override // androidx.recyclerview.widget.RecyclerView.Adapter
        public long getItemId(int index) {
            return (long) index;
        }

        @Override // androidx.recyclerview.widget.RecyclerView.Adapter
        public int getItemCount() {
            return this.items.size();
        }

        @Override // androidx.recyclerview.widget.RecyclerView.Adapter
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
            // Each card is inflated from yl_mbit_item_list3 with attachToRoot false, because the
            // RecyclerView adds the view itself.
            return new ThemeViewHolder(((LayoutInflater) YL_MbitTheme2Activity.this.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.yl_mbit_item_list3, viewGroup, false));
        }

        @Override // androidx.recyclerview.widget.RecyclerView.Adapter
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            if (holder instanceof ThemeViewHolder) {
                final CategoryItem categoryItem = this.items.get(position);
                int id = categoryItem.getId();
                // A linear search of newThemeIds. isNew stays false when the list is empty or does
                // not contain the id; duplicate ids make no difference.
                Iterator<Integer> it = AdLoader.newThemeIds.iterator();
                boolean isNew = false;
                while (true) {
                    if (!it.hasNext()) {
                        break;
                    } else if (it.next().intValue() == id) {
                        isNew = true;
                        break;
                    }
                }
                if (isNew) {
                    ((ThemeViewHolder) holder).newBadge.setVisibility(View.VISIBLE);
                } else {
                    ((ThemeViewHolder) holder).newBadge.setVisibility(View.GONE);
                }
                ((ThemeViewHolder) holder).nameText.setText(categoryItem.getFilterName());
                // A failure in styleText is logged, and the name keeps its default styling.
                try {
                    AdLoader.styleText(YL_MbitTheme2Activity.this, ((ThemeViewHolder) holder).nameText);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                ((ImageRequest) ImageLoader.with(YL_MbitTheme2Activity.this).load(categoryItem.getShowImage()).placeholder(R.drawable.defaultbg)).into(((ThemeViewHolder) holder).thumbnail);
                // The index cycles through 0 to 8. Starting from -1, binds get 0, 1, …, 8 and then
                // 0 again, so a card's strip depends on the order of binds, and a card rebound
                // after scrolling can get a different one.
                if (this.imageIndex >= 8) {
                    this.imageIndex = 0;
                } else {
                    this.imageIndex++;
                }
                // imageIndex picks the bottom strip's drawable in R.array.colorcatbg.
                ImageLoader.with(YL_MbitTheme2Activity.this).load(this.bottomStrips.getDrawable(this.imageIndex)).into(((ThemeViewHolder) holder).bottomImage);
                // The path is rebuilt and the folder created on every bind, so the folder exists
                // before any tap copies the path into themeFolderPath.
                this.folderPath = AdLoader.themeDir.getAbsolutePath().toString();
                File file = new File(this.folderPath);
                if (!file.exists()) {
                    file.mkdirs();
                }
                ((ThemeViewHolder) holder).cardView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        view.startAnimation(AnimationUtils.loadAnimation(YL_MbitTheme2Activity.this.activity, R.anim.bouncetouch));
                        // The badge is cleared before the null check below, so the mark goes away
                        // even when the preview does not open.
                        ThemeAdapter.this.clearNewMark(categoryItem.getId());
                        ThemeAdapter.this.position = position;
                        YL_MbitMyApplication.themeFolderPath = ThemeAdapter.this.folderPath;
                        // The output path, video link and zip link are set before the null check,
                        // so they remain on the application object even when no preview starts.
                        ThemeAdapter.this.app.setOutputPath(AdLoader.outputPath);
                        ThemeAdapter.this.app.setVideoUrl(categoryItem.getVideoLink());
                        ThemeAdapter.this.app.setZipUrl(categoryItem.getFilterZip());
                        // These getters are unboxed, so a theme without its photo count or sizes
                        // does not open the preview.
                        if (categoryItem.getPhotoNumber() == null || categoryItem.getVideoSize() == null || categoryItem.getZipSize() == null) {
                            return;
                        }
                        ThemeAdapter.this.app.setPhotoCount(Integer.valueOf(categoryItem.getPhotoNumber().intValue()).intValue());
                        ThemeAdapter.this.app.setVideoSize(categoryItem.getVideoSize().intValue());
                        ThemeAdapter.this.app.setZipSize(categoryItem.getZipSize().intValue());
                        ThemeAdapter.this.app.setFolderName(categoryItem.getFilterName());
                        YL_MbitTheme2Activity mActivity = YL_MbitTheme2Activity.this;
                        // The Intent carries no extras; the theme's data was placed on
                        // YL_MbitMyApplication just above.
                        mActivity.startActivity(new Intent(mActivity.activity, YL_MBitPreviewActivity.class));
                    }
                });
            }
        }
    }

    /**
     * Requests the URL as a JSON object at low priority. The loading view is shown only while no
     * adapter exists, so a reload over an existing grid shows none. The response handler, the
     * error handler and the outer catch each hide the view again.
     */
    public void loadThemes(String url) {
        try {
            if (this.adapter == null) {
                this.loadingView.setVisibility(View.VISIBLE);
            } else {
                this.loadingView.setVisibility(View.GONE);
            }
            NetworkClient.RequestBuilder builder = new NetworkClient.RequestBuilder<>(url);
            builder.tag = "test";
            builder.priority = Priority.LOW;
            new NetworkClient<>(builder).getAsJsonObject(new JsonListener() {
                @Override
                public void onResponse(JSONObject response) {
                    // Hidden first, so even a null response leaves no loading view on screen.
                    YL_MbitTheme2Activity.this.loadingView.setVisibility(View.GONE);
                    try {
                        // The five group lists in TrendingCache are replaced with empty lists on
                        // every response, whether or not the body is then parsed.
                        TrendingCache.firstGroup = new ArrayList<>();
                        TrendingCache.secondGroup = new ArrayList<>();
                        TrendingCache.thirdGroup = new ArrayList<>();
                        TrendingCache.fourthGroup = new ArrayList<>();
                        TrendingCache.fifthGroup = new ArrayList<>();
                        TrendingCache.firstGroup.clear();
                        TrendingCache.secondGroup.clear();
                        TrendingCache.thirdGroup.clear();
                        TrendingCache.fourthGroup.clear();
                        TrendingCache.fifthGroup.clear();
                        if (response != null) {
                            // A Gson parse error, or a null theme list reaching addAll, is handled
                            // by the outer catch, which logs it and hides the loading view.
                            TrendingResponse fromJson = new Gson().fromJson(response.toString(), TrendingResponse.class);
                            TrendingCache.themes.clear();
                            TrendingCache.themes = new ArrayList<>();
                            TrendingCache.themes.addAll(fromJson.getThemes());
                            Log.e("AndroidNetworking", TrendingCache.themes.size() + "");
                            // The window start is the saved date, formatted and re-parsed so that
                            // it compares on the same terms as the item dates parsed below.
                            Date date = AdLoader.dateFormat.parse(AdLoader.dateFormat.format(SavedDatesStore.getSavedDate(YL_MbitTheme2Activity.this.activity)), new ParsePosition(0));
                            Calendar instance = Calendar.getInstance();
                            instance.setTime(date);
                            // items dated up to three days after the saved date count as new
                            instance.add(Calendar.DATE, 3);
                            Date endDate = AdLoader.dateFormat.parse(AdLoader.dateFormat.format(new Date(instance.getTimeInMillis())));
                            AdLoader.newThemeIds.clear();
                            // The saved ids replace the list, and ids found inside the window are
                            // appended to it, so the same id can appear twice.
                            AdLoader.newThemeIds = SavedDatesStore.getSavedIds(YL_MbitTheme2Activity.this.activity);
                            Log.e("CheckMoment:Save", AdLoader.newThemeIds.size() + "");
                            for (int i = 0; i < TrendingCache.themes.size(); i++) {
                                CategoryItem categoryItem = TrendingCache.themes.get(i);
                                // Empty dates are skipped, and so is a date that does not parse
                                // (the ParsePosition form returns null).
                                if (!categoryItem.getDate().equals("")) {
                                    Date parse = AdLoader.dateFormat.parse(categoryItem.getDate(), new ParsePosition(0));
                                    // Both bounds are inclusive. With a saved date of day 10 the
                                    // window ends on day 13: items dated day 10 through day 13 get
                                    // the badge, while day 9 and day 14 do not.
                                    if (parse != null && parse.compareTo(date) >= 0 && parse.compareTo(endDate) <= 0) {
                                        AdLoader.newThemeIds.add(Integer.valueOf(categoryItem.getId()));
                                    }
                                }
                            }
                            try {
                                // The old adapter is detached, and a new one wrapping the freshly
                                // filled TrendingCache.themes takes its place.
                                YL_MbitTheme2Activity.this.themeList.setAdapter(null);
                                YL_MbitTheme2Activity.this.adapter = new ThemeAdapter(TrendingCache.themes);
                                YL_MbitTheme2Activity.this.themeList.setAdapter(YL_MbitTheme2Activity.this.adapter);
                                YL_MbitTheme2Activity.this.loadingView.setVisibility(View.GONE);
                            } catch (Exception e) {
                                YL_MbitTheme2Activity.this.loadingView.setVisibility(View.GONE);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        YL_MbitTheme2Activity.this.loadingView.setVisibility(View.GONE);
                    }
                }

                @Override
                public void onError(NetworkError networkError) {
                    // On a network error only the loading view is cleared; the grid keeps whatever
                    // it already showed.
                    Log.e("AndroidNetworking", networkError.errorDetail);
                    YL_MbitTheme2Activity.this.loadingView.setVisibility(View.GONE);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            this.loadingView.setVisibility(View.GONE);
        }
    }

    /**
     * Starts a load only when isNetworkAvailable reports a connection; otherwise it shows a toast.
     * Before the request it relaxes StrictMode's thread policy to permit all operations on the
     * calling thread. Any exception here is silently swallowed.
     */
    public void checkConnectionAndLoad(String url) {
        try {
            if (YL_MbitMyApplication.isNetworkAvailable(getApplicationContext())) {
                StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder().permitAll().build());
                loadThemes(url);
                return;
            }
            // A duration of 0 is Toast.LENGTH_SHORT.
            Toast.makeText(getApplicationContext(), "Please check your internet connection !!!", 0).show();
        } catch (Exception e) {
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
        AdUtil.loadBanner(this, (LinearLayout) findViewById(R.id.llBanner));
        this.backButton = (ImageView) findViewById(R.id.imgBack);
        this.themeList = (RecyclerView) findViewById(R.id.rvCatWise);
        this.themeList.setLayoutManager(new GridLayoutManager(this, 2));
        this.themeList.setHasFixedSize(true);
        this.titleText = (TextView) findViewById(R.id.txtCatName);
        this.titleText.setText(YL_MbitMainActivity.categoryName);
        this.loadingView = (RelativeLayout) findViewById(R.id.loading);
        // On a new instance the adapter is still null, so the loading view starts out visible.
        if (this.adapter == null) {
            this.loadingView.setVisibility(View.VISIBLE);
        } else {
            this.loadingView.setVisibility(View.GONE);
        }
        // Creates the base folder and the cache folder if they are missing. The cache path is also
        // kept in the static storagePath.
        File file = new File(AdLoader.baseDir.getAbsolutePath().toString());
        if (!file.exists()) {
            file.mkdirs();
        }
        storagePath = AdLoader.cacheDir.getAbsolutePath().toString();
        File file2 = new File(storagePath);
        if (!file2.exists()) {
            file2.mkdirs();
        }
        checkConnectionAndLoad(YL_MbitMainActivity.categoryThemesUrl);
        this.backButton.setOnClickListener(new BackClickListener());
    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            // A failure while resuming ads is logged and does not stop the screen from resuming.
            AdUtil.resumeAds(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
