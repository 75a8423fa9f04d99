/*
 * Shows a horizontal strip of sticker images inside a fragment and hides or shows that fragment on
 * request. onCreate records the hosting activity, which must be a YL_LyricalPhotoEditorActivity,
 * and onCreateView inflates the layout and fills stickerIds with fifty drawable resource ids. On a
 * first fill, onCreateView then attaches a StickerAdapter to the list. The adapter loads each id
 * into a cell and gives each cell a StickerClickListener holding the adapter and its position.
 * hideStickers and showStickers need both context and stickerList set, so they only take effect
 * after onCreate and onCreateView have run.
 */
package app.lyrical;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;

import mv.mvmaster.mvbit.R;
import mv.mvmaster.mvbit.magiclyricalvideo.LyricalActivity.YL_LyricalPhotoEditorActivity;

public class StickerFragment extends Fragment {

    public Context context;
    /**
     * Drawable resource ids in display order; the adapter receives this same list object, so the
     * list's size is the adapter's item count.
     */
    public ArrayList<Integer> stickerIds = new ArrayList<>();
    public YL_LyricalPhotoEditorActivity editorActivity;
    public RecyclerView stickerList;
    /**
     * Mirrors the visibility last set by hideStickers or showStickers; onCreateView makes the list
     * visible without updating this flag.
     */
    public boolean stickersVisible = false;

