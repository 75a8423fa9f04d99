/*
 * Lets the user fit a chosen image to the screen's proportions, either by cropping it or by
 * placing it whole over a blurred copy, then saves the result. onCreate reads the image URI from
 * the "mUrl" extra, sizes the preview frame to cropInfo's aspect ratio, and opens in crop mode.
 * The crop and full buttons flip useCrop and call setCropMode, and the blur slider re-blurs the
 * background in full mode. On done, the cropped image or a capture of the frame is scaled to
 * screen size and saved, and its path returns as "cropUrl" with RESULT_OK. Back returns
 * RESULT_CANCELED.
 */
package mv.mvmaster.mvbit.Mbit.magiccrop;

import app.lyrical.AdLoader;
import app.lyrical.AdUtil;
import app.lyrical.BaseActivity;
import app.lyrical.BaseUtils;
import app.lyrical.BlurImageHelper;
import app.lyrical.CropInfo;
import app.lyrical.FileNameBuilder;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.naver.android.helloyako.imagecrop.view.ImageCropView;

import mv.mvmaster.mvbit.Mbit.YL_MbitMyApplication;
import mv.mvmaster.mvbit.Mbit.magicactivity.New_MbitMakerActivity;
import mv.mvmaster.mvbit.R;

public class YL_MbitActivityCrop extends BaseActivity {
    public TextView blurText;
    public ImageCropView cropView;
    public ImageView cropsButton;
    public Bitmap resultBitmap;
    public FrameLayout mainFrame;
    public String imagePath;
    public ImageView imgCrop1, imgCrop2;
    public Bitmap sourceBitmap;
    public CropInfo cropInfo;
    public SeekBar blurSeekBar;
    /**
     * Starts true, so the screen opens in crop mode; the mode buttons change it, and the done
     * handler reads it to pick the bitmap source.
     */
    public boolean useCrop = true;
    public ImageView fullImageButton;
    public RelativeLayout imageViewsLayout;
    public Uri imageUri;
    public ImageView doneButton;
    public YL_MbitMyApplication myApplication;
    public ImageView exitBackButton;
    public ProgressBar loadingBar;

    /**
     * Crop mode loads the image into cropView using cropInfo's width and height. Full mode shows imgCrop1,
     * blurred from sourceBitmap at level 10 (the slider's start), under the unblurred image in imgCrop2.
     */
    public void setCropMode(boolean isCrop) {
        if (isCrop) {
            cropView.setVisibility(View.VISIBLE);
            imageViewsLayout.setVisibility(View.GONE);
            // Each switch back to crop mode reloads the image from its path and reapplies the
            // aspect ratio, so an earlier crop selection is not kept.
            cropView.setImageFilePath(imagePath);
            cropView.setAspectRatio(cropInfo.width, cropInfo.height);
            return;
        }
        cropView.setVisibility(View.GONE);
        imageViewsLayout.setVisibility(View.VISIBLE);
        blurSeekBar.setProgress(10);
        BlurImageHelper blurBuilder = new BlurImageHelper(this.getApplicationContext());
        blurBuilder.bitmap = sourceBitmap;
        blurBuilder.setRadius(10.0F);
        blurBuilder.blurEnabled = true;
        blurBuilder.applyTo(imgCrop1);
        imgCrop2.setImageURI(imageUri);
    }

    /**
     * Cancel path: finishWithResult gets no file path and sets RESULT_CANCELED.
     */
    public void onBackPressed() {
        super.onBackPressed();
        finishWithResult(null, true);
    }


