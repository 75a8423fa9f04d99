/*
 * Shows the user's saved output videos in four switchable two-column grids, each with its own tab
 * label, indicator bar and empty-state view. onCreate binds every view and then calls loadVideos,
 * which fills three lists from media-store queries that match a folder path, newest first. It then
 * lists the .mp4 files in one fixed folder to fill the fourth grid. The view fields must be bound
 * before loadVideos runs, because it sets the lists and empty views directly. onClick then
 * switches tabs by changing visibility and rebuilds the chosen grid's adapter from the lists
 * already in memory, without querying again.
 */
package mv.mvmaster.mvbit.Mbit.magicactivity;

import app.lyrical.BaseActivity;
import app.lyrical.AdLoader;
import app.lyrical.AdUtil;
import app.lyrical.BaseUtils;
import app.lyrical.core.common.FaceAdapter;
import app.lyrical.SpacingItemDecoration;
import app.lyrical.VideoItem;
import app.lyrical.VideoListAdapter;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

import mv.mvmaster.mvbit.FaceEdit.Face_new_ChooseActivity;
import mv.mvmaster.mvbit.R;

/**
 * State is kept in public fields, grouped per tab: an item list, an adapter, a grid, an empty
 * view, a tab label and an indicator bar. Every view field is null until onCreate binds it, so
 * nothing that touches views may run before that.
 */
public class YL_MbitMyCreationActivity extends BaseActivity {
    /**
     * Set to this activity in onCreate and used as the context for the banner and for the grid
     * layout managers.
     */
    public Activity activity;
    /**
     * Each of these three lists is replaced by a new list on every loadVideos call. An adapter
     * built earlier keeps pointing at the old list until a new adapter is created from the field,
     * which is why the display steps always build a fresh adapter.
     */
    public ArrayList<VideoItem> magicalItems = new ArrayList();
    public ArrayList<VideoItem> lyricalItems = new ArrayList();
    public ArrayList<VideoItem> magicalVideoItems = new ArrayList();
    // full paths of the face videos
    public ArrayList<String> faceItems = new ArrayList<>();

    /**
     * Each tab's indicator bar is shown under its label while that tab is selected; onClick shows
     * one indicator and hides the other three.
     */
    public View lyricalIndicator;
    public VideoListAdapter lyricalAdapter;
    public RecyclerView lyricalList;
    public LinearLayout lyricalEmptyView;
    public TextView lyricalTab;

    public View magicalVideoIndicator;
    public VideoListAdapter magicalVideoAdapter;
    public RecyclerView magicalVideoList;
    public LinearLayout magicalVideoEmptyView;
    public TextView magicalVideoTab;

    public View magicalIndicator;
    public VideoListAdapter magicalAdapter;
    public RecyclerView magicalList;
    public LinearLayout magicalEmptyView;
    public TextView magicalTab;

    public View faceIndicator;
    public FaceAdapter faceAdapter;
    public RecyclerView faceList;
    public LinearLayout faceEmptyView;
    public TextView faceTab;
    /**
     * Root folder scanned for face videos. onCreate sets it to "/Android/output_temp/" under the
     * external storage root, and it ends with a slash.
     */
    public String outputDir;

    /**
     * Runs the same query, filter and display sequence three times, once per folder. Media-store
     * rows whose path contains the folder path are read into a fresh list. Then the tab's grid or
     * its empty view is shown, depending on whether any rows passed the filter.
     */
    public void loadVideos() {
        // ------------------ MAGICAL TAB ------------------
        magicalItems = new ArrayList<>();

        // The LIKE pattern wraps the folder path in % on both sides, so any indexed video whose
        // stored path contains it matches, including files in subfolders. Rows come back with the
        // most recent DATE_TAKEN first, and the list keeps that order.
        Cursor cursor = getContentResolver()
                .query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                        new String[]{
                                MediaStore.Video.Media.DATA,
                                MediaStore.Video.Media._ID,
                                MediaStore.Video.Media.BUCKET_DISPLAY_NAME,
                                MediaStore.Video.Media.DURATION,
                                MediaStore.Video.Media.TITLE,
                                MediaStore.Video.VideoColumns.DATE_TAKEN,
                                MediaStore.Video.Media.DISPLAY_NAME
                        },
                        "_data like '%" + AdLoader.magicalDir.getAbsolutePath() + "%'",
                        null,
                        MediaStore.Video.VideoColumns.DATE_TAKEN + " DESC");

