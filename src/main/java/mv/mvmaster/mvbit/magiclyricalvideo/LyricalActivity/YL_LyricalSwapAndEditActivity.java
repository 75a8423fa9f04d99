/*
 * Keeps the photo paths from the launching intent in order, shows them in a four-column grid, and
 * updates the list as the user swaps or edits photos. A swap takes two taps: the first remembers a
 * position and dims it, the second swaps the photos and clears it. Edits go through the photo
 * editor, which reports back through the static fields that onResume reads. saveAndContinue writes
 * each path, downscaled, as its list index plus .jpg under the images folder and then opens the
 * video editor.
 */
package mv.mvmaster.mvbit.magiclyricalvideo.LyricalActivity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collections;

import app.lyrical.BaseActivity;
import app.lyrical.BaseUtils;
import app.lyrical.ImageLoader;
import app.lyrical.PhotoItem;
import mv.mvmaster.mvbit.R;

/**
 * Shows the 8 picked photos: a tap on one and then on another swaps them, "Edit" opens the photo
 * editor for one, "Next" writes them as 0.jpg … 7.jpg and opens the lyrical video editor.
 */
public class YL_LyricalSwapAndEditActivity extends BaseActivity {
    /** Set by the photo editor: the edited photo's path (null when saving failed), and that it returned. */
    public static String editedPhotoPath;
    public static boolean photoEdited;

    public ArrayList<String> paths = new ArrayList<>();
    /**
     * editPosition is the photo last sent to the editor; swapPosition is the first tap of a
     * pending swap, or -1 when there is none.
     */
    public int editPosition, swapPosition = -1;
    public RecyclerView.Adapter<RecyclerView.ViewHolder> adapter;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.yl_lyrical_activity_swap_edit);
        // The photos arrive as PhotoItems in a bundle extra "IMAGE" holding a list also keyed
        // "IMAGE"; only their paths are kept.
        ArrayList<PhotoItem> items = getIntent().getBundleExtra("IMAGE").getParcelableArrayList("IMAGE");
        for (PhotoItem item : items) {
            paths.add(item.path);
        }
        RecyclerView grid = findViewById(R.id.rv_swap);
        grid.setLayoutManager(new GridLayoutManager(this, 4));
        adapter = new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.yl_lyrical_item_swap, parent, false)) {
                };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                ImageView photo = holder.itemView.findViewById(R.id.iv_photo);
                ImageLoader.with(YL_LyricalSwapAndEditActivity.this).load(new File(paths.get(position))).into(photo);
                // The photo waiting for its swap partner is shown at half opacity.
                photo.setAlpha(position == swapPosition ? 0.5f : 1f);
                // The position is read when the click happens rather than at bind time, so it
                // stays correct after items move.
                photo.setOnClickListener(v -> onPhotoClick(holder.getAdapterPosition()));
                holder.itemView.findViewById(R.id.tv_edit).setOnClickListener(v -> openEditor(holder.getAdapterPosition()));
            }

            @Override
            public int getItemCount() {
                return paths.size();
            }
        };
        grid.setAdapter(adapter);
        findViewById(R.id.iv_back).setOnClickListener(v -> finish());
        findViewById(R.id.tv_done).setOnClickListener(v -> saveAndContinue());
    }

    public void onPhotoClick(int position) {
        // The second tap swaps with the remembered photo, and tapping the same photo again only
        // cancels. Example: taps on 2 and then 5 swap those photos and reset swapPosition to -1.
        if (swapPosition >= 0 && swapPosition != position) {
            Collections.swap(paths, swapPosition, position);
        }
        // A first tap stores the position; any second tap clears it.
        swapPosition = swapPosition < 0 ? position : -1;
        adapter.notifyDataSetChanged();
    }

    public void openEditor(int position) {
        editPosition = position;
        Intent intent = new Intent(this, YL_LyricalPhotoEditorActivity.class);
        intent.putExtra("FilePath", paths.get(position));
        intent.putExtra("position", position);
        startActivity(intent);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The flag is cleared after use, so the same result is not applied again on a later
        // resume.
        if (photoEdited) {
            if (editedPhotoPath != null) {
                paths.set(editPosition, editedPhotoPath);
                adapter.notifyItemChanged(editPosition);
            }
            photoEdited = false;
        }
    }

    public void saveAndContinue() {
        new File(BaseUtils.imagesFolderPath).mkdirs();
        for (int i = 0; i < paths.size(); i++) {
            String path = paths.get(i);
            // Each photo is decoded with the sample size calculateSampleSize gives for 720 and
            // then re-encoded as JPEG at quality 90.
            Bitmap bitmap = BaseUtils.decodeSampledBitmap(path, BaseUtils.calculateSampleSize(path, 720));
            // Files are named by list position, so the order after swaps becomes the order of the
            // video's images. A failed write is logged and the loop goes on to the next photo.
            try (FileOutputStream out = new FileOutputStream(new File(BaseUtils.imagesFolderPath, i + ".jpg"))) {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // The editor is opened even if some photos failed to be written.
        startActivity(new Intent(this, YL_LyricalVideoEditActivity.class));
    }
}
