/*
 * Hosts a two-tab screen as a fragment. It nests a trending-video child fragment and a category
 * child fragment in one container, and swaps which one is visible when either tab view is tapped.
 * The static initializer loads the native library and builds the shared trendingUrl before any
 * instance exists. onCreateView wires the lists, creates the AdLoader cache and media directories
 * if they are missing, shows or hides the offline panel, and commits both child fragments.
 * currentFragment records the visible child so that every switch hides it first, and onResume
 * resumes ads through AdUtil.
 */
package mv.mvmaster.mvbit.Mbit.magicactivity;

import app.lyrical.AdLoader;
import app.lyrical.AdUtil;
import mv.mvmaster.mvbit.Mbit.magicFragment.YL_MbitHomeFragment;
import app.lyrical.SpacingItemDecoration;
import app.lyrical.TrendingFragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import java.io.File;

import mv.mvmaster.mvbit.Mbit.YL_MbitMyApplication;
import mv.mvmaster.mvbit.R;

public class YL_MbitMainActivity extends Fragment {

    public static YL_MbitMainActivity.ItemAdapter itemAdapter;
    public static String trendingUrl;
    public static String categoryThemesUrl;
    public static String categoryName;
    public FragmentManager fragmentManager;
    public YL_MbitHomeFragment categoryFragment;
    public TrendingFragment videoFragment;
    /**
     * Points at whichever child fragment was shown last. Both tab handlers hide it before showing
     * their own target, so it must be updated after each successful switch.
     */
    public Fragment currentFragment;

    public RecyclerView categoryList;
    public RecyclerView trendingList;
    /**
     * Static so other classes can read the media directory path once this fragment's view has been
     * created; it stays null until then.
     */
    public static String mediaDirPath;

    public RecyclerView bottomList;
    public ImageView backImage;
    public RelativeLayout loadingLayout;
    public LinearLayout noInternetLayout;
    public RelativeLayout retryLayout;
    public LinearLayout videoLayout;
    public LinearLayout categoryLayout;

    public static native String GetTrendingUrl();

    static {
        // The library has to be loaded before GetTrendingUrl is called, because a native method
        // with no bound implementation throws UnsatisfiedLinkError on first use.
        System.loadLibrary("native-lib");
        // Appends the literal "1" to the string the native call returns and keeps it in a static,
        // so every instance shares one value computed at class load.
        trendingUrl = GetTrendingUrl() + "1";
        String[] title = {"Trending", "Mahadev", "Partically", "TikTik", "Birthday", "Love", "English", "Sad", "Attitude", "Festival", "Funny", "God", "Greetings", "Kannada", "Cool", "Lyrical", "Magical", "Punjabi", "Remix", "Rock", "Dialogue", "Tamil", "Unplugged", "Bengali", "Bhojpuri", "Marathi", "Rajasthani"};
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.yl_mbit_activity_main, container, false);
        // The children use the child fragment manager, so they are attached to and torn down with
        // this fragment rather than the host activity.
        fragmentManager = getChildFragmentManager();
        categoryFragment = new YL_MbitHomeFragment();
        videoFragment = new TrendingFragment();

        ImageView adGifView = (ImageView) view.findViewById(R.id.gifViews);
        backImage = view.findViewById(R.id.imgBack);
        loadingLayout = view.findViewById(R.id.loading);
        noInternetLayout = (LinearLayout) view.findViewById(R.id.nointernet);
        retryLayout = (RelativeLayout) view.findViewById(R.id.btnretryface);
        getResources().obtainTypedArray(R.array.colorcatbg);
        categoryList = (RecyclerView) view.findViewById(R.id.rvCategory);
        videoLayout = view.findViewById(R.id.vd_viev);
        categoryLayout = view.findViewById(R.id.cat_viev);
        // Lays out two rows along a horizontal scroll axis, so categories fill column by column as
        // the user scrolls sideways.
        StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(2, LinearLayoutManager.HORIZONTAL);
        categoryList.setLayoutManager(staggeredGridLayoutManager);
        categoryList.addItemDecoration(new SpacingItemDecoration((int) getResources().getDimension(R.dimen.item_margin)));
        bottomList = (RecyclerView) view.findViewById(R.id.rvBottom);
        bottomList.setLayoutManager(new LinearLayoutManager(requireActivity(), RecyclerView.VERTICAL, false));
        bottomList.setHasFixedSize(true);
        bottomList.addItemDecoration(new SpacingItemDecoration((int) getResources().getDimension(R.dimen.item_margin)));
        trendingList = (RecyclerView) view.findViewById(R.id.rvTrending);
        // Uses two columns that scroll vertically. setHasFixedSize tells RecyclerView that item
        // changes do not change the list's own size, so it can skip a full relayout.
        trendingList.setLayoutManager(new GridLayoutManager(requireActivity(), 2));
        trendingList.setHasFixedSize(true);
        trendingList.addItemDecoration(new SpacingItemDecoration((int) getResources().getDimension(R.dimen.item_margin_list)));
        String cacheDirPath = AdLoader.cacheDir.getAbsolutePath().toString();

