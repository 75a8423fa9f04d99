/*
 * Shows two lists of categories that come from one remote URL: a sideways strip at the top and a
 * vertical list below it. onCreateView sets up both RecyclerViews and checks the network. If it is
 * up, it starts two AsyncTasks. Each task downloads the same JSON, parses it with Gson into
 * CategoryEntry lists, sorts them by sort key and stores the result in its own TrendingCache
 * field. Each task's onPostExecute, on the main thread, then builds that list's adapter from the
 * cache and hides the loading spinner. With no network, a panel with a retry button appears
 * instead; the button repeats the check and the fetch.
 */
package app.lyrical;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.StrictMode;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Collections;
import java.util.Comparator;

import mv.mvmaster.mvbit.Mbit.YL_MbitMyApplication;
import mv.mvmaster.mvbit.Mbit.magicactivity.YL_MbitDrawerActivity;
import mv.mvmaster.mvbit.R;

import org.json.JSONException;
import org.json.JSONObject;

public class CategoryFragment extends Fragment {

    /**
     * categoryList is the sideways strip, filled by SecondaryCategoryFetchTask. bottomList is the
     * vertical list, filled by PrimaryCategoryFetchTask.
     */
    public RecyclerView categoryList,bottomList;
    public LinearLayout noInternetView;
    /**
     * Resolved once, when the class is initialised, so every fetch from this fragment uses the
     * same URL.
     */
    public static String url = YL_MbitDrawerActivity.MVGetCategoryUrl();
    public RelativeLayout loadingView,btnretryface;
    public CategoryAdapter adapter;
    /**
     * bottomAdapter also acts as a flag: null means the bottom list has not been filled yet, and
     * the spinner checks below rely on that.
     */
    public BottomCategoryAdapter bottomAdapter;

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View inflate = layoutInflater.inflate(R.layout.yl_boo_child_category_fragment, viewGroup, false);
        getResources().obtainTypedArray(R.array.colorcatbgboo);
        this.bottomList = (RecyclerView) inflate.findViewById(R.id.rvBottom);
        this.bottomList.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        this.bottomList.setHasFixedSize(true);
        RecyclerView recyclerView = this.bottomList;
        // Item margin converted to pixels and cut to an int by the cast, then handed to the
        // spacing decoration for the bottom list.
        int dimension = (int) getResources().getDimension(R.dimen.item_margin);
        recyclerView.addItemDecoration(new SpacingItemDecoration(dimension));
        this.categoryList = (RecyclerView) inflate.findViewById(R.id.rvCategory);
        // The top strip scrolls sideways.
        this.categoryList.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        this.categoryList.setHasFixedSize(true);
        this.loadingView = (RelativeLayout) inflate.findViewById(R.id.loading);
        this.noInternetView = (LinearLayout) inflate.findViewById(R.id.nointernet);
        this.btnretryface = (RelativeLayout) inflate.findViewById(R.id.btnretryface);
        // Both panels start hidden, and the checks below decide which one to show.
        this.loadingView.setVisibility(View.GONE);
        this.noInternetView.setVisibility(View.GONE);
        // bottomAdapter lives on the fragment, not the view. A recreated view whose bottom adapter is
        // already built therefore skips the loading spinner.
        if (this.bottomAdapter == null) {
            this.loadingView.setVisibility(View.VISIBLE);
        } else {
            this.loadingView.setVisibility(View.GONE);
        }
        if (YL_MbitMyApplication.isNetworkAvailable(getActivity())) {
            StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder().permitAll().build());
            if (this.bottomAdapter == null) {
                this.loadingView.setVisibility(View.VISIBLE);
            } else {
                this.loadingView.setVisibility(View.GONE);
            }
            // Both tasks fetch the same URL. Each writes only its own cache field and its own
            // list, so neither reads what the other produces.
            new SecondaryCategoryFetchTask(getActivity(), url).execute(new Void[0]);
            new PrimaryCategoryFetchTask(getActivity(), url).execute(new Void[0]);
        } else {
            // With no network the spinner is hidden and the retry panel shown, and nothing is
            // fetched until the button is pressed.
            this.noInternetView.setVisibility(View.VISIBLE);
            this.loadingView.setVisibility(View.GONE);
            Toast.makeText(getActivity(), "Please check your internet connection !!!", Toast.LENGTH_SHORT).show();
        }
        // Retry hides the panel and repeats the network check. On success it starts the same two
        // fetches, in the reverse order to onCreateView. Otherwise the panel and toast come back.
        this.btnretryface.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CategoryFragment.this.noInternetView.setVisibility(View.GONE);
                // Any exception from the check or from starting the tasks is swallowed, which
                // leaves the panel hidden.
                try {
                    if (YL_MbitMyApplication.isNetworkAvailable(CategoryFragment.this.getActivity())) {
                        if (CategoryFragment.this.bottomAdapter == null) {
                            CategoryFragment.this.loadingView.setVisibility(View.VISIBLE);
                        } else {
                            CategoryFragment.this.loadingView.setVisibility(View.GONE);
                        }
                        StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder().permitAll().build());
                        new PrimaryCategoryFetchTask(CategoryFragment.this.getActivity(), CategoryFragment.url).execute(new Void[0]);
                        new SecondaryCategoryFetchTask(CategoryFragment.this.getActivity(), CategoryFragment.url).execute(new Void[0]);
                        return;
                    }
                    CategoryFragment.this.noInternetView.setVisibility(View.VISIBLE);
                    CategoryFragment.this.loadingView.setVisibility(View.GONE);
                    Toast.makeText(CategoryFragment.this.getActivity(), "Please check your internet connection !!!", Toast.LENGTH_SHORT).show();
                } catch (Exception unused) {
                }
            }
        });
        return inflate;
    }

    /**
     * Downloads the category JSON and fills TrendingCache.bottomEntries, which feeds the vertical
     * bottom list.
     */
    public class PrimaryCategoryFetchTask extends AsyncTask<Void, Void, Void> {
        public HttpURLConnection connection;
        public String url;

        /**
         * The context argument is accepted but not kept.
         */
        public PrimaryCategoryFetchTask(Context context, String str) {
            this.url = str;
        }

        @Override
        public void onPreExecute() {
        }

        /**
         * Runs on the main thread after doInBackground, and hides the spinner whether or not a
         * list was produced.
         */
        @Override
        public void onPostExecute(Void voidR) {
            CategoryFragment.this.loadingView.setVisibility(View.GONE);
            try {
                // Builds the adapter from whatever the background step left in the cache. That
                // value is null after a failed download or parse.
                CategoryFragment.this.bottomAdapter = new BottomCategoryAdapter(CategoryFragment.this.getActivity(), TrendingCache.bottomEntries);
                CategoryFragment.this.bottomList.setAdapter(CategoryFragment.this.bottomAdapter);
            } catch (Exception unused) {
                CategoryFragment.this.loadingView.setVisibility(View.GONE);
            }
        }

        @Override
        public Void doInBackground(Void... voidArr) {
            try {
                // Cleared first, so a failed fetch leaves null in the cache rather than the
                // previous list.
                TrendingCache.bottomEntries = null;
                StringBuilder stringBuilder = new StringBuilder();
                // A connect or read error is printed, and the builder keeps only what was read
                // before it. An empty result then makes the JSONObject constructor throw
                // JSONException, and the method returns null.
                try {
                    this.connection = (HttpURLConnection) new URL(this.url).openConnection();
                    BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(new BufferedInputStream(this.connection.getInputStream())));
                    // Lines are joined without their line breaks, which JSON parsing does not
                    // need.
                    while (true) {
                        String readLine = bufferedReader.readLine();
                        if (readLine == null) {
                            break;
                        }
                        stringBuilder.append(readLine);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } catch (Throwable th) {
                    this.connection.disconnect();
                    throw th;
                }
                this.connection.disconnect();
                JSONObject jSONObject = new JSONObject(stringBuilder.toString());
                // The result is thrown away. The call matters only because it throws JSONException
                // when "category" is missing or is not an array, which ends the task with the
                // cache still null.
                jSONObject.getJSONArray("category");
                // Gson maps the whole object onto CategoryListResponse. The JSONObject step first
                // requires the text to parse as a JSON object.
                TrendingCache.bottomEntries = new Gson().fromJson(jSONObject.toString(), CategoryListResponse.class).getCategories();
                Collections.sort(TrendingCache.bottomEntries, new Comparator<CategoryEntry>() {
                    @Override
                    public int compare(CategoryEntry o1, CategoryEntry o2) {
                        // Orders ascending by sort key by comparing values, not by subtracting
                        // them. Keys like Integer.MIN_VALUE and 1 still order correctly. An entry
                        // without a key goes last.
                        return Long.compare(o1.getSortKey() != null ? o1.getSortKey() : Long.MAX_VALUE, o2.getSortKey() != null ? o2.getSortKey() : Long.MAX_VALUE);
                    }
                });
                // The result travels through TrendingCache, not through the return value.
                return null;
            } catch (JSONException e2) {
                e2.printStackTrace();
                return null;
            }
        }
    }

    /**
     * Same steps as PrimaryCategoryFetchTask, but it fills TrendingCache.categoryEntries and the
     * sideways categoryList.
     */
    public class SecondaryCategoryFetchTask extends AsyncTask<Void, Void, Void> {
        public HttpURLConnection connection;
        public String url;

        public SecondaryCategoryFetchTask(Context context, String str) {
            this.url = str;
        }

        @Override
        public void onPreExecute() {
        }

        @Override
        public void onPostExecute(Void voidR) {
            CategoryFragment.this.loadingView.setVisibility(View.GONE);
            try {
                // Reads categoryEntries, which is null if the fetch or the parse failed.
                CategoryFragment.this.adapter = new CategoryAdapter(CategoryFragment.this.getActivity(), TrendingCache.categoryEntries);
                CategoryFragment.this.categoryList.setAdapter(CategoryFragment.this.adapter);
            } catch (Exception unused) {
                CategoryFragment.this.loadingView.setVisibility(View.GONE);
            }
        }

        @Override
        public Void doInBackground(Void... voidArr) {
            try {
                // Cleared first, so a failure leaves null rather than a stale list.
                TrendingCache.categoryEntries = null;
                StringBuilder stringBuilder = new StringBuilder();
                try {
                    this.connection = (HttpURLConnection) new URL(this.url).openConnection();
                    BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(new BufferedInputStream(this.connection.getInputStream())));
                    while (true) {
                        String readLine = bufferedReader.readLine();
                        if (readLine == null) {
                            break;
                        }
                        stringBuilder.append(readLine);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } catch (Throwable th) {
                    this.connection.disconnect();
                    throw th;
                }
                this.connection.disconnect();
                JSONObject jSONObject = new JSONObject(stringBuilder.toString());
                // Thrown away; it only throws JSONException when "category" is absent, which ends
                // the task.
                jSONObject.getJSONArray("category");
                TrendingCache.categoryEntries = new Gson().fromJson(jSONObject.toString(), CategoryListResponse.class).getCategories();
                Collections.sort(TrendingCache.categoryEntries, new Comparator<CategoryEntry>() {
                    @Override
                    public int compare(CategoryEntry o1, CategoryEntry o2) {
                        // Same ascending order, with entries lacking a key placed last, as the
                        // bottom list's comparator.
                        return Long.compare(o1.getSortKey() != null ? o1.getSortKey() : Long.MAX_VALUE, o2.getSortKey() != null ? o2.getSortKey() : Long.MAX_VALUE);
                    }
                });
                return null;
            } catch (JSONException e2) {
                e2.printStackTrace();
                return null;
            }
        }
    }
}
