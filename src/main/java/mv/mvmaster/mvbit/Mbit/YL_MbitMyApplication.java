/*
 * An Application subclass that runs once per process. onCreate stores itself in instance and
 * BaseUtils.context, starts the ad and Firebase SDKs, subscribes to a messaging topic, runs three
 * initializers and scans device images when storage access allows. It also holds shared state for
 * building videos: photos grouped by bucket id, the user's selected photos with a per-photo
 * selection count, and sizes and URLs exposed through getters and setters. loadImageFolders builds
 * photoFolders and bucketIds from MediaStore, and resetCache drops them and rebuilds them.
 */
package mv.mvmaster.mvbit.Mbit;

import app.lyrical.AudioEntry;
import app.lyrical.BaseUtils;
import app.common.support.util.ContextInitializer;
import app.lyrical.FileNameBuilder;
import app.common.support.util.ModuleInitializer;
import app.lyrical.PhotoItem;
import app.common.support.util.ServiceInitializer;
import app.common.support.util.StoragePermissionChecker;

import android.app.Application;
import android.content.Context;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Debug;
import android.provider.MediaStore;
import android.util.Log;

import com.facebook.ads.AudienceNetworkAds;
import com.google.android.gms.ads.MobileAds;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.messaging.FirebaseMessaging;

import java.util.ArrayList;
import java.util.HashMap;

import mv.mvmaster.mvbit.R;

public class YL_MbitMyApplication extends Application {


    /**
     * Maps a bucket id to the list of PhotoItem in that bucket; null until loadImageFolders runs.
     */
    public HashMap photoFolders;
    /**
     * The same PhotoItem may appear more than once; its selectedCount tracks how many times.
     */
    public ArrayList selectedPhotos;
    public static boolean isFirstRun = true;
    public int photoCount;
    /**
     * Defaults to 540 by 960, set in the constructor, until the setters replace them.
     */
    public int screenWidth;
    public int screenHeight;
    public int videoSize;
    public static YL_MbitMyApplication instance;
    public int zipSize;
    public String folderName;
    public static String themeFolderPath = "";
    public String videoUrl;
    public String zipUrl;
    public String previewUrl;
    public boolean pendingRefresh = false;
    public String outputPath;
    public String shareUrl;
    public static boolean debugMode;
    public static boolean previewStarted;
    public ArrayList cachedItems = new ArrayList();
    public int limit = Integer.MAX_VALUE;
    /**
     * Bucket ids in first-seen order; because the scan is sorted newest first, the bucket of the
     * newest photo comes first.
     */
    public ArrayList bucketIds;

    public static int[] backgroundResIds = new int[]{R.drawable.bg_cat_boo, R.drawable.bg_cat_boo2, R.drawable.bg_cat_boo3, R.drawable.bg_cat_boo4, R.drawable.bg_cat_boo5};

    /**
     * Returns false when there is no active network at all, and otherwise whether it is connected
     * or still connecting.
     */
    public static boolean isNetworkAvailable(Context context) {
        NetworkInfo activeNetworkInfo = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        if (activeNetworkInfo == null || !activeNetworkInfo.isConnectedOrConnecting()) {
            return false;
        }
        return true;
    }

    public static void logMemoryUsage() {
        // Free memory is estimated as max heap minus used heap (total minus free) minus native
        // heap in use. For example, max 256 MiB, total 64, free 16 and native 32 gives 256 − 48 −
        // 32 = 176 MiB, logged after dividing bytes by 1048576.
        double availMemory = (Double.valueOf(Runtime.getRuntime().maxMemory()).doubleValue() - (Double.valueOf(Runtime.getRuntime().totalMemory()).doubleValue() - Double.valueOf(Runtime.getRuntime().freeMemory()).doubleValue())) - Double.valueOf(Debug.getNativeHeapAllocatedSize()).doubleValue();
        Log.e("TAG", FileNameBuilder.newBuilder("free memory own method = ").append(availMemory / 1048576.0d).toString());
    }

