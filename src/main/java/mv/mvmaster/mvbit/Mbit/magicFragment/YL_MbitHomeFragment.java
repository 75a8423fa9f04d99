/*
 * Shows the home screen: a banner, three cards that open other screens, and a single horizontal
 * row of video categories. When the view is created, the fragment prepares storage folders and
 * checks the network. If it is offline, a dialog that cannot be cancelled blocks the screen, and
 * its retry button attaches the category adapter. Tapping a category stores the chosen name, zip
 * path and themes URL in static fields of other classes, then opens the pager screen. The language
 * choice lives in shared preferences and the static languageIndex, which saveLanguage and onResume
 * both use.
 */
package mv.mvmaster.mvbit.Mbit.magicFragment;

import app.lyrical.AdLoader;
import app.lyrical.LanguageFragment;
import app.lyrical.BaseUtils;
import app.lyrical.AdUtil;
import app.lyrical.SpacingItemDecoration;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.util.ArrayList;

import mv.mvmaster.mvbit.Mbit.YL_MbitMyApplication;
import mv.mvmaster.mvbit.MV_Maker.Activity.YL_Boo_Second_Activity;
import mv.mvmaster.mvbit.Mbit.magicactivity.YL_MbitMainActivity;
import mv.mvmaster.mvbit.Mbit.magicactivity.YL_MbitMyCreationActivity;
import mv.mvmaster.mvbit.Mbit.magicactivity.YL_MbitViewPagerActivity;
import mv.mvmaster.mvbit.R;
import mv.mvmaster.mvbit.magiclyricalvideo.Music.VideoEditSelectSongsActivity;

/**
 * Acts as the click listener for its three cards, and onClick tells them apart by view id.
 */
public class YL_MbitHomeFragment extends Fragment implements View.OnClickListener {
    public Activity activity;
    public static CategoryAdapter categoryAdapter;
    public ImageView creationImage;
    public AlertDialog networkDialog;
    public View networkDialogView;
    public RecyclerView recyclerView;
    public LinearLayout magicalCard, lyricalCard;
    public YL_MbitMyApplication app;
    static {
        System.loadLibrary("native-lib");
    }
    /**
     * Its result is used only as a prefix, with the 1-based category position appended to form the
     * themes URL.
     */
    public native static String GetTrendingUrl();
    /**
     * The order of this array matters: each index gives the row title, the drawable name and the
     * URL suffix. For example, "Birthday" at index 4 uses drawable "birthday" and suffix 5.
     */
    public static String categoryNames[] = new String[]{
            "Trending", "Mahadev", "Partically", "TikTik", "Birthday", "Love", "English", "Sad", "Attitude",
            "Festival", "Funny", "God", "Greetings", "Kannada", "Cool", "Lyrical", "Magical", "Punjabi", "Remix",
            "Rock", "Dialogue", "Tamil", "Unplugged", "Bengali", "Bhojpuri", "Marathi", "Rajasthani"
    };
    /**
     * mainUrl is fetched once, when the class is first initialized, and is shared by every
     * instance.
     */
    public static String selectedCategory, mainUrl = GetMainUrlLyrical(),lastQuery ="";
    /**
     * Starts at 1 until onResume replaces it with the stored value, or with 2 when nothing has
     * been saved.
     */
    public static int languageIndex = 1;
    public native static String GetMainUrlLyrical();

    /** The language chosen in the lyrical tab: kept for onResume, and the lyrical tab reloads on its next resume. */
    public static void saveLanguage(int languageId) {
        // The static field changes at once, while apply() writes the preference asynchronously.
        languageIndex = languageId;
        // Goes through the application instance so this static method works without a fragment,
        // and writes the same file and key that onResume reads.
        YL_MbitMyApplication.instance.getSharedPreferences("LanguageL", Context.MODE_PRIVATE).edit().putInt(YL_MbitMyApplication.instance.getString(R.string.setlanguage), languageId).apply();
        LanguageFragment.pendingReload = true;
    }