    @SuppressLint({"NewApi"})
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.yl_mbit_magic_activity_crop);

        AdUtil.loadBanner(this, (LinearLayout) findViewById(R.id.llBanner));
        TextView txtCategory = (TextView) findViewById(R.id.txtCatName);
        blurText = (TextView) findViewById(R.id.txtBlur);
        LinearLayout llBlur = (LinearLayout) findViewById(R.id.llBlur);
        cropsButton = (ImageView) findViewById(R.id.txtCrops);
        fullImageButton = (ImageView) findViewById(R.id.txtFullImg);
        AdLoader.styleText(this, blurText);
        exitBackButton = (ImageView) findViewById(R.id.imgExitBack);
        cropView = (ImageCropView) findViewById(R.id.btncropview);
        doneButton = (ImageView) findViewById(R.id.btnDone);
        AdLoader.prepareView(this, doneButton);
        loadingBar = (ProgressBar) findViewById(R.id.imageLoaders);
        imgCrop2 = (ImageView) findViewById(R.id.imgCrop2);
        imgCrop1 = (ImageView) findViewById(R.id.imgCrop1);
        mainFrame = (FrameLayout) findViewById(R.id.frameMain1);
        imageViewsLayout = (RelativeLayout) findViewById(R.id.relativeImgViews);
        blurSeekBar = (SeekBar) findViewById(R.id.seekBlur1);
        myApplication = YL_MbitMyApplication.instance;
        // The "mUrl" extra must hold a Uri; without it, imageUri is null and toString on the next
        // lines throws.
        imageUri = (Uri) getIntent().getParcelableExtra("mUrl");
        // The middle argument is built from selectedPosition. For example, index 3 gives "image3.png".
        cropInfo = new CropInfo(myApplication.getScreenHeight(),
                FileNameBuilder.newBuilder("image").append(New_MbitMakerActivity.selectedPosition).append(".png").toString(),
                myApplication.getScreenWidth());


        imagePath = imageUri.toString();                                    //getting image path of selected image
        sourceBitmap = BitmapFactory.decodeFile(imagePath, new BitmapFactory.Options()); //decoding image into sourceBitmap

        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mainFrame.getLayoutParams();
        int w = Resources.getSystem().getDisplayMetrics().widthPixels;
        int h = Resources.getSystem().getDisplayMetrics().heightPixels;

        // Portrait fills the width and derives the height from cropInfo's ratio. Otherwise it
        // fills the height. Example: w 1080, height 1920, width 1080 gives a height of 1080 * 1920 / 1080 =
        // 1920. Integer division truncates.
        if (w < h) {
            layoutParams.width = w;
            layoutParams.height = (w * cropInfo.height) / cropInfo.width;
        } else {
            // Landscape example: h 1080, width 1080, height 1920 gives a frame width of 1080 *
            // 1080 / 1920 = 607 after truncation.
            layoutParams.width = (h * cropInfo.width) / cropInfo.height;
            layoutParams.height = h;
        }
        new StringBuilder().append("Width : ").append(w).append("\tHeight : ").append(h);
        new StringBuilder().append("Width : ").append(cropInfo.width).append("\tHeight : ").append(cropInfo.height)
                .append("\nF_Width : ").append(layoutParams.width).append("\tF_Height : ").append(layoutParams.height);

        mainFrame.setLayoutParams(layoutParams);

        // useCrop is still true here, so the first layout is crop mode.
        setCropMode(useCrop);

        cropsButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // The button images swap to mark which mode is active.
                cropsButton.setImageDrawable(getResources().getDrawable(R.drawable.crop_bg_btn));
                fullImageButton.setImageDrawable(getResources().getDrawable(R.drawable.full_bg_btn));
                useCrop = true;
                setCropMode(useCrop);
            }
        });
        fullImageButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                cropsButton.setImageDrawable(getResources().getDrawable(R.drawable.crop_btn_white));
                fullImageButton.setImageDrawable(getResources().getDrawable(R.drawable.crop_full_2));
                useCrop = false;
                setCropMode(useCrop);
            }
        });
        doneButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Done is hidden and the progress bar shown before the save, which runs on the UI
                // thread within this click.
                doneButton.setVisibility(View.GONE);
                loadingBar.setVisibility(View.VISIBLE);
                // Crop mode takes cropView's selection. Full mode captures the whole frame, the
                // blurred background plus the image. Either result is then stretched to the
                // screen's width and height, for example 1080 x 1920.
                Bitmap bitmap2 = useCrop ? cropView.getCroppedImage() : BaseUtils.captureView(mainFrame);
                resultBitmap = Bitmap.createScaledBitmap(bitmap2, myApplication.getScreenWidth(), myApplication.getScreenHeight(), true);
                // The file is saved under cropInfo.fileName, for example "image3.png". Whatever
                // path saveBitmapToGallery returns becomes the "cropUrl" extra.
                finishWithResult(BaseUtils.saveBitmapToGallery(cropInfo.fileName, resultBitmap, YL_MbitActivityCrop.this), false);
            }
        });
        exitBackButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // setMin exists only from API 26; on older versions the slider can reach 0, which
        // onStopTrackingTouch raises to 1, so the radius stays in 1 to 25.
        if (Build.VERSION.SDK_INT >= 26) {
            blurSeekBar.setMin(1);
        }

        blurSeekBar.setMax(25);
        blurSeekBar.setProgress(10);

        blurSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            public void onProgressChanged(SeekBar seekBar, int progress, boolean byUser) {
            }

            public void onStopTrackingTouch(SeekBar seekBar) {
                int progress = seekBar.getProgress();
                new StringBuilder().append("Progress: ").append(progress);
                if (progress == 0) {
                    progress = 1;
                }
                // The blur is reapplied only when the finger lifts. Each time a new helper starts
                // from the unblurred sourceBitmap, so blurs never stack.
                BlurImageHelper blurBuilder = new BlurImageHelper(YL_MbitActivityCrop.this.getApplicationContext());
                blurBuilder.bitmap = sourceBitmap;
                blurBuilder.setRadius(progress);
                blurBuilder.blurEnabled = true;
                blurBuilder.applyTo(imgCrop1);
            }
        });
    }

    /**
     * A cancel sets RESULT_CANCELED with an empty intent. Otherwise it sets RESULT_OK with the
     * given path under "cropUrl", even if that path is null.
     */
    public void finishWithResult(String resultFilePath, boolean isCancel) {
        Intent intent = new Intent();
        int result = RESULT_OK;
        if (isCancel) {
            result = RESULT_CANCELED;
        } else {
            intent.putExtra("cropUrl", resultFilePath);
        }

        setResult(result, intent);
        finish();
    }

}
