/*
 * Shows a horizontal row of languages and, for the chosen language, a tabbed pager of song
 * categories with a search box. onCreateView reads the saved language index, then loadLanguages
 * and loadCategories fetch JSON lists from YL_MbitHomeFragment.mainUrl. Each response fills a list
 * and then builds either the language adapter or a pager with one LyricsTabFragment per category.
 * Tapping a language saves its id and calls loadCategories again. A submitted search goes to the
 * tab fragment at currentPosition, which the page listener keeps in step with the pager.
 */
package app.lyrical;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.view.ViewCompat;
import androidx.appcompat.widget.SearchView;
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

import mv.mvmaster.mvbit.R;
import mv.mvmaster.mvbit.Mbit.YL_MbitMyApplication;
import mv.mvmaster.mvbit.Mbit.magicFragment.YL_MbitHomeFragment;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * View fields are assigned in onCreateView, and the network callbacks and listeners below write to
 * them, so they depend on onCreateView having run first.
 */
public class LanguageFragment extends Fragment implements SearchView.OnCloseListener {

    /**
     * Horizontal manager for the language row, created in onCreateView.
     */
    public LinearLayoutManager layoutManager;
    public int scrollPosition;


    public ImageView backButton,searchButton;
    public TextView categoryTitleView, titleView;
    public Button retryButton;

    public RecyclerView languageRecyclerView;
    /**
     * Stays null until the first language response is parsed; the retry button reads that null to
     * decide whether the loading layout shows.
     */
    public LanguageAdapter languageAdapter;

    // Languages Data
    public ArrayList<Language> languages = new ArrayList<>();

    public static String backgroundMusicUri;
    /**
     * Static, so every instance shares it; when true, onResume clears it and fetches the
     * categories again once.
     */
    public static Boolean pendingReload = false;

    /**
     * Static list from the last category response; setupViewPager, setupTabs and the page listener
     * all index it by tab position, so its order must match the pager's.
     */
    public static ArrayList<Category> categories = new ArrayList<>();

    /**
     * Shown when offline at start, when a retry finds no network, or when a category request fails
     * while a network is present.
     */
    public LinearLayout noInternetLayout;

    /**
     * Hidden by any current response; only the retry button makes it visible again, while
     * languageAdapter is still null.
     */
    public RelativeLayout loadingLayout;

    /**
     * Index of the selected pager page, written by the page listener and read by the search submit
     * handler to pick the tab fragment; it starts at the first tab.
     */
    public int currentPosition = 0;

    /**
     * Rebuilt by setupViewPager in the same order as the pager's fragments, so currentPosition
     * indexes both lists.
     */
    public ArrayList<LyricsTabFragment> tabFragments = new ArrayList<>();

    public TabLayout tabLayout;
    public ViewPager viewPager;

    public LanguagePagerAdapter pagerAdapter;
    public SearchView searchView;
    /**
     * Fragments need a public no-argument constructor, because the framework uses it to recreate
     * them.
     */
    public LanguageFragment() {
    }

