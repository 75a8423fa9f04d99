/*
 * Shows a swipeable full-screen viewer over a list of media files received in the launching
 * intent, with floating-menu actions on the file currently shown. currentPosition and currentFile
 * track the visible item. The page listener, onCreate and the delete flow keep them in step, and
 * setAs, clickDownload, clickDelete and clickRepost all act on currentFile. Files ending in .mp4,
 * .mkv, .wmv or .3gp count as video: the set-as button hides for them, and their page shows a play
 * icon that opens the video player. Download and delete rebuild DownloadFragment.savedStatuses,
 * the same static list the saver activity fills.
 */
package mv.mvmaster.mvbit.Whatsapp.Activity;

import app.lyrical.BaseActivity;
import app.core.shared.common.DownloadFragment;
import app.core.shared.common.FileUtils;
import app.lyrical.ImageLoader;
import app.core.shared.common.MediaItem;
import app.core.shared.common.PagerTransformer;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.FileProvider;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.getbase.floatingactionbutton.FloatingActionButton;
import com.getbase.floatingactionbutton.FloatingActionsMenu;

import java.io.File;
import java.util.ArrayList;

import mv.mvmaster.mvbit.R;
import mv.mvmaster.mvbit.Whatsapp.Utils.YL_HackyViewPager;
import mv.mvmaster.mvbit.Whatsapp.Utils.YL_TouchImageView;

public class YL_WhatsStatusShowImageActivity extends BaseActivity {
    /**
     * Replaced from the intent in each onCreate. The adapter holds this same list object, so
     * removing an item here removes its page once notifyDataSetChanged runs.
     */
    public static ArrayList<MediaItem> mediaList = new ArrayList<>();
    public SlidePagerAdapter pagerAdapter;
    public FloatingActionsMenu fabMenu;
    public FloatingActionButton setAsButton;
    /**
     * Index into mediaList of the item the actions apply to, paired with currentFile.
     */
    public int currentPosition = 0;
    public File currentFile;
    /**
     * Taken from the "wtype" extra; it decides whether the download button is shown.
     */
    public boolean showDownloadButton = false;
    public TextView titleView;
    public YL_HackyViewPager viewPager;

    @Override
    public void onBackPressed() {
        // Collapses an open menu and then still calls super, so one press both closes the menu and
        // leaves the screen.
        if (fabMenu.isExpanded()) {
            fabMenu.collapse();
        }
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.yl_activity_wshowimage);

        // Needs an extras bundle whose "array" list holds the item at "wposition" (default 0). The
        // title, the buttons and currentFile all start from that item.
        currentPosition = getIntent().getExtras().getInt("wposition", 0);
        showDownloadButton = getIntent().getBooleanExtra("wtype", false);
        mediaList = getIntent().getExtras().getParcelableArrayList("array");
        currentFile = new File(mediaList.get(currentPosition).path);