        // moveToFirst returns false when the result has no rows. The loop is then skipped, the
        // list stays empty and the empty view is shown below. Column indexes are looked up once
        // here and reused for every row.
        if (cursor.moveToFirst()) {
            int duraction = cursor.getColumnIndex(MediaStore.Video.VideoColumns.DURATION);
            int path = cursor.getColumnIndex(MediaStore.Video.Media.DATA);
            int name = cursor.getColumnIndex(MediaStore.Video.VideoColumns.TITLE);
            int dateTaken = cursor.getColumnIndex(MediaStore.Video.VideoColumns.DATE_TAKEN);

            do {
                VideoItem item = new VideoItem();
                item.duration = cursor.getLong(duraction);
                item.path = cursor.getString(path);
                item.title = cursor.getString(name);
                item.dateTaken = cursor.getLong(dateTaken);

                // The media index can still hold rows for files that were deleted, so each path is
                // checked on disk. Paths containing ".Crop" are dropped as well. For example, a
                // row for a removed file is skipped even though the query returned it.
                File f = new File(item.path);
                if (f.exists() && !item.path.contains(".Crop")) {
                    magicalItems.add(item);
                }
            } while (cursor.moveToNext());
        }

        // A new adapter is built over the list just filled. With zero items the grid is hidden and
        // the empty view is shown in its place.
        if (magicalItems.size() > 0) {
            magicalEmptyView.setVisibility(View.GONE);
            magicalList.setVisibility(View.VISIBLE);
            magicalAdapter = new VideoListAdapter(YL_MbitMyCreationActivity.this, magicalItems);
            magicalList.setAdapter(magicalAdapter);
        } else {
            magicalList.setVisibility(View.GONE);
            magicalEmptyView.setVisibility(View.VISIBLE);
        }

        // ------------------ LYRICAL TAB ------------------
        lyricalItems = new ArrayList<>();


        // Same query and filter as the magical pass, but the match string is
        // BaseUtils.statusFolderPath used as it is, not an absolute path taken from a File.
        cursor = (Cursor) getContentResolver()

