/*
 * Shows trending themes in a two-column grid loaded from the URL held by the main activity.
 * onCreateView checks the network and starts LoadTrendingTask. Its background step fills the
 * static TrendingCache.categories and rebuilds AdLoader.newThemeIds, the IDs that get a 'new'
 * badge; its main-thread step then builds a fresh TrendingAdapter over that list. Tapping a
 * thumbnail takes its ID out of the badge list, saves the list and the current date, copies the
 * theme's links and sizes into the application object and opens the preview activity. The retry
 * button repeats the network check and load.
 */
package app.lyrical;

import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.os.AsyncTask;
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

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;

import java.io.File;
import java.text.ParseException;
import java.text.ParsePosition;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import mv.mvmaster.mvbit.Mbit.YL_MbitMyApplication;
import mv.mvmaster.mvbit.Mbit.magicactivity.YL_MBitPreviewActivity;
import mv.mvmaster.mvbit.Mbit.magicactivity.YL_MbitMainActivity;
import mv.mvmaster.mvbit.R;

import org.json.JSONException;
import org.json.JSONObject;

public class TrendingFragment extends Fragment {

    /**
     * Null until the first load finishes; onCreateView reads it only to decide whether the loading
     * view shows.
     */
    public TrendingAdapter adapter;
    public RecyclerView trendingList;
    public LinearLayout noInternetLayout;
    public RelativeLayout retryLayout;
    public RelativeLayout loadingLayout;


    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.yl_fragment_mbit__sec_cat, container, false);
        trendingList = v.findViewById(R.id.rvTrending);
        noInternetLayout = v.findViewById(R.id.nointernet);
        retryLayout = v.findViewById(R.id.btnretryface);
        // The no-internet panel starts hidden and appears only when a network check fails.
        noInternetLayout.setVisibility(View.GONE);
        loadingLayout = v.findViewById(R.id.loading);

        trendingList.setLayoutManager(new GridLayoutManager(getContext(), 2));
        trendingList.setHasFixedSize(true);
        final String url = YL_MbitMainActivity.trendingUrl;
        // When the view is recreated after a load, the spinner stays hidden, but a new load still
        // starts below.
        if (adapter == null) {
            loadingLayout.setVisibility(View.VISIBLE);
        } else {
            loadingLayout.setVisibility(View.GONE);
        }

        try {
            if (YL_MbitMyApplication.isNetworkAvailable(getContext())) {
                // permitAll drops every StrictMode check for the calling thread, and the policy
                // stays on that thread after this method returns.
                StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
                StrictMode.setThreadPolicy(policy);
                new LoadTrendingTask(getContext(), url).execute();
            } else {
                noInternetLayout.setVisibility(View.VISIBLE);
                loadingLayout.setVisibility(View.GONE);
            }
        } catch (Exception ex) {
        }


        // Unlike the first load, retry does not show the loading view before starting, and only
        // this path shows a toast.
        retryLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Hidden first so that a retry which finds a network leaves the panel closed; the
                // else branch shows it again.
                noInternetLayout.setVisibility(View.GONE);
                try {
                    if (YL_MbitMyApplication.isNetworkAvailable(getContext())) {
                        new LoadTrendingTask(getContext(), url).execute();
                    } else {
                        noInternetLayout.setVisibility(View.VISIBLE);
                        loadingLayout.setVisibility(View.GONE);
                        Toast.makeText(getContext(), "Please check your internet connection !!!", Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception ex) {
                }
            }
        });


        return v;
    }


    /**
     * Binds each CategoryItem to a thumbnail, name, 'new' badge and a cycling bottom strip, and
     * makes the thumbnail open the preview.
     */
    public class TrendingAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        public List<CategoryItem> items;
        public int selectedPosition;
        /**
         * Rewritten with the theme directory path on every bind; each tap handler reads the value
         * the latest bind stored.
         */
        public String folderPath;
        /**
         * Starts at -1 so the first bind moves it to 0.
         */
        public int nextIndex = -1;
        // The bottom strips' drawables, read once for the adapter.
        public TypedArray bottomStrips = getResources().obtainTypedArray(R.array.colorcatbg);
        public YL_MbitMyApplication app;

        public TrendingAdapter(List<CategoryItem> items) {
            app = YL_MbitMyApplication.instance;
            this.items = items;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = ((LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.yl_mbit_item_list3, parent, false);
            return new ThumbViewHolder(v);
        }

        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
            if (holder instanceof ThumbViewHolder) {
                final CategoryItem item = items.get(position);
                int id = item.getId();

                // The badge shows when the item's ID is found anywhere in AdLoader.newThemeIds,
                // checked by a linear scan.
                boolean found = false;
                for (Integer cid : AdLoader.newThemeIds) {
                    if (cid == id) {
                        found = true;
                        break;
                    }
                }

                if (found) {
                    ((ThumbViewHolder) holder).newBadge.setVisibility(View.VISIBLE);
                } else {
                    ((ThumbViewHolder) holder).newBadge.setVisibility(View.GONE);
                }

                ((ThumbViewHolder) holder).nameText.setText(item.getFilterName());
                ImageLoader.with(getContext())
                        .load(item.getShowImage())
                        .placeholder(R.drawable.defaultbg)
                        .into(((ThumbViewHolder) holder).imageThumb);

                // nextIndex steps through 0 to 8 in bind order, not by position. The first bind
                // gives 0, the ninth gives 8 and the tenth gives 0 again, so a rebound row can get
                // a different value. It picks the bottom strip's drawable in R.array.colorcatbg.
                if (nextIndex >= 8) {
                    nextIndex = 0;
                } else {
                    nextIndex += 1;
                }
                ImageLoader.with(getContext())
                        .load(bottomStrips.getDrawable(nextIndex))
                        .into(((ThumbViewHolder) holder).imageBottom);

                // Each bind makes sure the theme directory exists, creating any missing parents.
                folderPath = AdLoader.themeDir.getAbsolutePath().toString();
                File pathOfFolder = new File(folderPath);
                if (!pathOfFolder.exists()) {
                    pathOfFolder.mkdirs();
                }

                ((ThumbViewHolder) holder).imageThumb.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        v.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.bouncetouch));
                        // The badge is cleared first, so a tap on a theme missing its counts or
                        // sizes still removes its ID from the saved list.
                        removeFromSaved(item.getId());
                        selectedPosition = position;
                        YL_MbitMyApplication.themeFolderPath = folderPath;
                        app.setOutputPath(AdLoader.outputPath);
                        app.setVideoUrl(item.getVideoLink());
                        app.setZipUrl(item.getFilterZip());
                        // These fields are unboxed, so a theme without its photo count or sizes
                        // does not open the preview.
                        if (item.getPhotoNumber() == null || item.getVideoSize() == null || item.getZipSize() == null) {
                            return;
                        }
                        app.setPhotoCount(Integer.valueOf(item.getPhotoNumber()));
                        app.setVideoSize(Integer.valueOf(item.getVideoSize()));
                        app.setZipSize(Integer.valueOf(item.getZipSize()));
                        app.setFolderName(item.getFilterName());
                        startActivity(new Intent(getContext(), YL_MBitPreviewActivity.class), null);
                    }
                });
            }
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public int getItemCount() {
            return items.size();
        }


        public class ThumbViewHolder extends RecyclerView.ViewHolder {

            public ImageView imageThumb, imageBottom;
            public TextView nameText, newBadge;


            public ThumbViewHolder(View itemView) {
                super(itemView);
                imageThumb = itemView.findViewById(R.id.imgThumb);
                imageBottom = itemView.findViewById(R.id.imgBtm);
                nameText = (TextView) itemView.findViewById(R.id.txtName);
                newBadge = (TextView) itemView.findViewById(R.id.txtNew);

            }
        }


        /**
         * Removes the first entry equal to id and saves the current time formatted and reparsed
         * through AdLoader.dateFormat, so only the fields that format keeps are stored. It then
         * saves the remaining IDs and rebinds every row. An id not in the list changes nothing.
         */
        public void removeFromSaved(int id) {
            try {
                for (int i = 0; i < AdLoader.newThemeIds.size(); i++) {
                    if (AdLoader.newThemeIds.get(i) == id) {
                        // i is an int, so this removes by index, not by value.
                        AdLoader.newThemeIds.remove(i);
                        SavedDatesStore.saveDate(getContext(), AdLoader.dateFormat.parse(AdLoader.dateFormat.format(Calendar.getInstance().getTime())));
                        SavedDatesStore.saveIds(getContext(), AdLoader.newThemeIds);
                        AdLoader.newThemeIds = AdLoader.newThemeIds;
                        // Rebinding every row also advances nextIndex once per row, so bottom
                        // strips can move to different rows.
                        this.notifyItemRangeChanged(0, this.items.size());
                        break;
                    }
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * Fetches and parses the trending list off the main thread, then installs a new adapter on the
     * main thread; results pass through static fields, not the return value.
     */
    public class LoadTrendingTask extends AsyncTask {

        public String url;


        public LoadTrendingTask(Context context, String url) {
            this.url = url;

        }

        @Override
        public Object doInBackground(Object[] params) {
            try {
                JSONObject response = new TrendingApi().fetch(url);

                // All five group lists are replaced with empty ones on every load, even when the
                // response is null.
                TrendingCache.firstGroup = new ArrayList<CategoryItem>();
                TrendingCache.secondGroup = new ArrayList<CategoryItem>();
                TrendingCache.thirdGroup = new ArrayList<CategoryItem>();
                TrendingCache.fourthGroup = new ArrayList<CategoryItem>();
                TrendingCache.fifthGroup = new ArrayList<CategoryItem>();

                TrendingCache.firstGroup.clear();
                TrendingCache.secondGroup.clear();
                TrendingCache.thirdGroup.clear();
                TrendingCache.fourthGroup.clear();
                TrendingCache.fifthGroup.clear();

                // With a null response, categories keeps its previous list and onPostExecute
                // builds the adapter over that.
                if (response != null) {
                    // Throws if the response has no "data" array.
                    response.getJSONArray("data");
                    // Gson maps the whole response, not only the data array, into a
                    // TrendingResponse and keeps its themes.
                    TrendingCache.categories = new Gson().fromJson(response.toString(), TrendingResponse.class).getThemes();

                    // Formatting and parsing the saved date trims it to the precision of
                    // AdLoader.dateFormat; the result is the start of the badge window.
                    String savedDay = AdLoader.dateFormat.format(SavedDatesStore.getSavedDate(getContext()));
                    final ParsePosition position = new ParsePosition(0);
                    Date parsedDate = AdLoader.dateFormat.parse(savedDay, position);
                    Calendar c = Calendar.getInstance();
                    c.setTime(parsedDate);
                    // The window ends three days after the start: a saved day N gives items dated
                    // N through N+3 a badge, both ends included by the compareTo checks below.
                    c.add(Calendar.DATE, 3);
                    Date newDate = new Date(c.getTimeInMillis());
                    Date windowEnd = AdLoader.dateFormat.parse(AdLoader.dateFormat.format(newDate));
                    // clear() empties the old list object for anyone else holding it; the field
                    // then points at the saved IDs, and in-window items are added to that list.
                    AdLoader.newThemeIds.clear();
                    AdLoader.newThemeIds = SavedDatesStore.getSavedIds(getContext());
                    Log.e("CheckMoment:Save", "" + AdLoader.newThemeIds.size());

                    for (int i = 0; i < TrendingCache.categories.size(); i++) {
                        CategoryItem item = TrendingCache.categories.get(i);
                        // Items with an empty date string, or one that does not parse (the
                        // ParsePosition form returns null), never get a badge.
                        if (!item.getDate().equals("")) {
                            String itemDate = item.getDate();
                            Date itemDay = AdLoader.dateFormat.parse(itemDate, new ParsePosition(0));
                            if (itemDay != null && itemDay.compareTo(parsedDate) >= 0 && itemDay.compareTo(windowEnd) <= 0) {
                                // An ID that is already saved and also dated inside the window is
                                // added again, and removeFromSaved takes out one copy per tap.
                                AdLoader.newThemeIds.add(item.getId());
                            }
                        }
                    }
                }
            } catch (JSONException ex) {
                ex.printStackTrace();
            } catch (ParseException ex) {
                ex.printStackTrace();
            }
            return null;
        }

        @Override
        public void onPostExecute(Object o) {
            try {
                // A new adapter restarts nextIndex at -1, so bottom strips are assigned again from
                // the first bind.
                adapter = new TrendingAdapter(TrendingCache.categories);
                trendingList.setAdapter(adapter);
                // The loading view is hidden only if building and setting the adapter did not
                // throw.
                loadingLayout.setVisibility(View.GONE);
                Log.e("rvTrending", "" + TrendingCache.categories.size());
            } catch (Exception e) {
            }

        }

        @Override
        public void onPreExecute() {

        }
    }

}
