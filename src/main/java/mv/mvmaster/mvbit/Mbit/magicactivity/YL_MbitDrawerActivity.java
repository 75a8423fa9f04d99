/*
 * Runs the app's home screen: a bottom bar of four tabs that swap between four fragments, a side
 * drawer with app links, an exit dialog on back, and a bottom category list. onCreate wires all
 * views and handlers, adds the four fragments once, asks for permissions, creates working
 * directories and writes two watermark PNGs the first time. The tab handlers share
 * currentFragment, hiding it and showing the tapped tab's fragment. The retry button starts
 * CategoryFetchTask, which fills TrendingCache.bottomEntries off the main thread and then sets the
 * static categoryAdapter on the list. Every handler relies on fields that onCreate assigns, so
 * none works before onCreate has run.
 */
package mv.mvmaster.mvbit.Mbit.magicactivity;

import app.lyrical.AdLoader;
import app.lyrical.AdUtil;
import app.lyrical.BaseActivity;
import app.lyrical.BaseUtils;
import shared.lib.core.util.CancelClickListener;
import app.lyrical.BottomCategoryAdapter;
import app.lyrical.CategoryFragment;
import app.lyrical.CategoryEntry;
import app.lyrical.CategoryListResponse;
import shared.lib.core.util.ExitClickListener;
import mv.mvmaster.mvbit.FaceEdit.Face_new_AllVideoFragment;
import app.lyrical.FileNameBuilder;
import app.lyrical.LanguageFragment;
import shared.lib.core.util.RateClickListener;
import app.lyrical.SpacingItemDecoration;
import app.lyrical.TrendingCache;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Debug;
import android.os.StrictMode;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.app.ActivityOptionsCompat;
import androidx.core.content.ContextCompat;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.navigation.NavigationView;
import com.google.gson.Gson;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import mv.mvmaster.mvbit.Mbit.YL_MbitMyApplication;
import mv.mvmaster.mvbit.R;
import mv.mvmaster.mvbit.Whatsapp.Activity.YL_WhatsStatusSaverActivity;

import org.json.JSONException;
import org.json.JSONObject;

import pl.droidsonroids.gif.GifImageView;

public class YL_MbitDrawerActivity extends BaseActivity implements View.OnClickListener, NavigationView.OnNavigationItemSelectedListener {

    /**
     * Static, so it outlives this activity instance. It stays null until a CategoryFetchTask has
     * finished, and the retry handler reads it to tell a first load from a reload.
     */
    public static BottomCategoryAdapter categoryAdapter;
    /**
     * Set at the end of onCreate from AdLoader.cacheDir, after that directory has been created.
     */
    public static String cacheDirPath;
    public static String savedPath;
    public static String savedName;
    /**
     * Assigned once when the class loads, from the native library, before any instance exists; the
     * retry handler passes it to CategoryFetchTask.
     */
    public static String categoryUrl;
    public RelativeLayout retryButton;
    public YL_MbitMyApplication application;
    public RelativeLayout loadingLayout;
    public RecyclerView bottomRecyclerView;
    public LanguageFragment languageFragment;
    public Face_new_AllVideoFragment faceFragment;
    public ImageView mbitIcon;
    public ImageView mbitShell;
    public ImageView magicIcon;
    public ImageView magicShell;
    public ImageView lyricIcon;
    public ImageView lyricShell;
    public ImageView faceIcon;
    public ImageView faceShell;
    public CategoryFragment categoryFragment;
    public YL_MbitMainActivity mainFragment;
    public RelativeLayout appBar;
    public TextView lyricText;
    public TextView faceText;
    public TextView mbitText;
    public TextView mvBitText;
    public TextView rateText;
    public TextView cancelText;
    public TextView exitText;
    public LinearLayout bannerLayout;
    public AlertDialog exitDialog;
    public DrawerLayout drawerLayout;
    public Toolbar toolbar;
    public NavigationView navigationView;
    public GifImageView menuWinGif;
    /**
     * The tab fragment now shown. Each tab handler hides this one before showing its own, so it
     * must always be one of the four fragments added in onCreate.
     */
    public Fragment currentFragment;
    public FragmentManager fragmentManager;
    public LinearLayout noInternetLayout;
    /**
     * checkPermissions walks this array in order, so the order here decides which permission ends
     * up first in a request and therefore in grantResults[0].
     */
    public String[] PERMISSIONS = {
            Manifest.permission.CAMERA,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION
    };

    static {
        // The library has to be loaded before the two native methods below are called, or the
        // calls fail with UnsatisfiedLinkError.
        System.loadLibrary("native-lib");
        categoryUrl = MVGetCategoryUrl();
        MVSubGetCategoryUrl();
        new ArrayList<>();
    }

    public static native String MVGetCategoryUrl();

    public static native String MVSubGetCategoryUrl();

    /**
     * Static forwarder, so code that only holds the activity reference can reach the final
     * instance method.
     */
    public static void rateApp(YL_MbitDrawerActivity drawerActivity) {
        drawerActivity.openStoreListing();
    }