        setAsButton = findViewById(R.id.fabSetas);
        titleView = findViewById(R.id.tvTooltitle);
        titleView.setText(currentFile.getName());
        if (showDownloadButton) {
            findViewById(R.id.fabDownload).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.fabDownload).setVisibility(View.GONE);
        }

        String filepath = mediaList.get(currentPosition).path;
        // endsWith is case-sensitive, so a name ending ".MP4" is treated as an image and keeps the
        // set-as button.
        if (filepath.endsWith(".mp4") || filepath.endsWith(".mkv") || filepath.endsWith(".wmv") || filepath.endsWith(".3gp")) {
            findViewById(R.id.fabSetas).setVisibility(View.GONE);
        } else {
            findViewById(R.id.fabSetas).setVisibility(View.VISIBLE);
        }
        fabMenu = findViewById(R.id.fabMenu);

        viewPager = findViewById(R.id.waViewpager);
        pagerAdapter = new SlidePagerAdapter(this, mediaList);
        this.viewPager.setAdapter(this.pagerAdapter);
        // The start page is set before the listener is attached, so onPageSelected does not run
        // for it. That is why the title and set-as button are set from currentPosition above.
        this.viewPager.setCurrentItem(this.currentPosition);
        // Passing true draws pages in reverse order, as the depth transform needs.
        this.viewPager.setPageTransformer(true, new PagerTransformer(PagerTransformer.Type.DEPTH));
        this.viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // During a drag, position is the leftmost visible page. currentPosition can then
                // point at a different item than currentFile until onPageSelected runs.
                currentPosition = position;
            }

            @Override
            public void onPageSelected(int position) {
                // Any open menu closes on a page change, so its actions are not left showing for
                // the previous item.
                if (fabMenu.isExpanded()) {
                    fabMenu.collapse();
                }
                currentPosition = position;
                currentFile = new File(mediaList.get(position).path);
                titleView.setText(currentFile.getName());
                String filepath = mediaList.get(position).path;
                if (filepath.endsWith(".mp4") || filepath.endsWith(".mkv") || filepath.endsWith(".wmv") || filepath.endsWith(".3gp")) {
                    findViewById(R.id.fabSetas).setVisibility(View.GONE);
                } else {
                    findViewById(R.id.fabSetas).setVisibility(View.VISIBLE);
                }
            }
        });

        findViewById(R.id.imgBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        setAsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setAs();
            }
        });
    }

    /**
     * Offers the current file to apps that accept ACTION_ATTACH_DATA, through a content URI from
     * the FileProvider whose authority is the package name plus ".fileprovider". Any exception,
     * including the IllegalArgumentException getUriForFile throws for a file outside the
     * provider's configured paths, is only printed.
     */
    public void setAs() {
        if (fabMenu.isExpanded()) {
            fabMenu.collapse();
        }
        try {
            Uri uri = FileProvider.getUriForFile(YL_WhatsStatusShowImageActivity.this, getPackageName() + ".fileprovider", currentFile);

            Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
            intent.addCategory(Intent.CATEGORY_DEFAULT);
            // Lets the receiving app read
            // the content URI.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(uri, "image/*");
            intent.putExtra("mimeType", "image/*");
            startActivity(Intent.createChooser(intent, "Set as"));

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Refills savedStatuses from the download folder in listing order, without the newest-first
     * sort the saver activity applies. It stays empty if storage is not mounted or the folder is
     * missing.
     */
    public void reloadDownloads() {

        DownloadFragment.savedStatuses.clear();
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            File savePath = new File(Environment.getExternalStorageDirectory().toString() + "/" + getResources().getString(R.string.app_name) + "/WDownload/");
            if (savePath.isDirectory()) {
                File[] files;
                // listFiles is null when the folder cannot be read; the list then stays empty.
                int count = (files = savePath.listFiles()) == null ? 0 : files.length;
                for (int i = 0; i < count; i++) {
                    File f = files[i];
                    f.getAbsolutePath();
                    DownloadFragment.savedStatuses.add(new MediaItem(f.getAbsolutePath(), true));
                }
            }
        }
    }

    /**
     * Returns true only when an active network exists and is connected or connecting; a null
     * active network gives false.
     */
    public boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting();
    }

    /**
     * Copies currentFile into the app's WDownload folder under the same name. Only when
     * FileUtils.copy returns true and the target exists does it share the copy, refill
     * savedStatuses, refresh any open download list and show the success toast. Otherwise nothing
     * is shown.
     */
    public void clickDownload(View v) {
        if (fabMenu.isExpanded()) {
            fabMenu.collapse();
        }
        File from = currentFile;

        File savePath = new File(Environment.getExternalStorageDirectory().toString() + "/" + getResources().getString(R.string.app_name) + "/WDownload/");
        if (!savePath.exists()) {
            // mkdirs also creates any missing parent folders, such as the app-name folder.
            savePath.mkdirs();
        }
        // File drops the trailing slash, so "<root>/X/WDownload/" plus "/" and "a.jpg" gives
        // "<root>/X/WDownload/a.jpg".
        String copyPath = savePath + "/" + from.getName();
        File to = new File(copyPath);


        if (FileUtils.copy(from.getAbsolutePath(), to.getAbsolutePath()) && to.exists()) {
            String type = "img";
            // The extension of the copy picks the share type: "vid" for the four video endings,
            // otherwise "img".
            if (copyPath.endsWith(".mp4") || copyPath.endsWith(".mkv") || copyPath.endsWith(".wmv") || copyPath.endsWith(".3gp")) {
                type = "vid";
            }
            FileUtils.shareFile(this, to, type);
            try {
                DownloadFragment.savedStatuses.clear();
                // When storage is not mounted, the list stays cleared, the error toast shows, and
                // the success toast below still follows.
                if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {

                    Toast.makeText(this, getResources().getString(R.string.sdcard_not_found), Toast.LENGTH_LONG).show();
                } else {

                    File savePath2 = new File(Environment.getExternalStorageDirectory().toString() + "/" + getString(R.string.app_name) + "/WDownload/");
                    if (savePath2.isDirectory()) {
                        File[] files = savePath2.listFiles();
                        for (int i = 0; files != null && i < files.length; i++) {
                            files[i].getAbsolutePath();
                            DownloadFragment.savedStatuses.add(new MediaItem(files[i].getAbsolutePath(), true));
                        }

                    }
                    // activeFragment is static and null when no download fragment exists. A
                    // non-null one gets notifyChanged so its adapter reflects the refilled list.
                    if (DownloadFragment.activeFragment != null) {
                        DownloadFragment.activeFragment.adapter.notifyChanged();
                    }

                }
                Toast.makeText(this, "Download Successfully", Toast.LENGTH_SHORT).show();
            } catch (Exception e) {
            }
        }
    }

    /**
     * Asks for confirmation, then deletes currentFile. Only a successful delete removes the item
     * at currentPosition, broadcasts a media scan and refills savedStatuses. The pager is
     * refreshed either way, and the screen closes when the list becomes empty.
     */
    public void clickDelete(View v) {
        if (fabMenu.isExpanded()) {
            fabMenu.collapse();
        }
        new AlertDialog.Builder(YL_WhatsStatusShowImageActivity.this, R.style.DialogeTheme)
                .setTitle("Delete")
                .setMessage("are_you_sure_you_want_to_delete_this_item")
                .setIcon(R.drawable.delete)
                .setPositiveButton("delete", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (currentFile.exists() && currentFile.delete()) {
                            mediaList.remove(currentPosition);
                            Intent scanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                            // Scanning the deleted file's URI lets the media store drop its entry.
                            scanIntent.setData(Uri.fromFile(currentFile));
                            YL_WhatsStatusShowImageActivity.this.sendBroadcast(scanIntent);
                            reloadDownloads();
                        }

                        dialog.dismiss();
                        // getItemPosition returns POSITION_NONE, so this rebuilds every page from
                        // the shortened list.
                        pagerAdapter.notifyDataSetChanged();
                        if (mediaList.size() == 0) {
                            onBackPressed();
                        } else {
                            // Clamps the position to the new last index. Deleting index 2 of 3
                            // items leaves size 2, so min(2, 1) = 1. Deleting index 0 of 3 gives
                            // min(0, 1) = 0, which now shows the former second item.
                            int n = Math.min(currentPosition, mediaList.size() - 1);
                            viewPager.setCurrentItem(n);
                            currentPosition = n;
                            currentFile = new File(mediaList.get(n).path);
                            titleView.setText(currentFile.getName());
                            // The pager may stay on index n without onPageSelected, so the set-as
                            // button follows the item now shown here too.
                            String filepath = currentFile.getPath();
                            if (filepath.endsWith(".mp4") || filepath.endsWith(".mkv") || filepath.endsWith(".wmv") || filepath.endsWith(".3gp")) {
                                findViewById(R.id.fabSetas).setVisibility(View.GONE);
                            } else {
                                findViewById(R.id.fabSetas).setVisibility(View.VISIBLE);
                            }
                        }
                    }
                }).setNegativeButton(getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }).create().show();
    }

    /**
     * Sends the current file with ACTION_SEND, limited to the package named in setPackage, through
     * a FileProvider URI with a fixed authority string. If no activity in that package resolves
     * the intent, only an error toast is shown.
     */
    public void clickRepost(View v) {
        if (fabMenu.isExpanded()) {
            fabMenu.collapse();
        }
        Intent i = new Intent(Intent.ACTION_SEND);
        // A single type string is used for both images and videos instead of checking the file's
        // extension.
        i.setType("image/* video/*");
        Uri fileUri = FileProvider.getUriForFile(YL_WhatsStatusShowImageActivity.this, "mv.mvmaster.mvbit.fileprovider", currentFile);
        i.setPackage("com.whatsapp");
        i.putExtra(Intent.EXTRA_STREAM, fileUri);
        i.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        if (i.resolveActivity(getPackageManager()) != null) {
            startActivity(Intent.createChooser(i, "Share to"));
            return;
        }
        Toast.makeText(this, getResources().getString(R.string.something_went_wrong), Toast.LENGTH_SHORT).show();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The home button goes back, and super is still called afterwards.
        if (id == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Builds one page per media item from yl_item_slide_pager. Each page's view is both what
     * instantiateItem returns and the key ViewPager checks with isViewFromObject.
     */
    public class SlidePagerAdapter extends PagerAdapter {
        public ArrayList<MediaItem> mediaItems;
        public Context context;
        public LayoutInflater inflater;

        public SlidePagerAdapter(Context context, ArrayList<MediaItem> mediaItems) {
            this.context = context;
            this.mediaItems = mediaItems;
            this.inflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            return this.mediaItems.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the page view itself as its key, so identity of view and key
            // decides ownership.
            return view.equals(object);
        }

        @Override
        public void restoreState(Parcelable state, ClassLoader loader) {
        }

        @Override
        public Parcelable saveState() {
            return null;
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE forces each page to be destroyed and re-created
            // on notifyDataSetChanged, so deleted items disappear.
            return POSITION_NONE;
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            View imageLayout = this.inflater.inflate(R.layout.yl_item_slide_pager, container, false);
            YL_TouchImageView imageView = imageLayout.findViewById(R.id.image);
            final ImageView videoIcon = imageLayout.findViewById(R.id.ivVideo);

            String filepath = this.mediaItems.get(position).path;
            if (filepath.endsWith(".mp4") || filepath.endsWith(".mkv") || filepath.endsWith(".wmv") || filepath.endsWith(".3gp")) {
                videoIcon.setVisibility(View.VISIBLE);
            } else {
                videoIcon.setVisibility(View.GONE);
            }
            // Skips image loading while the activity is finishing. The cast requires the adapter's
            // context to be an Activity.
            if (!((Activity) this.context).isFinishing()) {
                // The 800 by 800 override caps the decoded size whatever the file's resolution.
                ImageLoader.with(this.context).load(this.mediaItems.get(position).path).override(800, 800).into(imageView);
            }

            videoIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The play icon opens the video player with the item's path and its page
                    // index.
                    Intent intent = new Intent(SlidePagerAdapter.this.context, YL_superVideoPlayerActivity.class);
                    intent.putExtra("medium", SlidePagerAdapter.this.mediaItems.get(position).path);
                    intent.putExtra("videoPos", position);
                    intent.addCategory(Intent.CATEGORY_DEFAULT);
                    YL_WhatsStatusShowImageActivity.this.startActivity(intent);
                }
            });

            // Pages go in at child index 0; ViewPager lays pages out by position, not by child
            // order.
            container.addView(imageLayout, 0);
            imageLayout.setTag(position);
            return imageLayout;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
