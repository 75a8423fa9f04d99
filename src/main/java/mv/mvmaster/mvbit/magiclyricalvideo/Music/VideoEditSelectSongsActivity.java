/*
 * Shows a song-selection screen with a horizontal list of languages fetched from the server and a
 * tabbed pager holding one LyricalFragment per song category of the chosen language. onCreate
 * wires the views, loadMainCategories fills the language list, and loadSongCategories fetches
 * categories for the shared YL_MbitHomeFragment.languageIndex. A category reply that carries data
 * rebuilds the pager through setupPager and then the tabs through setupTabs. Tapping a language
 * changes that shared index and reloads categories, and replies for a superseded index are
 * ignored. Submitted search text goes to the fragment at currentPosition, which page changes keep
 * current, and toggleSearch swaps the header between the title and the search view.
 */
package mv.mvmaster.mvbit.magiclyricalvideo.Music;

import app.lyrical.BaseActivity;
import app.lyrical.NetworkError;
import app.lyrical.LyricalFragment;
import app.lyrical.JsonListener;
import app.lyrical.ImageLoader;
import app.lyrical.FileNameBuilder;
import app.lyrical.common.core.ImageTransform;
import app.lyrical.Lifecycle;
import app.lyrical.NetworkClient;
import app.lyrical.ImageRequest;
import app.lyrical.common.core.RequestManager;
import app.lyrical.Priority;
import app.lyrical.Category;
import app.lyrical.AdUtil;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.SearchView;
import androidx.core.view.ViewCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import mv.mvmaster.mvbit.Mbit.YL_MbitMyApplication;
import mv.mvmaster.mvbit.Mbit.magicFragment.YL_MbitHomeFragment;
import mv.mvmaster.mvbit.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VideoEditSelectSongsActivity extends BaseActivity
        implements SearchView.OnCloseListener {
    public TabLayout tabLayout;
    /**
     * After setupPager runs, this holds the fragment for each pager page in category order, and
     * onQueryTextSubmit indexes it with currentPosition.
     */
    public ArrayList<LyricalFragment> fragments = new ArrayList();
    public ViewPager viewPager;
    public ImageView searchIcon;
    public ImageView backButton;
    public TextView title;
    public TextView categoryText;
    public SearchView searchView;
    public RelativeLayout loadingLayout;
    public LinearLayout noInternetLayout;
    public Button retryButton;
    
    public ArrayList<Language> languages = new ArrayList();
    public RecyclerView recyclerView;
    public LinearLayoutManager layoutManager;
    public LanguageAdapter languageAdapter;
    public CategoryPagerAdapter adapter;
    /**
     * Background drawables from the colorcatbg array, read by language position when
     * LanguageAdapter binds a row.
     */
    public TypedArray colorArray;
    /**
     * Static, so the list outlives this activity instance; each category reply with data replaces
     * it, and setupPager, setupTabs and onPageSelected all index it by page position.
     */
    public static ArrayList<Category> categories = new ArrayList();
    /**
     * Read and cleared in onResume; when true, the categories are fetched again on return to this
     * screen.
     */
    public static Boolean refreshPending = false;
    /**
     * Index of the visible pager page, written by onPageSelected and by setupPager after a new
     * adapter is attached.
     */
    public int currentPosition = 0;
    public int selectedIndex;
    
    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.yl_lyrical_activity_selectsongs2);
        // Obtained once and kept for the activity's life, because every language row binding reads
        // a drawable from it.
        this.colorArray = getResources().obtainTypedArray(R.array.colorcatbg);
        AdUtil.loadBanner(this, (LinearLayout) findViewById(R.id.llBanner));
        this.title = (TextView) findViewById(R.id.title);
        ImageView languageIcon = (ImageView) findViewById(R.id.iv_language);
        searchIcon = (ImageView) findViewById(R.id.iv_search);
        this.backButton = (ImageView) findViewById(R.id.iv_back);
        this.searchView = (SearchView) findViewById(R.id.searchView);
        this.categoryText = (TextView) findViewById(R.id.tv_category);
        this.recyclerView = (RecyclerView) findViewById(R.id.rvLanguages);
        this.loadingLayout = findViewById(R.id.loading);
        this.noInternetLayout = findViewById(R.id.nointernet);
        this.retryButton = (Button) findViewById(R.id.btnretryface);
        this.fragments = FileNameBuilder.copyOf(this.fragments);
        ViewCompat.setNestedScrollingEnabled(this.recyclerView, false);
        this.recyclerView.setHasFixedSize(false);
        this.layoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        this.recyclerView.setLayoutManager(this.layoutManager);
        this.viewPager = (ViewPager) findViewById(R.id.viewPager);
        this.tabLayout = (TabLayout) findViewById(R.id.tabs);
        // The language request starts before the overlay decision below; loadMainCategories itself
        // returns without any request when isNetworkAvailable reports no connection.
        loadMainCategories();
        // The overlay appears when the application-level check finds no network at creation, and
        // its retry button reloads both lists.
        this.noInternetLayout.setVisibility(YL_MbitMyApplication.isNetworkAvailable(this) ? View.GONE : View.VISIBLE);
        // This listener finishes the activity; the branch below replaces it with an onBackPressed
        // listener only when that branch is taken.
        this.backButton.setOnClickListener(new BackClickListener());
        this.retryButton.setOnClickListener(new RetryClickListener());
        try {
            DisplayMetrics displayMetrics = new DisplayMetrics();

            int height = displayMetrics.heightPixels;
            int width = displayMetrics.widthPixels;

            // When both dimensions read from displayMetrics exceed these thresholds, this branch
            // performs the search and category setup itself, gives the back button an
            // onBackPressed listener, and returns early.
            if (height > 1800 && width > 1000) {
                EditText editText = (EditText) this.searchView.findViewById(R.id.search_src_text);
                editText.setTextColor(Color.BLACK);
                editText.setHint("search song ");
                editText.setHintTextColor(Color.BLACK);
                loadSongCategories();
                this.searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
                    @Override
                    public boolean onQueryTextChange(String s) {
                        return false;
                    }

                    @Override
                    public boolean onQueryTextSubmit(String s) {
                        try {
                            // The query goes to the fragment of the visible page. With three
                            // fragments and currentPosition 3, the size check returns false before
                            // get could throw. Every path returns false, so SearchView also runs
                            // its default submit handling.
                            int currentPosition=0;
                            try {
                                currentPosition = VideoEditSelectSongsActivity.this.currentPosition;
                                if (VideoEditSelectSongsActivity.this.fragments.size() <= currentPosition)
                                    return false;
                            } catch (IndexOutOfBoundsException indexOutOfBoundsException) {
                                indexOutOfBoundsException.printStackTrace();
                                return false;
                            }
                            try {
                                currentPosition = VideoEditSelectSongsActivity.this.currentPosition;

                                ((LyricalFragment) VideoEditSelectSongsActivity.this.fragments.get(currentPosition)).filterLyrics(s);
                            } catch (Exception exception) {
                                exception.printStackTrace();
                                return false;
                            }
                        } catch (IndexOutOfBoundsException indexOutOfBoundsException) {
                            indexOutOfBoundsException.printStackTrace();
                            return false;
                        }
                        return false;
                    }
                });
                // Returning true tells SearchView the close was handled, so it skips its own
                // clear-and-iconify step; toggleSearch(false) collapses it and restores the header
                // instead.
                this.searchView.setOnCloseListener(new SearchView.OnCloseListener() {
                    @Override
                    public boolean onClose() {
                        try {
                            toggleSearch(false);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        return true;
                    }
                });

                // Opening search hides the title, the search icon and the back button and expands
                // the search view through toggleSearch.
                this.searchIcon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            toggleSearch(true);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
                this.backButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            onBackPressed();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
                // Returning here keeps the fallback setup below from being applied a second time.
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }

        // Fallback setup with the same hint, categories and search listeners as the branch above,
        // each step in its own try so a failure in one still lets the later ones run; the back
        // button keeps BackClickListener.
        try {

            EditText editText = (EditText) this.searchView.findViewById(R.id.search_src_text);
            editText.setTextColor(Color.BLACK);
            editText.setHint("search song ");
            editText.setHintTextColor(Color.BLACK);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {

            loadSongCategories();
            try {
                this.searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
                    @Override
                    public boolean onQueryTextChange(String s) {
                        return false;
                    }

                    @Override
                    public boolean onQueryTextSubmit(String s) {

                        try {
                            // Same handling as the submit listener in the branch above: a position
                            // outside fragments returns false, otherwise the query is passed to
                            // that fragment's filterLyrics.
                            int currentPosition=0;
                            try {
                                currentPosition = VideoEditSelectSongsActivity.this.currentPosition;
                                if (VideoEditSelectSongsActivity.this.fragments.size() <= currentPosition)
                                    return false;
                            } catch (IndexOutOfBoundsException indexOutOfBoundsException) {
                                indexOutOfBoundsException.printStackTrace();
                                return false;
                            }
                            try {
                                currentPosition = VideoEditSelectSongsActivity.this.currentPosition;

                                ((LyricalFragment) VideoEditSelectSongsActivity.this.fragments.get(currentPosition)).filterLyrics(s);
                            } catch (Exception exception) {
                                exception.printStackTrace();
                                return false;
                            }
                        } catch (IndexOutOfBoundsException indexOutOfBoundsException) {
                            indexOutOfBoundsException.printStackTrace();
                            return false;
                        }
                        return false;                        }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                this.searchView.setOnCloseListener(new SearchView.OnCloseListener() {
                    @Override
                    public boolean onClose() {
                        try {
                            toggleSearch(false);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        return true;
                    }
                });
            } catch (Exception e2) {
                e2.printStackTrace();
            }
            try {
                searchIcon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            toggleSearch(true);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            } catch (Exception exception2) {
                exception2.printStackTrace();
            }

        } catch (Exception exception2) {
            exception2.printStackTrace();
        }
    }

    /**
     * The overlay is hidden before the check, so it reappears only if the network is still
     * missing. The loading view stays up while languageAdapter is null, meaning no language reply
     * has been bound yet, and is hidden once one has.
     */
    private class RetryClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            noInternetLayout.setVisibility(View.GONE);
            try {
                if (YL_MbitMyApplication.isNetworkAvailable(VideoEditSelectSongsActivity.this)) {
                    loadMainCategories();
                    loadSongCategories();
                } else {
                    noInternetLayout.setVisibility(View.VISIBLE);
                    Toast.makeText(VideoEditSelectSongsActivity.this,"Please check your internet connection !!!",Toast.LENGTH_SHORT).show();
                }
                if (languageAdapter == null) {
                    loadingLayout.setVisibility(View.VISIBLE);
                } else {
                    loadingLayout.setVisibility(View.GONE);
                }
            } catch (Exception unused) {
            }
        }
    }

    private class BackClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            finish();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            // The flag is cleared before reloading, so a failed reload is not retried on every
            // later resume. The old fragment list is dropped here, and setupPager creates a new
            // one when the category reply arrives.
            if (refreshPending.booleanValue()) {
                refreshPending = Boolean.valueOf(false);
                try {
                    this.fragments.clear();
                    this.fragments = new ArrayList<LyricalFragment>();
                    loadSongCategories();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e2) {
            e2.printStackTrace();
        }
        try {
            AdUtil.resumeAds(this);
        } catch (Exception e22) {
            e22.printStackTrace();
        }
    }
    /**
     * Builds the URL from the shared base and language index; languageIndex 4 gives mainUrl +
     * "/Get_Category_Magical.php/4". The reply is handled asynchronously by the listener, while
     * the page-change listener at the end is added synchronously each time this runs.
     */
    public  void loadSongCategories() {
        String str = "";
        String categoryUrl = str + YL_MbitHomeFragment.mainUrl + "/Get_Category_Magical.php/" + YL_MbitHomeFragment.languageIndex;
        // An answer for a language chosen before the current one is dropped.
        final int language = YL_MbitHomeFragment.languageIndex;
        categories = FileNameBuilder.copyOf(categories);
        try {
            NetworkClient.RequestBuilder requestBuilder = new NetworkClient.RequestBuilder<>(categoryUrl);
            requestBuilder.tag = "test";
            requestBuilder.priority = Priority.LOW;
            new NetworkClient<>(requestBuilder).getAsJsonObject(new JsonListener() {
                @Override
                public void onError(NetworkError networkError) {
                    Log.e("AndroidNetworking", networkError.message);
                    if (language != YL_MbitHomeFragment.languageIndex) {
                        return;
                    }
                    try {
                        // A failure while a network is reported shows the overlay with its retry
                        // button. The toast only appears when none is found.
                        if (isNetworkAvailable(VideoEditSelectSongsActivity.this.getApplicationContext())) {
                            noInternetLayout.setVisibility(View.VISIBLE);
                        } else {
                            Toast.makeText(VideoEditSelectSongsActivity.this.getApplicationContext(), "Please check your internet connection ...", Toast.LENGTH_SHORT).show();
                            return;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onResponse(JSONObject jSONObject) {
                    // Example: a request made while languageIndex was 2 that answers after a tap
                    // has set it to 5 returns here without touching any view.
                    if (language != YL_MbitHomeFragment.languageIndex) {
                        return;
                    }
                    try {
                        // The loading view is hidden for any reply for the current language, even
                        // one without a data array.
                        loadingLayout.setVisibility(View.GONE);
                        // A response without a "data" array leaves the pager, tabs and header as
                        // they were.
                        if(jSONObject.has("data")) {
                            JSONArray jsonArray = null;
                            try{
                                jsonArray =  ((JSONObject) jSONObject).getJSONArray("data");
                            }catch (JSONException ex){
                                ex.printStackTrace();
                                return;
                            }
                            // A JSONException from any entry ends this handler in the empty catch
                            // below, after categories has been replaced but before setupPager
                            // runs.
                            categories.clear();

                            categories = new ArrayList<Category>();
                            for(int i= 0;i < jsonArray.length(); i++){
                                categories.add(new Category(
                                        jsonArray.getJSONObject(i).getInt("id"),
                                        jsonArray.getJSONObject(i).getString("name"),
                                        jsonArray.getJSONObject(i).getString("icon"),
                                        jsonArray.getJSONObject(i).getString("color_code")
                                ));
                            }

                            // Order matters: setupPager attaches the new adapter,
                            // setupWithViewPager then creates one tab per adapter page from its
                            // page title, and setupTabs can only give custom views to tabs that
                            // already exist.
                            setupPager(viewPager);
                            tabLayout.setupWithViewPager(viewPager);
                            setupTabs();
                            // The pager starts on page 0, so the header shows the first category's
                            // name; an empty data array shows the fixed placeholder text instead.
                            if (categories.size() != 0) {
                                categoryText.setText(categories.get(0).name);
                            } else {
                                categoryText.setText("Empty UpdateModel !");
                            }
                        }


                    }
                    catch (JSONException e) {
                    }


                }

            });
        } catch (Exception e2) {
            e2.printStackTrace();
        }
        // Keeps currentPosition, which the search submit handler reads, and the header text in
        // step with the visible page. The name lookup is caught, so a page index past the end of
        // categories leaves the header unchanged.
        this.viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int i) {
                try {
                    currentPosition = i;
                    Log.e("fadfafafs", "" + currentPosition);
                    categoryText.setText(categories.get(i).name);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }
            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });
    }


    /**
     * Requests the language list from mainUrl + "/Get_Main_Category.php" and binds a new
     * LanguageAdapter over it when the reply arrives. The field is replaced first so that each
     * reply fills a fresh list.
     */
    public  void loadMainCategories() {
        languages = new ArrayList<>();
        StringBuilder stringBuilder;
        stringBuilder = new StringBuilder();
        stringBuilder.append(YL_MbitHomeFragment.mainUrl);
        stringBuilder.append("/Get_Main_Category.php");
        try {
            // When offline the method returns before any request; an exception from the check
            // itself is only logged, and the request still goes out.
            if (!isNetworkAvailable(this).booleanValue()) {
                return;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            String mainUrl = stringBuilder.toString();
            NetworkClient.RequestBuilder requestBuilder = new NetworkClient.RequestBuilder<>(mainUrl);
            requestBuilder.tag = "test";
            requestBuilder.priority = Priority.LOW;

            new NetworkClient<>(requestBuilder).getAsJsonObject(new JsonListener() {
                @Override
                public void onError(NetworkError networkError) {
                    Log.e("GraphicExt", networkError.message);
                    // The toast appears only when the device reports no network; other failures
                    // are just logged, and unlike the category request no overlay is shown.
                    try {
                        if (!isNetworkAvailable(VideoEditSelectSongsActivity.this.getApplicationContext()))
                            Toast.makeText(VideoEditSelectSongsActivity.this.getApplicationContext(), "Please check your internet connection ...", Toast.LENGTH_SHORT).show();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onResponse(JSONObject response) {
                    try {
                        loadingLayout.setVisibility(View.GONE);

                        // A reply without a data array throws here and is only logged, leaving the
                        // loading view hidden and the previous adapter in place.
                        JSONArray jSONArray = response.getJSONArray("data");
                        for (int i = 0; i < jSONArray.length(); i++) {
                            languages.add(new Language(jSONArray.getJSONObject(i).getInt("id"),
                                    jSONArray.getJSONObject(i).getString("name")));
                        }
                        // A new adapter is set on every reply; RetryClickListener treats a
                        // non-null languageAdapter as a sign that the languages have loaded.
                        languageAdapter = new LanguageAdapter(languages);
                        recyclerView.setAdapter(languageAdapter);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Keeps fragments and titles as parallel lists: setupPager adds to both in the same iteration,
     * so the title of page i is the name of category i.
     */
    public class CategoryPagerAdapter extends FragmentPagerAdapter {
        public final List<Fragment> fragments = new ArrayList<>();
        public final List<String> titles = new ArrayList<>();
        @Override
        public Fragment getItem(int i) {
            return this.fragments.get(i);
        }

        public CategoryPagerAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
        }

        @Override
        public CharSequence getPageTitle(int i) {
            return (CharSequence) this.titles.get(i);
        }

        @Override
        public int getCount() {
            return this.fragments.size();
        }

        /**
         * FragmentPagerAdapter tags its fragments with this id. Using the instance's identity hash
         * instead of the position gives the fragments of a rebuilt pager new tags, so the manager
         * does not hand back the previous adapter's fragment for the same position.
         */
        @Override
        public long getItemId(int i) {
            return System.identityHashCode(fragments.get(i));
        }
    }

    // Checks the active network first, then scans all networks, or probes a known host when connected.
    public Boolean isNetworkAvailable(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        // Starts true so that a connected active network skips every branch below:
        // isConnectedOrConnecting is then true, the first clause fails, and true is returned.
        boolean available = true;
        if ((activeNetworkInfo == null || !activeNetworkInfo.isConnectedOrConnecting()) && (activeNetworkInfo == null
                || !activeNetworkInfo.isConnected() || !connectivityManager.getActiveNetworkInfo().isAvailable())) {
            if (activeNetworkInfo == null || !activeNetworkInfo.isConnected()) {
                // With no active or connected network, any network of type WIFI or MOBILE that is
                // both connected and available counts as online; if none is, the result becomes
                // false.
                for (NetworkInfo info : connectivityManager.getAllNetworkInfo()) {
                    System.out.println(FileNameBuilder.newBuilder("get network type :::").append(info.getTypeName()).toString());
                    if ((info.getTypeName().equalsIgnoreCase("WIFI") || info.getTypeName().equalsIgnoreCase("MOBILE"))
                            && info.isConnected() && info.isAvailable()) {
                        return available;
                    }
                }
                available = false;
            } else {
                try {
                    HttpURLConnection connection = (HttpURLConnection) new URL("http://www.google.com").openConnection();
                    connection.setConnectTimeout(3000);
                    connection.connect();
                    if (connection.getResponseCode() == 200) {
                        available = true;
                    } else {
                        available = false;
                    }
                } catch (MalformedURLException e) {
                    e.printStackTrace();
                    available = false;
                } catch (IOException e) {
                    e.printStackTrace();
                    available = false;
                }
            }
        }
        return available;
    }
    /**
     * True hides the title, search icon and back button and expands the search view; false hides
     * and collapses the search view, then shows the header controls again. Each half is caught on
     * its own, so a failure there is only logged.
     */
    public void  toggleSearch(Boolean bool) {

        try {
            if (bool.booleanValue()) {
                try {
                    this.title.setVisibility(View.GONE);
                    searchIcon.setVisibility(View.GONE);
                    this.backButton.setVisibility(View.GONE);
                    this.searchView.setVisibility(View.VISIBLE);
                    searchView.onActionViewExpanded();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                try {
                    this.searchView.setVisibility(View.GONE);
                    searchView.onActionViewCollapsed();
                    this.title.setVisibility(View.VISIBLE);
                    searchIcon.setVisibility(View.VISIBLE);
                    this.backButton.setVisibility(View.VISIBLE);
                } catch (Exception e2) {
                    e2.printStackTrace();
                }
            }
        } catch (Exception e22) {
            e22.printStackTrace();
        }
    }

    /**
     * Collapses search through toggleSearch(false) and returns true so that SearchView skips its
     * default close handling.
     */
    @Override
    public boolean onClose() {
        try {
            toggleSearch(Boolean.valueOf(false));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }

    /**
     * One row of the language list: the server id, written to languageIndex on tap, and the
     * display name, which also selects the row's icon.
     */
    public class Language {
        public int id;
        public String name;

        public Language( int i, String str) {
            this.id = i;
            this.name = str;
        }
    }

    public class LanguageAdapter extends RecyclerView.Adapter {
        /**
         * Holds the list passed in rather than a copy of its own, so getItemCount reflects entries
         * appended to that list after construction.
         */
        public ArrayList<Language> languages;

        public LanguageAdapter(ArrayList<Language> arrayList) {
            this.languages = arrayList;
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            public ImageView background;
            public ImageView icon;
            public TextView nameText;
            public View container;
            public ViewHolder(View view) {
                super(view);
                icon = (ImageView) view.findViewById(R.id.iv_lan);
                background = (ImageView) view.findViewById(R.id.imgCatBg);
                nameText = (TextView) view.findViewById(R.id.txtCategory);
                container = view.findViewById(R.id.mainlayout);

            }
        }



        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            return new ViewHolder(FileNameBuilder.inflate(viewGroup, R.layout.yl_lyrical_item_language, viewGroup, false));
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int i) {

            // The icon resource is looked up by name, so a language named Hindi gives lan_hindi;
            // getIdentifier returns 0 when no drawable has that name.
            StringBuilder stringBuilder = FileNameBuilder.newBuilder("lan_").append(((Language) this.languages.get(i)).name.toLowerCase());
            final String iconName = stringBuilder.toString();
            ((ViewHolder) viewHolder).icon.setImageResource(VideoEditSelectSongsActivity.this.getResources().getIdentifier(iconName, "drawable", VideoEditSelectSongsActivity.this.getPackageName()));
            RequestManager requestManager = ImageLoader.with(VideoEditSelectSongsActivity.this);
            // The background is the colorcatbg entry at the same position, loaded as a
            // center-cropped bitmap into the row's background view.
            Drawable background = colorArray.getDrawable(i );
            ImageRequest imageRequest = requestManager.asBitmap();
            imageRequest.load(background);
            imageRequest.apply(ImageTransform.centerCrop(Lifecycle.DEFAULT)).into(((ViewHolder) viewHolder).background);

            ((ViewHolder) viewHolder).nameText.setText(((Language) this.languages.get(i)).name);
            ((ViewHolder) viewHolder).container.setOnClickListener(view -> {
                // The handler captures the position bound here. A tap sets the shared
                // languageIndex to that language's id and refetches categories only when online,
                // after which a reply still pending for the earlier language is discarded by the
                // check in loadSongCategories.
                selectedIndex = i;
                view.startAnimation(AnimationUtils.loadAnimation(VideoEditSelectSongsActivity.this, R.anim.bouncetouch));
                ClickHelper.onItemClick();
                try {
                    if(isNetworkAvailable(VideoEditSelectSongsActivity.this).booleanValue()) {
                        YL_MbitHomeFragment.languageIndex = languages.get(i).id;
                        loadSongCategories();
                    }
                    else
                        Toast.makeText(VideoEditSelectSongsActivity.this.getApplicationContext(), "Please check your internet connection ...", Toast.LENGTH_SHORT).show();
               } catch (Exception ex){}
            });
        }

        @Override
        public int getItemCount() {
            return this.languages.size();
        }
    }

    /**
     * Gives each tab the custom layout and sets its text to the category name. Each tab is handled
     * in its own try, so a tab that getTabAt cannot find is skipped and the loop goes on.
     */
    public void setupTabs() {

        for (int i = 0; i <  categories.size() ; i++) {
            try {
                String str = categories.get(i).name;

                tabLayout.getTabAt(i).setCustomView(R.layout.yl_lyrical_custom_tab);
                ((TextView) tabLayout.getTabAt(i).getCustomView().findViewById(R.id.text_tb)).setText(str+"");

            } catch (Exception e) {
                try {
                    e.printStackTrace();
                } catch (Exception p) {
                    p.printStackTrace();
                    return;
                }
            }
        }
    }

    public void setupPager(ViewPager viewPager) {
        try {
            // A new list and a new adapter are built on every call; the activity's fragments and
            // the adapter's fragments hold the same instances in category order, so
            // fragments.get(currentPosition) is the fragment on screen.
            this.fragments = new ArrayList<>();
            this.adapter = new CategoryPagerAdapter(getSupportFragmentManager());
            for (int i = 0; i < ( categories.size()); i++) {
                try {
                        // Each fragment is created with the position of its category in
                        // categories.
                        LyricalFragment lyricalFragment = new LyricalFragment(i);
                        this.fragments.add(lyricalFragment);

                        CategoryPagerAdapter categoryPagerAdapter = this.adapter;
                    String str = categories.get(i).name;
                    categoryPagerAdapter.fragments.add(lyricalFragment);
                    categoryPagerAdapter.titles.add(str);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            viewPager.setAdapter(this.adapter);
            // A new adapter starts on page 0 without a page-selected call.
            currentPosition = viewPager.getCurrentItem();
        } catch (Exception e2) {
            e2.printStackTrace();
        }
    }
}