    /**
     * Builds the screen and starts both fetches. The views are found first, because the network
     * callbacks and listeners use them. The saved language index is read before loadLanguages and
     * loadCategories run, so the first category request uses it.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.yl_lyrical_activity_selectsongs, container, false);

        TypedArray typedArray = getResources().obtainTypedArray(R.array.colorcatbg);
        titleView = (TextView) rootView.findViewById(R.id.title);
        ImageView languageIcon = (ImageView) rootView.findViewById(R.id.iv_language);
        searchButton = (ImageView) rootView.findViewById(R.id.iv_search);
        backButton=(ImageView)rootView.findViewById(R.id.iv_back);

         searchView = (SearchView)rootView.findViewById(R.id.searchView);

        categoryTitleView = rootView.findViewById(R.id.tv_category);
        languageRecyclerView = rootView.findViewById(R.id.rvLanguages);
        loadingLayout = rootView.findViewById(R.id.loading);
        noInternetLayout = rootView.findViewById(R.id.nointernet);
        retryButton = rootView.findViewById(R.id.btnretryface);
        tabFragments =  FileNameBuilder.copyOf(tabFragments);

        // With nested scrolling off, the language row does not pass its scrolling on to a
        // scrolling parent.
        ViewCompat.setNestedScrollingEnabled(languageRecyclerView, false);
        languageRecyclerView.setHasFixedSize(false);
        // Languages scroll sideways in their normal order, not reversed.
        layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        languageRecyclerView.setLayoutManager(layoutManager);

        viewPager = rootView.findViewById(R.id.viewPager);
        tabLayout = rootView.findViewById(R.id.tabs);

        // The saved language, as the home fragment reads it, so the categories and their songs ask for the same one.
        YL_MbitHomeFragment.languageIndex = requireContext().getSharedPreferences("LanguageL", Context.MODE_PRIVATE).getInt(getString(R.string.setlanguage), 2);
        // Called before the network check below, because loadLanguages checks for itself and
        // returns early with an empty list when offline.
        loadLanguages();
        // This check only toggles the offline layout; the category fetch further down starts
        // either way.
        if (YL_MbitMyApplication.isNetworkAvailable(getContext())){
            noInternetLayout.setVisibility(View.GONE);
        }else {
            noInternetLayout.setVisibility(View.VISIBLE);
        }

        // Retry hides the offline layout, then either fetches both lists again or shows the layout
        // again with a toast. Both fetches run asynchronously, so the loading check at the end
        // sees the adapter from earlier loads. The adapter stays null, and the loading layout
        // shows, until a language response has been parsed.
        retryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                noInternetLayout.setVisibility(View.GONE);
                try {
                    if (YL_MbitMyApplication.isNetworkAvailable(getContext())){
                        loadLanguages();
                        loadCategories();

                    }else {
                        noInternetLayout.setVisibility(View.VISIBLE);
                        Toast.makeText(getContext(), "Please check your internet connection !!!", Toast.LENGTH_SHORT).show();
                    }
                    if (languageAdapter==null){
                        loadingLayout.setVisibility(View.VISIBLE);
                    }else
                    {
                        loadingLayout.setVisibility(View.GONE);
                    }
                }catch (Exception e){ }
            }
        });

        try {
            // The metrics are never filled, so both sizes stay 0 here.
            DisplayMetrics metrics = new DisplayMetrics();
            int height = metrics.heightPixels;
            int width = metrics.widthPixels;

            if (height > 1800 && width > 1000) {
                EditText searchEditText = searchView.findViewById(R.id.search_src_text);
                searchEditText.setTextColor(Color.BLACK);
                searchEditText.setHint("search song ");
                searchEditText.setHintTextColor(Color.BLACK);

                loadCategories();

                searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
                    @Override
                    public boolean onQueryTextSubmit(String query) {
                        try {
                            if (tabFragments.size() > currentPosition) {
                                try {

                                    tabFragments.get(currentPosition).filterLyrics(query);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }

                        } catch (IndexOutOfBoundsException e1) {
                            e1.printStackTrace();
                        }
                        return false;
                    }

                    @Override
                    public boolean onQueryTextChange(String newText) {
                        return false;
                    }
                });
                searchView.setOnCloseListener(new SearchView.OnCloseListener() {
                    @Override
                    public boolean onClose() {
                        try {
                            setSearchVisible(false);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        return true;
                    }
                });
                searchButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            setSearchVisible(true);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
                backButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                });

                return rootView;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return rootView;
        }


        // search_src_text is the id of the SearchView's inner EditText, so this styles the query
        // text and hint black; if that view is missing, the exception is caught and logged.
        try {
           EditText searchEditText = searchView.findViewById(R.id.search_src_text);
            searchEditText.setTextColor(Color.BLACK);
            searchEditText.setHint("search song ");
            searchEditText.setHintTextColor(Color.BLACK);
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
                // Starts the first category fetch, using the language index read above.
                loadCategories();

                try {
                    // Submitting a query filters only the tab at currentPosition. The size check
                    // skips the filter when the pager has no fragment there yet, for example
                    // before the first category response. Typing alone filters nothing, because
                    // onQueryTextChange does nothing.
                    searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
                        @Override
                        public boolean onQueryTextSubmit(String query) {
                            try {
                                if (tabFragments.size() > currentPosition) {
                                    try {

                                        tabFragments.get(currentPosition).filterLyrics(query);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }

                            } catch (IndexOutOfBoundsException e1) {
                                e1.printStackTrace();
                            }
                            // Returning false leaves SearchView's own submit handling in place.
                            return false;
                        }

                        @Override
                        public boolean onQueryTextChange(String newText) {
                            return false;
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    // Returning true stops SearchView from clearing and collapsing itself on
                    // close; setSearchVisible(false) hides the box and restores the header
                    // instead.
                    searchView.setOnCloseListener(new SearchView.OnCloseListener() {
                        @Override
                        public boolean onClose() {
                            try {
                                setSearchVisible(false);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            return true;
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }


                try {
                    // The search icon swaps the header for the expanded search box.
                    searchButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            try {
                                setSearchVisible(true);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }catch (Exception e){
                e.printStackTrace();
            }

        return rootView;

    }

    /**
     * Fetches the categories of YL_MbitHomeFragment.languageIndex and rebuilds the pager from
     * them. Example: if the index changes from 3 to 5 before the answer for 3 arrives, both
     * callbacks see the mismatch and return without touching the screen. Every call also registers
     * another page listener.
     */
    public void loadCategories () {
        // Example: with languageIndex 2, the default when nothing is saved, the path ends in
        // /Get_Category_Magical.php/2.
        String url = YL_MbitHomeFragment.mainUrl + "/Get_Category_Magical.php/" + YL_MbitHomeFragment.languageIndex;
        // An answer for a language chosen before the current one is dropped.
        final int language = YL_MbitHomeFragment.languageIndex;
        categories =  FileNameBuilder.copyOf(categories);

        try {
            // The builder carries tag "test" and LOW priority into NetworkClient; loadLanguages
            // sends its request the same way.
            NetworkClient.RequestBuilder builder = new NetworkClient.RequestBuilder<>(url);
            builder.tag = "test";
            builder.priority = Priority.LOW;
            NetworkClient client = new NetworkClient<>(builder);

            client.getAsJsonObject(
                    new JsonListener() {
                        @Override
                        public void onError(NetworkError error) {
                            Log.e("AndroidNetworking", error.message);
                            if (language != YL_MbitHomeFragment.languageIndex) {
                                return;
                            }
                            try {
                                if (isNetworkAvailable()) {
                                    // Failed while online: the retry layout shows, and its button asks again.
                                    noInternetLayout.setVisibility(View.VISIBLE);
                                } else {
                                    // With no network, only a toast appears and the offline layout
                                    // is left as it is.
                                    Toast.makeText(getContext(), "Please check your internet connection ...", Toast.LENGTH_SHORT).show();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onResponse(JSONObject response) {
                            if (language != YL_MbitHomeFragment.languageIndex) {
                                return;
                            }
                            try {
                                // Loading is hidden on any current-language response, even one
                                // without a "data" key; in that case the pager is left as it was.
                                loadingLayout.setVisibility(View.GONE);
                                if (response.has("data")){
                                    JSONArray jsonArray = null;
                                    try {
                                        jsonArray = response.getJSONArray("data");
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                            // Each element must hold id, name, icon and
                                            // color_code. A missing key throws JSONException,
                                            // which is caught below, leaving only the categories
                                            // parsed so far and no rebuilt pager.
                                            categories.clear();
                                            categories=new ArrayList<>();
                                            for (int i = 0; i < jsonArray.length(); i++) {
                                                categories.add(new Category(
                                                        (jsonArray.getJSONObject(i).getInt("id")),
                                                        (jsonArray.getJSONObject(i).getString("name")),
                                                        (jsonArray.getJSONObject(i).getString("icon")),
                                                        (jsonArray.getJSONObject(i).getString("color_code"))
                                                ));


                                            }


                                            // Order matters here. The pager gets its adapter
                                            // first, then setupWithViewPager makes one tab per
                                            // page from getPageTitle, and only after that can
                                            // setupTabs find each tab by index.
                                            setupViewPager(viewPager);
                                            tabLayout.setupWithViewPager(viewPager);
                                            setupTabs();
                                            // The header shows the first category's name; with an
                                            // empty list it shows a fixed message instead.
                                            if (categories.size() != 0) {
                                                categoryTitleView.setText(categories.get(0).name);
                                            } else {
                                                categoryTitleView.setText("Empty UpdateModel !");
                                            }

                                }
                            } catch (JSONException e) {
                            }
                        }

                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Added on every call, so after several loads several listeners run; all of them write the
        // same position and title.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Keeps currentPosition, which search submit uses, and the header title in step
                // with the visible page; a position past the end of categories is caught and
                // logged.
                try {
                    currentPosition = position;
                    Log.e("fadfafafs",currentPosition+"");
                    categoryTitleView.setText(categories.get(position).name);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    /**
     * Fetches the language list from /Get_Main_Category.php and, on success, binds it to the
     * horizontal row. The list is replaced before the network check, so when offline this returns
     * with the new list empty. In that case the row keeps any earlier adapter, which still holds
     * the old list.
     */
    public void loadLanguages() {
       languages = new ArrayList<Language>();
        StringBuilder sb = new StringBuilder();
        sb.append(YL_MbitHomeFragment.mainUrl).append("/Get_Main_Category.php");
        try {
            // If the check itself throws, the error is logged and the request is sent anyway.
            if (!isNetworkAvailable()) {
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            String url = sb.toString();
            NetworkClient.RequestBuilder builder = new NetworkClient.RequestBuilder<>(url);
            builder.tag = "test";
            builder.priority = Priority.LOW;
            NetworkClient client = new NetworkClient<>(builder);
            client.getAsJsonObject(new JsonListener() {
            @Override
            public void onError(NetworkError error) {
                Log.e("GraphicExt", error.message);
                // A failure here is never retried; only a toast is shown when offline.
                try {
                    if (!isNetworkAvailable()) {
                        Toast.makeText(getContext(), "Please check your internet connection ...", Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onResponse(JSONObject response) {
                try {
                    loadingLayout.setVisibility(View.GONE);
                    // A response without a "data" array throws JSONException here, after loading
                    // was hidden, and then no adapter is set.
                    JSONArray jsonArray = response.getJSONArray("data");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        languages.add(new Language(jsonArray.getJSONObject(i).getInt("id"),
                                jsonArray.getJSONObject(i).getString("name")));
                    }
                    // A new adapter is made on each success; languageAdapter becoming non-null is
                    // what the retry button checks.
                    languageAdapter = new LanguageAdapter(languages);
                    languageRecyclerView.setAdapter(languageAdapter);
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
     * Gives each tab a custom view that shows its category name. It needs
     * tabLayout.setupWithViewPager to have run first, because getTabAt returns null for an index
     * with no tab. The resulting exception is only logged, and that tab keeps its plain view.
     */
    public void setupTabs() {
        for (int i = 0; i < categories.size(); i++) {
            try {
                String tab = categories.get(i).name;
                tabLayout.getTabAt((i)).setCustomView(R.layout.yl_lyrical_custom_tab);
               TextView tabTextView = (TextView) tabLayout.getTabAt((i)).getCustomView().findViewById(R.id.text_tb);
                // The empty-string concatenation turns a null name into the text "null" instead of
                // throwing.
                tabTextView.setText("" + tab);
                int newTrackSelectionColor = getResources().getColor(R.color.theam_yellow);
            } catch (Exception e) {
                try {
                    e.printStackTrace();
                } catch (Exception e1) {
                    e1.printStackTrace();
                    return;
                }
            }
        }
    }

    /**
     * Installs a fresh LanguagePagerAdapter with one LyricsTabFragment per category, each created
     * with that category's index. tabFragments is replaced in the same loop, so it matches the
     * adapter's fragments index for index, and the category names become the tab titles.
     */
    public void setupViewPager(ViewPager viewPager) {
        try {
            tabFragments = new ArrayList<>();
            // getChildFragmentManager ties the page fragments to this fragment's lifecycle rather
            // than the activity's.
            pagerAdapter = new LanguagePagerAdapter(getChildFragmentManager());
            for (int i = 0; i < categories.size(); i++) {
                try {
                    LyricsTabFragment cardFragment = new LyricsTabFragment(i);
                    tabFragments.add(cardFragment);
                    String tabTitle = categories.get(i).name;
                    pagerAdapter.fragments.add(cardFragment);
                    pagerAdapter.titles.add(tabTitle);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            viewPager.setAdapter(pagerAdapter);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Reloads the categories once when pendingReload is true, clearing the flag first so later
     * resumes skip the reload; the banner is requested on every resume.
     */
    @Override
    public void onResume() {
        super.onResume();
        try {
            if (pendingReload) {
                pendingReload = false;
                try {
                    // The old tab list is emptied before loadCategories, and setupViewPager fills
                    // a new one when the answer comes; until then, search submits find no tab to
                    // filter.
                    tabFragments.clear();
                    tabFragments = new ArrayList<>();
                    loadCategories();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            AdUtil.loadBanner(getContext());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Returns true when the active network is connected or connecting. When no network is active,
     * it scans every network for a connected, available one whose type name is WIFI or MOBILE,
     * ignoring case. It uses getContext(), so the fragment must be attached.
     */
    public Boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        if ((activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting())
                || (activeNetworkInfo != null && activeNetworkInfo.isConnected() && connectivityManager.getActiveNetworkInfo().isAvailable())) {
            return true;
        } else if (activeNetworkInfo != null && activeNetworkInfo.isConnected()) {
            boolean b = false;
            try {
                HttpURLConnection urlc = (HttpURLConnection) (new URL("http://www.google.com").openConnection());
                urlc.setConnectTimeout(3000);
                urlc.connect();
                if (urlc.getResponseCode() == 200)
                    b = true;
                else
                    b = false;
            } catch (MalformedURLException e1) {
                e1.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
            return b;
        } else {
            boolean isConnected = false;
            // Each network's type name is printed to standard output as it is checked.
            NetworkInfo[] ni = connectivityManager.getAllNetworkInfo();
            for (NetworkInfo nInfo : ni) {
                System.out.println("get network type :::" + nInfo.getTypeName());
                if ((nInfo.getTypeName().equalsIgnoreCase("WIFI")
                        || nInfo.getTypeName().equalsIgnoreCase("MOBILE"))
                        && nInfo.isConnected() && nInfo.isAvailable()) {
                    isConnected = true;
                    break;
                }
            }
            return isConnected;
        }
    }

    /**
     * Swaps the header and the search box. True hides the title, search and back icons and expands
     * the SearchView so it takes input; false collapses it and shows the three again. A null
     * argument throws when unboxed, and the outer catch logs it.
     */
    public void setSearchVisible(Boolean visible) {
        try {
            if (visible) {
                try {
                    titleView.setVisibility(View.GONE);
                    searchButton.setVisibility(View.GONE);
                    backButton.setVisibility(View.GONE);
                    searchView.setVisibility(View.VISIBLE);
                    searchView.onActionViewExpanded();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                try {
                    searchView.setVisibility(View.GONE);
                    searchView.onActionViewCollapsed();
                    titleView.setVisibility(View.VISIBLE);
                    searchButton.setVisibility(View.VISIBLE);
                    backButton.setVisibility(View.VISIBLE);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same behavior as the anonymous close listeners in onCreateView: returns true, so SearchView
     * leaves clearing and hiding to setSearchVisible.
     */
    @Override
    public boolean onClose() {
        try {
            setSearchVisible(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }
    /**
     * Pages come from the fragments and titles that setupViewPager adds in parallel. The two lists
     * must stay the same length, because getCount reads only fragments while getPageTitle indexes
     * titles.
     */
    public class LanguagePagerAdapter extends FragmentPagerAdapter {
        public final List<Fragment> fragments = new ArrayList<>();
        public final List<String> titles = new ArrayList<>();

        public LanguagePagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles.get(position);
        }

        /**
         * FragmentPagerAdapter names each stored fragment by this id. The default id is the
         * position, which would let a rebuilt pager reuse the old fragment at each position. The
         * identity hash differs for each fragment instance, so a new category list shows its new
         * LyricsTabFragments.
         */
        @Override
        public long getItemId(int position) {
            return System.identityHashCode(fragments.get(position));
        }
    }

    /**
     * Holds one entry of the language response.
     */
    public class Language {
        public int languageId;
        public String languageName;

        /**
         * languageId is later passed to YL_MbitHomeFragment.saveLanguage when the item is
         * tapped.
         */
        public Language(int languageId, String languageName) {
            this.languageId = languageId;
            this.languageName = languageName;
        }
    }

    // Adapter for languages
    public class LanguageAdapter extends RecyclerView.Adapter<LanguageAdapter.LanguageViewHolder> {
        /**
         * This is the same list object that loadLanguages filled, so a change to it without a
         * notify call leaves the row stale.
         */
        public ArrayList<Language> languageList;

        public LanguageAdapter(ArrayList<Language> languages) {
            languageList = languages;
        }

        @Override
        public LanguageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new LanguageViewHolder(FileNameBuilder.inflate(parent, R.layout.yl_lyrical_item_language, parent, false));
        }

        /**
         * The flag drawable is looked up by name at bind time from "lan_" and the lower-cased
         * language name; getIdentifier returns 0 when no drawable has that name.
         */
        @Override
        public void onBindViewHolder(@NonNull LanguageViewHolder holder, int position) {
           StringBuilder stringBuilder = FileNameBuilder.newBuilder("lan_").append(languageList.get(position).languageName.toLowerCase());
                    String uri = stringBuilder.toString();
                    int imageResource = getResources().getIdentifier(uri, "drawable", getContext().getPackageName());
                    holder.flagImage.setImageResource(imageResource);

                    holder.nameText.setText(languageList.get(position).languageName);

                    // A tap starts a bounce animation. 100 ms later, through a Handler on this
                    // thread's Looper, the language id is saved and the categories are fetched
                    // again. loadCategories reads YL_MbitHomeFragment.languageIndex for its
                    // request.
                    holder.itemLayout.setOnClickListener(v -> {
                        final Animation bounceTouch = AnimationUtils.loadAnimation(getContext(), R.anim.bouncetouch);
                        v.startAnimation(bounceTouch);

                        new Handler().postDelayed(() -> {
                            YL_MbitHomeFragment.saveLanguage(languageList.get(position).languageId);
                            loadCategories();
                        }, 100);
                    });
        }

        @Override
        public int getItemCount() {
            return languageList.size();
        }

        /**
         * Holds the flag, the name and the tappable row layout, found once for each inflated row.
         */
        public class LanguageViewHolder extends RecyclerView.ViewHolder {
            public TextView nameText;
            public RelativeLayout itemLayout;
            public ImageView flagImage;

            public LanguageViewHolder(View itemView) {
                super(itemView);
                flagImage = itemView.findViewById(R.id.iv_lan);
                ImageView catbg = itemView.findViewById(R.id.imgCatBg);
                nameText = itemView.findViewById(R.id.txtCategory);
                itemLayout = itemView.findViewById(R.id.mainlayout);
            }
        }
    }
}
