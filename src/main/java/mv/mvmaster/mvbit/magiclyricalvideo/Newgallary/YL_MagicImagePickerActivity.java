/*
 * Lets the user pick exactly eight photos from device albums and passes them to the lyric editing
 * screen. onCreate shows an album grid. Tapping an album (onAlbumSelected) opens a picture grid
 * over that album's own image list. Tapping pictures (onPhotoSelected) adds them to or removes
 * them from selectedImages, and the horizontal strip and count label are refreshed after each
 * change. The selected flag on each PhotoItem and the selectedImages list are kept in step by hand
 * in every add, remove and clear path, and the next action goes forward only at eight images.
 */
package mv.mvmaster.mvbit.magiclyricalvideo.Newgallary;

import app.lyrical.AlbumAdapter;
import app.lyrical.AlbumGridFragment;
import app.lyrical.AlbumLoader;
import app.lyrical.AdLoader;
import app.lyrical.AdUtil;
import app.lyrical.BaseActivity;
import app.lyrical.ImageAdapter;
import app.lyrical.PhotoItem;
import app.lyrical.PickedImageAdapter;
import app.lyrical.PictureGridFragment;
import app.lyrical.SelectImagesDialog;
import app.lyrical.TitleClickListener;

import android.app.DialogFragment;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import mv.mvmaster.mvbit.R;
import mv.mvmaster.mvbit.magiclyricalvideo.LyricalActivity.YL_LyricalSwapAndEditActivity;

/**
 * Acts as listener for its own buttons, the picked-image strip, the album grid and the picture
 * grid, so all selection state lives in the fields below.
 */
public class YL_MagicImagePickerActivity extends BaseActivity implements View.OnClickListener, PickedImageAdapter.OnItemClickListener, AlbumAdapter.Listener, ImageAdapter.Listener {
    public AlbumGridFragment albumFragment;
    public PictureGridFragment pictureFragment;
    public AlbumLoader albumLoader;
    public ArrayList<PhotoItem> allImages;
    /**
     * Picked items in tap order, matched by reference in isSelected; only onPhotoSelected adds to
     * it, and it refuses a ninth.
     */
    public ArrayList<PhotoItem> selectedImages;
    public PickedImageAdapter selectedAdapter;
    public RecyclerView pickedRecycler;
    public ImageView clearButton;
    public TextView countText;
    /**
     * Null until the first onAlbumSelected; the positions given to onPhotoSelected index this
     * list.
     */
    public ArrayList<PhotoItem> currentImages;
    public ImageView backButton;
    public TextView nextText;

    /**
     * Static, so these hold the views of the most recently created instance; each onCreate
     * overwrites them.
     */
    public static ImageView nextButton;
    public static ImageView nextButton2;
    public static TextView titleText;
    public static FrameLayout albumFrame;
    public static FrameLayout pictureFrame;
    public static ImageView textBackground;
    public static View dividerView;

    public YL_MagicImagePickerActivity() {
        new ArrayList<>();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.yl_magic_activity_image_picker);
        LinearLayout llBanner = findViewById(R.id.llBanner);
        AdUtil.loadBanner(this, llBanner);

