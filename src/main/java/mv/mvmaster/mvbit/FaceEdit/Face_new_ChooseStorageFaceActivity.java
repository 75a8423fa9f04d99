/*
 * Lets the user place the face image from FaceState.selectedBitmap under a fixed border inside a
 * square area. Pressing done captures that area, clips it to a face-shaped mask, shrinks it to
 * 640x640, writes it as a PNG on a background task, stores the file path in
 * FaceState.defaultFacePath and opens the create screen. The result bitmap is set on the UI thread
 * before the task starts, and the task reads it from its worker thread. The progress dialog shown
 * on click is dismissed only in the task's post-execute step.
 */
package mv.mvmaster.mvbit.FaceEdit;

import app.lyrical.BaseActivity;
import app.lyrical.BaseUtils;
import app.lyrical.AdUtil;
import app.lyrical.FaceState;
import app.lyrical.FileNameBuilder;
import shared.common.support.core.FaceTouchListener;
import app.lyrical.ImageLoader;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import java.io.File;
import java.io.FileOutputStream;

import mv.mvmaster.mvbit.R;

public class Face_new_ChooseStorageFaceActivity extends BaseActivity {

    /**
     * The final 640x640 masked image. It must be assigned before SaveBitmapTask runs, because
     * doInBackground compresses it.
     */
    public Bitmap croppedBitmap;
    public ImageView doneButton;
    public ImageView faceBorderView;
    public ImageView faceImageView;
    /**
     * A screen-width square holding the capture with everything outside the mask made transparent.
     */
    public Bitmap maskedBitmap;
    public ProgressDialog progressDialog;
    public int screenWidth;
    public RelativeLayout saveLayout;