                .query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                        new String[]{
                                MediaStore.Video.Media.DATA,
                                MediaStore.Video.Media._ID,
                                MediaStore.Video.Media.BUCKET_DISPLAY_NAME,
                                MediaStore.Video.Media.DURATION,
                                MediaStore.Video.Media.TITLE,
                                MediaStore.Video.VideoColumns.DATE_TAKEN,
                                MediaStore.Video.Media.DISPLAY_NAME
                        },
                        "_data like '%" + BaseUtils.statusFolderPath + "%'",
                        null,
                        MediaStore.Video.VideoColumns.DATE_TAKEN + " DESC");

        if (cursor.moveToFirst()) {
            int duraction = cursor.getColumnIndex(MediaStore.Video.VideoColumns.DURATION);
            int path = cursor.getColumnIndex(MediaStore.Video.Media.DATA);
            int name = cursor.getColumnIndex(MediaStore.Video.VideoColumns.TITLE);
            int dateTaken = cursor.getColumnIndex(MediaStore.Video.VideoColumns.DATE_TAKEN);

            do {
                VideoItem item = new VideoItem();
                item.duration = cursor.getLong(duraction);
                item.path = cursor.getString(path);
                item.title = cursor.getString(name);
                item.dateTaken = cursor.getLong(dateTaken);

                File f = new File(item.path);
                if (f.exists() && !item.path.contains(".Crop")) {
                    lyricalItems.add(item);
                }
            } while (cursor.moveToNext());
        }

        // Same grid-or-empty-view rule as the magical tab, applied to lyricalItems.
        if (lyricalItems.size() > 0) {
            lyricalEmptyView.setVisibility(View.GONE);
            lyricalList.setVisibility(View.VISIBLE);
            lyricalAdapter = new VideoListAdapter(YL_MbitMyCreationActivity.this, lyricalItems);
            lyricalList.setAdapter(lyricalAdapter);
        } else {
            lyricalList.setVisibility(View.GONE);
            lyricalEmptyView.setVisibility(View.VISIBLE);
        }

        // ------------------ VIDEO TAB ------------------
        magicalVideoItems = new ArrayList<>();


        // Third pass, which matches paths containing the absolute path of
        // AdLoader.magicalVideoDir.
        cursor = (Cursor) getContentResolver()
                .query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                        new String[]{
                                MediaStore.Video.Media.DATA,
                                MediaStore.Video.Media._ID,
                                MediaStore.Video.Media.BUCKET_DISPLAY_NAME,
                                MediaStore.Video.Media.DURATION,
                                MediaStore.Video.Media.TITLE,
                                MediaStore.Video.VideoColumns.DATE_TAKEN,
                                MediaStore.Video.Media.DISPLAY_NAME
                        },
                        "_data like '%" + AdLoader.magicalVideoDir.getAbsolutePath() + "%'",
                        null,
                        MediaStore.Video.VideoColumns.DATE_TAKEN + " DESC");


        if (cursor.moveToFirst()) {
            int duraction = cursor.getColumnIndex(MediaStore.Video.VideoColumns.DURATION);
            int path = cursor.getColumnIndex(MediaStore.Video.Media.DATA);
            int name = cursor.getColumnIndex(MediaStore.Video.VideoColumns.TITLE);
            int dateTaken = cursor.getColumnIndex(MediaStore.Video.VideoColumns.DATE_TAKEN);

            do {
                VideoItem item = new VideoItem();
                item.duration = cursor.getLong(duraction);
                item.path = cursor.getString(path);
                item.title = cursor.getString(name);
                item.dateTaken = cursor.getLong(dateTaken);

                File f = new File(item.path);
                if (f.exists() && !item.path.contains(".Crop")) {
                    magicalVideoItems.add(item);
                }
            } while (cursor.moveToNext());
        }

        // Same display rule again; this grid is the one onClick shows for the txtMagicalvideo tab.
        if (magicalVideoItems.size() > 0) {
            magicalVideoEmptyView.setVisibility(View.GONE);
            magicalVideoList.setVisibility(View.VISIBLE);
            magicalVideoAdapter = new VideoListAdapter(YL_MbitMyCreationActivity.this, magicalVideoItems);
            magicalVideoList.setAdapter(magicalVideoAdapter);
        } else {
            magicalVideoList.setVisibility(View.GONE);
            magicalVideoEmptyView.setVisibility(View.VISIBLE);
        }
    }


    // Collects the paths of the .mp4 files in the given folder, creating the folder if missing
    public void loadFaceFiles(String path) {
        // Clearing first means a repeat call does not add the same paths twice; the list object
        // itself is kept, unlike the lists in loadVideos.
        faceItems.clear();
        File videoDir = new File(path);
        // A missing folder is created here. It then lists as empty, so the face tab shows its
        // empty view.
        if (!videoDir.exists()) videoDir.mkdirs();

        // listFiles returns null when the path is not a readable directory. The list then stays
        // empty and no sorting takes place.
        File[] listFile = videoDir.listFiles();
        // After the loop, the collected full paths are sorted in reverse natural String order.
        // They all share the same folder prefix, so the order depends on the file names. Uppercase
        // letters sort before lowercase, so after reversing "a.mp4" comes before "B.mp4".
        if (listFile != null) {
            for (int i = 0; i < listFile.length; i++) {
                String ext = Face_new_ChooseActivity.getFileExtension(listFile[i].getPath());
                String name = listFile[i].getName();

                // The extension comes from Face_new_ChooseActivity.getFileExtension and is
                // compared ignoring case, so both "clip.mp4" and "clip.MP4" are kept. Only the
                // folder's direct entries are checked.
                if (ext.equalsIgnoreCase("mp4")) {
                    faceItems.add(listFile[i].getPath());
                }
            }
            // Sorting logic: Sort files by name in reverse order (z-a)
            Collections.sort(faceItems, Collections.reverseOrder());
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The media-mounted broadcast for the magical video folder is sent before super.onCreate
        // and before the queries in loadVideos. Any exception it raises is printed and ignored, so
        // the activity is still created.
        try {
            sendBroadcast(new Intent("android.intent.action.MEDIA_MOUNTED", Uri.fromFile(AdLoader.magicalVideoDir)));
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        // All the findViewById calls below depend on this layout being set first.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.yl_mbit_activity_mycreation);
        activity = this;

        LinearLayout llBanner = (LinearLayout) findViewById(R.id.llBanner);
        // AdUtil loads the banner into the llBanner container.
        AdUtil.loadBanner(activity, llBanner);

        TextView txtCatName = (TextView) findViewById(R.id.txtCatName);

        magicalTab = (TextView) findViewById(R.id.txtMagical);
        lyricalTab = (TextView) findViewById(R.id.txtLyrical);
        magicalVideoTab = (TextView) findViewById(R.id.txtMagicalvideo);
        TextView txtCreateNowMagical = (TextView) findViewById(R.id.txtCreateNowMagical);
        faceTab = (TextView) findViewById(R.id.txtFace);

        magicalIndicator = (View) findViewById(R.id.viewMagical);
        lyricalIndicator = (View) findViewById(R.id.viewLyrical);
        magicalVideoIndicator = (View) findViewById(R.id.viewMagicalvideo);
        faceIndicator = (View) findViewById(R.id.viewFace);

        magicalEmptyView = (LinearLayout) findViewById(R.id.llNoDataMagical);
        lyricalEmptyView = (LinearLayout) findViewById(R.id.llNoDataLyrical);
        magicalVideoEmptyView = (LinearLayout) findViewById(R.id.llNoDataMagicalvideo);
        faceEmptyView = (LinearLayout) findViewById(R.id.llNoDataface);

        magicalList = (RecyclerView) findViewById(R.id.recyleViewMagical);
        lyricalList = (RecyclerView) findViewById(R.id.recyleViewLyrical);
        magicalVideoList = (RecyclerView) findViewById(R.id.recyleViewMagicalvideo);
        faceList = (RecyclerView) findViewById(R.id.recyleViewFace);

        // Each of the four grids uses two columns and the item_margin_list spacing.
        // setHasFixedSize tells RecyclerView that changes to the items do not change the grid's
        // own size.
        magicalList.setLayoutManager(new GridLayoutManager(activity, 2));
        magicalList.setHasFixedSize(true);
        magicalList.addItemDecoration(new SpacingItemDecoration((int) getResources().getDimension(R.dimen.item_margin_list)));

        lyricalList.setLayoutManager(new GridLayoutManager(activity, 2));
        lyricalList.setHasFixedSize(true);
        lyricalList.addItemDecoration(new SpacingItemDecoration((int) getResources().getDimension(R.dimen.item_margin_list)));

        magicalVideoList.setLayoutManager(new GridLayoutManager(activity, 2));
        magicalVideoList.setHasFixedSize(true);
        magicalVideoList.addItemDecoration(new SpacingItemDecoration((int) getResources().getDimension(R.dimen.item_margin_list)));

        faceList.setLayoutManager(new GridLayoutManager(activity, 2));
        faceList.setHasFixedSize(true);
        faceList.addItemDecoration(new SpacingItemDecoration((int) getResources().getDimension(R.dimen.item_margin_list)));


        // The back arrow finishes the activity directly. Each create-now button calls
        // onBackPressed instead, which returns as the system back key would.
        findViewById(R.id.imgBack).setOnClickListener(v -> finish());

        findViewById(R.id.txtCreateNowMagical).setOnClickListener(v -> onBackPressed());

        findViewById(R.id.txtCreateNowLyrical).setOnClickListener(v -> onBackPressed());

        findViewById(R.id.txtCreateNowMagicalvideo).setOnClickListener(v -> onBackPressed());

        findViewById(R.id.txtCreateNowMagical1).setOnClickListener(v -> onBackPressed());


        // loadVideos must come after all the bindings above, because it sets visibility on the
        // lists and empty views and attaches adapters to the grids.
        loadVideos();

        // ---------- Initialize and Load Face Tab ----------
        outputDir = Environment.getExternalStorageDirectory() + "/Android/output_temp/";
        // The scan fills faceItems. The block below then applies the same grid-or-empty-view rule
        // as loadVideos, using a FaceAdapter over the path strings instead of VideoItem objects.
        loadFaceFiles(outputDir); // Load the files when the activity starts

        if (faceItems.size() > 0) {
            faceEmptyView.setVisibility(View.GONE);
            faceList.setVisibility(View.VISIBLE);
            faceAdapter = new FaceAdapter(YL_MbitMyCreationActivity.this, faceItems);
            // The item count is logged at error level each time the face adapter is built.
            Log.e("arrrysssiixx", "---" + faceItems.size());
            faceList.setAdapter(faceAdapter);
        } else {
            faceList.setVisibility(View.GONE);
            faceEmptyView.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Switches tabs by the clicked view's id; ids not listed in the switch do nothing. Each case
     * hides the other grids, indicators and empty views. It then chooses between the selected grid
     * and its empty view based on the list currently held in the field. The handler itself reloads
     * nothing and reuses the lists as they are.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.txtMagicalvideo:
                // All four empty views are hidden first. The size check further down shows this
                // tab's empty view again when its list is empty.
                lyricalEmptyView.setVisibility(View.GONE);
                faceEmptyView.setVisibility(View.GONE);
                magicalVideoEmptyView.setVisibility(View.GONE);
                magicalEmptyView.setVisibility(View.GONE);

                magicalIndicator.setVisibility(View.GONE);
                lyricalIndicator.setVisibility(View.GONE);
                faceIndicator.setVisibility(View.GONE);
                magicalVideoIndicator.setVisibility(View.VISIBLE);

                magicalVideoList.setVisibility(View.VISIBLE);
                faceList.setVisibility(View.GONE);
                magicalList.setVisibility(View.GONE);
                lyricalList.setVisibility(View.GONE);

                // All four labels are set to the same black colour. If resolving the colour
                // throws, the exception is swallowed so the tab switch still completes.
                try {
                    magicalTab.setTextColor(getResources().getColor(R.color.black));
                    lyricalTab.setTextColor(getResources().getColor(R.color.black));
                    magicalVideoTab.setTextColor(getResources().getColor(R.color.black));
                    faceTab.setTextColor(getResources().getColor(R.color.black));
                } catch (Exception e) {
                }
                // The adapter is recreated from magicalVideoItems on every tap. When that list is
                // empty, the grid made visible above is hidden again and the empty view takes its
                // place.
                if (magicalVideoItems.size() > 0) {

                    magicalVideoEmptyView.setVisibility(View.GONE);
                    magicalVideoList.setVisibility(View.VISIBLE);
                    magicalVideoAdapter = new VideoListAdapter(YL_MbitMyCreationActivity.this, magicalVideoItems);
                    magicalVideoList.setAdapter(magicalVideoAdapter);
                } else {
                    magicalVideoList.setVisibility(View.GONE);
                    magicalVideoEmptyView.setVisibility(View.VISIBLE);
                }
                break;

            case R.id.txtFace:
                // Face tab: only its indicator stays visible, and every empty view is hidden
                // before the size check below decides.
                magicalIndicator.setVisibility(View.GONE);
                lyricalIndicator.setVisibility(View.GONE);
                magicalVideoIndicator.setVisibility(View.GONE);
                faceIndicator.setVisibility(View.VISIBLE);

                magicalVideoList.setVisibility(View.GONE);
                magicalList.setVisibility(View.GONE);
                faceList.setVisibility(View.VISIBLE);
                lyricalList.setVisibility(View.GONE);

                lyricalEmptyView.setVisibility(View.GONE);
                faceEmptyView.setVisibility(View.GONE);
                magicalVideoEmptyView.setVisibility(View.GONE);
                magicalEmptyView.setVisibility(View.GONE);

                try {
                    magicalTab.setTextColor(getResources().getColor(R.color.black));
                    lyricalTab.setTextColor(getResources().getColor(R.color.black));
                    magicalVideoTab.setTextColor(getResources().getColor(R.color.black));
                    faceTab.setTextColor(getResources().getColor(R.color.black));
                } catch (Exception e) {
                }
                // faceItems holds the result of the most recent loadFaceFiles scan; the folder is
                // not listed again on this tap.
                if (faceItems.size() > 0) {
                    faceEmptyView.setVisibility(View.GONE);
                    faceList.setVisibility(View.VISIBLE);
                    faceAdapter = new FaceAdapter(YL_MbitMyCreationActivity.this, faceItems);
                    Log.e("arrrysssiixx","---"+faceItems.size());
                    faceList.setAdapter(faceAdapter);
                } else {
                    faceList.setVisibility(View.GONE);
                    faceEmptyView.setVisibility(View.VISIBLE);
                }
                break;

            case R.id.txtLyrical:
                // Lyrical tab: the same sequence of steps, keyed to the lyrical indicator, grid
                // and list.
                magicalIndicator.setVisibility(View.GONE);
                lyricalIndicator.setVisibility(View.VISIBLE);
                magicalVideoIndicator.setVisibility(View.GONE);
                faceIndicator.setVisibility(View.GONE);

                magicalVideoList.setVisibility(View.GONE);
                magicalList.setVisibility(View.GONE);
                faceList.setVisibility(View.GONE);
                lyricalList.setVisibility(View.VISIBLE);

                lyricalEmptyView.setVisibility(View.GONE);
                faceEmptyView.setVisibility(View.GONE);
                magicalVideoEmptyView.setVisibility(View.GONE);
                magicalEmptyView.setVisibility(View.GONE);

                try {
                    magicalTab.setTextColor(getResources().getColor(R.color.black));
                    lyricalTab.setTextColor(getResources().getColor(R.color.black));
                    magicalVideoTab.setTextColor(getResources().getColor(R.color.black));
                    faceTab.setTextColor(getResources().getColor(R.color.black));
                } catch (Exception e) {
                }
                // With no lyrical items, the grid shown a few lines above is hidden again and the
                // empty view appears.
                if (lyricalItems.size() > 0) {
                    lyricalEmptyView.setVisibility(View.GONE);
                    lyricalList.setVisibility(View.VISIBLE);
                    lyricalAdapter = new VideoListAdapter(YL_MbitMyCreationActivity.this, lyricalItems);
                    lyricalList.setAdapter(lyricalAdapter);
                } else {
                    lyricalList.setVisibility(View.GONE);
                    lyricalEmptyView.setVisibility(View.VISIBLE);
                }
                break;

            case R.id.txtMagical:
                // The magical case hides the other indicators with INVISIBLE, which keeps their
                // layout space. The other three cases use GONE, which removes the space.
                magicalIndicator.setVisibility(View.VISIBLE);
                lyricalIndicator.setVisibility(View.INVISIBLE);
                magicalVideoIndicator.setVisibility(View.INVISIBLE);
                faceIndicator.setVisibility(View.INVISIBLE);

                magicalVideoList.setVisibility(View.GONE);
                magicalList.setVisibility(View.VISIBLE);
                lyricalList.setVisibility(View.GONE);
                faceList.setVisibility(View.GONE);

                lyricalEmptyView.setVisibility(View.GONE);
                faceEmptyView.setVisibility(View.GONE);
                magicalVideoEmptyView.setVisibility(View.GONE);
                magicalEmptyView.setVisibility(View.GONE);

                try {
                    magicalTab.setTextColor(getResources().getColor(R.color.black));
                    lyricalTab.setTextColor(getResources().getColor(R.color.black));
                    magicalVideoTab.setTextColor(getResources().getColor(R.color.black));
                    faceTab.setTextColor(getResources().getColor(R.color.black));
                } catch (Exception e) {
                }
                // Same final check as the other tabs, based on the magicalItems list filled by
                // loadVideos.
                if (magicalItems.size() > 0) {
                    magicalEmptyView.setVisibility(View.GONE);
                    magicalList.setVisibility(View.VISIBLE);
                    magicalAdapter = new VideoListAdapter(YL_MbitMyCreationActivity.this, magicalItems);
                    magicalList.setAdapter(magicalAdapter);
                } else {
                    magicalList.setVisibility(View.GONE);
                    magicalEmptyView.setVisibility(View.VISIBLE);
                }
                break;
        }
    }
}