        countText = findViewById(R.id.tv_count_selected_img);
        nextText = findViewById(R.id.tv_next);
        titleText = findViewById(R.id.title);
        backButton = findViewById(R.id.iv_back);
        nextButton = findViewById(R.id.iv_next);
        AdLoader.prepareView(this,nextButton);
        nextButton2 = findViewById(R.id.iv_next2);
        // iv_next and the "Next" text have a branch in onClick. This button is hidden, while
        // nextButton2 is shown, until PickedImageAdapter shows it for 8 picked images.
        nextButton.setVisibility(View.GONE);
        backButton.setOnClickListener(this);
        nextButton.setOnClickListener(this);
        nextText.setOnClickListener(this);
        titleText.setOnClickListener(this);
        dividerView = findViewById(R.id.view);
        clearButton = findViewById(R.id.btn_clear);
        clearButton.setOnClickListener(this);
        pickedRecycler = findViewById(R.id.rv_picked_image);
        pickedRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        selectedImages = new ArrayList<>();
        ArrayList<Object> images = new ArrayList<>();
        images.add(R.drawable.btn_gallery);
        images.add(R.drawable.btn_gallery);
        images.add(R.drawable.btn_gallery);
        images.add(R.drawable.btn_gallery);
        images.add(R.drawable.btn_gallery);
        images.add(R.drawable.btn_gallery);
        images.add(R.drawable.btn_gallery);
        images.add(R.drawable.btn_gallery);
        // Every later change to selectedImages in this class is followed by notifyDataSetChanged
        // on this adapter.
        selectedAdapter = new PickedImageAdapter(selectedImages, this, this);
        selectedAdapter.setHasStableIds(true);
        pickedRecycler.setAdapter(selectedAdapter);
        TextView txtView = findViewById(R.id.title);
        albumLoader = new AlbumLoader(this);
        // Shares the loader's list itself. Flags cleared through allImages are seen wherever the
        // same PhotoItem objects are held.
        allImages = albumLoader.images;
        albumFragment = new AlbumGridFragment();
        albumFragment.listener = this;
        albumFragment.images = allImages;
        // The album grid goes in frame_image_picker, and picture grids go in frame_image_picker1,
        // so opening an album never replaces the album fragment.
        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.frame_image_picker, albumFragment)
                .commit();
        albumFrame = findViewById(R.id.frame_image_picker);
        pictureFrame = findViewById(R.id.frame_image_picker1);
        LinearLayout linearLayoutPictures = findViewById(R.id.rel);
        textBackground = findViewById(R.id.textbg);
        // Set after the onClick listener registered on the same title view, so this listener is
        // the one that handles title taps.
        txtView.setOnClickListener(new TitleClickListener(this));
        nextButton.setVisibility(View.GONE);
        nextButton2.setVisibility(View.VISIBLE);
    }

    /**
     * Compares by reference rather than equals, so only the very same PhotoItem object counts as
     * picked; returns false when nothing is picked.
     */
    public Boolean isSelected(PhotoItem item) {
        for (int i = 0; i < selectedImages.size(); i++) {
            try {
                if (selectedImages.get(i) == item) {
                    return true;
                }
            } catch (Exception e) {

                e.printStackTrace();
            }
        }
        return false;
    }

    @Override
    public void onPhotoSelected(int p) {
        try {
            // At most 8 images can be picked; a picked one is removed by a tap at any count
            if (selectedImages.size() == 8 || isSelected(currentImages.get(p))) {
                // A tap on a picked image removes it. At the 8-image limit, tapping an unpicked
                // one shows a toast instead.
                if (isSelected(currentImages.get(p))) {
                    try {
                        selectedImages.remove(currentImages.get(p));
                        // The flag is cleared before the grid refresh so the grid draws the image
                        // as unpicked.
                        currentImages.get(p).selected = false;
                        pictureFragment.updateImages(currentImages);
                        selectedAdapter.notifyDataSetChanged();
                        countText.setText(new StringBuilder()
                                .append("Selected Images : ")
                                .append(selectedImages.size()));
                        // Scrolls to the new last entry; with 5 left that is position 4.
                        pickedRecycler.smoothScrollToPosition(selectedImages.size() - 1);
                    } catch (Exception e) {
                        e.printStackTrace();
                        return;
                    }
                } else {
                    Toast.makeText(getApplicationContext(), "Select Only 8 Images", Toast.LENGTH_SHORT).show();
                    return;
                }
            } else if (!isSelected(currentImages.get(p))) {
                try {
                    selectedImages.add(currentImages.get(p));
                    // The flag is set on the album's own PhotoItem, which is the same object now
                    // held in selectedImages.
                    currentImages.get(p).selected = true;
                    pictureFragment.updateImages(currentImages);
                    selectedAdapter.notifyDataSetChanged();
                    countText.setText("Selected Images : " + selectedImages.size());
                    pickedRecycler.smoothScrollToPosition(selectedImages.size() - 1);
                } catch (Exception e3) {
                    e3.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onItemClick(int p) {
        try {
            // indexOf uses equals to find the entry in allImages; if it returns -1, get throws and
            // the catch ends the method with nothing removed.
            allImages.get(allImages.indexOf(selectedImages.get(p))).selected = false;
            pictureFragment.updateImages(currentImages);
            selectedImages.remove(selectedImages.get(p));
            selectedAdapter.notifyDataSetChanged();
            countText.setText(new StringBuilder()
                    .append("Selected Images : ")
                    .append(selectedImages.size()));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onAlbumSelected(int p) {
        try {
            TextView title = findViewById(R.id.title);
            title.setText("Pictures");
            // currentImages is the album's own list, so the selected flags set in onPhotoSelected
            // show up in this grid. Each album tap builds a fresh fragment in the second frame.
            currentImages = albumFragment.albums.get(p).images;
            pictureFragment = new PictureGridFragment();
            pictureFragment.images = currentImages;
            pictureFragment.listener = this;
            getSupportFragmentManager()
                    .beginTransaction()
                    .replace(R.id.frame_image_picker1, pictureFragment)
                    .commit();
        } catch (Exception e) {
            try {
                e.printStackTrace();
            } catch (Exception e2) {
                e2.printStackTrace();
            }
        }
    }

    @Override
    public void onBackPressed() {
        finish();
        overridePendingTransition(R.anim.enter_anim_rtl, R.anim.exit_anim_rtl);

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Flags are cleared on allImages before the list is emptied, since each lookup goes
        // through selectedImages. If a lookup throws, the method returns before clear(), leaving
        // the list and strip as they were.
        if (id == R.id.btn_clear) {
            for (int i = 0; i < selectedImages.size(); i++) {
                try {
                    allImages.get(allImages.indexOf(selectedImages.get(i))).selected = false;
                } catch (Exception e) {

                    e.printStackTrace();
                    return;
                }
            }
            // Null-checked because clear can be tapped before any album has been opened.
            if (pictureFragment != null) {
                pictureFragment.updateImages(currentImages);
            }
            selectedImages.clear();
            selectedAdapter.notifyDataSetChanged();
            countText.setText("Selected Images : " + selectedImages.size());
        } else if (id == R.id.iv_back || id == R.id.titleappbar) {
            // With a picture grid showing, back removes it and returns to the album grid;
            // otherwise it leaves the screen.
            if (pictureFragment == null || !this.pictureFragment.isVisible()) {
                finish();
                overridePendingTransition(R.anim.enter_anim_rtl, R.anim.exit_anim_rtl);
                return;
            }
            TextView title = findViewById(R.id.title);
            title.setText("Pick Album");
            // Only the picture fragment is removed; the album fragment in its own frame stays.
            getSupportFragmentManager().beginTransaction().remove(pictureFragment).commit();
        } else if (id == R.id.iv_next || id == R.id.tv_next) {
            // Only exactly 8 picked images go forward; 0 and 1 to 7 both show SelectImagesDialog
            // instead.
            if (selectedImages.size() != 0) {
                if (selectedImages.size()==8){
                try {
                    Intent i = new Intent(YL_MagicImagePickerActivity.this, YL_LyricalSwapAndEditActivity.class);
                    Bundle args = new Bundle();
                    // The list is put in a Bundle under the key IMAGE, and that Bundle is then
                    // attached to the intent as the extra IMAGE.
                    args.putParcelableArrayList("IMAGE", selectedImages);
                    i.putExtra("IMAGE", args);
                    startActivity(i);
                    overridePendingTransition(R.anim.anim_right, R.anim.anim_left);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                DialogFragment selectDialog = new SelectImagesDialog() ;
                // Not cancelable, so a back press or a touch outside does not dismiss the dialog.
                selectDialog.setCancelable(false);
                // Uses the framework fragment manager because SelectImagesDialog is handled as an
                // android.app.DialogFragment, unlike the support-library fragments used for the
                // grids.
                selectDialog.show(getFragmentManager(),"");
            }}else{
                DialogFragment selectDialog = new SelectImagesDialog() ;
                selectDialog.setCancelable(false);
                selectDialog.show(getFragmentManager(),"");
            }

        }
    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            // Set on every resume so returning to this screen hides the navigation bar again in
            // sticky immersive mode.
            this.getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
            );
            // Resumes ads after the UI flags; an exception from either step is caught so resume
            // still completes.
            AdUtil.resumeAds(YL_MagicImagePickerActivity.this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
