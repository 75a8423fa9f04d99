/*
 * Lets the user prepare one image, whose path arrives in the "imagepathforcroping" intent extra,
 * in one of two ways: crop it to the app's screen aspect ratio, or show the whole image over a
 * blurred copy of itself. onCreate finds the views, sizes the frame, starts in crop mode and
 * attaches the listeners. The two tabs set cropMode and call showCropOrBlur, and the seek bar
 * blurs originalBitmap again at a new radius when it is released. Done takes a bitmap from
 * whichever mode is active, scales it to the screen size, saves it and hands the path to
 * finishWithResult.
 */
package mv.mvmaster.mvbit.magiclyricalvideo.LyricalActivity;

import app.lyrical.AdLoader;
import app.lyrical.AdUtil;
import app.lyrical.BaseActivity;
import app.lyrical.BaseUtils;
import app.lyrical.BlurImageHelper;
import app.lyrical.CropInfo;
import app.lyrical.FileNameBuilder;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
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

public class YL_Lyrical_Crop_activity extends BaseActivity {
    public YL_MbitMyApplication app;
    public CropInfo cropInfo;
    /**
     * Decoded once in onCreate and used as the source for every blur, so each new radius starts
     * from the unblurred image instead of blurring an already blurred one.
     */
    public Bitmap originalBitmap;
    public Bitmap croppedBitmap;
    public FrameLayout frameLayout;
    public ImageCropView cropView;
    public ProgressBar loadingBar;
    public ImageView doneButton;
    public ImageView sourcePreview;
    public ImageView blurredImage;
    public SeekBar blurSeekBar;
    public String imagePath;
    public ImageView exitButton;
    public RelativeLayout imageViewsLayout;
    public ImageView cropTab, fullTab;
    /**
     * True shows the crop view and false shows the blurred full-image layout; the Done handler
     * reads this to choose where the output bitmap comes from.
     */
    public boolean cropMode = true;

    // Shows either the crop view or the blurred full-image preview.
    public void showCropOrBlur(boolean mode) {
        // The crop branch reloads the file each time it is chosen and takes its ratio from
        // cropInfo, so the crop rectangle always has the shape of the saved output.
        if (mode) {
            this.cropView.setVisibility(View.VISIBLE);
            this.imageViewsLayout.setVisibility(View.GONE);
            this.cropView.setImageFilePath(this.imagePath);
            this.cropView.setAspectRatio(this.cropInfo.width, this.cropInfo.height);
        } else {
            this.cropView.setVisibility(View.GONE);
            this.imageViewsLayout.setVisibility(View.VISIBLE);
            // The blur branch resets the slider to 10 and blurs with radius 10, so the slider and
            // the picture agree each time this tab is opened; sourcePreview gets the unblurred
            // file.
            this.blurSeekBar.setProgress(10);
            Context applicationContext = getApplicationContext();
            BlurImageHelper blurHelper = new BlurImageHelper(applicationContext);
            blurHelper.bitmap = this.originalBitmap;
            blurHelper.setRadius(10.0F);
            blurHelper.blurEnabled = true;
            blurHelper.applyTo(this.blurredImage);
            this.sourcePreview.setImageURI(Uri.parse(this.imagePath));
        }

    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
        this.finishWithResult(null, true);
    }

