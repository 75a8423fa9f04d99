/*
 * Lists audio from the device media store two ways: as a flat song list and as parent folders,
 * with a header tap switching between them. onCreate fills songs through loadSongs and binds
 * SongListAdapter to the ListView and FolderAdapter to the folder RecyclerView. It then fills
 * folders, allSongItems and audioFiles through loadFolders. Both loads need read-storage
 * permission. When it is missing, hasStoragePermission requests it, and onRequestPermissionsResult
 * reloads both lists and refreshes both adapters. Several views and lists are static, so other
 * code can reach them through the class rather than through an instance.
 */
package mv.mvmaster.mvbit.MV_Maker.Activity;

import app.lyrical.AdUtil;
import app.lyrical.BaseActivity;
import app.lyrical.BaseUtils;
import app.lyrical.FileNameBuilder;
import app.common.support.util.FolderAdapter;
import app.common.support.util.FolderSongItem;
import app.common.support.util.KC_AlbumList_BEAN;
import app.common.support.util.SongItem;
import app.common.support.util.SongListAdapter;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

import mv.mvmaster.mvbit.R;

public class YL_MagicStatusAllSongListActivity extends BaseActivity {
    /**
     * Parent-directory paths of .mp3 files, each added once, and the same list object
     * FolderAdapter displays; loadFolders adds to it but never clears it.
     */
    public ArrayList folders;
    public ImageView closeButton;
    /**
     * Static so the permission callback, and any other code, can refresh its adapter through the
     * class.
     */
    public static RecyclerView folderList;
    /**
     * Assigned this activity in onCreate.
     */
    public static YL_MagicStatusAllSongListActivity instance;
    public static ImageView arrowIcon;
    public static TextView folderTitle;
    public static RecyclerView songList;
    public static LinearLayout songPanel;
    public static LinearLayout folderPanel;
    public RelativeLayout toggleLayout;
    /**
     * Static, so the folder adapter can read it; loadFolders refills it on each load.
     */
    public static ArrayList<FolderSongItem> allSongItems = new ArrayList<>();
    /**
     * 1 means the song ListView is showing and 2 means the folder panel is showing; the header
     * click moves between the two.
     */
    public int expandState;
    /**
     * The same list object is handed to SongListAdapter, so rows added later appear once that
     * adapter is notified.
     */
    public ArrayList<SongItem> songs;

    /**
     * Holds one KC_AlbumList_BEAN per .mp3 row; set to null at the start of each permitted
     * loadFolders and left null if no .mp3 row is found.
     */
    public static ArrayList audioFiles;
    /**
     * Replaced with a fresh empty list on every onCreate.
     */
    public static ArrayList selectedSongs;

    /**
     * Kept as fields by loadSongs; the cursor is closed before loadSongs returns whenever it was
     * non-null.
     */
    public Uri mediaUri;
    public Cursor cursor;

    /**
     * Starts in state 1, with the song list view showing.
     */
    public YL_MagicStatusAllSongListActivity() {
        new ArrayList<>();
        new ArrayList<>();
        expandState = 1;
    }

    /**
     * Loads nothing unless storage permission is already granted. Otherwise hasStoragePermission
     * starts a request, and onRequestPermissionsResult loads once it is granted. A null cursor and
     * an empty result each show their own toast. This needs songs to be non-null, which onCreate
     * ensures before calling it.
     */
    public void loadSongs() {
        if (hasStoragePermission(this)) {
            this.mediaUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
            String[] strArr = new String[]{"_data", "title", "album", "artist"};
            Log.d("hello123", "hello123-- album");

            // A null projection returns every column, so the title and path columns are found by
            // name rather than by position.
            this.cursor = getContentResolver().query(this.mediaUri, null, null, null, null);
            if (this.cursor == null) {
                Toast.makeText(this, "Something Went Wrong.", Toast.LENGTH_LONG).show();
            } else if (this.cursor.moveToFirst()) {
                this.cursor.getString(2);
                // Indexes are looked up once and reused for each row of the loop.
                int titleColumn = this.cursor.getColumnIndex("title");
                int pathColumn = this.cursor.getColumnIndex("_data");
                Log.e("sfdasafafaf", "" + this.cursor.getColumnIndex("album"));

                do {
                    String title = this.cursor.getString(titleColumn);

                    String path = this.cursor.getString(pathColumn);
                    // songs is not cleared first, so each call appends to whatever the list
                    // already holds.
                    songs.add(new SongItem(title, path));
                    Log.d("hgi", "ijhh " + path);
                } while (this.cursor.moveToNext());
            } else {
                Toast.makeText(this, "No Music Found on SD Card.", Toast.LENGTH_LONG).show();
            }
            // Runs for both the rows-found and empty-result cases; a null cursor has nothing to
            // close.
            if (this.cursor != null) {
                this.cursor.close();
            }
        }

    }

