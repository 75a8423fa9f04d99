/*
 * Shows a tab bar whose four tabs each swap one fragment into a single container, and rebuilds the
 * shared static list of saved files that the download tab reads. onCreate first binds the tab
 * views, then fills that list, then shows the status fragment. Each tab click animates the tapped
 * view and hides the tapped tab's icon while showing its shell. It shows the icons and hides the
 * shells of the other three, then replaces the container's fragment. The saved-file list is a
 * static field on DownloadFragment, and the image viewer activity below clears and refills it as
 * well.
 */
package mv.mvmaster.mvbit.Whatsapp.Activity;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import app.lyrical.AdUtil;
import app.lyrical.BaseActivity;
import app.core.shared.common.DownloadFragment;
import app.core.shared.common.ImageFragment;
import app.core.shared.common.MediaItem;
import app.core.shared.common.StatusFragment;
import app.core.shared.common.StatusPager;

import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import java.io.File;
import java.util.Collections;
import java.util.Comparator;

import mv.mvmaster.mvbit.R;

public class YL_WhatsStatusSaverActivity extends BaseActivity {

    /**
     * Each tab has an icon view and a shell view. After a status, image or download click, only
     * the tapped tab's shell and the other three tabs' icons are visible.
     */
    public ImageView mbitIcon, mbitShell;
    public ImageView imageIcon, imageShell;
    public ImageView moreShell, moreIcon;
    public ImageView downloadShell, downloadIcon;
    public TextView statusLabel, imageLabel, downloadLabel, moreLabel;
    public FragmentManager fragmentManager;
    public Fragment currentFragment;
    public StatusPager pageHolder;


    /**
     * Rebuilds DownloadFragment.savedStatuses from the app's download folder, newest first. The
     * list is cleared first, so repeated calls never duplicate entries. When storage is not
     * mounted or the folder does not exist, the list ends up empty.
     */
    public void loadStatuses() {
        DownloadFragment.savedStatuses.clear();
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            // The folder is the external storage root, then the app_name string, then WDownload.
            // For an app name "X" that is "<root>/X/WDownload/".
            File savePath = new File(Environment.getExternalStorageDirectory().toString() + "/" + getResources().getString(R.string.app_name) + "/WDownload/");
            if (savePath.isDirectory()) {
                // Every entry is added and flagged true, including subfolders and files of any
                // extension. listFiles is null when the folder cannot be read; the list then
                // stays empty.
                File[] files = savePath.listFiles();
                for (File f : files != null ? files : new File[0]) {
                    DownloadFragment.savedStatuses.add(new MediaItem(f.getAbsolutePath(), true));
                }
            }
        }

