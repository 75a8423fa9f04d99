/*
 * Lists every entry in the folder at BaseUtils.statusFolderPath as a two-column grid of
 * thumbnails, newest first, and lets the user open or delete one. loadVideos fills the shared
 * videos list, and VideoAdapter reads that list directly for its count and for each bound row.
 * Tapping a thumbnail starts YL_LyricalVideoViewActivity with that entry's path. The delete icon
 * asks for confirmation, deletes the file and asks the media scanner to rescan that path; when the
 * scan reports back, the list is reloaded and a fresh adapter is installed on the UI thread. Both
 * back actions simply finish the activity.
 */
package mv.mvmaster.mvbit.magiclyricalvideo.LyricalActivity;

import app.lyrical.BaseActivity;
import app.lyrical.ImageLoader;
import app.lyrical.BaseUtils;
import app.lyrical.AdUtil;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;

import mv.mvmaster.mvbit.R;

public class YL_LyricalCreationActivity1 extends BaseActivity implements View.OnClickListener {
    public VideoAdapter adapter;
    public View dialogView;
    /**
     * Read from the "activityback" intent extra in onCreate; onClick finishes the activity
     * whichever value it holds.
     */
    public Boolean comeFromBack = Boolean.FALSE;
    /**
     * Holds only the most recently built confirmation dialog, and its buttons dismiss whatever
     * this field refers to when they are clicked.
     */
    public AlertDialog deleteDialog;
    /**
     * Written on each thumbnail tap with the tapped row's position.
     */
    public int clickedPosition;
    public GridLayoutManager gridLayoutManager = null;
    public ImageView backButton;
    public RecyclerView recyclerView;
    /**
     * scannedVideos is rebuilt on each successful load, while videos is the list the adapter reads
     * and is cleared and refilled rather than reassigned.
     */
    public ArrayList<VideoEntry> scannedVideos = new ArrayList<>();
    public ArrayList<VideoEntry> videos = new ArrayList<>();

    /**
     * One row of the grid: name is the caption, and path is used for the thumbnail and for
     * playback.
     */
    public class VideoEntry {
        public String name;
        public String path;

        public VideoEntry(String name, String path, String fileSize) {
            this.name = name;
            this.path = path;
        }
    }

    /**
     * Binds rows straight from the outer videos list, so any change to that list has to be
     * followed by a notify call or a new adapter, as the delete flow does.
     */
    public class VideoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        public Activity activity;
        public LayoutInflater inflater = null;

        public class VideoHolder extends RecyclerView.ViewHolder {
            public ImageView deleteButton;
            public TextView nameText;
            public ImageView thumbnail;

            public VideoHolder(View itemView) {
                super(itemView);
                this.thumbnail = itemView.findViewById(R.id.iv_theme_image);
                this.deleteButton = itemView.findViewById(R.id.imgDelete);
                CardView cardView = itemView.findViewById(R.id.cv_adapter_cardView);
                this.nameText = itemView.findViewById(R.id.tv_theme_name);
            }
        }

        @Override
        public long getItemId(int i) {
            // Ids equal positions, so they shift whenever rows move; this adapter never turns on
            // stable ids.
            return (long) i;
        }

        @Override
        public int getItemCount() {
            return videos.size();
        }

