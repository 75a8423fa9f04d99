/*
 * Lets the user pick exactly application.getPhotoCount() photos from the device's albums and
 * passes them on to the crop screen. The album grid fragment calls onAlbumSelected, which opens a
 * picture grid for that album. Taps there reach onPhotoSelected, which toggles photos in
 * pickedPhotos, and the horizontal strip shows that list and reports removals through
 * onPickedPhotoRemoved. The done row launches YL_BooActivityCrop with request code 22, and a
 * RESULT_OK from it closes this screen with RESULT_OK too. A second selection lives in the
 * application's selected-photo list, driven by the folder and choose adapters, and the done icon
 * checks that list instead.
 */
package mv.mvmaster.mvbit.MV_Maker.Activity;

import app.lyrical.AdLoader;
import app.lyrical.AdUtil;
import app.lyrical.AlbumAdapter;
import app.lyrical.AlbumLoader;
import app.lyrical.AlbumGridFragment;
import app.lyrical.BaseActivity;
import app.lyrical.BaseUtils;
import app.core.shared.common.ChooseAdapter;
import app.core.shared.common.ChooseListener;
import app.core.shared.common.ClearListener;
import app.lyrical.FileNameBuilder;
import app.core.shared.common.FolderLeftAdapter;
import app.core.shared.common.FolderLeftListener;
import app.core.shared.common.FolderRightAdapter;
import app.core.shared.common.FolderRightListener;
import app.lyrical.ImageAdapter;
import app.lyrical.PictureGridFragment;
import app.lyrical.PhotoItem;
import app.core.shared.common.PhotoSelectionListener;
import app.lyrical.PickedPhotoAdapter;
import app.lyrical.SpacingItemDecoration;

import android.content.Intent;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.util.ArrayList;

import mv.mvmaster.mvbit.Mbit.YL_MbitMyApplication;
import mv.mvmaster.mvbit.Mbit.magicview.New_MbitExpandIconView;
import mv.mvmaster.mvbit.R;