        // Newest files first
        Collections.sort(DownloadFragment.savedStatuses, new Comparator<MediaItem>() {
            @Override
            public int compare(MediaItem o1, MediaItem o2) {
                File f1 = new File(o1.path);
                File f2 = new File(o2.path);
                // lastModified is read for both files on every comparison. If o1 has time 200 and
                // o2 has time 100, the result is -1 and o1 sorts first. Equal times return 0, and
                // Collections.sort is stable, so those files keep their listing order. A file that
                // no longer exists reports 0 and sinks to the end.
                if (f1.lastModified() > f2.lastModified())
                    return -1;
                if (f1.lastModified() < f2.lastModified())
                    return 1;
                return 0;
            }
        });
    }


    @Override
    public void onBackPressed() {
        // Only delegates, so back closes the activity like the header back button does.
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.yl_activity_whatsappsaver);
        // The banner goes into the llBanner view once the layout is inflated, so it has to come
        // after setContentView.
        AdUtil.loadBanner(this, findViewById(R.id.llBanner));

        // The tab views must be bound here, before any click listener below can run and change
        // their visibility.
        mbitIcon = findViewById(R.id.ic_mbit);
        mbitShell = findViewById(R.id.mbit_shell);
        imageIcon = findViewById(R.id.ic_image);
        imageShell = findViewById(R.id.ic_image_shell);
        moreShell = findViewById(R.id.ic_more_shall);
        moreIcon = findViewById(R.id.ic_more);
        downloadShell = findViewById(R.id.ic_download_shell);
        downloadIcon = findViewById(R.id.ic_download);
        downloadLabel = findViewById(R.id.download_txt);
        moreLabel = findViewById(R.id.more_txt);
        imageLabel = findViewById(R.id.image_txt);
        statusLabel = findViewById(R.id.status_txt);


        findViewById(R.id.imgBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The saved list is filled before any fragment is shown, so the download tab sees entries
        // from the first time it opens.
        loadStatuses();


        // Starts on the status tab. replace keeps a single fragment in framlayout_whatsaap.
        FragmentTransaction fTransaction = getSupportFragmentManager().beginTransaction();
        fTransaction.replace(R.id.framlayout_whatsaap, new StatusFragment());
        fTransaction.commit();


        // Status tab: it hides its own icon and shows its own shell, and does the reverse for the
        // other three tabs. All four labels are set to black on every click, so label colour does
        // not mark the selected tab.
        findViewById(R.id.status).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.startAnimation(AnimationUtils.loadAnimation(YL_WhatsStatusSaverActivity.this, R.anim.bouncetouch));
                mbitIcon.setVisibility(View.GONE);
                imageIcon.setVisibility(View.VISIBLE);
                moreIcon.setVisibility(View.VISIBLE);
                downloadIcon.setVisibility(View.VISIBLE);
                mbitShell.setVisibility(View.VISIBLE);
                imageShell.setVisibility(View.GONE);
                moreShell.setVisibility(View.GONE);
                downloadShell.setVisibility(View.GONE);
                statusLabel.setTextColor(YL_WhatsStatusSaverActivity.this.getResources().getColor(R.color.black));
                imageLabel.setTextColor(YL_WhatsStatusSaverActivity.this.getResources().getColor(R.color.black));
                moreLabel.setTextColor(YL_WhatsStatusSaverActivity.this.getResources().getColor(R.color.black));
                downloadLabel.setTextColor(YL_WhatsStatusSaverActivity.this.getResources().getColor(R.color.black));
                FragmentTransaction fTransaction = getSupportFragmentManager().beginTransaction();
                fTransaction.replace(R.id.framlayout_whatsaap, new StatusFragment());
                fTransaction.commit();
            }
        });
        // Image tab: the same visibility pattern, centred on the image icon and shell, then
        // ImageFragment replaces the container's content.
        findViewById(R.id.ws_image).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                v.startAnimation(AnimationUtils.loadAnimation(YL_WhatsStatusSaverActivity.this, R.anim.bouncetouch));
                mbitIcon.setVisibility(View.VISIBLE);
                imageIcon.setVisibility(View.GONE);
                moreIcon.setVisibility(View.VISIBLE);
                downloadIcon.setVisibility(View.VISIBLE);
                mbitShell.setVisibility(View.GONE);
                imageShell.setVisibility(View.VISIBLE);
                moreShell.setVisibility(View.GONE);
                downloadShell.setVisibility(View.GONE);
                statusLabel.setTextColor(YL_WhatsStatusSaverActivity.this.getResources().getColor(R.color.black));
                imageLabel.setTextColor(YL_WhatsStatusSaverActivity.this.getResources().getColor(R.color.black));
                moreLabel.setTextColor(YL_WhatsStatusSaverActivity.this.getResources().getColor(R.color.black));
                downloadLabel.setTextColor(YL_WhatsStatusSaverActivity.this.getResources().getColor(R.color.black));


                FragmentTransaction fTransaction = getSupportFragmentManager().beginTransaction();
                fTransaction.replace(R.id.framlayout_whatsaap, new ImageFragment());
                fTransaction.commit();
            }
        });
        // More tab: the same visibility pattern, centred on the more icon and shell.
        findViewById(R.id.moree).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.startAnimation(AnimationUtils.loadAnimation(YL_WhatsStatusSaverActivity.this, R.anim.bouncetouch));
                mbitIcon.setVisibility(View.VISIBLE);
                imageIcon.setVisibility(View.VISIBLE);
                moreIcon.setVisibility(View.GONE);
                downloadIcon.setVisibility(View.VISIBLE);
                mbitShell.setVisibility(View.GONE);
                imageShell.setVisibility(View.GONE);
                moreShell.setVisibility(View.VISIBLE);
                downloadShell.setVisibility(View.GONE);
                statusLabel.setTextColor(YL_WhatsStatusSaverActivity.this.getResources().getColor(R.color.black));
                imageLabel.setTextColor(YL_WhatsStatusSaverActivity.this.getResources().getColor(R.color.black));
                moreLabel.setTextColor(YL_WhatsStatusSaverActivity.this.getResources().getColor(R.color.black));
                downloadLabel.setTextColor(YL_WhatsStatusSaverActivity.this.getResources().getColor(R.color.black));
                try {
                    YL_WhatsStatusSaverActivity.this.fragmentManager.beginTransaction().hide(YL_WhatsStatusSaverActivity.this.currentFragment);
                    StatusPager holder = YL_WhatsStatusSaverActivity.this.pageHolder;
                    throw null;
                } catch (Exception e) {
                }
            }
        });
        // Download tab: DownloadFragment shows savedStatuses. The list is filled here only in
        // onCreate, and the image viewer's download and delete actions refill it.
        findViewById(R.id.download).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.startAnimation(AnimationUtils.loadAnimation(YL_WhatsStatusSaverActivity.this, R.anim.bouncetouch));
                mbitIcon.setVisibility(View.VISIBLE);
                imageIcon.setVisibility(View.VISIBLE);
                moreIcon.setVisibility(View.VISIBLE);
                downloadIcon.setVisibility(View.GONE);
                mbitShell.setVisibility(View.GONE);
                imageShell.setVisibility(View.GONE);
                moreShell.setVisibility(View.GONE);
                downloadShell.setVisibility(View.VISIBLE);
                statusLabel.setTextColor(YL_WhatsStatusSaverActivity.this.getResources().getColor(R.color.black));
                imageLabel.setTextColor(YL_WhatsStatusSaverActivity.this.getResources().getColor(R.color.black));
                moreLabel.setTextColor(YL_WhatsStatusSaverActivity.this.getResources().getColor(R.color.black));
                downloadLabel.setTextColor(YL_WhatsStatusSaverActivity.this.getResources().getColor(R.color.black));

                FragmentTransaction fTransaction = getSupportFragmentManager().beginTransaction();
                fTransaction.replace(R.id.framlayout_whatsaap, new DownloadFragment());
                fTransaction.commit();


            }
        });


    }


}
