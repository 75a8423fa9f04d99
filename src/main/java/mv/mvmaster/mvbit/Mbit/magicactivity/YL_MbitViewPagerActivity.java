/*
 * Fetches one category's themes as JSON and shows them as cards in a horizontal
 * YL_MbitSnappingRecyclerView. onCreate sets up the list, folders and listeners and calls
 * checkConnectionAndLoad, which runs loadThemes when a network is available. The response fills
 * the shared TrendingCache.themes and rebuilds AdLoader.newThemeIds from the saved ids plus every
 * theme dated inside a window that starts at the saved date. PagerAdapter shows a badge on themes
 * in that list; tapping a thumbnail clears the badge, puts the theme's data on the application
 * object and opens YL_MBitPreviewActivity. A scroll listener and a layout listener scale the cards
 * so that the centred card is full size and its neighbours shrink to 0.9.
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
import app.lyrical.SpacingItemDecoration;
import app.lyrical.TrendingCache;
import app.lyrical.TrendingResponse;

import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.os.StrictMode;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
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
import mv.mvmaster.mvbit.Mbit.magicother.YL_MbitSnappingRecyclerView;
import mv.mvmaster.mvbit.R;

import org.json.JSONObject;

public class YL_MbitViewPagerActivity extends BaseActivity {
    /**
     * Stays null until a response has been parsed and the list built.
     */
    public PagerAdapter adapter;
    public ImageView backButton;
    public YL_MbitSnappingRecyclerView pagerList;
    public TextView titleText;
    /**
     * Static, so it holds the cache folder path written by the most recent onCreate of this class.
     */
    public static String storagePath;

    /**
     * Closes the screen. It is attached to the back arrow in onCreate.
     */
    class BackClickListener implements View.OnClickListener {
        @Override // android.view.View.OnClickListener
        public void onClick(View view) {
            YL_MbitViewPagerActivity.this.finish();
        }
    }

    /**
     * Binds TrendingCache.themes, held by reference, to horizontal cards that show a badge, name,
     * thumbnail and bottom strip.
     */
    public class PagerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        public YL_MbitMyApplication app;
        public String folderPath;
        /**
         * Starts at -1 so that the first bind uses strip 0. It advances once per bind, not once
         * per position.
         */
        public int imageIndex = -1;
        // The bottom strips' drawables, read once for the adapter.
        public TypedArray bottomStrips = getResources().obtainTypedArray(R.array.colorcatbg);
        public List<CategoryItem> items;
        /**
         * Records the position of the most recently tapped thumbnail.
         */
        public int position;

        public class PagerViewHolder extends RecyclerView.ViewHolder {
            public ImageView bottomImage;
            public TextView nameText;
            public TextView newBadge;
            public ImageView thumbnail;

            public PagerViewHolder(View view) {
                super(view);
                this.thumbnail = (ImageView) view.findViewById(R.id.imgThumb);
                this.bottomImage = (ImageView) view.findViewById(R.id.imgBtm);
                this.nameText = (TextView) view.findViewById(R.id.txtName);
                this.newBadge = (TextView) view.findViewById(R.id.txtNew);
            }
        }

        /**
         * Keeps the list reference and the application singleton that receives the tapped theme's
         * settings.
         */
        public PagerAdapter(List<CategoryItem> list) {
            this.items = list;
            this.app = YL_MbitMyApplication.instance;
        }

        /**
         * Removes the first entry in newThemeIds that equals id. It then stores today's date as
         * the new window start along with the remaining ids, and rebinds every card. An id that is
         * not found changes nothing. A ParseException from the date round trip is logged; by then
         * the id has already left the in-memory list, but nothing has been saved.
         */
        public void clearNewMark(int id) {
            int index = 0;
            try {
                while (index < AdLoader.newThemeIds.size()) {
                    if (AdLoader.newThemeIds.get(index).intValue() == id) {
                        AdLoader.newThemeIds.remove(index);
                        // Formatting and then parsing keeps only the fields that
                        // AdLoader.dateFormat writes, matching how loadThemes builds its window
                        // start.
                        SavedDatesStore.saveDate(YL_MbitViewPagerActivity.this, AdLoader.dateFormat.parse(AdLoader.dateFormat.format(Calendar.getInstance().getTime())));
                        SavedDatesStore.saveIds(YL_MbitViewPagerActivity.this, AdLoader.newThemeIds);
                        AdLoader.newThemeIds = AdLoader.newThemeIds;
                        int size = this.items.size();
                        // Every card is rebound, because any visible card may carry a badge for
                        // the removed id.
                        notifyItemRangeChanged(0, size);
                        return;
                    }
                    index++;
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }

        @Override // androidx.recyclerview.widget.RecyclerView.Adapter
        public long getItemId(int index) {
            // Ids are simply positions, so they follow the index rather than the theme.
            return (long) index;
        }

        @Override // androidx.recyclerview.widget.RecyclerView.Adapter
        public int getItemCount() {
            return this.items.size();
        }

        @Override // androidx.recyclerview.widget.RecyclerView.Adapter
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
            // Each card is inflated from yl_mbititem_list_pager and left unattached for the
            // RecyclerView to add.
            return new PagerViewHolder(((LayoutInflater) YL_MbitViewPagerActivity.this.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.yl_mbititem_list_pager, viewGroup, false));
        }

        @Override // androidx.recyclerview.widget.RecyclerView.Adapter
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            if (holder instanceof PagerViewHolder) {
                final CategoryItem categoryItem = this.items.get(position);
                int id = categoryItem.getId();
                // A linear search of newThemeIds. An empty list, or one without the id, leaves
                // isNew false.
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
                    ((PagerViewHolder) holder).newBadge.setVisibility(View.VISIBLE);
                } else {
                    ((PagerViewHolder) holder).newBadge.setVisibility(View.GONE);
                }
                ((PagerViewHolder) holder).nameText.setText(categoryItem.getFilterName());
                // A failure in styleText is logged, and the name keeps its default styling.
                try {
                    AdLoader.styleText(YL_MbitViewPagerActivity.this, ((PagerViewHolder) holder).nameText);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                ((ImageRequest) ImageLoader.with(YL_MbitViewPagerActivity.this).load(categoryItem.getShowImage()).placeholder(R.drawable.defaultbg)).into(((PagerViewHolder) holder).thumbnail);
                // The index cycles through 0 to 8. From -1, ten binds in a row use strips 0, 1, …,
                // 8 and then 0, so the strip follows the order of binds rather than the theme.
                if (this.imageIndex >= 8) {
                    this.imageIndex = 0;
                } else {
                    this.imageIndex++;
                }
                // imageIndex picks the bottom strip's drawable in R.array.colorcatbg.
                ImageLoader.with(YL_MbitViewPagerActivity.this).load(this.bottomStrips.getDrawable(this.imageIndex)).into(((PagerViewHolder) holder).bottomImage);
                // The path is recomputed and the folder created on every bind, so it exists before
                // a tap copies it into themeFolderPath.
                this.folderPath = AdLoader.themeDir.getAbsolutePath().toString();
                File file = new File(this.folderPath);
                if (!file.exists()) {
                    file.mkdirs();
                }
                ((PagerViewHolder) holder).thumbnail.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The badge is cleared first, so it disappears even when the null check
                        // below stops the preview.
                        PagerAdapter.this.clearNewMark(categoryItem.getId());
                        PagerAdapter.this.position = position;
                        YL_MbitMyApplication.themeFolderPath = PagerAdapter.this.folderPath;
                        // The output path and both links reach the application object before the
                        // null check, and they remain there if it returns early.
                        PagerAdapter.this.app.setOutputPath(AdLoader.outputPath);
                        PagerAdapter.this.app.setVideoUrl(categoryItem.getVideoLink());
                        PagerAdapter.this.app.setZipUrl(categoryItem.getFilterZip());
                        // These getters are unboxed, so a theme without its photo count or sizes
                        // does not start the preview.
                        if (categoryItem.getPhotoNumber() == null || categoryItem.getVideoSize() == null || categoryItem.getZipSize() == null) {
                            return;
                        }
                        PagerAdapter.this.app.setPhotoCount(Integer.valueOf(categoryItem.getPhotoNumber().intValue()).intValue());
                        PagerAdapter.this.app.setVideoSize(categoryItem.getVideoSize().intValue());
                        PagerAdapter.this.app.setZipSize(categoryItem.getZipSize().intValue());
                        PagerAdapter.this.app.setFolderName(categoryItem.getFilterName());
                        YL_MbitViewPagerActivity mActivity = YL_MbitViewPagerActivity.this;
                        // The Intent carries no extras; everything the preview needs was set on
                        // YL_MbitMyApplication above.
                        mActivity.startActivity(new Intent(mActivity, YL_MBitPreviewActivity.class));
                    }
                });
            }
        }
    }

    /**
     * Shows AdLoader's shared loading indicator and requests the URL as a JSON object at low
     * priority. Building the list hides the indicator, and so do the inner catch, the outer catch,
     * the error callback and the catch around the request itself.
     */
    public void loadThemes(String url) {
        try {
            AdLoader.showLoading(this);
            NetworkClient.RequestBuilder builder = new NetworkClient.RequestBuilder<>(url);
            builder.tag = "test";
            builder.priority = Priority.LOW;
            new NetworkClient<>(builder).getAsJsonObject(new JsonListener() {
                @Override
                public void onResponse(JSONObject response) {
                    try {
                        // The five group lists in TrendingCache are replaced with empty lists on
                        // every response, before the null check.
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
                            // by the outer catch, which logs it and hides the indicator.
                            TrendingResponse fromJson = new Gson().fromJson(response.toString(), TrendingResponse.class);
                            TrendingCache.themes.clear();
                            TrendingCache.themes = new ArrayList<>();
                            TrendingCache.themes.addAll(fromJson.getThemes());
                            Log.e("AndroidNetworking", TrendingCache.themes.size() + "");
                            try {
                                // The window start is the saved date, normalised through
                                // dateFormat so that it compares on the same terms as the item
                                // dates parsed below.
                                Date date = AdLoader.dateFormat.parse(AdLoader.dateFormat.format(SavedDatesStore.getSavedDate(YL_MbitViewPagerActivity.this)), new ParsePosition(0));
                                Calendar instance = Calendar.getInstance();
                                instance.setTime(date);
                                // items dated up to three days after the saved date count as new
                                instance.add(Calendar.DATE, 3);
                                Date endDate = AdLoader.dateFormat.parse(AdLoader.dateFormat.format(new Date(instance.getTimeInMillis())));
                                AdLoader.newThemeIds.clear();
                                // The saved ids replace the list, and ids found inside the window
                                // are appended, so an id can be listed twice.
                                AdLoader.newThemeIds = SavedDatesStore.getSavedIds(YL_MbitViewPagerActivity.this);
                                Log.e("CheckMoment:Save", AdLoader.newThemeIds.size() + "");
                                for (int i = 0; i < TrendingCache.themes.size(); i++) {
                                    CategoryItem categoryItem = TrendingCache.themes.get(i);
                                    // Empty dates are skipped, and so is a date that does not
                                    // parse (the ParsePosition form returns null).
                                    if (!categoryItem.getDate().equals("")) {
                                        Date parse = AdLoader.dateFormat.parse(categoryItem.getDate(), new ParsePosition(0));
                                        // Both ends of the window count. With a saved date of day
                                        // 1 the end is day 4: day 4 is marked new, while day 5 and
                                        // any date before day 1 are not.
                                        if (parse != null && parse.compareTo(date) >= 0 && parse.compareTo(endDate) <= 0) {
                                            AdLoader.newThemeIds.add(Integer.valueOf(categoryItem.getId()));
                                        }
                                    }
                                }
                                // The previous adapter is detached, and a new one wrapping the
                                // freshly filled list takes its place.
                                YL_MbitViewPagerActivity.this.pagerList.setAdapter(null);
                                YL_MbitViewPagerActivity.this.adapter = new PagerAdapter(TrendingCache.themes);
                                YL_MbitViewPagerActivity.this.pagerList.setAdapter(YL_MbitViewPagerActivity.this.adapter);
                                // The inner catch means a failure in the date window or in the
                                // adapter swap still hides the indicator.
                                AdLoader.hideLoading();
                            } catch (Exception e) {
                                AdLoader.hideLoading();
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        AdLoader.hideLoading();
                    }
                }

                @Override
                public void onError(NetworkError networkError) {
                    // On a network error only the indicator is cleared; the list keeps whatever it
                    // already showed.
                    Log.e("AndroidNetworking", networkError.errorDetail);
                    AdLoader.hideLoading();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            AdLoader.hideLoading();
        }
    }

    /**
     * Starts a load only when isNetworkAvailable reports a connection; otherwise it shows a short
     * toast. Before the request it relaxes StrictMode's thread policy to permit all operations on
     * the calling thread. Exceptions are swallowed.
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
        setContentView(R.layout.nouce_viewpager_activity);
        AdUtil.loadBanner(this, (LinearLayout) findViewById(R.id.llBanner));
        this.backButton = (ImageView) findViewById(R.id.imgBack);
        this.pagerList = (YL_MbitSnappingRecyclerView) findViewById(R.id.rvCatWise);
        // Orientation 0 is LinearLayoutManager.HORIZONTAL, and the layout is not reversed.
        this.pagerList.setLayoutManager(new LinearLayoutManager(this, 0, false));
        this.pagerList.setLayoutManager(new LinearLayoutManager(this, 0, false));
        // With no item animator, the rebinds triggered by clearNewMark redraw cards in place
        // without the default change animation.
        this.pagerList.setItemAnimator(null);
        // Adds spacing between cards from the item_margin_list dimension; the cast truncates it to
        // whole pixels.
        this.pagerList.addItemDecoration(new SpacingItemDecoration((int) getResources().getDimension(R.dimen.item_margin_list)));
        this.titleText = (TextView) findViewById(R.id.txtCatNamePager);
        this.titleText.setText(YL_MbitMainActivity.categoryName);
        try {
            // A failure while styling the title is logged, and the title stays as set.
            AdLoader.styleText(this, this.titleText);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Creates the base folder and the cache folder if they are missing, and keeps the cache
        // path in the static storagePath.
        File file = new File(AdLoader.baseDir.getAbsolutePath().toString());
        if (!file.exists()) {
            file.mkdirs();
        }
        storagePath = AdLoader.cacheDir.getAbsolutePath().toString();
        File file2 = new File(storagePath);
        if (!file2.exists()) {
            file2.mkdirs();
        }
        // The load starts before the scroll and layout listeners are added. Those listeners act on
        // whichever children exist when they fire.
        checkConnectionAndLoad(YL_MbitMainActivity.categoryThemesUrl);
        this.backButton.setOnClickListener(new BackClickListener());
        this.pagerList.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                try {
                    int childCount = YL_MbitViewPagerActivity.this.pagerList.getChildCount();
                    // space on each side of a centred item
                    int sideSpace = (YL_MbitViewPagerActivity.this.pagerList.getWidth()
                            - YL_MbitViewPagerActivity.this.pagerList.getChildAt(0).getWidth()) / 2;
                    // Take a 1000 px list with 600 px children, so sideSpace is 200. A child at
                    // left 200 gets scale 1.0. One at left -100 gets 1 - 0.5 × 0.1 = 0.95, and one
                    // at left -400 or further left gets 0.9.
                    for (int i = 0; i < childCount; i++) {
                        View childAt = recyclerView.getChildAt(i);
                        float fraction = 0.0f;
                        if (childAt.getLeft() <= sideSpace) {
                            float scale = 1.0f - (childAt.getLeft() >= sideSpace - childAt.getWidth()
                                    ? (sideSpace - childAt.getLeft()) * 1.0f / childAt.getWidth() : 1.0f) * 0.1f;
                            childAt.setScaleY(scale);
                            childAt.setScaleX(scale);
                        } else {
                            // With the same sizes, a child at left 500 gets fraction (1000 - 200 -
                            // 500) / 600 = 0.5 and scale 0.95. At left 800 or beyond, the fraction
                            // stays 0 and the scale is 0.9.
                            if (childAt.getLeft() <= recyclerView.getWidth() - sideSpace) {
                                fraction = (recyclerView.getWidth() - sideSpace - childAt.getLeft()) * 1.0f / childAt.getWidth();
                            }
                            float scale = fraction * 0.1f + 0.9f;
                            childAt.setScaleY(scale);
                            childAt.setScaleX(scale);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            }
        });
        this.pagerList.setSnapListener(new YL_MbitSnappingRecyclerView.SnapListener() {
        });
        // After each layout, the side cards get the 0.9 scale without waiting for a scroll. With
        // three or more children, children 0 and 2 shrink and child 1 is left as it is. With fewer
        // children, nothing happens unless child 1 exists; then child 1 shrinks only when
        // getCurrentPosition returns 0, and child 0 shrinks in every case.
        this.pagerList.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                View view2;
                if (YL_MbitViewPagerActivity.this.pagerList.getChildCount() >= 3) {
                    if (YL_MbitViewPagerActivity.this.pagerList.getChildAt(0) != null) {
                        View childAt = YL_MbitViewPagerActivity.this.pagerList.getChildAt(0);
                        childAt.setScaleY(0.9f);
                        childAt.setScaleX(0.9f);
                    }
                    if (YL_MbitViewPagerActivity.this.pagerList.getChildAt(2) == null) {
                        return;
                    }
                    view2 = YL_MbitViewPagerActivity.this.pagerList.getChildAt(2);
                } else {
                    if (YL_MbitViewPagerActivity.this.pagerList.getChildAt(1) == null) {
                        return;
                    }
                    if (YL_MbitViewPagerActivity.this.pagerList.getCurrentPosition() == 0) {
                        View childAt2 = YL_MbitViewPagerActivity.this.pagerList.getChildAt(1);
                        childAt2.setScaleY(0.9f);
                        childAt2.setScaleX(0.9f);
                    }
                    view2 = YL_MbitViewPagerActivity.this.pagerList.getChildAt(0);
                }
                view2.setScaleY(0.9f);
                view2.setScaleX(0.9f);
            }
        });
    }

    @Override
    public void onResume() {
        // A failure while resuming ads is logged and does not stop the screen from resuming.
        super.onResume();
        try {
            AdUtil.resumeAds(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
