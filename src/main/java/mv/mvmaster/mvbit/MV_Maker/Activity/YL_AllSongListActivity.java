/*
 * Lists every song in the device's external audio MediaStore as a title and file path in a
 * ListView, and closes on the close button. Reading needs storage permission. loadSongs first asks
 * checkStoragePermission, which either returns true or starts a request (after a rationale dialog
 * if needed) with code 123 and returns false. When the grant arrives, onRequestPermissionsResult
 * loads the songs again and refreshes the adapter, which wraps the same songsList.
 */
package mv.mvmaster.mvbit.MV_Maker.Activity;

import app.common.support.util.SongItem;
import app.common.support.util.SongListAdapter;
import app.lyrical.BaseActivity;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;

import mv.mvmaster.mvbit.R;

public class YL_AllSongListActivity extends BaseActivity {
    /**
     * Each load opens this cursor and closes it before returning.
     */
    public Cursor cursor;
    public Uri ourSongUri;
    public String songPath;
    /**
     * The adapter holds this same list instance, so rows are added in place and must be followed
     * by notifyDataSetChanged; replacing the list would detach it from the adapter.
     */
    public ArrayList<SongItem> songsList;
    public String songsName;
    public ImageView closeButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.yl_activity_all_song_list);
        this.songsList = new ArrayList<>();
        ListView listView = (ListView) findViewById(R.id.listMusiclibGL);
        // Fills the list if read permission is already held at this point. Otherwise the
        // permission result handler loads the songs once it is granted.
        loadSongs();
        // On first launch without permission the list is still empty here and is filled later by
        // the permission callback.
        listView.setAdapter(new SongListAdapter(this, this.songsList));
        this.closeButton = (ImageView) findViewById(R.id.ivClose1GL);
        this.closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                YL_AllSongListActivity.this.finish();
            }
        });
    }

    /**
     * Appends one SongItem per MediaStore row to songsList; it does not clear the list first.
     * Without permission it only starts the request and adds nothing.
     */
    public void loadSongs() {
        if (checkStoragePermission(this)) {
            this.ourSongUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
            // The query has no projection, selection or sort order, so all columns of all audio
            // rows come back in the provider's default order.
            this.cursor = getContentResolver().query(this.ourSongUri, null, null, null, null);
            // A null cursor means the query could not run, which is a different case from a query
            // that returns zero rows (handled further down).
            if (this.cursor == null) {
                Toast.makeText(this, "Something Went Wrong.", Toast.LENGTH_LONG).show();
            } else if (this.cursor.moveToFirst()) {
                // Column indexes are looked up once, before the loop, and reused for each row.
                int titleColumn = this.cursor.getColumnIndex("title");
                // "_data" holds the file path that SongItem receives.
                int pathColumn = this.cursor.getColumnIndex("_data");
                do {
                    this.songsName = this.cursor.getString(titleColumn);
                    this.songPath = this.cursor.getString(pathColumn);
                    this.songsList.add(new SongItem(this.songsName, this.songPath));
                } while (this.cursor.moveToNext());
            } else {
                Toast.makeText(this, "No Music Found on SD Card.", Toast.LENGTH_LONG).show();
            }
            // The cursor is closed on both the found and the empty path.
            if (this.cursor != null) {
                this.cursor.close();
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            // Code 123 is the request code used at both request sites in checkStoragePermission
            // and the rationale dialog.
            case 123:
                // An interrupted request has no results.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // checkStoragePermission now returns true, so this call fills the list that
                    // the first call left empty.
                    loadSongs();
                    ((SongListAdapter) ((ListView) findViewById(R.id.listMusiclibGL)).getAdapter()).notifyDataSetChanged();
                }
                return;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                return;
        }
    }

    /**
     * Explains why storage access is needed. Only the positive button sends the request;
     * dismissing the dialog sends nothing, so the list stays empty.
     */
    public void showPermissionRationale(String permissionName, final Context context, final String permission) {
        AlertDialog.Builder alertBuilder = new AlertDialog.Builder(context);
        alertBuilder.setCancelable(true);
        alertBuilder.setTitle("Permission necessary");
        alertBuilder.setMessage(permissionName + " permission is necessary");
        alertBuilder.setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                ActivityCompat.requestPermissions((Activity) context, new String[]{permission}, 123);
            }
        });
        alertBuilder.create().show();
    }

    public boolean checkStoragePermission(Context context) {
        // Before API 23 permissions are granted at install.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || ContextCompat.checkSelfPermission(context, "android.permission.READ_EXTERNAL_STORAGE") == PackageManager.PERMISSION_GRANTED) {
            return true;
        }
        // The cast requires the caller to pass an Activity, which it does, since it passes this.
        Activity activity = (Activity) context;
        // The rationale is true only after an earlier denial, so the first request goes straight
        // to the system dialog.
        if (ActivityCompat.shouldShowRequestPermissionRationale(activity, "android.permission.READ_EXTERNAL_STORAGE")) {
            showPermissionRationale("External storage", context, "android.permission.READ_EXTERNAL_STORAGE");
        } else {
            ActivityCompat.requestPermissions(activity, new String[]{"android.permission.READ_EXTERNAL_STORAGE"}, 123);
        }
        // Returns false even after launching the request. onRequestPermissionsResult loads the
        // songs once the permission is granted.
        return false;
    }
}
