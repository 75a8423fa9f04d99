/*
 * Shows a fixed row of eight numbered slots for picked photos in a RecyclerView, and loads each
 * item's file as a thumbnail with a cancel icon. The slot just after the last picked item gets its
 * own artwork. Each bind also toggles the picker activity's shared next buttons and text
 * background, depending on whether exactly eight items are picked. Each cancel icon gets a
 * PositionClickListener that holds this adapter and the slot index.
 */
package app.lyrical;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.util.ArrayList;

import mv.mvmaster.mvbit.R;
import mv.mvmaster.mvbit.magiclyricalvideo.Newgallary.YL_MagicImagePickerActivity;

public class PickedImageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public ArrayList<PhotoItem> items;
    public Context context;

    /**
     * Overwritten on each bind with the file of the slot just bound.
     */
    public File currentFile;

    // One-based number of the item bound last
    public int position;
    public OnItemClickListener listener;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") final int position) {
        ImageViewHolder genericViewHolder = (ImageViewHolder) holder;
        try {
            // Slots are labelled from 1, so adapter position 0 shows "1".
            this.position = position + 1;
            genericViewHolder.no.setText("" + this.position);

            // The slot whose index equals the item count is the next free one. For example, with 3
            // items, position 3 (label 4) gets the highlighted artwork and background. Its
            // items.get below then throws and the outer catch absorbs it, so the slot keeps its
            // placeholder and a hidden cancel icon.
            if (items.size() == position) {
                Log.d("Hello123", "in--");
                genericViewHolder.thumbnail.setImageResource(R.drawable.btn_gallery2);
                genericViewHolder.no.setBackgroundResource(R.drawable.text_bg1);

            } else {

                Log.d("Hello123", "out--");
                genericViewHolder.thumbnail.setImageResource(R.drawable.btn_gallery1);
                genericViewHolder.no.setBackgroundResource(R.drawable.text_bg);


            }

            // The first next button and the text background show only at exactly eight items;
            // otherwise the second next button shows instead.
            if (items.size() == 8){
                YL_MagicImagePickerActivity.nextButton.setVisibility(View.VISIBLE);
                YL_MagicImagePickerActivity.nextButton2.setVisibility(View.GONE);
                YL_MagicImagePickerActivity.textBackground.setVisibility(View.VISIBLE);

            }
            else {
                YL_MagicImagePickerActivity.nextButton.setVisibility(View.GONE);
                YL_MagicImagePickerActivity.nextButton2.setVisibility(View.VISIBLE);
                YL_MagicImagePickerActivity.textBackground.setVisibility(View.GONE);

            }

            // Hidden first, so a slot whose items.get throws keeps no cancel icon.
            genericViewHolder.cancel.setVisibility(View.GONE);
            currentFile = new File(items.get(position).path);


            ImageLoader.with(context).load(currentFile).into(
                    genericViewHolder.thumbnail);


            if (currentFile != null) {
                genericViewHolder.cancel.setVisibility(View.VISIBLE);
            } else {
                genericViewHolder.cancel.setVisibility(View.GONE);
            }

            try {
                genericViewHolder.cancel.setOnClickListener(new PositionClickListener(this, position));
            }catch (Exception e){
                e.printStackTrace();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ImageViewHolder(LayoutInflater.from(context).inflate(R.layout.yl_magic_item_picked_image_card2, parent, false));
    }

    /**
     * Each item's id is its adapter position.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public PickedImageAdapter(ArrayList<PhotoItem> items, Context context, OnItemClickListener listener) {
        this.items = items;
        this.context = context;
        this.listener = listener;
    }

    public class ImageViewHolder extends RecyclerView.ViewHolder {
        public ImageView cancel;
        public ImageView thumbnail;
        public TextView no;


        public ImageViewHolder(View itemView) {
            super(itemView);
            cancel = itemView.findViewById(R.id.iv_cancel);
            thumbnail = itemView.findViewById(R.id.thumbnail);
            ImageView thumbnail1 = itemView.findViewById(R.id.thumbnail1);
            no = itemView.findViewById(R.id.txtNumber);

        }
    }

    /**
     * Always eight slots, whatever the list size. Slots past the next free one keep the plain
     * placeholder artwork.
     */
    @Override
    public int getItemCount() {
        return 8;
    }
}
