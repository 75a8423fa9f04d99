/*
 * Checks that application start-up indexes the fake media store's images by bucket, newest first,
 * and indexes nothing when storage permission is denied. setUp puts four images into two buckets,
 * "10" and "20", with date values from 1000 to 4000, and each test then calls onCreate by hand.
 */
package mv.mvmaster.mvbit.Mbit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.Manifest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.util.ArrayList;

import app.lyrical.PhotoItem;
import mv.mvmaster.mvbit.TestMediaStore;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
    private YL_MbitMyApplication app;

    @Before
    public void setUp() {
        app = (YL_MbitMyApplication) RuntimeEnvironment.getApplication();
        TestMediaStore.install();
        TestMediaStore.addImage("/sdcard/DCIM/old.jpg", "Camera", "10", 1000L);
        TestMediaStore.addImage("/sdcard/Pictures/anim.gif", "Pictures", "20", 3000L);
        TestMediaStore.addImage("/sdcard/Pictures/new.jpg", "Pictures", "20", 4000L);
        TestMediaStore.addImage("/sdcard/DCIM/mid.jpg", "Camera", "10", 2000L);
    }

    @Test
    public void startIndexesPhotosNewestFirst() {
        Shadows.shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        app.onCreate();

        // Bucket "20" holds the newest image (4000), so it comes first in bucketIds and is what
        // getShareUrl returns.
        assertEquals("20", app.getShareUrl());
        assertEquals(2, app.bucketIds.size());
        assertEquals("20", app.bucketIds.get(0));
        ArrayList camera = app.getPhotosInFolder("10");
        // The Camera bucket is ordered by date, descending: mid (2000) comes before old (1000).
        assertEquals("/sdcard/DCIM/mid.jpg", ((PhotoItem) camera.get(0)).path);
        assertEquals("/sdcard/DCIM/old.jpg", ((PhotoItem) camera.get(1)).path);
        ArrayList pictures = app.getPhotosInFolder("20");
        // Two rows were added for bucket "20", one of them a .gif, but only one item is expected.
        assertEquals(1, pictures.size());
        assertEquals("Pictures", ((PhotoItem) pictures.get(0)).folderName);
    }

    @Test
    public void deniedStorageScansNothing() {
        Shadows.shadowOf(app).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        app.onCreate();

        assertNull(app.getPhotoFolders());
    }
}
