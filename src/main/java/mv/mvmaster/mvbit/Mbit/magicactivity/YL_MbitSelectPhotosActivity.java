/*
 * Runs a screen where the user picks exactly the number of photos reported by the application
 * object's getPhotoCount. onCreate empties the shared selection list and deletes every file in the
 * ".Crop" folder under AdLoader.saveDirectory. It then wires three lists to adapters and gives
 * each adapter a listener that wraps this activity: a folder list, a four-column photo grid and a
 * horizontal strip of chosen photos. The done icon finishes the screen only when the selected
 * count equals the required count, and sets the static selectionComplete flag on the way out.
 * onActivityResult forwards results to the grid adapter and then swaps the enabled and disabled
 * done icons to match the count. The static view and flag fields are reassigned by every onCreate
 * and can be read without an instance.
 */
package mv.mvmaster.mvbit.Mbit.magicactivity;

import app.core.shared.common.PhotoSelectionListener;
import app.lyrical.BaseActivity;
import app.common.shared.util.ChosenPhotosAdapter;
import app.common.shared.util.ClearClickListener;
import app.lyrical.FileNameBuilder;
import app.common.shared.util.FolderAdapter;
import app.common.shared.util.FolderItemListener;
import app.common.shared.util.PhotoGridAdapter;
import app.common.shared.util.PhotoItemListener;
import app.common.shared.util.RemoveItemListener;
import app.lyrical.AdLoader;
import app.lyrical.AdUtil;
import app.lyrical.SpacingItemDecoration;

import android.content.Intent;
import android.media.MediaScannerConnection;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.util.ArrayList;

import mv.mvmaster.mvbit.Mbit.YL_MbitMyApplication;
import mv.mvmaster.mvbit.Mbit.magicview.New_MbitExpandIconView;
import mv.mvmaster.mvbit.R;

public class YL_MbitSelectPhotosActivity extends BaseActivity implements PhotoSelectionListener {
    /**
     * Static view references are replaced on each onCreate, so they always point at the views of
     * the most recently created instance.
     */
    public static TextView buttonText;
    public static ImageView doneImage;
    public static ImageView doneImageDisabled;
    public static ImageView folderArrow;
    public static View divider;
    /**
     * Reset to false in onCreate and set to true only when the done icon is tapped with exactly
     * the required number of photos selected.
     */
    public static boolean selectionComplete;
    /**
     * True whenever the launching intent carries the "extra_from_preview" key, whatever value is
     * stored under it.
     */
    public static boolean fromPreview;
    public static RelativeLayout folderLayout;
    public YL_MbitMyApplication myApplication;
    public TextView totalText;
    public RecyclerView folderLeftRecycler;
    public RecyclerView folderRightRecycler;
    public RecyclerView chooseRecycler;
    public LinearLayout headerLayout;
    public TextView titleText;
    /**
     * Set by onPause and consumed by onResume, so the total count is refreshed only when returning
     * from a pause.
     */
    public boolean wasPaused = false;
    public Button clearButton;
    public View selectImageView;
    public FolderAdapter folderAdapter;
    public PhotoGridAdapter photoAdapter;
    public ChosenPhotosAdapter chosenAdapter;

    @Override
    public void onBackPressed() {
        // delegate to the inherited back-press handler
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.yl_mbit_activity_select_photo);
        AdUtil.loadBanner(this, findViewById(R.id.llBanner));
        myApplication = YL_MbitMyApplication.instance;
        fromPreview = getIntent().hasExtra("extra_from_preview");

        LinearLayout linBanner = findViewById(R.id.llBanner);


        selectionComplete = false;
        // Every file in the hidden ".Crop" folder is deleted and handed to both
        // AdLoader.refreshMedia and the media scanner, so media listings stop showing the removed
        // files.
        File cropDir = new File(AdLoader.saveDirectory, ".Crop");
        if (cropDir.isDirectory()) {
            for (File file : cropDir.listFiles()) {
                file.delete();
                AdLoader.refreshMedia(this, file.getAbsolutePath());
                MediaScannerConnection.scanFile(this, new String[]{file.getAbsolutePath()}, null, (s, uri) -> Log.e("onScanCompleted", "onScanCompleted"));
            }
        }