    /**
     * Keeps only rows whose path ends in ".mp3". The check is case-sensitive, so "a.MP3" is
     * skipped. Each kept file adds one entry to allSongItems and audioFiles, which are emptied
     * first. Folders holds each parent directory once. This needs folders to be non-null, so it
     * must run after onCreate assigns it. Without read permission it loads nothing.
     */
    public void loadFolders() {
        ArrayList albums = new ArrayList();
        HashMap albumSet = new HashMap();
        // Only checks the permission; unlike loadSongs it never prompts, so without permission it
        // returns silently.
        if (ContextCompat.checkSelfPermission(this, "android.permission.READ_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        // Cleared only after the permission check passes, so a refused call keeps the previous
        // contents.
        allSongItems.clear();
        audioFiles = null;
        Cursor cursor = getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, new String[]{"_data", "_id"}, null, null, null);

        if (cursor != null && cursor.moveToFirst()) {

            do {
                KC_AlbumList_BEAN albumTemp = new KC_AlbumList_BEAN();
                albumTemp.path = cursor.getString(cursor.getColumnIndex("_data"));
                // Called for every row, including non-.mp3 files, before the extension filter; its
                // body in this class is empty.
                onFolderDetected(new File(albumTemp.path).getParent());
                Log.d("hellofolder", "hellofolder above-- " + new File(albumTemp.path).getParent());
                if (albumTemp.path.endsWith(".mp3")) {
                    Log.d("hellofolder", FileNameBuilder.newBuilder("hellofolder-- ").append(new File(albumTemp.path).getParent()).toString());
                    // Created on first use of each load.
                    if (audioFiles == null) {
                        audioFiles = new ArrayList();

                    }

                    albumTemp.folder = new File(albumTemp.path).getParent();
                    Log.d("hmm", FileNameBuilder.newBuilder("hmm  ").append(albumTemp.folder).toString());

                    audioFiles.add(albumTemp);

                    Log.d("audiopath", "folder-" + albumTemp.folder + "   Path--" + albumTemp.path);
                    // A linear contains check keeps each folder once: "/x/a.mp3" and "/x/b.mp3"
                    // both give "/x" and add only one entry.
                    if (!folders.contains(albumTemp.folder)) {
                        folders.add(albumTemp.folder);
                    }
                    // Unlike folders, gets one entry per .mp3 file, so a folder repeats once for
                    // each file it holds.
                    allSongItems.add(new FolderSongItem(albumTemp.folder, albumTemp.path));

                    Log.d("Hello123", allSongItems.toString());
                    Log.d("hmm", "hmm  " + (audioFiles.size()));
                }
            } while (cursor.moveToNext());
        }
        if (cursor != null) {
            cursor.close();
        }
    }

    /**
     * Hook called with the parent directory of each media row that loadFolders reads.
     */
    public void onFolderDetected(String folder) {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.yl_activity_all_song_list);

        AdUtil.loadBanner(this, (LinearLayout) findViewById(R.id.llBanner));

        // The lists must exist before loadSongs, the adapters and loadFolders use them below.
        this.songs = new ArrayList();
        new ArrayList();
        selectedSongs = new ArrayList();
        this.folders = new ArrayList();

        folderList = (RecyclerView) findViewById(R.id.folder);
        this.instance = this;


        this. closeButton = (ImageView)findViewById(R.id.ivClose1GL);

        this.songList = (RecyclerView) findViewById(R.id.musiclist);
        this.folderTitle = (TextView) findViewById(R.id.textfolder);
        this.arrowIcon = (ImageView) findViewById(R.id.icon);


        // The song list shown to the user is this ListView; the header toggle hides and shows it.
        final ListView listView = (ListView) findViewById(R.id.listMusiclibGL);

        // false means the list is not reversed.
        this.songList.setLayoutManager(new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.VERTICAL, false));
        this.toggleLayout = (RelativeLayout) findViewById(R.id.reletive);

