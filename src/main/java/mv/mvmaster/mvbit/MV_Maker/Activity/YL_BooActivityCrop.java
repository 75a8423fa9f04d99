/*
 * Steps through the picked images one at a time in an ImageCropView. On done, each crop is scaled
 * to the app's screen size, saved, passed to AdLoader.refreshMedia and added to the application's
 * selected photos, and then the next image is shown. The index field is the shared cursor:
 * loadNextImage reads images at index, and onCropResult advances it only after a save. After the
 * last image the screen sets RESULT_OK and finishes. A seek bar blurs the original image into a
 * separate preview view when the finger lifts.
 */
package mv.mvmaster.mvbit.MV_Maker.Activity;

import app.lyrical.AdLoader;
import app.lyrical.AdUtil;
import app.lyrical.BaseActivity;
import app.lyrical.BaseUtils;
import app.lyrical.BlurImageHelper;
import app.lyrical.CropInfo;
import app.lyrical.FileNameBuilder;
import app.lyrical.PhotoItem;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.naver.android.helloyako.imagecrop.view.ImageCropView;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;

import mv.mvmaster.mvbit.Mbit.YL_MbitMyApplication;
import mv.mvmaster.mvbit.R;

public class YL_BooActivityCrop extends BaseActivity {
    public CropInfo cropConfig;
    public ImageView cropPreview;
    public ImageView backButton;
    public ImageCropView cropView;
    public ImageView doneButtonBlue;
    public ImageView doneButtonPink;
    public String imagePath;
    public SeekBar blurSeekBar;
    public TextView catNameText;
    public TextView countText;
    public Bitmap originalBitmap;
    public Bitmap croppedBitmap;
    public RelativeLayout doneLayout;
    public YL_MbitMyApplication app;
    /**
     * The position in images of the image now on screen. It is raised by one only after a
     * successful save.
     */
    public int index = 0;
    public Uri imageUri;
    /**
     * Read from the "IMAGE" list inside the "IMAGE" bundle extra. It must hold at least one item,
     * because onCreate loads index 0 at once.
     */
    public ArrayList<PhotoItem> images;

    /**
     * Shows the current file in the crop view with its aspect ratio locked to cropConfig.
     */
    public void showCropImage() {
        cropView.setVisibility(View.VISIBLE);

        cropView.setImageFilePath(imagePath);
        cropView.setAspectRatio(cropConfig.width, cropConfig.height);
    }

    /**
     * Prepares the screen for images at index: the counter text, a fresh CropInfo, the file path,
     * and a decoded copy for the blur preview.
     */
    public void loadNextImage() {
        // The counter is one-based: index 0 of 3 shows " 1/3".
        countText.setText(FileNameBuilder.newBuilder(" ").append(index + 1).append("/").append(images.size()).toString());
        imageUri = Uri.parse(images.get(index).path);
        int screenHeight = app.getScreenHeight();
        long timeInMillis = Calendar.getInstance().getTimeInMillis();
        // A new CropInfo is built for each image, and its name "image<millis>.png" gives every
        // save its own file name. Its size comes from the app's screen height and width.
        cropConfig = new CropInfo(screenHeight, "image" + timeInMillis + ".png", app.getScreenWidth());
        imagePath = imageUri.toString();
        // This decoded bitmap is used only as the blur source; the crop view loads the file itself
        // by path.
        originalBitmap = BitmapFactory.decodeFile(imagePath, new BitmapFactory.Options());
        showCropImage();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        onCropResult(null, true);
    }