    @Override
    @SuppressLint("NewApi")
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.yl_activity_lyrical__crop_activity);
        LinearLayout linearLayout = findViewById(R.id.llBanner);
        AdUtil.loadBanner(this, linearLayout);
        TextView txtCatName = this.findViewById(R.id.txtCatName);
        TextView txtBlur = this.findViewById(R.id.txtBlur);
        LinearLayout llBlur = this.findViewById(R.id.llBlur);
        this.cropTab = this.findViewById(R.id.txtCrops);
        this.fullTab = this.findViewById(R.id.txtFullImg);
        Intent gettingData = this.getIntent();
        this.imagePath = gettingData.getStringExtra("imagepathforcroping");
        this.exitButton = this.findViewById(R.id.imgExitBack);
        this.cropView = this.findViewById(R.id.btncropview);
        this.doneButton = this.findViewById(R.id.btnDone);
        AdLoader.prepareView(this,this.doneButton);
        this.loadingBar = this.findViewById(R.id.imageLoaders);
        this.sourcePreview = this.findViewById(R.id.imgCrop2);
        this.blurredImage = this.findViewById(R.id.imgCrop1);
        this.frameLayout = this.findViewById(R.id.frameMain1);
        this.imageViewsLayout = this.findViewById(R.id.relativeImgViews);
        this.blurSeekBar = this.findViewById(R.id.seekBlur1);
        this.app = YL_MbitMyApplication.instance;
        // CropInfo takes height first and width last. The saved file name ends in
        // New_MbitMakerActivity.selectedPosition plus ".png".
        this.cropInfo = new CropInfo(this.app.getScreenHeight(), FileNameBuilder.newBuilder("image").append(New_MbitMakerActivity.selectedPosition).append(".png").toString(), this.app.getScreenWidth());

        // Default options decode the file at full resolution; this bitmap feeds every blur pass.
        this.originalBitmap = BitmapFactory.decodeFile(this.imagePath, new BitmapFactory.Options());
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) this.frameLayout.getLayoutParams();
        int width = Resources.getSystem().getDisplayMetrics().widthPixels;
        int height = Resources.getSystem().getDisplayMetrics().heightPixels;
        // Fit the frame to the screen while keeping the output aspect ratio.
        if (width < height) {
            layoutParams.width = width;
            layoutParams.height = width * this.cropInfo.height / this.cropInfo.width;
        } else {
            layoutParams.width = height * this.cropInfo.width / this.cropInfo.height;
            layoutParams.height = height;
        }

        new StringBuilder().append("Width : ").append(width).append("\tHeight : ").append(height);
        new StringBuilder().append("Width : ").append(this.cropInfo.width).append("\tHeight : ").append(this.cropInfo.height).append("\nF_Width : ").append(layoutParams.width).append("\tF_Height : ").append(layoutParams.height);

        this.frameLayout.setLayoutParams(layoutParams);

        // cropMode starts true, so the screen opens on the crop view.
        this.showCropOrBlur(this.cropMode);
        this.cropTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                YL_Lyrical_Crop_activity.this.cropMode = true;
                YL_Lyrical_Crop_activity.this.showCropOrBlur(YL_Lyrical_Crop_activity.this.cropMode);
            }
        });
        this.fullTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                YL_Lyrical_Crop_activity.this.cropMode = false;
                YL_Lyrical_Crop_activity.this.showCropOrBlur(YL_Lyrical_Crop_activity.this.cropMode);
            }
        });
        this.doneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Animation animation = AnimationUtils.loadAnimation(YL_Lyrical_Crop_activity.this, R.anim.bouncetouch);
                v.startAnimation(animation);
                // The button is hidden before the crop work, so it cannot be tapped a second time.
                YL_Lyrical_Crop_activity.this.doneButton.setVisibility(View.GONE);
                YL_Lyrical_Crop_activity.this.loadingBar.setVisibility(View.VISIBLE);
                // In crop mode the bitmap comes from the crop view; in blur mode it is a capture
                // of frameLayout taken by BaseUtils.captureView.
                YL_Lyrical_Crop_activity.this.croppedBitmap = YL_Lyrical_Crop_activity.this.cropMode ? YL_Lyrical_Crop_activity.this.cropView.getCroppedImage() : BaseUtils.captureView(YL_Lyrical_Crop_activity.this.frameLayout);
                // Scaling to the app's screen width and height makes the saved size the same
                // whatever area was cropped; true asks for filtering while scaling.
                YL_Lyrical_Crop_activity.this.croppedBitmap = Bitmap.createScaledBitmap(YL_Lyrical_Crop_activity.this.croppedBitmap, YL_Lyrical_Crop_activity.this.app.getScreenWidth(), YL_Lyrical_Crop_activity.this.app.getScreenHeight(), true);
                // The file is saved under cropInfo.fileName, and the path that saveBitmapToGallery
                // returns is sent back as the "cropUrl" extra.
                YL_Lyrical_Crop_activity.this.finishWithResult(BaseUtils.saveBitmapToGallery(YL_Lyrical_Crop_activity.this.cropInfo.fileName, YL_Lyrical_Crop_activity.this.croppedBitmap, YL_Lyrical_Crop_activity.this), false);
            }
        });
        this.exitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Animation animation = AnimationUtils.loadAnimation(YL_Lyrical_Crop_activity.this, R.anim.bouncetouch);
                v.startAnimation(animation);
                // This handler calls finish directly, without setting a result first.
                YL_Lyrical_Crop_activity.this.finish();
            }
        });
        int pStep;
        // SeekBar.setMin exists only from API 26; on older devices the minimum stays 0, which the
        // release handler turns into radius 1.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            pStep = 1;
            this.blurSeekBar.setMin(pStep);
        }

        this.blurSeekBar.setMax(25);
        // The range tops out at 25, and the starting value of 10 matches the radius showCropOrBlur
        // uses.
        this.blurSeekBar.setProgress(10);
        this.blurSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // The blur is redone only when the finger is lifted, since onProgressChanged does
                // nothing; dragging does not recompute it.
                int progress = seekBar.getProgress();
                new StringBuilder().append("Progress: ").append(progress);
                // A progress of 0 is reachable only on devices where setMin was not applied, and
                // it becomes radius 1.
                if (progress == 0) {
                    progress = 1;
                }

                Context applicationContext = YL_Lyrical_Crop_activity.this.getApplicationContext();
                BlurImageHelper blurHelper = new BlurImageHelper(applicationContext);
                blurHelper.bitmap = YL_Lyrical_Crop_activity.this.originalBitmap;
                blurHelper.setRadius(progress);
                blurHelper.blurEnabled = true;
                blurHelper.applyTo(YL_Lyrical_Crop_activity.this.blurredImage);
            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            }
        });
    }

    // Returns the saved image path to the caller, or cancels, and closes the screen.
    public void finishWithResult(final String url, final boolean isCancel) {
        // "cropUrl" is set only on success.
        Intent intent = new Intent();
        int resultCode;
        // The cancel path leaves the intent without extras; a caller sees RESULT_CANCELED.
        if (isCancel) {
            resultCode = RESULT_CANCELED;
        } else {
            intent.putExtra("cropUrl", url);
            resultCode = RESULT_OK;
        }

        // On a cancel the url is null, so this logs "02--null".
        Log.e("pathimage", new StringBuilder().append("02--").append(url).toString());
        this.setResult(resultCode, intent);
        this.finish();
    }
}