        this.folderPanel = (LinearLayout) findViewById(R.id.linfolder);
        this.songPanel = (LinearLayout) findViewById(R.id.linsong);
        // Runs before the adapters are built, so SongListAdapter starts with whatever rows this
        // call added.
        loadSongs();
        // FolderAdapter gets the folders list while it is still empty; loadFolders fills the same
        // list object further down.
        final FolderAdapter folderAdapter = new FolderAdapter(this, this.folders);
        final SongListAdapter songAdapter = new SongListAdapter(this, songs);

        listView.setAdapter(songAdapter);


        this.folderList.setLayoutManager(new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.VERTICAL, false));
        this.folderList.setAdapter(folderAdapter);

        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Stops the shared player only when it exists and is playing, then closes the
                // screen.
                if (BaseUtils.mediaPlayer != null && BaseUtils.mediaPlayer.isPlaying())
                    BaseUtils.mediaPlayer.stop();

                finish();

            }
        });
        // Runs after both adapters are attached.
        loadFolders();
        // Alternates between the two panel states on each tap
        this.toggleLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // In state 1 the list and song panel are hidden and the folders are shown, moving
                // to state 2.
                if (YL_MagicStatusAllSongListActivity.this.expandState == 1) {
                    Log.d("reletive", "if");
                    listView.setVisibility(View.GONE);
                    songPanel.setVisibility(View.GONE);
                    arrowIcon.setImageResource(R.drawable.ic_down_arrow);
                    folderPanel.setVisibility(View.VISIBLE);
                    // Moves from 1 to 2.
                    YL_MagicStatusAllSongListActivity.this.expandState = YL_MagicStatusAllSongListActivity.this.expandState + 1;
                    return;
                }
                // In state 2 the song list comes back, the folder panels are hidden and the state
                // returns to 1.
                Log.d("reletive", "else");
                listView.setVisibility(View.VISIBLE);
                folderPanel.setVisibility(View.GONE);
                songPanel.setVisibility(View.GONE);
                // Both branches set the same down-arrow image.
                arrowIcon.setImageResource(R.drawable.ic_down_arrow);
                YL_MagicStatusAllSongListActivity.this.expandState = YL_MagicStatusAllSongListActivity.this.expandState - 1;
            }
        });
    }

    /**
     * Shows a cancelable dialog explaining the need for the named permission. Only its positive
     * button requests it, using code 123 so onRequestPermissionsResult handles the answer;
     * dismissing the dialog requests nothing.
     */
    public void showPermissionRationale(String name, final Context context, final String permission) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setCancelable(true);
        builder.setTitle("Permission necessary");
        builder.setMessage(name + " permission is necessary");
        builder.setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // context is cast to Activity, so callers must pass an Activity.
                ActivityCompat.requestPermissions(
                        (Activity) context,
                        new String[]{permission},
                        123);
            }
        });
        builder.create().show();
    }

    /**
     * Returns true at once below API 23, where permissions are granted at install, or when read
     * access is already granted. Otherwise it starts a request, through the rationale dialog if
     * the system says one should be shown and directly if not, and returns false. The answer
     * arrives later in onRequestPermissionsResult.
     */
    public boolean hasStoragePermission(Context context) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || ContextCompat.checkSelfPermission(context, "android.permission.READ_EXTERNAL_STORAGE") == PackageManager.PERMISSION_GRANTED) {
            return true;
        }

        if (ActivityCompat.shouldShowRequestPermissionRationale((Activity) context, "android.permission.READ_EXTERNAL_STORAGE")) {
            showPermissionRationale("External storage", context, "android.permission.READ_EXTERNAL_STORAGE");
        } else {
            ActivityCompat.requestPermissions((Activity) context, new String[]{"android.permission.READ_EXTERNAL_STORAGE"}, 123);
        }
        return false;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Codes other than 123 are left to the superclass.
        if (requestCode != 123) {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        } else if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            // Granted: the songs and folders are loaded now. An interrupted request has no results.
            loadSongs();
            loadFolders();
            ((SongListAdapter) ((ListView) findViewById(R.id.listMusiclibGL)).getAdapter()).notifyDataSetChanged();
            // The folder adapter is refreshed the same way, since loadFolders has just added to
            // its list.
            folderList.getAdapter().notifyDataSetChanged();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Failures while setting the flags are printed and ignored so the activity keeps running.
        try {
            // Reapplied on every resume.
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