        public VideoAdapter(Activity activity) {
            this.activity = activity;
            this.inflater = (LayoutInflater) this.activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflates with attachToRoot false so that the RecyclerView attaches the row itself.
            return new VideoHolder(this.inflater.inflate(R.layout.yl_mycreation_video_list, parent, false));
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int i) {
            VideoHolder holder = (VideoHolder) viewHolder;
            final VideoEntry videoEntry = videos.get(i);
            ImageLoader.with(activity).load(videoEntry.path).into(holder.thumbnail);
            holder.nameText.setText(videoEntry.name);

            // Listeners are set again on every bind, which replaces those left from the row's
            // previous position.
            holder.thumbnail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        // The path is looked up again through videos.get(i) at tap time rather
                        // than taken from videoEntry; the two match while the list is unchanged
                        // since binding.
                        clickedPosition = i;
                        Intent intent = new Intent(getApplicationContext(), YL_LyricalVideoViewActivity.class);
                        intent.putExtra("VideoPath", videos.get(i).path);
                        intent.putExtra("FlagBoolean", true);
                        startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            holder.deleteButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The file is rebuilt from the folder path and the entry name rather than from
                    // entry.path, and if it no longer exists the tap does nothing.
                    final File file = new File(BaseUtils.statusFolderPath, videoEntry.name);
                    if (file.exists()) {
                        AlertDialog.Builder alertDialog = new AlertDialog.Builder(YL_LyricalCreationActivity1.this);
                        dialogView = getLayoutInflater().inflate(R.layout.yl_mbit_dialog_delete_layout, null);
                        alertDialog.setView(dialogView);
                        TextView delete = dialogView.findViewById(R.id.tv_delete);
                        TextView cancel = dialogView.findViewById(R.id.tv_cancel);
                        deleteDialog = alertDialog.create();
                        deleteDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                        // Neither back nor a touch outside closes the dialog, so it ends only
                        // through the delete or cancel button.
                        deleteDialog.setCancelable(false);
                        deleteDialog.setCanceledOnTouchOutside(false);
                        deleteDialog.show();
                        delete.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                if (deleteDialog != null) {
                                    deleteDialog.dismiss();
                                }
                                file.delete();
                                Toast.makeText(YL_LyricalCreationActivity1.this, "Video Deleted Successfully.", Toast.LENGTH_SHORT).show();
                                // The reload waits for the scanner's callback, which is not
                                // guaranteed to run on the main thread, so the list and adapter
                                // work is posted with runOnUiThread.
                                MediaScannerConnection.scanFile(YL_LyricalCreationActivity1.this, new String[]{file.getAbsolutePath()}, null, new MediaScannerConnection.OnScanCompletedListener() {
                                    @Override
                                    public void onScanCompleted(String path, Uri uri) {
                                        Log.d("onScanCompleted", "delete");
                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                // loadVideos clears videos when the folder is now
                                                // empty; the new adapter then makes the RecyclerView
                                                // rebind every row from the updated list.
                                                loadVideos();
                                                adapter = new VideoAdapter(YL_LyricalCreationActivity1.this);
                                                recyclerView.setAdapter(adapter);
                                            }
                                        });
                                    }
                                });
                            }
                        });
                        cancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                if (deleteDialog != null) {
                                    deleteDialog.dismiss();
                                }
                            }
                        });
                    }
                }
            });
        }
    }

    @Override
    @SuppressLint({"WrongConstant"})
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.yl_magic_activity_creation);
        LinearLayout adView = findViewById(R.id.llBanner);
        AdUtil.loadBanner(this, adView);
        this.backButton = findViewById(R.id.iv_back);
        this.recyclerView = findViewById(R.id.recycleview);
        this.comeFromBack = Boolean.valueOf(getIntent().getBooleanExtra("activityback", false));
        // Loads before the adapter is created so that the first layout already has its rows.
        loadVideos();
        this.recyclerView.setHasFixedSize(true);
        this.recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        this.recyclerView.setItemAnimator(new DefaultItemAnimator());
        // Replaces the linear manager set just above, so the two-column grid is the layout in
        // effect.
        this.gridLayoutManager = new GridLayoutManager(this, 2);
        this.recyclerView.setLayoutManager(this.gridLayoutManager);
        // Keeps up to 20 off-screen rows bound before they are recycled.
        this.recyclerView.setItemViewCacheSize(20);
        this.recyclerView.setDrawingCacheEnabled(true);
        this.recyclerView.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        this.adapter = new VideoAdapter(this);
        this.recyclerView.setAdapter(this.adapter);
        this.backButton.setOnClickListener(this);
    }

    /**
     * Keeps the previous list when the folder is missing or cannot be listed, and empties it when
     * the folder is empty. Every entry in the folder is listed, whatever its type. A null from
     * listFiles throws on the length check and is caught by the handler below.
     */
    public void loadVideos() {
        try {
            File file = new File(BaseUtils.statusFolderPath);
            if (!file.exists()) {
                return;
            }
            try {
                File[] listFiles = file.listFiles();
                if (listFiles.length == 0) {
                    this.videos.clear();
                    return;
                }
                try {
                    // Newest files first
                    Arrays.sort(listFiles, new Comparator<File>() {
                        @Override
                        public int compare(File file, File file2) {
                            return Long.compare(file2.lastModified(), file.lastModified());
                        }
                    });
                    // Built into a new list first, so videos changes only after every entry has
                    // been created; an exception during the loop leaves videos as it was.
                    this.scannedVideos = new ArrayList<>();
                    for (File file2 : listFiles) {
                        this.scannedVideos.add(new VideoEntry(file2.getName(), file2.getAbsolutePath(), getFileSizeText(file2)));
                    }
                    // Replaces the whole contents in one step, so no entry from an earlier load
                    // remains.
                    this.videos.clear();
                    this.videos.addAll(this.scannedVideos);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } catch (Exception e3) {
                e3.printStackTrace();
            }
        } catch (Exception e4) {
            e4.printStackTrace();
        }
    }

    /**
     * Rounds through DecimalFormat("#.##"), which rounds half-even, and then parses the text back:
     * 1.456 becomes "1.46" and then 1.46. If formatting or parsing throws, for example when the
     * default locale writes a decimal comma, it returns 0.0.
     */
    public double roundToTwoDecimals(double d) {
        try {
            return Double.valueOf(new DecimalFormat("#.##").format(d)).doubleValue();
        } catch (Exception e) {
            e.printStackTrace();
            return 0.0d;
        }
    }

    /**
     * Returns "Unknown" for anything that is not a regular file, and null if reading the length
     * throws. The number and its unit are joined with no space: 500 bytes gives "500.0Bytes", 1536
     * gives 1.5 and so "1.5KB", and 3145728 gives "3" from the format, then 3.0 and "3.0MB".
     */
    public String getFileSizeText(File file) {
        String format;
        try {
            String format2;
            String str = "Unknown";
            if (file.isFile()) {
                try {
                    double length = (double) file.length();
                    if (length < 1024.0d) {
                        StringBuilder sb = new StringBuilder();
                        sb.append(String.valueOf(length));
                        format2 = "Bytes";
                        sb.append(format2);
                        format = sb.toString();
                        str = format;
                    } else if (length > 1024.0d && length < 1048576.0d) {
                        StringBuilder sb2 = new StringBuilder();
                        sb2.append(String.valueOf(roundToTwoDecimals(length / 1024.0d)));
                        format2 = "KB";
                        sb2.append(format2);
                        format = sb2.toString();
                        str = format;
                    } else if (length > 1024.0d && length < 1.073741824E9d) {
                        StringBuilder sb3 = new StringBuilder();
                        sb3.append(String.valueOf(roundToTwoDecimals(length / 1048576.0d)));
                        format2 = "MB";
                        sb3.append(format2);
                        format = sb3.toString();
                        str = format;
                    } else if (!(length <= 1024.0d) && !(length >= 0.0d)) {
                        StringBuilder sb4 = new StringBuilder();
                        sb4.append(String.valueOf(roundToTwoDecimals(length / 1.073741824E9d)));
                        format2 = "GB";
                        sb4.append(format2);
                        format = sb4.toString();
                        str = format;
                    } else {
                        StringBuilder sb5 = new StringBuilder();
                        sb5.append(String.valueOf(roundToTwoDecimals(length / 0.0d)));
                        format2 = "TB";
                        sb5.append(format2);
                        format = sb5.toString();
                        str = format;
                    }
                } catch (Exception e) {
                    str = null;
                    e.printStackTrace();
                }
            }
            return str;
        } catch (Exception e2) {
            e2.printStackTrace();
            return "Unknown";
        }
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    public void onClick(View v) {
        v.getId();
        // Only the back icon registers this listener, and both branches finish the activity, so
        // comeFromBack does not change the outcome.
        if (this.comeFromBack.booleanValue()) {
            try {
                finish();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            finish();
        }
    }
}