        // Starts from an empty selection, so photos chosen in an earlier visit never carry over.
        myApplication.getSelectedPhotos().clear();
        TextView txtCatName = (TextView) findViewById(R.id.txtCatName);
        buttonText = (TextView) findViewById(R.id.button);
        headerLayout = (LinearLayout) findViewById(R.id.lin);
        folderLayout = (RelativeLayout) findViewById(R.id.folder);
        folderArrow = (ImageView) findViewById(R.id.textbg);
        divider = findViewById(R.id.view);
        titleText = (TextView) findViewById(R.id.text1);
        findViewById(R.id.imgBack).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                finish();
            }
        });

        doneImage = (ImageView) findViewById(R.id.imgDone);
        doneImageDisabled = (ImageView) findViewById(R.id.imgDone1);
        AdLoader.prepareView(this, doneImage);


        this.headerLayout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // 0 is View.VISIBLE and 8 is View.GONE, so tapping the header toggles the folder
                // panel and flips the arrow icon to match.
                if (folderLayout.getVisibility() == 0) {
                    folderLayout.setVisibility(8);
                    folderArrow.setImageResource(R.drawable.ic_down_arrow);
                } else {
                    folderLayout.setVisibility(0);
                    folderArrow.setImageResource(R.drawable.ic_up_aerrow);
                }
            }
        });

        Log.e("getPhotoCount", "--" + myApplication.getPhotoCount());
        // With getPhotoCount returning 5, the title reads "Please Select 5 Photos".
        titleText.setText(FileNameBuilder.newBuilder("Please Select ").append(myApplication.getPhotoCount()).append(" Photos").toString());

        doneImage.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // The counts must match exactly: with 5 required and 4 selected, the screen stays
                // open and shows "Please Select 5 Images".
                if (myApplication.getPhotoCount() == myApplication.getSelectedPhotos().size()) {
                    YL_MbitSelectPhotosActivity.selectionComplete = true;
                    YL_MbitSelectPhotosActivity.this.finish();
                    return;
                }
                Toast toast = Toast.makeText(YL_MbitSelectPhotosActivity.this, FileNameBuilder.newBuilder("Please Select ").append(YL_MbitSelectPhotosActivity.this.myApplication.getPhotoCount()).append(" Images").toString(), 0);
                // 81 is Gravity.BOTTOM (80) combined with CENTER_HORIZONTAL (1), and the toast is
                // raised 200 pixels from the bottom; the length 0 passed above is
                // Toast.LENGTH_SHORT.
                toast.setGravity(81, 0, 200);
                toast.show();
            }
        });


        myApplication.getSelectedPhotos().clear();
        totalText = findViewById(R.id.txtTotal);

        final New_MbitExpandIconView iconView = findViewById(R.id.iconView);
        folderLeftRecycler = findViewById(R.id.recycleFolderLeft);
        folderRightRecycler = findViewById(R.id.recycleFolderRight);
        chooseRecycler = findViewById(R.id.recycleChoose);


        // Text styling failures are only logged, so the screen still opens if styleText throws.
        try {
            AdLoader.styleText(this, totalText);
        } catch (Exception e) {
            e.printStackTrace();
        }

        selectImageView = findViewById(R.id.linSelectImage);
        clearButton = findViewById(R.id.btnClear);

        folderAdapter = new FolderAdapter(this);
        photoAdapter = new PhotoGridAdapter(this);
        // The selection list was cleared above, so the chosen-photos adapter is created with a
        // size of 0.
        chosenAdapter = new ChosenPhotosAdapter(this, myApplication.getSelectedPhotos().size());

        // init left panel with folders
        folderLeftRecycler.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        folderLeftRecycler.addItemDecoration(new SpacingItemDecoration((int) getResources().getDimension(R.dimen.item_margin_list2)));
        folderLeftRecycler.setAdapter(folderAdapter);
        if (!myApplication.getPhotoFolders().isEmpty()) {
            new ArrayList<>(myApplication.getPhotoFolders().keySet());
        }

        // The photo grid shows four thumbnails per row, using the same spacing dimension as the
        // folder list.
        folderRightRecycler.setLayoutManager(new GridLayoutManager(getApplicationContext(), 4));
        folderRightRecycler.addItemDecoration(new SpacingItemDecoration((int) getResources().getDimension(R.dimen.item_margin_list2)));
        folderRightRecycler.setAdapter(photoAdapter);

        // Chosen photos scroll horizontally in normal (not reversed) order, with the smaller
        // item_margin_list spacing.
        chooseRecycler.setLayoutManager(new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.HORIZONTAL, false));
        chooseRecycler.addItemDecoration(new SpacingItemDecoration((int) getResources().getDimension(R.dimen.item_margin_list)));
        chooseRecycler.setAdapter(chosenAdapter);

        myApplication.getSelectedPhotos().clear();
        myApplication.selectedPhotos.clear();
        myApplication.selectedPhotos = new ArrayList<>();

        // notify the adapter's observers that the data changed
        chosenAdapter.notifyDataSetChanged();
        // The count label starts at "0" to match the emptied selection.
        totalText.setText(String.valueOf(myApplication.getSelectedPhotos().size()));
        clearButton.setOnClickListener(new ClearClickListener(this));
        // Setup listeners
        folderAdapter.folderItemListener = new FolderItemListener(this);
        photoAdapter.photoItemListener = new PhotoItemListener(this);
        chosenAdapter.removeItemListener = new RemoveItemListener(this);
    }

    public YL_MbitSelectPhotosActivity() {
        new ArrayList<>();
    }

    public void clearSelection() {
        // Remove all selected photos from the selection panel
        // Loop from the end to the beginning to avoid index shifting issues
        for (int i = myApplication.getSelectedPhotos().size() - 1; i >= 0; i--) {
            // Removing from the end keeps the remaining indices valid; with three photos selected,
            // indices 2, 1 and 0 are removed in that order.
            myApplication.removeSelectedPhoto(i);
        }
        // Update the total count text
        totalText.setText("0");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        photoAdapter.handleActivityResult(requestCode, resultCode, data);
        // When the counts match, the enabled done icon and the divider are shown; otherwise the
        // disabled icon replaces the enabled one and the divider is hidden.
        if (myApplication.getPhotoCount() == myApplication.getSelectedPhotos().size()) {
            divider.setVisibility(View.VISIBLE);
            doneImageDisabled.setVisibility(View.GONE);
            doneImage.setVisibility(View.VISIBLE);
            return;
        }
        divider.setVisibility(View.GONE);
        doneImageDisabled.setVisibility(View.VISIBLE);
        doneImage.setVisibility(View.GONE);
    }

    public void onPanelExpanded(View panel) {
        // The null check guards against a panel callback that arrives before onCreate has looked
        // up the view.
        if (selectImageView != null) {
            selectImageView.setVisibility(View.GONE);
        }
        // The flag tells the chosen-photos adapter that the panel is open; onPanelCollapsed resets
        // it to false.
        chosenAdapter.panelExpanded = true;
    }

    public void onPanelCollapsed(View panel) {
        if (selectImageView != null) {
            selectImageView.setVisibility(View.VISIBLE);
        }
        chosenAdapter.panelExpanded = false;
    }

    public void onPanelAnchored(View panel) {
        // No-op
    }

    public void onPanelShown(View panel) {
        // No-op
    }

    @Override
    public void onPause() {
        super.onPause();
        wasPaused = true;
    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            // 2 | 4096 is SYSTEM_UI_FLAG_HIDE_NAVIGATION with SYSTEM_UI_FLAG_IMMERSIVE_STICKY,
            // reapplied on every resume; any failure is only logged.
            getWindow().getDecorView().setSystemUiVisibility(2 | 4096);
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (this.wasPaused) {
            this.wasPaused = false;
            // The count is re-read from the shared list, because changes made while this screen
            // was paused are not otherwise reflected in the label.
            this.totalText.setText(String.valueOf(myApplication.getSelectedPhotos().size()));
        }

        try {
            // Ad resume failures are only logged, so they cannot abort onResume.
            AdUtil.resumeAds(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