    public YL_MbitHomeFragment() {
        // A public no-argument constructor lets the framework recreate the fragment.
        new ArrayList();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.yl_mbit_fragment_home, container, false);
        // Captured once; the click handlers, the dialog and the adapter all use this field instead
        // of calling getActivity() again.
        activity = getActivity();
        getActivity();
        //add ads
        LinearLayout bannerLayout = (LinearLayout) view.findViewById(R.id.llBanner);
        AdUtil.loadBanner(activity, bannerLayout);
        //init view
        creationImage = (ImageView) view.findViewById(R.id.imgCreation);
        magicalCard = (LinearLayout) view.findViewById(R.id.cvMagical);
        lyricalCard = (LinearLayout) view.findViewById(R.id.cvLyrical);
        ImageView catBackground = (ImageView) view.findViewById(R.id.imgCatBg);
        //set category
        recyclerView = (RecyclerView) view.findViewById(R.id.rvCategory);
        // Span count 1 with orientation 0 (horizontal) lays the categories out as one scrolling
        // row.
        recyclerView.setLayoutManager(new GridLayoutManager(activity, 1, 0, false));
        // The item count is the fixed array length, so the RecyclerView's size never depends on
        // its content.
        recyclerView.setHasFixedSize(true);
        recyclerView.addItemDecoration(new SpacingItemDecoration((int) getResources().getDimension(R.dimen.item_margin2)));
        app = YL_MbitMyApplication.instance;
        TypedArray typedArray = activity.getResources().obtainTypedArray(R.array.colorcatbg);
        //click listener
        magicalCard.setOnClickListener(this);
        lyricalCard.setOnClickListener(this);
        creationImage.setOnClickListener(this);
        // The storage folders are prepared on every view creation, before any category can be
        // tapped.
        BaseUtils.createFfmpegDirectories();
        BaseUtils.initDirectories();
        if (!YL_MbitMyApplication.isNetworkAvailable(activity)) {
            showNetworkDialog();
        } else {
            // When the network is unavailable, the retry dialog attaches the adapter once it closes.
            categoryAdapter = new CategoryAdapter(categoryNames);
            recyclerView.setAdapter(categoryAdapter);
        }
        return view;
    }

    @Override
    public void onClick(View v) {
        AdLoader.prepareView(activity, v);
        int id = v.getId();
        // The lyrical card is handled in the outer else branches; the creations image is the only
        // target that skips the internet check.
        if (id != R.id.cvLyrical) {

            if (id == R.id.cvMagical) {
                if (!AdUtil.isInternetConnected(activity)) {
                    Toast.makeText(activity, "Please Connect to internet", Toast.LENGTH_SHORT).show();
                } else {
                    // These two calls run only on the online path, before the magical screen
                    // starts.
                    app.setEnabled(false);
                    YL_MbitMyApplication.instance.clearPendingRefresh(null);
                    startActivity(new Intent(activity, YL_Boo_Second_Activity.class));
                }
            } else if(id==R.id.imgCreation){
                startActivity(new Intent(activity, YL_MbitMyCreationActivity.class));
            }
        } else if (!AdUtil.isInternetConnected(activity)) {
            Toast.makeText(activity, "Please Connect to internet", Toast.LENGTH_SHORT).show();
        } else {
            startActivity(new Intent(activity, VideoEditSelectSongsActivity.class));
            // The slide transition is applied right after the lyrical screen is launched.
            BaseUtils.overrideSlideOutTransition(activity);
        }
    }

    @Override // androidx.fragment.app.Fragment
    public void onResume() {
        super.onResume();
        // Mode 0 is MODE_PRIVATE, so this reads the same preference file and key that saveLanguage
        // writes.
        languageIndex = this.activity.getSharedPreferences("LanguageL", 0).getInt(this.activity.getString(R.string.setlanguage), 2);
        Boolean bool = languageIndex ==0 ? true : false;

    }


    public void showNetworkDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        // Inflated with a null parent because the dialog provides its own container through
        // setView.
        this.networkDialogView = getLayoutInflater().inflate(R.layout.yl_mbit_dialog_network, (ViewGroup) null);
        builder.setView(this.networkDialogView);
        TextView txtVideoName = (TextView) this.networkDialogView.findViewById(R.id.txtVideoName);
        TextView txtWait = (TextView) this.networkDialogView.findViewById(R.id.txtWait);
        TextView txtRetry = (TextView) this.networkDialogView.findViewById(R.id.txtRetry);
        // The styling calls are wrapped so that a failure in them still lets the dialog build and
        // show.
        try {
            AdLoader.prepareView(this.activity, txtVideoName);
            AdLoader.styleText(this.activity, txtWait);
            AdLoader.styleText(this.activity, txtRetry);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The lambda reads the networkDialog field, which is assigned below before show(), so it
        // is set by the time Retry can be tapped.
        txtRetry.setOnClickListener(view -> {
            AdLoader.prepareView(activity, view);
            if (YL_MbitMyApplication.isNetworkAvailable(activity)) {
                // Retry closes the dialog and fills the list only once the network is back.
                // Otherwise the dialog stays open, because cancelling is turned off below.
                networkDialog.dismiss();
                categoryAdapter = new CategoryAdapter(categoryNames);
                recyclerView.setAdapter(categoryAdapter);
            }
        });
        networkDialog = builder.create();
        // Color 0 is fully transparent, so only the inflated layout's own background is visible.
        networkDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        // With both cancel paths off, Back and outside taps do nothing; only a successful retry
        // closes the dialog.
        networkDialog.setCancelable(false);
        networkDialog.setCanceledOnTouchOutside(false);
        networkDialog.show();
    }

    /**
     * Titles come from the array passed in, but icons, clicks and the count use the static
     * categoryNames. Both callers pass categoryNames, so rows stay aligned only while those stay
     * the same array.
     */
    public class CategoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        public String[] categories;

        public CategoryAdapter(String[] categories) {
            this.categories = categories;
        }

        @Override
        public long getItemId(int position) {
            // Each item's id is its position, which is unique because the list never changes.
            return (long) position;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflates through the activity's layout inflater service, with the parent passed for
            // layout parameters but not attached.
            View view = ((LayoutInflater) YL_MbitHomeFragment.this.activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.yl_lyrical_item_cateogry, parent, false);
            return new CategoryViewHolder(view);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // Any exception while binding is printed and swallowed, so one bad row does not crash
            // the list.
            try {
                if (holder instanceof CategoryViewHolder) {
                    ((CategoryViewHolder) holder).categoryTitle.setText(categories[position]);
                    // category icons are drawables named after the lower-cased category
                    String str = categoryNames[position].toLowerCase();
                    // For example, "TikTik" looks up drawable "tiktik"; getIdentifier returns 0
                    // when no drawable has that name.
                    @SuppressLint("DiscouragedApi") int resId = activity.getResources().getIdentifier(str, "drawable", activity.getPackageName());
                    ((CategoryViewHolder) holder).categoryImage.setImageResource(resId);
                    // A fresh listener is set on every bind and captures that bind's position.
                    holder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (!AdUtil.isInternetConnected(activity)) {
                                Toast.makeText(activity, "Please Connect to internet", Toast.LENGTH_SHORT).show();
                            } else {
                                // All the statics below are set before startActivity, so they hold
                                // this category when the pager screen starts.
                                AdLoader.categoryName = categoryNames[position];
                                File file2 = new File(Environment.getExternalStorageDirectory().getAbsolutePath());
                                File file3 = new File(file2, "MagiclyParticleVideo");
                                // A folder is created under the external storage root if it is
                                // missing, and the hidden .tempZIP folder inside it comes next.
                                if (!file3.exists()) {
                                    file3.mkdir();
                                    file3.mkdirs();
                                }
                                File file4 = new File(file3, ".tempZIP");
                                if (!file4.exists()) {
                                    file4.mkdir();
                                    file4.mkdirs();
                                }
                                // For "Love" this path ends in MagiclyParticleVideo/.tempZIP/Love.
                                AdLoader.categoryZipFile = new File(file4, categoryNames[position]);
                                YL_MbitMainActivity.categoryName = categoryNames[position];
                                // Position 0 ("Trending") appends 1, and position 26
                                // ("Rajasthani") appends 27.
                                YL_MbitMainActivity.categoryThemesUrl = GetTrendingUrl() + (position + 1);
                                Intent intent = new Intent(YL_MbitHomeFragment.this.activity, YL_MbitViewPagerActivity.class);
                                YL_MbitHomeFragment.this.startActivity(intent);
                            }
                        }
                    });
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public int getItemCount() {
            // Returns 27, the length of categoryNames.
            return categoryNames.length;
        }

        public class CategoryViewHolder extends RecyclerView.ViewHolder {
            public ImageView categoryImage;
            public TextView categoryTitle;

            /**
             * Only the icon and title views are kept on the holder, so binding does not look them
             * up again.
             */
            public CategoryViewHolder(View view) {
                super(view);
                this.categoryImage = (ImageView) view.findViewById(R.id.imgCategory);
                ImageView catBackground = (ImageView) view.findViewById(R.id.imgCatBg);
                this.categoryTitle = (TextView) view.findViewById(R.id.txtCategory);
                TextView txtBestVideo = (TextView) view.findViewById(R.id.txtNew);
            }
        }
    }

}
