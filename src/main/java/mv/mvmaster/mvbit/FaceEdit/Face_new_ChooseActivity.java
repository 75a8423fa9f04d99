/*
 * Lets the user pick a face image from a local folder, the gallery or the camera, and passes it to
 * the next screens through static FaceState fields. onCreate lists the PNG files in a MyPic folder
 * on external storage in a grid, and tapping one stores its path and opens the create screen. A
 * gallery pick is resolved to a file path and loaded as a bitmap by LoadImageTask. A camera
 * capture stores the returned bitmap and opens the storage-face screen. Request codes 502 and 504
 * tie each picker to its branch in onActivityResult.
 */
package mv.mvmaster.mvbit.FaceEdit;

import app.lyrical.AdUtil;
import app.lyrical.BaseActivity;
import app.lyrical.BaseUtils;
import app.lyrical.ChooseCallback;
import app.lyrical.FaceGridAdapter;
import app.lyrical.FaceState;
import app.lyrical.ImageLoader;
import app.lyrical.ImageRequest;
import app.lyrical.Lifecycle;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;

import java.io.File;
import java.util.ArrayList;

import mv.mvmaster.mvbit.R;

public class Face_new_ChooseActivity extends BaseActivity {
    public GridView gridView;
    public String galleryDir;
    public LinearLayout cameraButton;
    public LinearLayout galleryButton;
    public Uri selectedImageUri;
    public ArrayList<String> imagePaths = new ArrayList<>();

    /**
     * doInBackground only clears the previous bitmap and starts the load, then returns; the
     * ChooseCallback, which is given this task, receives the loaded image.
     */
    public class LoadImageTask extends AsyncTask<Void, Void, Void> {
        public ProgressDialog progressDialog;

        @Override
        public Void doInBackground(Void... params) {
            FaceState.selectedBitmap = null;
            ImageRequest request = ImageLoader.with((Activity) Face_new_ChooseActivity.this).asBitmap();
            String path = getPathFromUri(Face_new_ChooseActivity.this.selectedImageUri);
            request.load(path);
            request.lifecycle(Lifecycle.DEFAULT).into(new ChooseCallback(this));
            return null;
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            progressDialog = new ProgressDialog(Face_new_ChooseActivity.this);
            progressDialog.setTitle("M_Effect_Image Loading...");
            progressDialog.setCancelable(false);
            progressDialog.show();
        }
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    /**
     * Returns the text after the last dot of the file name, or the whole name if there is no dot,
     * because lastIndexOf gives -1 and substring then starts at 0. Example: a.b.png gives png, and
     * photo gives photo.
     */
    public static String getFileExtension(String path) {
        String name = new File(path).getName();
        try {
            return name.substring(name.lastIndexOf(".") + 1);
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Creates the app directories before opening the create screen, which follows a grid tap that
     * set FaceState.defaultFacePath; any failure is only printed, and the screen is then not
     * opened.
     */
    public void openCreateScreen() {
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

    /**
     * Resolves a content URI to a file path through the DATA column; if the resolver returns no
     * cursor, the URI's own path is used.
     */
    public String getPathFromUri(Uri uri) {
        Cursor cursor = Face_new_ChooseActivity.this.getContentResolver().query(uri, null, null, null, null);
        if (cursor == null) {
            return uri.getPath();
        }
        cursor.moveToFirst();
        String path = cursor.getString(cursor.getColumnIndex(MediaStore.MediaColumns.DATA));
        cursor.close();
        return path;
    }

    /**
     * Rebuilds imagePaths from the folder, creating the folder if it is missing. Only files whose
     * extension is png in any letter case are kept, in the order listFiles returns them.
     */
    public void loadImagePaths(String dirPath) {
        imagePaths.clear();
        File file = new File(dirPath);
        if (!file.exists()) {
            file.mkdirs();
        }
        File[] listFiles = file.listFiles();
        if (listFiles != null) {
            for (int i = 0; i < listFiles.length; i++) {
                String fileExtension = getFileExtension(listFiles[i].getPath());
                listFiles[i].getName();
                if (fileExtension.equalsIgnoreCase("png")) {
                    imagePaths.add(listFiles[i].getPath());
                }
            }
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Code 502 is the gallery pick, which is loaded asynchronously; 504 is the camera capture,
        // whose bitmap comes back in the data extra.
        if (resultCode == RESULT_OK && requestCode == 502) {
            selectedImageUri = intent.getData();
            new LoadImageTask().execute();
        } else if (resultCode == RESULT_OK && requestCode == 504 && intent != null && intent.getExtras() != null) {
            Bitmap bitmap = (Bitmap) intent.getExtras().get("data");
            FaceState.selectedBitmap = null;
            FaceState.selectedBitmap = bitmap;
            startActivity(new Intent(this, Face_new_ChooseStorageFaceActivity.class));
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.yl_face_edit_activity_choose);
        gridView = (GridView) findViewById(R.id.grid1);
        // The folder is scanned once here, so files added later appear only when the activity is
        // created again.
        galleryDir = Environment.getExternalStorageDirectory() + "/MyPic/";
        // Cleared so that a path from an earlier visit is not reused.
        FaceState.defaultFacePath = null;
        loadImagePaths(galleryDir);
        AdUtil.loadBanner(Face_new_ChooseActivity.this, (LinearLayout) findViewById(R.id.llBanner));

        cameraButton = findViewById(R.id.imgcamera);
        galleryButton = findViewById(R.id.imggallery);
        cameraButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                v.startAnimation(AnimationUtils.loadAnimation(Face_new_ChooseActivity.this, R.anim.bouncetouch));
                Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
                // The camera is launched only when some app can handle the capture intent.
                if (intent.resolveActivity(Face_new_ChooseActivity.this.getPackageManager()) != null) {
                    Face_new_ChooseActivity.this.startActivityForResult(intent, 504);
                }
            }
        });
        galleryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.startAnimation(AnimationUtils.loadAnimation(Face_new_ChooseActivity.this, R.anim.bouncetouch));
                Face_new_ChooseActivity.this.startActivityForResult(new Intent("android.intent.action.PICK", MediaStore.Images.Media.EXTERNAL_CONTENT_URI), 502);
            }
        });
        findViewById(R.id.backy).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                view.startAnimation(AnimationUtils.loadAnimation(Face_new_ChooseActivity.this, R.anim.bouncetouch));
                Face_new_ChooseActivity.this.onBackPressed();
            }
        });
        // The adapter shares imagePaths with the click handler below, so a grid position indexes
        // the same path.
        gridView.setAdapter(new FaceGridAdapter(Face_new_ChooseActivity.this, imagePaths,  (341), (310), 0));
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                FaceState.defaultFacePath = imagePaths.get(position);
                Face_new_ChooseActivity.this.openCreateScreen();
            }
        });
    }

}