public class YL_BooSelectPhotosActivity extends BaseActivity
        implements PhotoSelectionListener, AlbumAdapter.Listener, ImageAdapter.Listener, PickedPhotoAdapter.Listener {
    public boolean isPaused = false;
    /**
     * Static, so it outlives this instance and is shared by every instance; onCreate overwrites it
     * on each launch.
     */
    public static boolean isFromPreview=false;
    /**
     * Static flag set only by the done icon when the application's selection is full; nothing in
     * this class resets it to false.
     */
    public static boolean selectionDone=false;
    public View linSelectImage;
    public RecyclerView recycleFolderLeft;
    public RecyclerView recycleFolderRight;
    public RecyclerView recycleChoose;
    public ChooseAdapter chooseAdapter;
    public YL_MbitMyApplication application;

    public Button btnClear;
    public FolderLeftAdapter folderLeftAdapter;
    public FolderRightAdapter folderRightAdapter;
    public TextView txtTotal;
    public ImageView imgDone;
    public RelativeLayout rlDone;
    public AlbumLoader albumHelper;
    public AlbumGridFragment albumPickerFragment;
    public PictureGridFragment imagePickerFragment;
    public ArrayList<PhotoItem> albumPhotos;
    public ArrayList<PhotoItem> allPhotos;
    /**
     * Photos chosen in the current session, in tap order; the strip adapter is built on this same
     * list object, and isSelected tests membership by reference.
     */
    public ArrayList<PhotoItem> pickedPhotos;
    public PickedPhotoAdapter pickedPhotoAdapter;
    public RecyclerView rvPickedImage;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.yl_magic_activity_select_photo);
        this.application = YL_MbitMyApplication.instance;
        // Only the presence of the extra counts; its value is ignored.
        isFromPreview = getIntent().hasExtra("extra_from_preview");
        AdUtil.loadBanner(this, (LinearLayout) findViewById(R.id.llBanner));
        // Remove cropped images left over from an earlier session
        File dir = new File(AdLoader.saveDirectory, ".Crop");
        if (dir.isDirectory()) {
            for (File f : dir.listFiles()) {
                f.delete();
                // After each deletion the media store is told about the path so galleries drop the
                // removed file; the scan callback only logs.
                AdLoader.refreshMedia(this, f.getAbsolutePath());
                MediaScannerConnection.scanFile(this, new String[]{f.getAbsolutePath()}, null, new MediaScannerConnection.OnScanCompletedListener() {
                    public void onScanCompleted(String path, Uri uri) {
                        Log.e("onScanCompleted", "onScanCompleted");
                    }
                });
            }
        }
        rvPickedImage = (RecyclerView) findViewById(R.id.rv_picked_image_new);
        rvPickedImage.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        pickedPhotos = new ArrayList<>();
        // The adapter receives the very list that onPhotoSelected and onPickedPhotoRemoved change,
        // so each change is followed by notifyDataSetChanged rather than a new adapter.
        pickedPhotoAdapter = new PickedPhotoAdapter(pickedPhotos, this, this);
        pickedPhotoAdapter.setHasStableIds(true);
        rvPickedImage.setAdapter(pickedPhotoAdapter);
        albumHelper = new AlbumLoader(this);
        // allPhotos is the loader's own image list; the album fragment gets the same reference,
        // and onPickedPhotoRemoved searches it to reset selected flags.
        allPhotos = albumHelper.images;
        albumPickerFragment = new AlbumGridFragment();
        albumPickerFragment.listener = this;
        albumPickerFragment.images = allPhotos;
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.frame_album_picker_new, albumPickerFragment);
        transaction.commit();
        this.application.getSelectedPhotos().clear();
        TextView txtTitle = (TextView) findViewById(R.id.txtCatName);
        findViewById(R.id.imgBack).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                YL_BooSelectPhotosActivity.this.finish();
            }
        });
        this.imgDone = (ImageView) findViewById(R.id.imgDone);
        this.rlDone = (RelativeLayout) findViewById(R.id.rl_done);
        AdLoader.prepareView(this, this.imgDone);
        rlDone.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                StringBuilder stringBuilder;
                // Three outcomes: nothing picked gives a toast, exactly the required count opens
                // the crop screen, and anything else gives a toast. For example, with a count of 5
                // and 3 picked, the toast reads "Please Select Total 5 Image".
                if (pickedPhotos.size() == 0) {
                    int photoCount = application.getPhotoCount();
                    stringBuilder = new StringBuilder();
                    stringBuilder.append("Select ");
                    stringBuilder.append(photoCount);
                    stringBuilder.append(" Images");
                    Toast.makeText(application, stringBuilder.toString(), Toast.LENGTH_SHORT).show();
                } else if (pickedPhotos.size() == application.getPhotoCount()) {
                    try {
                        Intent intent = new Intent(YL_BooSelectPhotosActivity.this, YL_BooActivityCrop.class);
                        Bundle bundle = new Bundle();
                        // The list goes into a Bundle that is itself stored under "IMAGE", so the
                        // receiver must read the bundle extra first and then the list inside it;
                        // PhotoItem must be Parcelable for this call.
                        bundle.putParcelableArrayList("IMAGE", pickedPhotos);
                        Log.e("sdasdasdasasd", "" + pickedPhotos.size());
                        intent.putExtra("IMAGE", bundle);
                        // Request code 22 is what onActivityResult matches to close this screen
                        // after a successful crop.
                        YL_BooSelectPhotosActivity.this.startActivityForResult(intent, 22);
                        BaseUtils.overrideSlideOutTransition(YL_BooSelectPhotosActivity.this);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return;
                } else {
                    int photoCount2 = application.getPhotoCount();
                    stringBuilder = new StringBuilder();
                    stringBuilder.append("Please Select Total ");
                    stringBuilder.append(photoCount2);
                    stringBuilder.append(" Image");
                    Toast.makeText(application, stringBuilder.toString(), Toast.LENGTH_SHORT).show();
                }
            }
        });
        imgDone.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Checks the application's selected-photo list, not pickedPhotos, and finishes
                // without setting a result; callers learn of success only through the static
                // selectionDone.
                if (application.getPhotoCount() == application.getSelectedPhotos().size()) {
                    selectionDone=true;
                    finish();
                } else {
                    Toast toast = Toast.makeText(YL_BooSelectPhotosActivity.this, FileNameBuilder.newBuilder("Please Select ").append(application.getPhotoCount()).append(" Images").toString(), Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 200);
                    toast.show();
                }
            }
        });
        txtTotal = (TextView) findViewById(R.id.txtTotal);


        New_MbitExpandIconView iconView = (New_MbitExpandIconView) findViewById(R.id.iconView);
        recycleFolderLeft = (RecyclerView) findViewById(R.id.recycleFolderLeft);
        recycleFolderRight = (RecyclerView) findViewById(R.id.recycleFolderRight);
        recycleChoose = (RecyclerView) findViewById(R.id.recycleChoose);
        linSelectImage = findViewById(R.id.linSelectImage);
        btnClear = (Button) findViewById(R.id.btnClear);
        folderLeftAdapter = new FolderLeftAdapter(this);
        folderRightAdapter = new FolderRightAdapter(this);
        chooseAdapter = new ChooseAdapter(this);
        getApplicationContext();
        recycleFolderLeft.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        recycleFolderLeft.addItemDecoration(new SpacingItemDecoration((int) getResources().getDimension(R.dimen.item_margin_list)));
        recycleFolderLeft.setAdapter(folderLeftAdapter);
        // Folder contents are laid out three to a row.
        recycleFolderRight.setLayoutManager(new GridLayoutManager(getApplicationContext(), 3));
        recycleFolderRight.addItemDecoration(new SpacingItemDecoration((int) getResources().getDimension(R.dimen.item_margin_list)));
        recycleFolderRight.setAdapter(folderRightAdapter);
        getApplicationContext();
        recycleChoose.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        recycleChoose.addItemDecoration(new SpacingItemDecoration((int) getResources().getDimension(R.dimen.item_margin_list)));
        recycleChoose.setAdapter(chooseAdapter);

        // The selection is cleared, and then the field is replaced with a fresh empty list, so any
        // holder of the old list reference keeps an emptied list that is no longer the one in use.
        application.getSelectedPhotos().clear();
        application.selectedPhotos.clear();
        application.selectedPhotos = new ArrayList<>();
        chooseAdapter.notifyDataSetChanged();
        txtTotal.setText(String.valueOf(application.getSelectedPhotos().size()));
        // Each listener wraps this activity, so the clear button and the adapters call back into
        // it for selection changes.
        btnClear.setOnClickListener(new ClearListener(this));
        folderLeftAdapter.listener = new FolderLeftListener(this);
        folderRightAdapter.setListener(new FolderRightListener(this));
        chooseAdapter.listener = new ChooseListener(this);
    }

    public void clearSelection() {
        // Removal goes from the last index down so that earlier indices stay valid as items are
        // taken out; with 3 items it removes indices 2, 1, then 0.
        for (int i = this.application.getSelectedPhotos().size() - 1; i >= 0; i--) {
            this.application.removeSelectedPhoto(i);
        }
        this.txtTotal.setText("0");
    }

    public void onPanelAnchored(View view) {
    }


    public void onPanelCollapsed(View view) {
        // linSelectImage may be missing, so it is null-checked; the adapter's expanded flag tracks
        // the panel state either way.
        if (this.linSelectImage != null) {
            this.linSelectImage.setVisibility(View.VISIBLE);
        }
        this.chooseAdapter.expanded = false;
    }


    public void onPanelExpanded(View view) {
        if (this.linSelectImage != null) {
            this.linSelectImage.setVisibility(View.GONE);
        }
        this.chooseAdapter.expanded = true;
    }


    @Override
    public void onAlbumSelected(int i) {
        try {
            // albumPhotos becomes the list that onPhotoSelected indexes into, so position i there
            // refers to this album. A new picture grid replaces any earlier one in the frame on
            // each album tap, and an invalid album index is only printed.
            this.albumPhotos = this.albumPickerFragment.albums.get(i).images;
            this.imagePickerFragment = new PictureGridFragment();
            this.imagePickerFragment.images = this.albumPhotos;
            this.imagePickerFragment.listener = this;
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.replace(R.id.frame_image_picker_new, this.imagePickerFragment);
            transaction.commit();
        } catch (Exception e) {
            try {
                e.printStackTrace();
            } catch (Exception e2) {
                e2.printStackTrace();
            }
        }
    }

    @Override
    public void onPhotoSelected(int i) {
        // When the picked count equals the target, tapping an already-picked photo still unpicks
        // it, but tapping a new one only shows a toast: with a target of 3 and 3 picked, it reads
        // "Select Only 3 Images". Below the target, a tap adds or removes the photo. Every change
        // updates the photo's selected flag, redraws the grid and strip, and scrolls the strip to
        // its last item. It relies on onAlbumSelected having set albumPhotos and
        // imagePickerFragment; otherwise the exception is caught and printed.
        int photoCount = application.getPhotoCount();
        int size = pickedPhotos.size();
        try {
            if (size == photoCount) {
                if (isSelected(this.albumPhotos.get(i))) {
                    try {
                        this.pickedPhotos.remove(this.albumPhotos.get(i));
                        this.albumPhotos.get(i).selected = false;
                        this.imagePickerFragment.updateImages(this.albumPhotos);
                        this.pickedPhotoAdapter.notifyDataSetChanged();
                        new StringBuilder().append(this.pickedPhotos.size());
                        this.rvPickedImage.smoothScrollToPosition(this.pickedPhotos.size() - 1);
                        return;
                    } catch (Exception e) {
                        e.printStackTrace();
                        return;
                    }

                }
                Toast.makeText(getApplicationContext(), "Select Only " + photoCount + " Images", Toast.LENGTH_SHORT).show();
            } else   {
                if (isSelected(this.albumPhotos.get(i))) {
                    try {
                        this.pickedPhotos.remove(this.albumPhotos.get(i));
                        this.albumPhotos.get(i).selected = false;
                        this.imagePickerFragment.updateImages(this.albumPhotos);
                        this.pickedPhotoAdapter.notifyDataSetChanged();
                        new StringBuilder().append(this.pickedPhotos.size());
                        this.rvPickedImage.smoothScrollToPosition(this.pickedPhotos.size() - 1);
                        return;
                    } catch (Exception e) {
                        e.printStackTrace();
                        return;
                    }

                }
                try {
                    this.pickedPhotos.add(this.albumPhotos.get(i));
                    this.albumPhotos.get(i).selected = true;
                    this.imagePickerFragment.updateImages(this.albumPhotos);
                    this.pickedPhotoAdapter.notifyDataSetChanged();
                    new StringBuilder().append(this.pickedPhotos.size());
                    this.rvPickedImage.smoothScrollToPosition(this.pickedPhotos.size() - 1);
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void onPanelShown(View view) {
    }


    @Override
    public void onPickedPhotoRemoved(int i) {
        try {
            // The photo's selected flag is cleared on the entry found in allPhotos by indexOf, and
            // the current album grid is redrawn. Only then is the photo removed from pickedPhotos,
            // because the lookup and the removal both read pickedPhotos.get(i) at the same index.
            this.allPhotos.get(this.allPhotos.indexOf(this.pickedPhotos.get(i))).selected = false;
            this.imagePickerFragment.updateImages(this.albumPhotos);
            this.pickedPhotos.remove(this.pickedPhotos.get(i));
            this.pickedPhotoAdapter.notifyDataSetChanged();
            new StringBuilder().append(this.pickedPhotos.size());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The counter is refreshed only after a pause, since the selection may have changed while
        // another screen was in front.
        if (this.isPaused) {
            this.isPaused = false;
            this.txtTotal.setText(String.valueOf(this.application.getSelectedPhotos().size()));
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onPause() {
        super.onPause();
        this.isPaused = true;
    }

    /**
     * Matches by reference (==), not equals, so a different PhotoItem object describing the same
     * image counts as not selected.
     */
    public Boolean isSelected(PhotoItem photoItem) {
        int i = 0;
        while (i < this.pickedPhotos.size()) {
            try {
                if (this.pickedPhotos.get(i) == photoItem) {
                    return true;
                }
                i++;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return Boolean.valueOf(false);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A successful crop closes this picker with RESULT_OK and an empty intent, passing success
        // to whoever opened it; any other result leaves the picker open.
        if (requestCode == 22&& resultCode == RESULT_OK) {
            Log.d("cccccc", "back select photo");
            setResult(RESULT_OK, new Intent());
            finish();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
}
