/*
 * Shows saved videos in a RecyclerView, one row per VideoItem from the shared videos list. Binding
 * a row reads the video's duration with MediaMetadataRetriever, loads a thumbnail from the file
 * path and formats the name and date. It also wires the row click to open the share screen and the
 * delete button to a DeleteClickListener. The delete listeners mutate the same videos list and
 * call this adapter's notify methods.
 */
package app.lyrical;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.text.DateFormat;
import java.util.ArrayList;

import mv.mvmaster.mvbit.MV_Maker.Activity.YL_BooMakerMVActivity;
import mv.mvmaster.mvbit.Mbit.magicactivity.YL_Mbit_ActivityShare;
import mv.mvmaster.mvbit.R;

public class VideoListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Set to the index of the most recently tapped row, then used to pick the path sent to the
     * share screen.
     */
    public int position;
    /**
     * Raw list whose elements are cast to VideoItem wherever they are read. The delete flow
     * removes items from it directly.
     */
    public ArrayList videos;
    public Activity activity;

    public VideoListAdapter(Activity activity, ArrayList arrayList) {
        this.videos = arrayList;
        this.activity = activity;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new VideoViewHolder(LayoutInflater.from(this.activity).inflate(R.layout.yl_lyrical_album_item, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int i) {
        // A new retriever is created for every bind and released below, which reads file metadata
        // on the binding thread.
        MediaMetadataRetriever mediaMetadataRetriever = new MediaMetadataRetriever();
        long durationMs = 0;
        try {
            mediaMetadataRetriever.setDataSource(((VideoItem) this.videos.get(i)).path);
            // A read or parse failure, including a null duration string, leaves durationMs at 0.
            durationMs = Long.parseLong(mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
        } catch (RuntimeException e) {
            // A file the retriever cannot read, or one without a duration, shows 0:0.
            e.printStackTrace();
        }
        StringBuilder sb = new StringBuilder();
        // Yields minutes and seconds without zero padding, so 125000 ms gives 125 s, shown as
        // "2:5".
        int seconds = (int) durationMs / 1000;
        sb.append(seconds / 60);
        sb.append(":");
        sb.append(seconds % 60);
        String durationText = sb.toString();
        try {
            // Released whether or not the metadata read succeeded.
            mediaMetadataRetriever.release();
        } catch (java.io.IOException e) {
            e.printStackTrace();
        }
        Log.e("Hello123", "duration- " + durationMs);
        VideoViewHolder videoViewHolder = (VideoViewHolder) holder;
        videoViewHolder.durationView.setText(durationText);
        Log.e("filepaths", "" + ((VideoItem) this.videos.get(i)).path);
        // The thumbnail is loaded from the video's file path as a bitmap.
        ImageRequest<Bitmap> request = ImageLoader.with(this.activity).asBitmap();
        request.load(((VideoItem) this.videos.get(i)).path);
        request.into(videoViewHolder.thumbnail);
        try {
            // A failure while styling the text views is printed and ignored, so the row still
            // binds.
            AdLoader.styleText(this.activity, ((VideoViewHolder) holder).nameView);
            AdLoader.styleText(this.activity, ((VideoViewHolder) holder).durationView);
            AdLoader.styleText(this.activity, ((VideoViewHolder) holder).dateView);
        } catch (Exception e) {
            e.printStackTrace();
        }
        videoViewHolder.nameView.setText(((VideoItem) this.videos.get(i)).title);
        // Formats dateTaken as epoch milliseconds using the default locale's date style.
        videoViewHolder.dateView.setText(DateFormat.getDateInstance().format(Long.valueOf(((VideoItem) this.videos.get(i)).dateTaken)));
        videoViewHolder.container.setOnClickListener(new View.OnClickListener() {

            @Override
            public final void onClick(View view) {
                // Uses the bound index i, which can differ from the row's current position after
                // earlier deletions shift the list.
                position = i;
                YL_BooMakerMVActivity.useWatermark = true;
                Intent intent = new Intent(VideoListAdapter.this.activity, YL_Mbit_ActivityShare.class);
                // The video's path travels to the share screen as EXTRA_TEXT, along with a flag
                // marking that it came from the gallery.
                intent.putExtra("android.intent.extra.TEXT", ((VideoItem) videos.get(position)).path);
                intent.putExtra("backFromGallery", true);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // CLEAR_TOP brings an existing share screen instance forward and clears the
                // activities above it instead of stacking a new copy.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                activity.startActivity(intent);
            }
        });
        // The delete listener also captures i, so it looks up and removes whichever item holds
        // that index when tapped.
        videoViewHolder.deleteButton.setOnClickListener(new DeleteClickListener(this, i));
    }

    @Override
    public int getItemCount() {
        return this.videos.size();
    }

    /**
     * Looks up the row's views once when the holder is created, so binding can reuse them without
     * repeated findViewById calls.
     */
    public class VideoViewHolder extends RecyclerView.ViewHolder {
        public View container;
        public ImageView thumbnail;
        public LinearLayout deleteButton;
        public TextView durationView;
        public TextView nameView;
        public TextView dateView;

        public VideoViewHolder(View view) {
            super(view);
            this.container = view.findViewById(R.id.viewItems);
            this.thumbnail = (ImageView) view.findViewById(R.id.imgVideos);
            this.deleteButton = (LinearLayout) view.findViewById(R.id.imgdelete);
            this.durationView = (TextView) view.findViewById(R.id.txtDuration);
            this.nameView = (TextView) view.findViewById(R.id.txtName);
            this.dateView = (TextView) view.findViewById(R.id.txtDate);
        }
    }
}