    @Override
    @SuppressLint("NewApi")
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.yl_magic_activity_crop);

        AdUtil.loadBanner(this, (LinearLayout) findViewById(R.id.llBanner));

        images = getIntent().getBundleExtra("IMAGE").getParcelableArrayList("IMAGE");
        Log.e("PickImageSize", FileNameBuilder.newBuilder("---------->").append(images.size()).toString());
        catNameText = (TextView) findViewById(R.id.txtCatName);
        TextView btnBlur = (TextView) findViewById(R.id.txtBlur);
        LinearLayout llBlurEffect = (LinearLayout) findViewById(R.id.llBlur);
        TextView btnCrops = (TextView) findViewById(R.id.txtCrops);
        TextView btnFullImage = (TextView) findViewById(R.id.txtFullImg);
        catNameText.setText("Crop Image");
        backButton = (ImageView) findViewById(R.id.imgExitBack);
        cropView = (ImageCropView) findViewById(R.id.btncropview);
        doneLayout = (RelativeLayout) findViewById(R.id.rl_CropDone);
        doneButtonPink = (ImageView) findViewById(R.id.btnDone_pink);
        doneButtonBlue = (ImageView) findViewById(R.id.btnDone_blue);
        countText = (TextView) findViewById(R.id.tv_countImg);
        backButton.setImageDrawable(getResources().getDrawable(R.drawable.btn_back));
        AdLoader.prepareView(this, doneButtonPink);
        AdLoader.prepareView(this, doneButtonBlue);
        // doneMode 0 shows the pink button and 1 the blue one; any other value leaves both as the
        // layout sets them. Clicks are handled by doneLayout, not by the buttons.
        if (AdLoader.doneMode == 0) {
            doneButtonPink.setVisibility(View.VISIBLE);
            doneButtonBlue.setVisibility(View.GONE);
        } else if (AdLoader.doneMode == 1) {
            doneButtonBlue.setVisibility(View.VISIBLE);
            doneButtonPink.setVisibility(View.GONE);
        }
        ProgressBar progressBar = (ProgressBar) findViewById(R.id.imageLoaders);
        ImageView imgCrop2 = (ImageView) findViewById(R.id.imgCrop2);
        cropPreview = (ImageView) findViewById(R.id.imgCrop1);
        FrameLayout mainFrame = (FrameLayout) findViewById(R.id.frameMain1);
        RelativeLayout imgContainer = (RelativeLayout) findViewById(R.id.relativeImgViews);
        blurSeekBar = (SeekBar) findViewById(R.id.seekBlur1);
        app = YL_MbitMyApplication.instance;

        loadNextImage();

        doneLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The crop, at the slot's aspect ratio, is scaled to the slot size.
                croppedBitmap = Bitmap.createScaledBitmap(cropView.getCroppedImage(), app.getScreenWidth(), app.getScreenHeight(), true);
                // The returned string is treated as a Uri, and false marks the result as a
                // finished crop rather than a cancel.
                onCropResult(BaseUtils.saveBitmapToGallery(cropConfig.fileName, croppedBitmap, YL_BooActivityCrop.this), false);
            }
        });
        backButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                YL_BooActivityCrop.this.onBackPressed();

            }
        });
        // setMin exists only from API 26; on older versions the minimum stays 0, which the stop
        // handler turns into 1.
        if (Build.VERSION.SDK_INT >= 26) {
            blurSeekBar.setMin(1);
        }
        // The slider runs from 1 (or 0) to 25 and starts at 10, which is the blur radius used.
        blurSeekBar.setMax(25);
        blurSeekBar.setProgress(10);
        blurSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            // The blur is recomputed only when the finger lifts; onProgressChanged does nothing
            // during a drag.
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                int progress = seekBar.getProgress();
                StringBuilder sb = new StringBuilder();
                sb.append("Progress: ");
                sb.append(progress);
                // Radius 0 can only be reached below API 26 and is raised to 1.
                if (progress == 0) {
                    progress = 1;
                }
                // A new helper is made on each release and always starts from originalBitmap, so
                // blurs do not stack: moving from 10 to 20 gives radius 20, not 10 then 20.
                BlurImageHelper blurImageHelper = new BlurImageHelper(getApplicationContext());
                blurImageHelper.bitmap = originalBitmap;
                blurImageHelper.setRadius(progress);
                blurImageHelper.blurEnabled = true;
                blurImageHelper.applyTo(cropPreview);
            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            }
        });
    }

    /**
     * Handles the end of one crop. A cancel does nothing; a saved path becomes a PhotoItem for the
     * application and then either the next image loads or the screen finishes.
     */
    public void onCropResult(String savedPath, boolean cancelled) {
        if (!cancelled) {
            Uri resultUri = Uri.parse(savedPath);
            if (resultUri != null) {
                String filePath = resultUri.getPath();
                AdLoader.refreshMedia(this, filePath);
                PhotoItem photo = new PhotoItem();
                photo.path = filePath;
                // The index is raised before the bounds check: with 3 images, the third save makes
                // it 3, and 3 < 3 is false, so the screen finishes.
                index++;
                app.addSelectedPhoto(photo);
                if (index < images.size()) {
                    loadNextImage();
                } else {
                    // The result intent carries no extras.
                    Intent intent = new Intent();

                    setResult(RESULT_OK, intent);
                    finish();
                }
            }
        }
    }
}