    public YL_MbitMyApplication() {
        Boolean.valueOf(false);
        this.photoCount = 1;
        this.screenWidth = 540;
        this.screenHeight = 960;
        this.videoSize = 0;
        this.zipSize = 0;
        this.folderName = "";
        this.videoUrl = "";
        this.zipUrl = "";
        this.previewUrl = "";
        this.outputPath = "";
        this.shareUrl = "";
        this.selectedPhotos = new ArrayList();

    }

    @Override
    public void onCreate() {
        super.onCreate();
        getApplicationContext();
        instance = this;
        // Gives BaseUtils a Context that lasts as long as the process.
        BaseUtils.context = (Context) this;
        MobileAds.initialize(this, initializationStatus -> {
        });
        FirebaseAnalytics.getInstance(this);
        // Only a successful subscription is logged; failures pass without notice.
        FirebaseMessaging.getInstance().subscribeToTopic("MagicalVideoStatusNews").addOnCompleteListener(task -> {
            if (task.isSuccessful()) {
                Log.w("FirebaseNotification", "Topic subscribe: MagicalVideoStatusNews");
            }
        });
        // On failure the exception is logged and no token is read; on success the token is logged.
        FirebaseInstanceId.getInstance().getInstanceId().addOnCompleteListener(task -> {
            if (!task.isSuccessful()) {
                Log.w("FBAudienceNetwork", "getInstanceId failed", task.getException());

                return;
            }
            Log.d("FirebaseNotification", task.getResult().getToken());
        });
        AudienceNetworkAds.initialize(this);
        ContextInitializer.init(getApplicationContext().getApplicationContext());
        ServiceInitializer.init();
        ModuleInitializer.init();
        // Image folders are only scanned when storage access is not denied
        StoragePermissionChecker permissionChecker = new StoragePermissionChecker(this);
        // Scans images below API 23, or when WRITE_EXTERNAL_STORAGE is granted (0 is
        // PERMISSION_GRANTED); otherwise photoFolders stays null.
        if (!(Build.VERSION.SDK_INT >= 23 && permissionChecker.context.checkSelfPermission("android.permission.WRITE_EXTERNAL_STORAGE") != 0)) {
            loadImageFolders();
        }
    }


    /**
     * Only resets the pendingRefresh flag; the album argument is not read.
     */
    public void clearPendingRefresh(AudioEntry selectedAlbum) {
        pendingRefresh = false;


    }

    public void setEnabled(Boolean enabled) {

    }

    public void setPreviewUrl(String previewUrl) {
        this.previewUrl = previewUrl;

    }

    public ArrayList getSelectedPhotos() {
        return this.selectedPhotos;


    }

    public void setScreenHeight(int screenHeight) {
        this.screenHeight = screenHeight;

    }

    public HashMap getPhotoFolders() {
        return this.photoFolders;

    }

    public void setPhotoCount(int photoCount) {
        Log.e("testingzip", "setPhotoCountmagic" + photoCount);
        this.photoCount = photoCount;

    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;

    }

    public int getPhotoCount() {
        return this.photoCount;

    }

    public void setAdId(String adUrl) {

    }

    /**
     * An unknown bucket id gives a fresh empty list rather than null, so callers can iterate
     * without a check; adding to that list does not put it in the map.
     */
    public ArrayList getPhotosInFolder(String key) {
        ArrayList value = (ArrayList) getPhotoFolders().get(key);
        if (value == null) {
            return new ArrayList();
        }
        return value;
    }

    public void setVideoSize(int videoSize) {
        this.videoSize = videoSize;

    }

    public String getFolderName() {
        return this.folderName;
    }

    public void setScreenWidth(int screenWidth) {
        this.screenWidth = screenWidth;

    }

    public void setFolderName(String folderName) {
        this.folderName = folderName;

    }

    public int getVideoSize() {
        return this.videoSize;
    }