    /**
     * Static forwarder to animateDismissDialog, which shrinks the given view and then dismisses
     * exitDialog.
     */
    public static void dismissExitDialog(YL_MbitDrawerActivity drawerActivity, View view) {
        drawerActivity.animateDismissDialog(view);
    }

    @Override
    public void onResume() {
        // Ads are refreshed on every resume, before super.onResume(). A failure in AdUtil.resumeAds is
        // logged and does not stop the resume.
        AdUtil.loadBanner(this, this.bannerLayout);
        getApplicationContext();
        YL_MbitMyApplication.logMemoryUsage();
        Double.valueOf((double) Debug.getNativeHeapAllocatedSize()).doubleValue();
        Double.valueOf(1048576.0d).doubleValue();
        Double.valueOf((double) Debug.getNativeHeapSize()).doubleValue();
        Double.valueOf((double) Debug.getNativeHeapFreeSize()).doubleValue();
        DecimalFormat decimalFormat = new DecimalFormat();
        decimalFormat.setMaximumFractionDigits(2);
        decimalFormat.setMinimumFractionDigits(2);
        AdLoader.loadAds();
        try {
            AdUtil.resumeAds(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onResume();
    }

    /**
     * Writes the watermark drawable, scaled to 100 by 100 pixels, as a PNG into the zip directory,
     * using the file name from R.string.watermark_image. onCreate calls it only when that file is
     * missing.
     */
    public void saveWatermark() {
        Bitmap resizedBitmap = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.watermark), 100, 100, false);
        File file = new File(getZipDirectory(this) + getString(R.string.watermark_image));
        try {
            FileOutputStream fileOutputStream = new FileOutputStream(file);
            // PNG is lossless, so the quality value of 100 has no effect on the output.
            resizedBitmap.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream);
            fileOutputStream.flush();
            fileOutputStream.close();
        } catch (Exception e) {
            // Any IO failure is rethrown unchecked, so the caller gets the exception instead of a
            // silent partial write.
            throw new RuntimeException(e);
        }
    }

    /**
     * Same as saveWatermark, but the bitmap is written at its decoded size with no scaling, under
     * the R.string.watermark_images name.
     */
    public void saveWatermarks() {
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.watermarks);
        File file = new File(getZipDirectory(this) + getString(R.string.watermark_images));
        try {
            FileOutputStream fileOutputStream = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream);
            fileOutputStream.flush();
            fileOutputStream.close();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.yl_main_activity_drawer);
        // Requests any of the five permissions that are not yet granted. The result is not used
        // here; the check is repeated further down, where it gates the network check.
        checkPermissions();
        this.bannerLayout = (LinearLayout) findViewById(R.id.llBanner);
        this.loadingLayout = (RelativeLayout) findViewById(R.id.loading);
        this.mbitIcon = (ImageView) findViewById(R.id.ic_mbit);
        this.mbitShell = (ImageView) findViewById(R.id.mbit_shell);
        this.magicIcon = (ImageView) findViewById(R.id.ic_magic);
        this.magicShell = (ImageView) findViewById(R.id.magic_shell);
        this.lyricIcon = (ImageView) findViewById(R.id.ic_lyric);
        this.lyricShell = (ImageView) findViewById(R.id.lyric_shall);
        this.faceIcon = (ImageView) findViewById(R.id.ic_face);
        this.faceShell = (ImageView) findViewById(R.id.ic_face_sell);
        this.lyricText = (TextView) findViewById(R.id.layric_txt);
        this.faceText = (TextView) findViewById(R.id.face_txt);
        this.mbitText = (TextView) findViewById(R.id.mbit_txt);
        this.mvBitText = (TextView) findViewById(R.id.mv_bit_txt);
        this.bottomRecyclerView = (RecyclerView) findViewById(R.id.rvBottom);
        this.noInternetLayout = (LinearLayout) findViewById(R.id.nointernet);
        this.retryButton = (RelativeLayout) findViewById(R.id.btnretryface);
        // 8 is View.GONE and 0 is View.VISIBLE, here and in all the setVisibility calls below.
        this.noInternetLayout.setVisibility(8);
        this.fragmentManager = getSupportFragmentManager();
        this.categoryFragment = new CategoryFragment();
        this.faceFragment = new Face_new_AllVideoFragment();
        this.languageFragment = new LanguageFragment();
        this.mainFragment = new YL_MbitMainActivity();
        // Runs outside the try block, so a failure here ends onCreate before any view is wired.
        BaseUtils.initDirectories();
        try {
            BaseUtils.initScreenMetrics(this);
            this.application = YL_MbitMyApplication.instance;
            setSupportActionBar(this.toolbar);
            this.menuWinGif = (GifImageView) findViewById(R.id.menuWinUrl);
            this.drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layoutD);
            this.navigationView = (NavigationView) findViewById(R.id.nav_viewD);
            this.appBar = (RelativeLayout) findViewById(R.id.appbar);
            // Orientation 1 is vertical and the list is not reversed. Fixed size is set because
            // items don't change the list's own bounds.
            this.bottomRecyclerView.setLayoutManager(new LinearLayoutManager(this, 1, false));
            this.bottomRecyclerView.setHasFixedSize(true);
            this.bottomRecyclerView.addItemDecoration(new SpacingItemDecoration((int) getResources().getDimension(R.dimen.item_margin)));
            // The network check runs only when every permission is already granted. On a first
            // launch that is still waiting on the permission dialog, neither the no-internet panel
            // nor the toast appears.
            if (checkPermissions()) {
                if (YL_MbitMyApplication.isNetworkAvailable(this)) {
                    // Permits every operation on the main thread, network access included, for
                    // this thread's policy.
                    StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder().permitAll().build());
                } else {
                    this.noInternetLayout.setVisibility(0);
                    this.loadingLayout.setVisibility(8);
                    Toast.makeText(this, "Please check your internet connection !!!", Toast.LENGTH_SHORT).show();
                }
            }
            // All tab fragments are added once; tabs switch between them by hiding and showing.
            FragmentTransaction beginTransaction = this.fragmentManager.beginTransaction();
            // Tags run from "3" down to "0"; categoryFragment is the last one added and the only
            // one left visible.
            beginTransaction.add(R.id.flContent, this.languageFragment, "3");
            beginTransaction.hide(this.languageFragment);
            beginTransaction.commit();
            FragmentTransaction beginTransaction2 = this.fragmentManager.beginTransaction();
            beginTransaction2.add(R.id.flContent, this.faceFragment, "2");
            beginTransaction2.hide(this.faceFragment);
            beginTransaction2.commit();
            FragmentTransaction beginTransaction3 = this.fragmentManager.beginTransaction();
            beginTransaction3.add(R.id.flContent, this.mainFragment, "1");
            beginTransaction3.hide(this.mainFragment);
            beginTransaction3.commit();
            FragmentTransaction beginTransaction4 = this.fragmentManager.beginTransaction();
            beginTransaction4.add(R.id.flContent, this.categoryFragment, "0");
            beginTransaction4.commit();
            // Sets the category tab as the start tab, so the first tab switch hides
            // categoryFragment.
            this.currentFragment = this.categoryFragment;
            try {
                // With currentFragment already categoryFragment, this hides and shows that same
                // fragment. executePendingTransactions then runs all four earlier commits right
                // away, so the fragments exist before any tab click.
                FragmentTransaction beginTransaction5 = this.fragmentManager.beginTransaction();
                beginTransaction5.hide(this.currentFragment);
                beginTransaction5.show(this.categoryFragment);
                beginTransaction5.commit();
                this.fragmentManager.executePendingTransactions();
            } catch (Exception ignored) {
            }
            // Opens the status saver screen directly, with no animation and no ad step.
            findViewById(R.id.whatsapptop).setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    startActivity(new Intent(YL_MbitDrawerActivity.this, YL_WhatsStatusSaverActivity.class));
                }
            });
            // Retry handler for the no-internet panel. It hides the panel, then either starts a
            // new fetch or shows the panel again.
            this.retryButton.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    YL_MbitDrawerActivity.this.noInternetLayout.setVisibility(8);
                    try {
                        if (YL_MbitMyApplication.isNetworkAvailable(YL_MbitDrawerActivity.this)) {
                            // The spinner shows only before the first successful fetch, when
                            // categoryAdapter is still null. On later retries the old list stays
                            // on screen, with no spinner over it.
                            if (YL_MbitDrawerActivity.categoryAdapter == null) {
                                YL_MbitDrawerActivity.this.loadingLayout.setVisibility(0);
                            } else {
                                YL_MbitDrawerActivity.this.loadingLayout.setVisibility(8);
                            }
                            // The policy is loosened again because this path can run when onCreate
                            // skipped that step, for example after permissions were missing.
                            StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder().permitAll().build());
                            // In this file, this is the one place a CategoryFetchTask is started;
                            // a new task is created on each tap, since an AsyncTask can execute
                            // only once.
                            new CategoryFetchTask(YL_MbitDrawerActivity.this, YL_MbitDrawerActivity.categoryUrl).execute();
                            return;
                        }
                        YL_MbitDrawerActivity.this.noInternetLayout.setVisibility(0);
                        YL_MbitDrawerActivity.this.loadingLayout.setVisibility(8);
                        Toast.makeText(YL_MbitDrawerActivity.this, "Please check your internet connection !!!", Toast.LENGTH_SHORT).show();
                    } catch (Exception ignored) {
                    }
                }
            });
            // Each of the four tab handlers sets one label yellow and the other three grey. It
            // hides that tab's icon and shows its shell, and does the opposite for the other
            // three, so exactly one shell is visible after any tap. This tab pairs with mvBitText
            // and the mbit icon and shell, and shows categoryFragment.
            findViewById(R.id.cvMagical).setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    view.startAnimation(AnimationUtils.loadAnimation(YL_MbitDrawerActivity.this, R.anim.bouncetouch));
                    YL_MbitDrawerActivity.this.appBar.setVisibility(0);
                    YL_MbitDrawerActivity.this.mvBitText.setTextColor(YL_MbitDrawerActivity.this.getResources().getColor(R.color.theam_yellow));
                    YL_MbitDrawerActivity.this.mbitText.setTextColor(YL_MbitDrawerActivity.this.getResources().getColor(R.color.textgrey));
                    YL_MbitDrawerActivity.this.faceText.setTextColor(YL_MbitDrawerActivity.this.getResources().getColor(R.color.textgrey));
                    YL_MbitDrawerActivity.this.lyricText.setTextColor(YL_MbitDrawerActivity.this.getResources().getColor(R.color.textgrey));
                    YL_MbitDrawerActivity.this.mbitIcon.setVisibility(8);
                    YL_MbitDrawerActivity.this.magicIcon.setVisibility(0);
                    YL_MbitDrawerActivity.this.lyricIcon.setVisibility(0);
                    YL_MbitDrawerActivity.this.faceIcon.setVisibility(0);
                    YL_MbitDrawerActivity.this.mbitShell.setVisibility(0);
                    YL_MbitDrawerActivity.this.lyricShell.setVisibility(8);
                    YL_MbitDrawerActivity.this.faceShell.setVisibility(8);
                    YL_MbitDrawerActivity.this.magicShell.setVisibility(8);
                    try {
                        FragmentTransaction beginTransaction = YL_MbitDrawerActivity.this.fragmentManager.beginTransaction();
                        // The swap order matters: hide the old fragment, show the new one, run the
                        // transaction now, then update currentFragment. If it throws,
                        // currentFragment keeps pointing at the fragment still on screen.
                        beginTransaction.hide(YL_MbitDrawerActivity.this.currentFragment);
                        beginTransaction.show(YL_MbitDrawerActivity.this.categoryFragment);
                        beginTransaction.commit();
                        YL_MbitDrawerActivity.this.fragmentManager.executePendingTransactions();
                        YL_MbitDrawerActivity.this.currentFragment = YL_MbitDrawerActivity.this.categoryFragment;
                    } catch (Exception ignored) {
                    }

                }
            });
            // Face tab: faceText goes yellow, faceIcon is hidden and faceShell shown, and
            // faceFragment replaces the current fragment.
            findViewById(R.id.face).setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    view.startAnimation(AnimationUtils.loadAnimation(YL_MbitDrawerActivity.this, R.anim.bouncetouch));
                    YL_MbitDrawerActivity.this.appBar.setVisibility(0);
                    YL_MbitDrawerActivity.this.mvBitText.setTextColor(YL_MbitDrawerActivity.this.getResources().getColor(R.color.textgrey));
                    YL_MbitDrawerActivity.this.mbitText.setTextColor(YL_MbitDrawerActivity.this.getResources().getColor(R.color.textgrey));
                    YL_MbitDrawerActivity.this.faceText.setTextColor(YL_MbitDrawerActivity.this.getResources().getColor(R.color.theam_yellow));
                    YL_MbitDrawerActivity.this.lyricText.setTextColor(YL_MbitDrawerActivity.this.getResources().getColor(R.color.textgrey));
                    YL_MbitDrawerActivity.this.mbitIcon.setVisibility(0);
                    YL_MbitDrawerActivity.this.magicIcon.setVisibility(0);
                    YL_MbitDrawerActivity.this.lyricIcon.setVisibility(0);
                    YL_MbitDrawerActivity.this.faceIcon.setVisibility(8);
                    YL_MbitDrawerActivity.this.mbitShell.setVisibility(8);
                    YL_MbitDrawerActivity.this.lyricShell.setVisibility(8);
                    YL_MbitDrawerActivity.this.faceShell.setVisibility(0);
                    YL_MbitDrawerActivity.this.magicShell.setVisibility(8);
                    try {
                        FragmentTransaction beginTransaction = YL_MbitDrawerActivity.this.fragmentManager.beginTransaction();
                        beginTransaction.hide(YL_MbitDrawerActivity.this.currentFragment);
                        beginTransaction.show(YL_MbitDrawerActivity.this.faceFragment);
                        beginTransaction.commit();
                        YL_MbitDrawerActivity.this.fragmentManager.executePendingTransactions();
                        YL_MbitDrawerActivity.this.currentFragment = YL_MbitDrawerActivity.this.faceFragment;
                    } catch (Exception ignored) {
                    }

                }
            });
            // Lyrical tab: lyricText goes yellow, the lyric shell is shown, and languageFragment
            // becomes current. The app bar is made visible before the bounce starts.
            findViewById(R.id.cvLyrical).setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    YL_MbitDrawerActivity.this.appBar.setVisibility(0);
                    view.startAnimation(AnimationUtils.loadAnimation(YL_MbitDrawerActivity.this, R.anim.bouncetouch));
                    YL_MbitDrawerActivity.this.mvBitText.setTextColor(YL_MbitDrawerActivity.this.getResources().getColor(R.color.textgrey));
                    YL_MbitDrawerActivity.this.mbitText.setTextColor(YL_MbitDrawerActivity.this.getResources().getColor(R.color.textgrey));
                    YL_MbitDrawerActivity.this.faceText.setTextColor(YL_MbitDrawerActivity.this.getResources().getColor(R.color.textgrey));
                    YL_MbitDrawerActivity.this.lyricText.setTextColor(YL_MbitDrawerActivity.this.getResources().getColor(R.color.theam_yellow));
                    YL_MbitDrawerActivity.this.mbitIcon.setVisibility(0);
                    YL_MbitDrawerActivity.this.magicIcon.setVisibility(0);
                    YL_MbitDrawerActivity.this.lyricIcon.setVisibility(8);
                    YL_MbitDrawerActivity.this.faceIcon.setVisibility(0);
                    YL_MbitDrawerActivity.this.mbitShell.setVisibility(8);
                    YL_MbitDrawerActivity.this.lyricShell.setVisibility(0);
                    YL_MbitDrawerActivity.this.faceShell.setVisibility(8);
                    YL_MbitDrawerActivity.this.magicShell.setVisibility(8);
                    try {
                        FragmentTransaction beginTransaction = YL_MbitDrawerActivity.this.fragmentManager.beginTransaction();
                        beginTransaction.hide(YL_MbitDrawerActivity.this.currentFragment);
                        beginTransaction.show(YL_MbitDrawerActivity.this.languageFragment);
                        beginTransaction.commit();
                        YL_MbitDrawerActivity.this.fragmentManager.executePendingTransactions();
                        YL_MbitDrawerActivity.this.currentFragment = YL_MbitDrawerActivity.this.languageFragment;
                    } catch (Exception ignored) {
                    }

                }
            });
            // Uses the same state pattern as the other tabs, with magicShell shown and mbitText
            // yellow. It differs in hiding the app bar, which the other three tabs make visible
            // again.
            findViewById(R.id.magical_fr).setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    YL_MbitDrawerActivity.this.appBar.setVisibility(8);
                    view.startAnimation(AnimationUtils.loadAnimation(YL_MbitDrawerActivity.this, R.anim.bouncetouch));
                    YL_MbitDrawerActivity.this.mvBitText.setTextColor(YL_MbitDrawerActivity.this.getResources().getColor(R.color.textgrey));
                    YL_MbitDrawerActivity.this.mbitText.setTextColor(YL_MbitDrawerActivity.this.getResources().getColor(R.color.theam_yellow));
                    YL_MbitDrawerActivity.this.faceText.setTextColor(YL_MbitDrawerActivity.this.getResources().getColor(R.color.textgrey));
                    YL_MbitDrawerActivity.this.lyricText.setTextColor(YL_MbitDrawerActivity.this.getResources().getColor(R.color.textgrey));
                    YL_MbitDrawerActivity.this.mbitIcon.setVisibility(0);
                    YL_MbitDrawerActivity.this.magicIcon.setVisibility(8);
                    YL_MbitDrawerActivity.this.lyricIcon.setVisibility(0);
                    YL_MbitDrawerActivity.this.faceIcon.setVisibility(0);
                    YL_MbitDrawerActivity.this.mbitShell.setVisibility(8);
                    YL_MbitDrawerActivity.this.lyricShell.setVisibility(8);
                    YL_MbitDrawerActivity.this.faceShell.setVisibility(8);
                    YL_MbitDrawerActivity.this.magicShell.setVisibility(0);
                    try {
                        FragmentTransaction beginTransaction = YL_MbitDrawerActivity.this.fragmentManager.beginTransaction();
                        beginTransaction.hide(YL_MbitDrawerActivity.this.currentFragment);
                        beginTransaction.show(YL_MbitDrawerActivity.this.mainFragment);
                        beginTransaction.commit();
                        YL_MbitDrawerActivity.this.fragmentManager.executePendingTransactions();
                        YL_MbitDrawerActivity.this.currentFragment = YL_MbitDrawerActivity.this.mainFragment;
                    } catch (Exception ignored) {
                    }

                }
            });
            // Toggles the drawer on the END edge, the same edge onBackPressed and the drawer's
            // onClick close.
            findViewById(R.id.drawerstart).setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    if (YL_MbitDrawerActivity.this.drawerLayout.isDrawerOpen(GravityCompat.END)) {
                        YL_MbitDrawerActivity.this.drawerLayout.closeDrawer(GravityCompat.END);
                    } else {
                        YL_MbitDrawerActivity.this.drawerLayout.openDrawer(GravityCompat.END);
                    }
                }
            });
            // Opens the creations screen after starting the bounce, so the animation plays only
            // while the new activity comes up.
            findViewById(R.id.imgCreation).setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    view.startAnimation(AnimationUtils.loadAnimation(YL_MbitDrawerActivity.this, R.anim.bouncetouch));
                    YL_MbitDrawerActivity.this.startActivity(new Intent(YL_MbitDrawerActivity.this, YL_MbitMyCreationActivity.class));

                }
            });
            // Drawer menu selections go to onNavigationItemSelected, which only reports them as
            // handled.
            this.navigationView.setNavigationItemSelectedListener(this);
            // Opens the web page in a Chrome custom tab.
            this.menuWinGif.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    Uri parse = Uri.parse("https://222.win.qureka.com/");
                    Intent intent = new Intent("android.intent.action.VIEW");
                    Bundle bundle = new Bundle();
                    int sdkInt = Build.VERSION.SDK_INT;
                    // Under the Custom Tabs protocol, adding the session extra, even with a null
                    // binder, is what makes a supporting browser open the link as a custom tab
                    // rather than a normal browser view.
                    bundle.putBinder("android.support.customtabs.extra.SESSION", null);
                    intent.putExtras(bundle);
                    intent.putExtra("android.support.customtabs.extra.EXIT_ANIMATION_BUNDLE", ActivityOptionsCompat.makeCustomAnimation(YL_MbitDrawerActivity.this, R.anim.right_to_left_end, R.anim.left_to_right_end).toBundle());
                    ActivityOptionsCompat.makeCustomAnimation(YL_MbitDrawerActivity.this, R.anim.slide_in_right, R.anim.slide_in_left).toBundle();
                    // This bundle holds the enter animations passed as start options below. The
                    // exit animation travels separately, in the extras.
                    Bundle bundle2 = ActivityOptionsCompat.makeCustomAnimation(YL_MbitDrawerActivity.this.getApplicationContext(), R.anim.slide_in_right, R.anim.slide_in_left).toBundle();
                    intent.putExtra("android.support.customtabs.extra.EXIT_ANIMATION_BUNDLE", ActivityOptionsCompat.makeCustomAnimation(YL_MbitDrawerActivity.this.getApplicationContext(), android.R.anim.slide_in_left, android.R.anim.slide_out_right).toBundle());
                    intent.putExtra("android.support.customtabs.extra.ENABLE_URLBAR_HIDING", true);
                    // Title visibility 1 asks the tab to show the page title in its toolbar.
                    intent.putExtra("android.support.customtabs.extra.TITLE_VISIBILITY", 1);
                    intent.putExtra("android.support.customtabs.extra.EXTRA_ENABLE_INSTANT_APPS", true);
                    // Pinned to the Chrome package. If Chrome is absent, any browser opens it.
                    intent.setPackage("com.android.chrome");
                    intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                    // NEW_TASK is needed because the activity is started from the application
                    // context below, not from this activity.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    Context applicationContext = YL_MbitDrawerActivity.this.getApplicationContext();
                    intent.setData(parse);
                    try {
                        // If Chrome is missing, ActivityNotFoundException is thrown. The catch
                        // clears the package and retries, and that second start is not guarded.
                        ContextCompat.startActivity(applicationContext, intent, bundle2);
                    } catch (ActivityNotFoundException e) {
                        intent.setPackage(null);
                        ContextCompat.startActivity(applicationContext, intent, bundle2);
                    }
                }
            });
            // Makes sure the drawer starts closed.
            this.drawerLayout.closeDrawer(GravityCompat.END);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // These directories are created even when the try block above failed, since this code runs
        // after its catch.
        File file = new File(AdLoader.outputDir.getAbsolutePath().toString());
        if (!file.exists()) {
            file.mkdirs();
        }
        File file3 = new File(AdLoader.tempDir.getAbsolutePath().toString());
        if (!file3.exists()) {
            file3.mkdirs();
        }
        // Each watermark is written only when its file is missing, so later launches keep the
        // existing files.
        if (!new File(getZipDirectory(this) + getString(R.string.watermark_image)).exists()) {
            saveWatermark();
        }
        if (!new File(getZipDirectory(this) + getString(R.string.watermark_images)).exists()) {
            saveWatermarks();
        }
        // The static path is set before its directory is made, so it is available even if mkdirs
        // fails.
        cacheDirPath = AdLoader.cacheDir.getAbsolutePath().toString();
        File file4 = new File(cacheDirPath);
        if (!file4.exists()) {
            file4.mkdirs();
        }
    }

    /**
     * Returns true only when all five permissions in PERMISSIONS are granted. Otherwise it
     * requests just the missing ones with request code 200 and returns false, and any exception
     * also yields false.
     */
    public final boolean checkPermissions() {
        try {
            ArrayList arrayList = new ArrayList();
            for (String str : this.PERMISSIONS) {
                if (ContextCompat.checkSelfPermission(this, str) != PackageManager.PERMISSION_GRANTED) {
                    arrayList.add(str);
                }
            }
            if (!arrayList.isEmpty()) {
                // For example, if CAMERA is already granted and the other four are not, the
                // request holds those four in array order, and WRITE_EXTERNAL_STORAGE comes first.
                ActivityCompat.requestPermissions(this, (String[]) arrayList.toArray(new String[arrayList.size()]), 200);
                return false;
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Every drawer menu item is reported as handled without any action; drawer entries are handled
     * through onClick instead.
     */
    @Override
    public boolean onNavigationItemSelected(MenuItem menuItem) {
        return true;
    }

    /**
     * Handles only request code 200, the code used by checkPermissions.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == 200) {
            try {
                if (grantResults.length > 0) {
                    // The cache is reset on any non-empty result, whether the permissions were
                    // granted or denied.
                    this.application.resetCache();
                    // Only the first result is checked. With the request from the earlier example,
                    // this is WRITE_EXTERNAL_STORAGE, so the ffmpeg directories depend on that
                    // single grant.
                    if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                        BaseUtils.createFfmpegDirectories();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Back never goes straight back. An open drawer is closed, and the exit dialog is then shown
     * in the same call.
     */
    @Override
    public void onBackPressed() {
        // There is no return after closing the drawer, so the dialog below is shown even when back
        // only meant to close the drawer.
        if (this.drawerLayout.isDrawerOpen(GravityCompat.END)) {
            this.drawerLayout.closeDrawer(GravityCompat.END);
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View inflate = getLayoutInflater().inflate(R.layout.yl_main_dialog_exit, null);
        builder.setView(inflate);
        this.rateText = (TextView) inflate.findViewById(R.id.txtRate);
        this.cancelText = (TextView) inflate.findViewById(R.id.txtCancel);
        this.exitText = (TextView) inflate.findViewById(R.id.txtExit);
        AdUtil.loadBanner(this, (LinearLayout) inflate.findViewById(R.id.llBanner));
        this.exitDialog = builder.create();
        // A ColorDrawable of 0 is fully transparent, so only the inflated layout's own background
        // shows.
        this.exitDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        this.exitDialog.show();
        this.cancelText.setOnClickListener(view -> AdLoader.prepareView(YL_MbitDrawerActivity.this, view));
        this.cancelText.setOnClickListener(new CancelClickListener(this, inflate));
        this.rateText.setOnClickListener(new RateClickListener(this, inflate));
        // Each back press builds a new dialog and overwrites exitDialog and the three text fields,
        // and animateDismissDialog dismisses whichever dialog was stored last.
        this.exitText.setOnClickListener(new ExitClickListener(this));
    }

    /**
     * Shrinks the view to nothing around its centre over 500 ms, then dismisses exitDialog if one
     * exists.
     */
    public final void animateDismissDialog(View view) {
        if (view.getAnimation() != null) {
            view.clearAnimation();
        }
        // Scales x and y from 1 to 0; pivot type 1 is relative to self, and 0.5 puts the pivot at
        // the centre.
        ScaleAnimation scaleAnimation = new ScaleAnimation(1.0f, 0.0f, 1.0f, 0.0f, 1, 0.5f, 1, 0.5f);
        scaleAnimation.setDuration(500);
        // Fill-after keeps the view at zero size after the animation, so it doesn't reappear
        // before the dialog closes.
        scaleAnimation.setFillAfter(true);
        view.startAnimation(scaleAnimation);
        scaleAnimation.setAnimationListener(new Animation.AnimationListener() {
            public void onAnimationEnd(Animation animation) {
                // Reads the field when the animation ends, not when it starts, so a dialog created
                // in between is the one that gets dismissed.
                AlertDialog alertDialog = YL_MbitDrawerActivity.this.exitDialog;
                if (alertDialog != null) {
                    alertDialog.dismiss();
                }
            }

            public void onAnimationRepeat(Animation animation) {
            }

            public void onAnimationStart(Animation animation) {
            }
        });
    }

    /**
     * Only logs. No tab or fragment state is saved beyond what the superclass does.
     */
    @Override
    public void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
        Log.d("Tag", "onSaveInstanceState Called");
    }

    /**
     * Opens this app's store page through the market scheme, built from getPackageName(). If no
     * app handles that scheme, it falls back to the web store page.
     */
    @SuppressLint("WrongConstant")
    public final void openStoreListing() {
        // The flags open the page as a separate document and task that is not kept in history.
        Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(FileNameBuilder.newBuilder("market://details?id=").append(getPackageName()).toString()));
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_MULTIPLE_TASK | Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException unused) {
            // The fallback has no flags and no try block, so a device with no browser either ends
            // in an uncaught ActivityNotFoundException.
            startActivity(new Intent("android.intent.action.VIEW", Uri.parse(FileNameBuilder.newBuilder("http://play.google.com/store/apps/details?id=").append(getPackageName()).toString())));
        }
    }

    /**
     * Returns the app files directory joined with the R.string.zip_directory name, creating it if
     * needed, always with a trailing separator. For example, files directory "<files>" and name
     * "<dir>" give "<files>/<dir>/", so callers can append a file name directly.
     */
    public final String getZipDirectory(Context context) {
        File file = new File(FileNameBuilder.newBuilder(context.getFilesDir().getAbsolutePath()).append(File.separator).append(context.getResources().getString(R.string.zip_directory)).toString());
        if (!file.exists()) {
            file.mkdirs();
        }
        // Callers depend on the trailing separator: saveWatermark appends its file name with no
        // separator of its own.
        return file.getAbsolutePath() + File.separator;
    }

    /**
     * Handles the drawer entries. Every click first goes through AdLoader.prepareView, whatever
     * the id.
     */
    @Override
    public void onClick(View view) {
        AdLoader.prepareView(this, view);
        Intent intent;
        switch (view.getId()) {
            case R.id.llMoreApp:
                // The two activity cases break out of the switch, so they share the start and
                // drawer close at the end.
                intent = new Intent(this, YL_MbitMoreAppActivity.class);
                break;
            case R.id.llMyCreation:
                intent = new Intent(this, YL_MbitMyCreationActivity.class);
                break;
            case R.id.llRate:
                // Rate, share and privacy return early, which leaves the drawer open.
                openStoreListing();
                return;
            case R.id.llShare:
                try {
                    // Shares a plain-text message built from the app name and the store link for
                    // this package, through the system chooser.
                    Intent intent1 = new Intent(Intent.ACTION_SEND);
                    intent1.setType("text/plain");
                    intent1.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    intent1.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name));
                    intent1.putExtra(Intent.EXTRA_TEXT, "Hey check out my app at: \n\nhttps://play.google.com/store/apps/details?id=" + getPackageName());
                    startActivity(Intent.createChooser(intent1, "Share Using"));
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
            // Opens the privacy policy page in whatever app handles web links, with no fallback if
            // none exists.
            case R.id.privicypolicy:
                Intent intent2 = new Intent(Intent.ACTION_VIEW, Uri.parse("https://privacy-policy.example/"));
                startActivity(intent2);
                return;
            default:
                return;
        }
        // Reached only from the more-apps and my-creations cases; every other case returns inside
        // the switch.
        startActivity(intent);
        this.drawerLayout.closeDrawer(GravityCompat.END);
    }

    // Downloads the category list, sorts it by id and shows it in the bottom list.
    public class CategoryFetchTask extends AsyncTask<Void, Void, Void> {
        /**
         * A field rather than a local, so the finally block can disconnect it.
         */
        HttpURLConnection connection;
        private String url;

        /**
         * The context argument is not stored; onPostExecute reaches the activity through the outer
         * instance.
         */
        public CategoryFetchTask(Context context, String url) {
            this.url = url;
        }

        /**
         * Clears the cached list first, so any failure below leaves TrendingCache.bottomEntries null
         * rather than the previous list.
         */
        protected Void doInBackground(Void... voidArr) {
            try {
                TrendingCache.bottomEntries = null;
                StringBuilder sb = new StringBuilder();
                try {
                    // A read failure is only printed. The body gathered so far is then parsed,
                    // which usually fails as JSON and leaves the list null.
                    this.connection = (HttpURLConnection) new URL(this.url).openConnection();
                    BufferedInputStream bufferedInputStream = new BufferedInputStream(this.connection.getInputStream());
                    BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(bufferedInputStream));
                    // Lines are joined with no separator. JSON doesn't need line breaks, so the
                    // parse is unaffected.
                    while (true) {
                        String readLine = bufferedReader.readLine();
                        if (readLine == null) {
                            break;
                        }
                        sb.append(readLine);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    this.connection.disconnect();
                }

                // An empty or partial body throws JSONException here. It is caught below and
                // leaves bottomEntries null.
                JSONObject jSONObject = new JSONObject(sb.toString());
                // Throws JSONException when the "category" array is missing, so Gson is reached
                // only for bodies that have it.
                jSONObject.getJSONArray("category");
                // Gson maps the whole body into CategoryListResponse, and the categories list
                // becomes the shared list that the adapter uses.
                TrendingCache.bottomEntries = ((CategoryListResponse) new Gson().fromJson(jSONObject.toString(), CategoryListResponse.class)).getCategories();
                // Sorts in place in ascending id order; ids 5, 2, 9 become 2, 5, 9.
                Collections.sort(TrendingCache.bottomEntries, new Comparator() {
                    public int compare(Object obj, Object obj2) {
                        CategoryEntry categoryItem = (CategoryEntry) obj;
                        // Long.compare on the widened int values avoids the overflow that
                        // subtracting two ints could cause.
                        return Long.compare((long) categoryItem.getId().intValue(), (long) ((CategoryEntry) obj2).getId().intValue());
                    }
                });
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return null;
        }

        /**
         * Runs on the main thread after doInBackground, so it can touch views. The spinner is
         * hidden whether the fetch worked or not.
         */
        public void onPostExecute(Void voidR) {
            YL_MbitDrawerActivity.this.loadingLayout.setVisibility(8);
            try {
                // The adapter is built even when bottomEntries is null and is stored in the static
                // field, so a later retry treats the list as already loaded.
                YL_MbitDrawerActivity.categoryAdapter = new BottomCategoryAdapter(YL_MbitDrawerActivity.this, TrendingCache.bottomEntries);
                YL_MbitDrawerActivity.this.bottomRecyclerView.setAdapter(YL_MbitDrawerActivity.categoryAdapter);
                // When bottomEntries is null, this size call throws after the adapter is set, and
                // the catch only hides the spinner again.
                Log.e("booaraysize", "" + TrendingCache.bottomEntries.size());
            } catch (Exception e) {
                YL_MbitDrawerActivity.this.loadingLayout.setVisibility(8);
            }
        }

        /**
         * Does nothing; the retry handler sets the spinner state before calling execute.
         */
        public void onPreExecute() {
        }
    }
}
