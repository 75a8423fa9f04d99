/*
 * RecyclerView adapter over a path list it shares with its caller. Each row shows the file's name,
 * date and thumbnail. A tap sends the path to the share screen. Confirmed deletion removes the
 * file, drops the path from the list and notifies the removed index, which keeps list and view in
 * step.
 */
package app.lyrical.core.common;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.text.DateFormat;
import java.util.ArrayList;

import app.lyrical.ImageLoader;
import mv.mvmaster.mvbit.Mbit.magicactivity.YL_Mbit_ActivityShare;
import mv.mvmaster.mvbit.R;

/** The face videos of My Creations, by path; a tap opens the share screen, Delete asks and removes the file and its row. */
public class FaceAdapter extends RecyclerView.Adapter<FaceAdapter.Holder> {
    private final Activity activity;
    /**
     * The caller's own list, held without copying, so removals here also show in the caller's
     * list.
     */
    private final ArrayList<String> paths;

    public FaceAdapter(Activity activity, ArrayList<String> paths) {
        this.activity = activity;
        this.paths = paths;
    }

    @Override
    public int getItemCount() {
        return paths.size();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(activity).inflate(R.layout.yl_lyrical_album_item, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        File file = new File(paths.get(position));
        holder.name.setText(file.getName());
        // Uses the default locale's default date style. lastModified is 0 for a file that is
        // missing.
        holder.date.setText(DateFormat.getDateInstance().format(file.lastModified()));
        ImageLoader.with(activity).asBitmap().load(file.getPath()).into(holder.thumbnail);
        // Listeners are set again on every bind, so a recycled row always acts on the file it now
        // shows.
        holder.itemView.findViewById(R.id.viewItems).setOnClickListener(v -> activity.startActivity(
                new Intent(activity, YL_Mbit_ActivityShare.class).putExtra(Intent.EXTRA_TEXT, file.getPath()).putExtra("backFromGallery", true)));
        holder.itemView.findViewById(R.id.imgdelete).setOnClickListener(v -> {
            // No dialog is shown for a path whose file is already gone.
            if (!file.exists()) return;
            View dialogView = activity.getLayoutInflater().inflate(R.layout.yl_mbit_dialog_delete_layout, null);
            // Not cancelable, so back presses and outside taps leave it open, and only the
            // dialog's own buttons close it.
            AlertDialog dialog = new AlertDialog.Builder(activity).setView(dialogView).setCancelable(false).create();
            dialog.show();
            dialogView.findViewById(R.id.tv_cancel).setOnClickListener(c -> dialog.dismiss());
            dialogView.findViewById(R.id.tv_delete).setOnClickListener(d -> {
                dialog.dismiss();
                file.delete();
                Toast.makeText(activity, "Video Deleted Successfully.", Toast.LENGTH_SHORT).show();
                // The index is looked up by path instead of using the bound position, because
                // earlier removals shift the rows after it. If a path is listed twice, the first
                // one is removed.
                int index = paths.indexOf(file.getPath());
                paths.remove(index);
                notifyItemRemoved(index);
            });
        });
    }

    static class Holder extends RecyclerView.ViewHolder {
        final ImageView thumbnail;
        final TextView name, date;

        Holder(View view) {
            super(view);
            thumbnail = view.findViewById(R.id.imgVideos);
            name = view.findViewById(R.id.txtName);
            date = view.findViewById(R.id.txtDate);
        }
    }
}