    /**
     * Hides the list and then removes the whole fragment from view in a committed transaction with
     * a close transition. Any failure, including a null stickerList before onCreateView, is caught
     * and only printed.
     */
    public void hideStickers() {
        try {
            this.stickerList.setVisibility(View.GONE);
            this.stickersVisible = false;
            // The cast needs the context stored in onCreate; if that hasn't run, the null context
            // throws here and the catch swallows it.
            FragmentTransaction fragmentTransaction = ((FragmentActivity) this.context).getSupportFragmentManager().beginTransaction();
            // close transition
            fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_CLOSE);
            fragmentTransaction.hide(this);
            fragmentTransaction.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Mirror of hideStickers: makes the list visible, sets the flag, and shows the fragment with
     * an open transition in a committed transaction.
     */
    public void showStickers() {
        try {
            this.stickerList.setVisibility(View.VISIBLE);
            this.stickersVisible = true;
            FragmentTransaction fragmentTransaction = ((FragmentActivity) this.context).getSupportFragmentManager().beginTransaction();
            // open transition
            fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
            fragmentTransaction.show(this);
            fragmentTransaction.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Inflates the container layout, sets up the sticker list, and returns the inflated root view.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayoutManager layoutManager;
        View inflate = inflater.inflate(R.layout.yl_lyrical_fragment_emojisticker_container_florance, container, false);
        // If inflation yields nothing, the base Fragment implementation is returned instead.
        if (inflate == null) {
            return super.onCreateView(inflater, container, savedInstanceState);
        }
        ViewPager viewPager = inflate.findViewById(R.id.vpSticker);
        this.stickerList = inflate.findViewById(R.id.rvSticker);

        // Horizontal, not reversed, so stickers scroll sideways in the order they were added.
        layoutManager = new LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false);
        this.stickerList.setLayoutManager(layoutManager);

        stickerList.setVisibility(View.VISIBLE);

        // The ids and the adapter are only set up while the list is empty. Since stickerIds is a
        // field, a second onCreateView on the same instance skips the whole block, including
        // setAdapter.
        if (stickerIds.size() == 0) {
            try {
                this.stickerIds.add(R.drawable.stickers_1);
                this.stickerIds.add(R.drawable.stickers_2);
                this.stickerIds.add(R.drawable.stickers_3);
                this.stickerIds.add(R.drawable.stickers_4);
                this.stickerIds.add(R.drawable.stickers_5);
                this.stickerIds.add(R.drawable.stickers_6);
                this.stickerIds.add(R.drawable.stickers_7);
                this.stickerIds.add(R.drawable.stickers_8);
                this.stickerIds.add(R.drawable.stickers_9);
                this.stickerIds.add(R.drawable.stickers_10);
                this.stickerIds.add(R.drawable.stickers_11);
                this.stickerIds.add(R.drawable.stickers_12);

                this.stickerIds.add(R.drawable.stickers_13);
                this.stickerIds.add(R.drawable.stickers_14);
                this.stickerIds.add(R.drawable.stickers_15);
                this.stickerIds.add(R.drawable.stickers_16);
                this.stickerIds.add(R.drawable.stickers_17);
                this.stickerIds.add(R.drawable.stickers_18);
                this.stickerIds.add(R.drawable.stickers_19);
                this.stickerIds.add(R.drawable.stickers_20);
                this.stickerIds.add(R.drawable.stickers_21);
                this.stickerIds.add(R.drawable.stickers_22);
                this.stickerIds.add(R.drawable.stickers_23);
                this.stickerIds.add(R.drawable.stickers_24);
                this.stickerIds.add(R.drawable.stickers_25);
                this.stickerIds.add(R.drawable.stickers_26);
                this.stickerIds.add(R.drawable.stickers_27);
                this.stickerIds.add(R.drawable.stickers_28);
                this.stickerIds.add(R.drawable.stickers_29);
                this.stickerIds.add(R.drawable.stickers_30);
                this.stickerIds.add(R.drawable.stickers_31);
                this.stickerIds.add(R.drawable.stickers_32);
                this.stickerIds.add(R.drawable.stickers_33);
                this.stickerIds.add(R.drawable.stickers_34);
                this.stickerIds.add(R.drawable.stickers_35);
                this.stickerIds.add(R.drawable.stickers_36);
                this.stickerIds.add(R.drawable.stickers_37);
                this.stickerIds.add(R.drawable.stickers_38);
                this.stickerIds.add(R.drawable.stickers_39);
                this.stickerIds.add(R.drawable.stickers_40);
                this.stickerIds.add(R.drawable.stickers_41);
                this.stickerIds.add(R.drawable.stickers_42);
                this.stickerIds.add(R.drawable.stickers_43);
                this.stickerIds.add(R.drawable.stickers_44);
                this.stickerIds.add(R.drawable.stickers_45);
                this.stickerIds.add(R.drawable.stickers_46);
                this.stickerIds.add(R.drawable.stickers_47);
                this.stickerIds.add(R.drawable.stickers_48);
                this.stickerIds.add(R.drawable.stickers_49);
                this.stickerIds.add(R.drawable.stickers_50);
                // The adapter is created after all fifty ids are in the list, so its first layout
                // pass sees every sticker.
                this.stickerList.setAdapter(new StickerAdapter(this.stickerIds));
            } catch (Exception e2) {
                e2.printStackTrace();
            }
        }
        return inflate;
    }

    public StickerFragment() {
        new ArrayList<>();
    }


    /**
     * Inner adapter that binds each resource id in its list to one image cell. It depends on the
     * enclosing fragment being attached when it is constructed.
     */
    public class StickerAdapter extends RecyclerView.Adapter<StickerAdapter.StickerViewHolder> {
        public Context context;
        public ArrayList<Integer> stickers;
        public StickerAdapter(ArrayList<Integer> stickers) {
            // requireActivity throws IllegalStateException if the fragment isn't attached when the
            // adapter is built.
            this.context = StickerFragment.this.requireActivity();
            this.stickers = stickers;
        }

        @Override
        public int getItemCount() {
            return stickers.size();
        }

        @Override
        public StickerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            // Each cell is inflated from the grid item layout, and its parent is not attached yet
            // so the RecyclerView can place it.
            View view2 =
                    FileNameBuilder.inflate(parent, R.layout.yl_mbit_item_gridview, parent, false);
            return new StickerViewHolder(view2);
        }

        @Override
        public void onBindViewHolder(StickerViewHolder holder, int position) {
            try {
                // Loads the resource id at this position into the cell's image. A load failure is
                // printed and binding continues, so the click listener is still set.
                ImageLoader.with(this.context).load(this.stickers.get(position)).into(holder.imageView);
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                // Each bind replaces the cell's listener, so a recycled cell always reports its
                // current position rather than an older one.
                holder.imageView.setOnClickListener(new StickerClickListener(this, position));
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        public class StickerViewHolder extends RecyclerView.ViewHolder {
            public ImageView imageView;

            public StickerViewHolder(View view) {
                super(view);
                // The image view must have the imageView id in the item layout; otherwise this is
                // null and the later load and click setup fail inside their catch blocks.
                this.imageView = view.findViewById(R.id.imageView);
            }
        }

    }

    /**
     * Stores the hosting activity twice: once as a plain context for the transactions and once as
     * the editor activity. The cast throws ClassCastException if the fragment is attached to any
     * other activity.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = requireActivity();
        editorActivity = (YL_LyricalPhotoEditorActivity) requireActivity();
    }
}