    public void setZipSize(int zipSize) {
        Log.e("testingzip", "setVideoSize" + zipSize);
        this.zipSize = zipSize;

    }

    public void setVideoUrl(String videoUrl) {
        Log.e("testingzip", "setVideoUrl" + videoUrl);
        this.videoUrl = videoUrl;

    }

    public String getVideoUrl() {
        return this.videoUrl;
    }

    public int getZipSize() {
        return this.zipSize;
    }

    public void setZipUrl(String zipUrl) {
        Log.e("testingzip", "setZipUrl" + zipUrl);
        this.zipUrl = zipUrl;

    }

    public String getZipUrl() {
        return this.zipUrl;
    }

    public int getScreenWidth() {
        return this.screenWidth;
    }

    public int getScreenHeight() {
        return this.screenHeight;
    }

    public String getPreviewUrl() {
        return this.previewUrl;
    }

    public String getOutputPath() {
        return this.outputPath;
    }

    public void setOutputPath(String outputPath) {
        this.outputPath = outputPath;

    }

    public String getShareUrl() {
        return this.shareUrl;
    }

    public void loadImageFolders() {

        try {
            this.bucketIds = new ArrayList();
            this.photoFolders = new HashMap();
            // Rows come back newest first because of the datetaken DESC sort.
            Cursor mCursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[]{"_data", "_id", "bucket_display_name", "bucket_id", "datetaken"}, null, null, "datetaken DESC");
            // A null cursor or any error while reading is caught below and printed, leaving
            // whatever was built up to that point.
            if (mCursor.moveToFirst()) {
                int folderColumn = mCursor.getColumnIndex("bucket_display_name");
                int bucketColumn = mCursor.getColumnIndex("bucket_id");

                // shareUrl receives the bucket id of the first row, which is the newest photo.
                setShareUrl(mCursor.getString(bucketColumn));

                do {
                    PhotoItem temp = new PhotoItem();
                    temp.path = mCursor.getString(mCursor.getColumnIndex("_data"));
                    // Files ending in ".gif" are left out; the check is case-sensitive, so ".GIF"
                    // files are kept.
                    if (!temp.path.endsWith(".gif")) {
                        String folderName = mCursor.getString(folderColumn);
                        String bucketId = mCursor.getString(bucketColumn);
                        if (!this.bucketIds.contains(bucketId)) {
                            this.bucketIds.add(bucketId);
                        }
                        // Rows are grouped by bucket id: rows A (bucket 7), B (bucket 9) and C
                        // (bucket 7) give bucketIds [7, 9] and photoFolders {7: [A, C], 9: [B]}.
                        ArrayList photoList = (ArrayList) this.photoFolders.get(bucketId);
                        if (photoList == null) {
                            photoList = new ArrayList();
                        }
                        temp.folderName = folderName;
                        photoList.add(temp);
                        this.photoFolders.put(bucketId, photoList);
                    }
                } while (mCursor.moveToNext());
            }
        } catch (Exception e)
        {
            e.printStackTrace();
        }
    }


    /**
     * Adding the same photo twice gives two list entries and a selectedCount of 2.
     */
    public void addSelectedPhoto(PhotoItem photo) {
        this.selectedPhotos.add(photo);
        photo.selectedCount = photo.selectedCount + 1;

    }

    /**
     * An index at or beyond the end of the list is ignored; removing a photo lowers its
     * selectedCount by one.
     */
    public void removeSelectedPhoto(int i) {
        if (i < this.selectedPhotos.size()) {
            PhotoItem photo = (PhotoItem) this.selectedPhotos.remove(i);
            photo.selectedCount = photo.selectedCount - 1;
        }

    }

    /**
     * Clears cached items and the selection, drops photoFolders, asks the VM for a garbage
     * collection and then rescans the images.
     */
    public void resetCache() {
        this.cachedItems.clear();
        this.photoFolders = null;
        getSelectedPhotos().clear();
        System.gc();
        loadImageFolders();
    }
}