        // Creates the cache directory when it is missing. mkdirs also creates any missing parent
        // folders, and its result is not checked.
        File imgDir = new File(cacheDirPath);
        if (!imgDir.exists()) {
            imgDir.mkdirs();
        }
        mediaDirPath = AdLoader.mediaDir.getAbsolutePath().toString();
        imgDir = new File(mediaDirPath);
        if (!imgDir.exists()) {
            imgDir.mkdirs();
        }

        backImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back arrow finishes the whole host activity, not just this fragment.
                requireActivity().finish();
            }
        });

        // When online, this only hides the offline panel and leaves the loading layout as it was.
        // When offline, it shows the panel and also hides the loading layout so the two never
        // overlap.
        if (YL_MbitMyApplication.isNetworkAvailable(this.requireActivity())) {
           noInternetLayout.setVisibility(View.GONE);
            } else {
            noInternetLayout.setVisibility(View.VISIBLE);
            loadingLayout.setVisibility(View.GONE);
        }
        retryLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hides the panel first, then checks the network again. If still offline, the
                // panel comes back, loading is hidden and a toast appears; otherwise the panel
                // stays hidden. Any exception is swallowed, including the IllegalStateException
                // that requireActivity throws after the fragment is detached.
                noInternetLayout.setVisibility(View.GONE);
                try {
                    if (!YL_MbitMyApplication.isNetworkAvailable(requireActivity())) {
                        noInternetLayout.setVisibility(View.VISIBLE);
                        loadingLayout.setVisibility(View.GONE);
                        Toast.makeText(requireActivity(), "Please check your internet connection !!!", Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {

                }
            }
        });

        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // The category child is added first under tag "1" and hidden in the same transaction, so
        // it never appears before its tab is chosen.
        transaction.add(R.id.flContent, categoryFragment, "1");
        transaction.hide(categoryFragment);
        transaction.commit();

        FragmentTransaction transaction1 = fragmentManager.beginTransaction();
        // The trending child is added visible under tag "0", which makes it the default tab.
        transaction1.add(R.id.flContent, videoFragment, "0");
        transaction1.commit();

        currentFragment = videoFragment;

        try {
            // currentFragment is the trending child here, so hide and show act on the same
            // fragment and the later show leaves it visible. executePendingTransactions then runs
            // this commit and the two earlier ones at once, instead of waiting for the main loop.
            FragmentTransaction transaction2 = fragmentManager.beginTransaction();
            transaction2.hide(currentFragment);
            transaction2.show(videoFragment);
            transaction2.commit();
            fragmentManager.executePendingTransactions();
        } catch (Exception e) {
        }

        view.findViewById(R.id.category).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // Swaps the header layouts first, then the children: it hides the current child,
                // shows the category child, and runs the transaction immediately. Only after that
                // does it record the new current fragment, so if any step throws, currentFragment
                // keeps its old value.
                videoLayout.setVisibility(View.INVISIBLE);
                categoryLayout.setVisibility(View.VISIBLE);
                try {
                    FragmentTransaction transaction3 = fragmentManager.beginTransaction();
                    transaction3.hide(currentFragment);
                    transaction3.show(categoryFragment);
                    transaction3.commit();
                    fragmentManager.executePendingTransactions();
                    currentFragment = categoryFragment;
                } catch (Exception e) {

                }
            }
        });

        view.findViewById(R.id.ct_video).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // Mirrors the category handler for the trending tab. Tapping the tab that is
                // already active hides and re-shows the same child, so it stays visible.
                videoLayout.setVisibility(View.VISIBLE);
                categoryLayout.setVisibility(View.INVISIBLE);
                try {
                    FragmentTransaction transaction3 = fragmentManager.beginTransaction();
                    transaction3.hide(currentFragment);
                    transaction3.show(videoFragment);
                    transaction3.commit();
                    fragmentManager.executePendingTransactions();
                    currentFragment = videoFragment;
                } catch (Exception e) {
                }
            }
        });

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            // Exceptions from resuming ads are printed instead of thrown, so onResume still
            // completes.
            AdUtil.resumeAds(requireActivity());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public class ItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @Override
        public int getItemCount() {
            return 0;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            return null;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {

        }
    }
}
