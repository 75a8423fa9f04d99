/*
 * Lets the user pick exactly eight photos from the device gallery before moving on to
 * YL_LyricalSwapAndEditActivity. onCreate loads all images through AlbumLoader and shows them as
 * albums in AlbumGridFragment; choosing an album swaps in a PictureGridFragment over that album's
 * images. Taps in that grid toggle items in selectedImages and each item's selected flag, capped
 * at eight. A horizontal strip backed by PickedPhotoAdapter shows the picks and can remove them.
 * Next hands the eight items on in a Bundle, and any other count shows SelectImagesDialog instead.
 */
package mv.mvmaster.mvbit.magiclyricalvideo.LyricalActivity;

import app.lyrical.SelectImagesDialog;
import app.lyrical.AlbumGridFragment;
import app.lyrical.BaseActivity;
import app.lyrical.ImageAdapter;
import app.lyrical.PictureGridFragment;
import app.lyrical.AlbumAdapter;
import app.lyrical.AdLoader;
import app.lyrical.PickedPhotoAdapter;
import app.lyrical.PhotoItem;
import app.lyrical.AlbumLoader;
import app.lyrical.AdUtil;

import android.app.DialogFragment;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import mv.mvmaster.mvbit.R;

public class YL_LyricalImagePickerActivity extends BaseActivity implements View.OnClickListener, PickedPhotoAdapter.Listener, ImageAdapter.Listener, AlbumAdapter.Listener {
    public AlbumGridFragment albumFragment;
    /**
     * Every image from the loader; selection flags are cleared by looking items up here with
     * indexOf.
     */
    public ArrayList<PhotoItem> allImages;
    public AlbumLoader galleryLoader;
    /**
     * The images of the album currently shown; it stays null until an album is opened.
     */
    public ArrayList<PhotoItem> currentImages;
    /**
     * Null until the first album is chosen, and several back paths rely on that null throwing from
     * isVisible.
     */
    public PictureGridFragment imageFragment;
    public TextView countText;
    public TextView nextText;
    public TextView titleText;
    public ImageView backButton, nextButton;
    public ImageView clearButton;
    public RecyclerView selectedRecycler;
    /**
     * Picks in tap order; this list is handed to the strip's adapter, which is notified after each
     * change.
     */
    public ArrayList<PhotoItem> selectedImages;
    public PickedPhotoAdapter selectedAdapter;