    /**
     * Runs after each save attempt, whether or not the write succeeded. It prepares the app
     * directories and asks for finalization and garbage collection before starting the next
     * screen; any exception is printed and the screen does not open.
     */
    public void openCreateActivity() {
        try {
            BaseUtils.initDirectories();
            System.runFinalization();
            Runtime.getRuntime().gc();
            System.gc();
            startActivity(new Intent(getApplicationContext(), Face_new_CreateActivity.class));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.yl_face_edit_activity_face);
        this.croppedBitmap = null;
        this.progressDialog = new ProgressDialog(this);
        this.progressDialog.setMessage("Loading...");
        this.progressDialog.setCancelable(false);
        // Screen width sets both the size of the capture area and the mask size, so the two match
        // pixel for pixel.
        this.screenWidth = getResources().getDisplayMetrics().widthPixels;
        int screenHeight = getResources().getDisplayMetrics().heightPixels;
        this.faceImageView = (ImageView) findViewById(R.id.img);
        this.doneButton = (ImageView) findViewById(R.id.done);
        this.faceBorderView = (ImageView) findViewById(R.id.face_border);
        this.saveLayout = (RelativeLayout) findViewById(R.id.save_lay);
        // The save area becomes a screenWidth square, for example 1080x1080, which is the size the
        // mask is scaled to below.
        this.saveLayout.setLayoutParams(new RelativeLayout.LayoutParams(this.screenWidth, this.screenWidth));
        this.doneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Face_new_ChooseStorageFaceActivity.this.progressDialog.show();
                // The border is hidden before the capture so it does not appear in
                // the saved image.
                Face_new_ChooseStorageFaceActivity.this.faceBorderView.setVisibility(View.GONE);
                // Switching the cache off and back on drops any earlier cached image, so the
                // capture shows the face where it is now.
                Face_new_ChooseStorageFaceActivity.this.saveLayout.setDrawingCacheEnabled(false);
                Face_new_ChooseStorageFaceActivity.this.saveLayout.setDrawingCacheEnabled(true);
                Face_new_ChooseStorageFaceActivity.this.saveLayout.buildDrawingCache();
                // The drawing cache bitmap belongs to the view and is only read here, as the
                // destination layer.
                final Bitmap capturedBitmap = Face_new_ChooseStorageFaceActivity.this.saveLayout.getDrawingCache();
                try {
                    // Clip the captured layout to the shape of the face mask
                    Bitmap maskBitmap = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(Face_new_ChooseStorageFaceActivity.this.getResources(), R.drawable.face_mask), Face_new_ChooseStorageFaceActivity.this.screenWidth, Face_new_ChooseStorageFaceActivity.this.screenWidth, true);
                    Face_new_ChooseStorageFaceActivity.this.maskedBitmap = Bitmap.createBitmap(maskBitmap.getWidth(), maskBitmap.getHeight(), Bitmap.Config.ARGB_8888);
                    Canvas canvas = new Canvas(Face_new_ChooseStorageFaceActivity.this.maskedBitmap);
                    Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
                    // DST_IN keeps the destination (captured) pixels only where the mask is
                    // opaque, scaled by the mask's alpha, so everything outside the face shape
                    // becomes transparent.
                    paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
                    // The capture must be drawn first with no transfer mode so that it is the
                    // destination the mask then cuts.
                    canvas.drawBitmap(capturedBitmap, 0.0f, 0.0f, null);
                    canvas.drawBitmap(maskBitmap, 0.0f, 0.0f, paint);
                    paint.setXfermode(null);
                    // The output is always 640x640 without filtering; a 1080-pixel capture is
                    // scaled by about 0.59.
                    Face_new_ChooseStorageFaceActivity.this.croppedBitmap = Bitmap.createScaledBitmap(Face_new_ChooseStorageFaceActivity.this.maskedBitmap, 640, 640, false);
                    new SaveBitmapTask().execute(new String[0]);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Face_new_ChooseStorageFaceActivity.this.onBackPressed();
            }
        });
        // The border is loaded from resources. The face comes from FaceState.selectedBitmap, which
        // must already be set when this screen opens.
        ImageLoader.with((Activity) this).load(Integer.valueOf(R.drawable.face_border)).into(this.faceBorderView);
        ImageLoader.with((Activity) this).load(FaceState.selectedBitmap).into(this.faceImageView);
        // Touches on the face image go to FaceTouchListener, and the capture records whatever the
        // view shows when done is pressed.
        this.faceImageView.setOnTouchListener(new FaceTouchListener());
        AdUtil.loadBanner(this, (LinearLayout) findViewById(R.id.llBanner));
    }

    /**
     * Writes croppedBitmap to external storage off the UI thread, then returns to the UI thread to
     * close the dialog and move on.
     */
    public class SaveBitmapTask extends AsyncTask<String, String, String> {
        public File outputFile;

        @Override
        public void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        public String doInBackground(String... strArr) {
            // The folder is the external storage root plus "MyPic". The mkdirs result is not
            // checked, so an existing folder is simply reused.
            File file = new File(FileNameBuilder.appendAll(new StringBuilder().append(Environment.getExternalStorageDirectory()), File.separator, "MyPic"));
            file.mkdirs();
            // The name carries the current time in milliseconds, for example img_<millis>.png. The
            // delete below only matters if two saves happen in the same millisecond.
            outputFile = new File(file, FileNameBuilder.newBuilder("img_").append(System.currentTimeMillis()).append(".png").toString());
            if (outputFile.exists()) {
                outputFile.delete();
            }
            try {
                FileOutputStream fos = new FileOutputStream(outputFile);
                // PNG is lossless, so the quality value 100 has no effect.
                croppedBitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
                fos.flush();
                fos.close();
                // defaultFacePath is updated only when the write succeeds. If it fails, the previous
                // value stays and the create screen still opens.
                FaceState.defaultFacePath = outputFile.getAbsolutePath();
                return null;
            } catch (Exception unused) {
                return null;
            }
        }

        @Override
        public void onPostExecute(String result) {
            // Runs on the UI thread, so it can touch the dialog and start an activity.
            progressDialog.dismiss();
            openCreateActivity();
            super.onPostExecute(result);
        }
    }
}