    @Override
    public void onPhotoSelected(int i) {
        // At eight picks a tap can only deselect, while below eight it toggles. For example, with
        // eight picked, tapping a new photo shows a toast and changes nothing, while tapping a
        // picked one drops the count to seven.
        int size = this.selectedImages.size();
        try {
            if (size == 8) {
                try {
                    if (isSelected(this.currentImages.get(i)).booleanValue()) {
                        try {
                            // remove(Object) drops the first item equal to the tapped one, and the
                            // grid is then redrawn from currentImages so that the cleared flag
                            // shows.
                            this.selectedImages.remove(this.currentImages.get(i));
                            this.currentImages.get(i).selected = false;
                            this.imageFragment.updateImages(this.currentImages);
                            this.selectedAdapter.notifyDataSetChanged();
                            countText.setText("Selected Images : " + this.selectedImages.size());
                            this.selectedRecycler.smoothScrollToPosition(this.selectedImages.size() - 1);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        Toast.makeText(getApplicationContext(), "Select Only 8 Images", Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                try {
                    if (isSelected(this.currentImages.get(i)).booleanValue()) {
                        try {
                            this.selectedImages.remove(this.currentImages.get(i));
                            this.currentImages.get(i).selected = false;
                            this.imageFragment.updateImages(this.currentImages);
                            this.selectedAdapter.notifyDataSetChanged();
                            countText.setText("Selected Images : " + this.selectedImages.size());
                            this.selectedRecycler.smoothScrollToPosition(this.selectedImages.size() - 1);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        try {
                            this.selectedImages.add(this.currentImages.get(i));
                            StringBuilder sb = new StringBuilder();
                            sb.append("get-----");
                            sb.append(String.valueOf(this.currentImages.get(i)));
                            Log.e("onclick_get", sb.toString());
                            this.currentImages.get(i).selected = true;
                            this.imageFragment.updateImages(this.currentImages);
                            this.selectedAdapter.notifyDataSetChanged();
                            countText.setText("Selected Images : " + this.selectedImages.size());
                            // Scrolls the strip to its end, where the newest pick was appended.
                            this.selectedRecycler.smoothScrollToPosition(this.selectedImages.size() - 1);
                        } catch (Exception e2) {
                            e2.printStackTrace();
                        }
                    }
                } catch (Exception e3) {
                    e3.printStackTrace();
                }
            }
        } catch (Exception e4) {
            e4.printStackTrace();
        }
    }

    @Override
    public void onPickedPhotoRemoved(int i) {
        try {
            // Clears the flag on the matching item in allImages before removing the pick from the
            // strip. If the item is missing there, get(-1) throws, the handler swallows it and
            // nothing is removed.
            this.allImages.get(this.allImages.indexOf(this.selectedImages.get(i))).selected = false;
            // Needs imageFragment, which exists only once an album has been opened.
            this.imageFragment.updateImages(this.currentImages);
            this.selectedImages.remove(this.selectedImages.get(i));
            this.selectedAdapter.notifyDataSetChanged();
            countText.setText("Selected Images : " + this.selectedImages.size());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onAlbumSelected(int i) {
        try {
            ((TextView) findViewById(R.id.title)).setText("Pictures");
            this.currentImages = this.albumFragment.albums.get(i).images;
            // A new PictureGridFragment is made for every album choice and fills the same
            // container the album list used.
            this.imageFragment = new PictureGridFragment();
            this.imageFragment.images = this.currentImages;
            this.imageFragment.listener = this;
            getSupportFragmentManager().beginTransaction().replace(R.id.frame_image_picker, this.imageFragment).commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        try {
            boolean imagesShown;
            try {
                imagesShown = this.imageFragment.isVisible();
            } catch (NullPointerException unused) {
                // No album opened yet
                finish();
                overridePendingTransition(R.anim.enter_anim_rtl, R.anim.exit_anim_rtl);
                return;
            }
            // While the picture grid is showing, back returns to the album list and keeps the
            // activity open; otherwise it finishes.
            if (imagesShown) {
                PictureGridFragment fragment = this.imageFragment;
                if (fragment != null) {
                    // Go back from an album's images to the album list
                    ((TextView) findViewById(R.id.title)).setText("Gallery");
                    // Skips the replace when the album fragment is already attached, so it is not
                    // committed again.
                    if (!this.albumFragment.isAdded()) {
                        try {
                            getSupportFragmentManager().beginTransaction().replace(R.id.frame_image_picker, this.albumFragment).commit();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    return;
                }
            }
            finish();
            overridePendingTransition(R.anim.enter_anim_rtl, R.anim.exit_anim_rtl);
        } catch (Exception e2) {
            e2.printStackTrace();
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // Resets flags through allImages first. If any lookup fails, the method returns before the
        // list is cleared, leaving the earlier flags reset but every pick still in selectedImages.
        if (id == R.id.btn_clear) {
            view.startAnimation(AnimationUtils.loadAnimation(this, R.anim.bouncetouch));
            int i = 0;
            while (i < this.selectedImages.size()) {
                try {
                    this.allImages.get(this.allImages.indexOf(this.selectedImages.get(i))).selected = false;
                    i++;
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
            }
            // The grid is redrawn only if an album has been opened.
            if (this.imageFragment != null) {
                this.imageFragment.updateImages(this.currentImages);
            }
            this.selectedImages.clear();
            this.selectedAdapter.notifyDataSetChanged();
            this.countText.setText(getString(R.string.selected_0_image_s));
        } else if (id == R.id.iv_back || id == R.id.titleappbar) {
            try {
                // isVisible() is called before the null check, so a null fragment reaches the
                // NullPointerException handler below, which finishes the activity.
                if (!this.imageFragment.isVisible() || this.imageFragment == null) {
                    finish();
                    overridePendingTransition(R.anim.enter_anim_rtl, R.anim.exit_anim_rtl);
                } else {
                    try {
                        ((TextView) findViewById(R.id.title)).setText("Pick  Album");
                        getSupportFragmentManager().beginTransaction().replace(R.id.frame_image_picker, this.albumFragment).commit();
                    } catch (Exception e2) {
                        e2.printStackTrace();
                    }
                }
            } catch (NullPointerException unused) {
                finish();
                overridePendingTransition(R.anim.enter_anim_rtl, R.anim.exit_anim_rtl);
            }
        } else if (id == R.id.iv_next || id == R.id.tv_next) {
            view.startAnimation(AnimationUtils.loadAnimation(this, R.anim.bouncetouch));
            // Only exactly eight picks move on; zero picks and one to seven picks both show
            // SelectImagesDialog.
            if (this.selectedImages.size() == 0) {
                DialogFragment dialog = new SelectImagesDialog();
                dialog.setCancelable(false);
                // SelectImagesDialog is a framework DialogFragment, so it is shown with
                // getFragmentManager, while the album and picture grids use the support manager.
                dialog.show(getFragmentManager(), "");
            } else if (this.selectedImages.size() == 8) {
                try {
                    Intent intent = new Intent(this, YL_LyricalSwapAndEditActivity.class);
                    Bundle bundle = new Bundle();
                    // The list goes into its own Bundle under "IMAGE", and that Bundle goes into
                    // the intent under the same key, so the receiver must read it in two steps.
                    // putParcelableArrayList requires PhotoItem to be Parcelable.
                    bundle.putParcelableArrayList("IMAGE", this.selectedImages);
                    intent.putExtra("IMAGE", bundle);
                    startActivity(intent);
                    overridePendingTransition(R.anim.anim_right, R.anim.anim_left);
                } catch (Exception e4) {
                    e4.printStackTrace();
                }
            } else {
                DialogFragment dialog2 = new SelectImagesDialog();
                dialog2.setCancelable(false);
                dialog2.show(getFragmentManager(), "");
            }
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.yl_lyrical_activity_image_picker);
        LinearLayout adView = findViewById(R.id.llBanner);
        AdUtil.loadBanner(this, adView);
        this.countText = (TextView) findViewById(R.id.tv_count_selected_img);
        this.nextText = (TextView) findViewById(R.id.tv_next);
        this.titleText = (TextView) findViewById(R.id.title);
        this.backButton = (ImageView) findViewById(R.id.iv_back);
        this.nextButton = (ImageView) findViewById(R.id.iv_next);
        this.nextButton.setVisibility(View.VISIBLE);
        this.backButton.setOnClickListener(this);
        this.nextButton.setOnClickListener(this);
        this.nextText.setOnClickListener(this);
        this.titleText.setOnClickListener(this);
        this.clearButton = (ImageView) findViewById(R.id.btn_clear);
        this.clearButton.setOnClickListener(this);
        this.selectedRecycler = (RecyclerView) findViewById(R.id.rv_picked_image);
        this.selectedRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        // Created before the adapter it is handed to, so the strip starts empty.
        this.selectedImages = new ArrayList<>();
        this.selectedAdapter = new PickedPhotoAdapter(this.selectedImages, this, this);
        StringBuilder sb = new StringBuilder();
        sb.append("size-----");
        sb.append(this.selectedImages.size());
        Log.e("onclick_get", sb.toString());
        this.selectedAdapter.setHasStableIds(true);
        this.selectedRecycler.setAdapter(this.selectedAdapter);
        ((TextView) findViewById(R.id.title)).setText("Gallery");
        this.galleryLoader = new AlbumLoader(this);
        // Taken from the loader as soon as it is constructed, and the same list is given to the
        // album fragment.
        this.allImages = this.galleryLoader.images;
        this.albumFragment = new AlbumGridFragment();
        // The listener and images are set before the fragment is committed.
        this.albumFragment.listener = this;
        this.albumFragment.images = this.allImages;
        getSupportFragmentManager().beginTransaction().replace(R.id.frame_image_picker, this.albumFragment).commit();
        AdLoader.prepareView(this, nextButton);
    }

    /**
     * Compares by reference with ==, unlike remove and indexOf, which use equals, so an equal but
     * distinct PhotoItem counts as not picked.
     */
    public Boolean isSelected(PhotoItem image) {
        int i = 0;
        while (i < this.selectedImages.size()) {
            try {
                if (this.selectedImages.get(i) == image) {
                    return Boolean.TRUE;
                }
                i++;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return Boolean.FALSE;
    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            // Hides the navigation bar in sticky immersive mode, and this is applied again on
            // every resume.
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
