/*
 * Tests the image picker activity with a fake MediaStore provider and real PNG files in the cache
 * directory. setUp writes two 4x4 images and registers Media under the MediaStore authority. The
 * activity's gallery query then returns their paths, and any other content Uri resolves to a
 * /picked path built from its last segment. Helpers start the activity with or without
 * permissions, tap list positions after idling the main looper, and collect item paths. The tests
 * cover returning a tapped image, the empty-selection toast, gallery and camera results, state
 * restore and the permission request.
 */
package torvonex.me.activity.view;

import static android.Manifest.permission.CAMERA;
import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipData;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.provider.MediaStore;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.imageio.ImageIO;

import app.core.ui.images.model.ImageItem;
import torvonex.me.R;

@RunWith(RobolectricTestRunner.class)
public class ImagesActivityTest {
    /**
     * These are static because Robolectric creates the provider instance, which can only reach the
     * paths written in setUp this way.
     */
    static String first, second;

    /** MediaStore: the gallery holds two images; a picked content Uri names /picked/<id>.jpg. */
    public static class Media extends ContentProvider {
        @Override public boolean onCreate() { return true; }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
        /**
         * Only the DATA column is returned, whatever projection, selection or sort order is asked
         * for.
         */
        @Override public Cursor query(Uri uri, String[] projection, String s, String[] a, String order) {
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA});
            // The whole-gallery Uri lists both images in order; any other Uri is treated as a
            // single picked item.
            if (uri.equals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI)) {
                cursor.addRow(new Object[]{first});
                cursor.addRow(new Object[]{second});
            } else {
                cursor.addRow(new Object[]{"/picked/" + uri.getLastPathSegment() + ".jpg"});
            }
            return cursor;
        }
    }

    @Before
    public void setUp() throws Exception {
        File dir = RuntimeEnvironment.getApplication().getCacheDir();
        first = png(new File(dir, "a.png"));
        second = png(new File(dir, "b.png"));
        // This must be in place before an activity is built, since a granted start is expected to
        // list the gallery right away.
        Robolectric.setupContentProvider(Media.class, MediaStore.AUTHORITY);
    }

    @After
    public void tearDown() {
        // Glide keeps a process-wide singleton; tearing it down stops one test's loads from
        // reaching the next.
        Glide.tearDown();
    }

    static String png(File file) throws Exception {
        ImageIO.write(new BufferedImage(4, 4, BufferedImage.TYPE_INT_RGB), "png", file);
        return file.getPath();
    }

    static ImagesActivity start(boolean granted) {
        // Without the grant, the activity is expected to request permissions and show no list.
        if (granted) shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(CAMERA, READ_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE);
        return Robolectric.buildActivity(ImagesActivity.class).setup().get();
    }

    static void tap(ImagesActivity activity, int position) {
        shadowOf(Looper.getMainLooper()).idle();
        activity.recyclerView.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    static List<String> paths(ImagesActivity activity) {
        List<String> paths = new ArrayList<>();
        for (ImageItem item : activity.imageItems) paths.add(item.getImage());
        return paths;
    }

    @Test
    public void returnsTheTappedImagePath() throws Exception {
        ImagesActivity activity = start(true);
        // The first two items have no path: item 0 is the camera entry with its icon, and item 1
        // opens the gallery; the gallery images follow.
        assertEquals(Arrays.asList(null, null, first, second), paths(activity));
        assertEquals(R.drawable.ic_camera, activity.imageItems.get(0).getResImg());

        tap(activity, 3);
        // The selected bitmap arrives asynchronously, so the loop sleeps and idles up to 250 times
        // of 20 ms, about five seconds, until it is set.
        for (int i = 0; i < 250 && activity.selectedAdapter.bitmap == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The result must carry the tapped path under the byteArraystr extra.
        activity.doneLayout.performClick();

        ShadowActivity shadow = shadowOf(activity);
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        assertEquals(second, shadow.getResultIntent().getStringExtra("byteArraystr"));
    }

    @Test
    public void doneWithNothingSelectedToastsAndStays() {
        ImagesActivity activity = start(true);
        // With nothing selected, done must show a toast and keep the activity open.
        activity.doneLayout.performClick();
        assertEquals(activity.getString(R.string.notImageSelected), ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void galleryAndCameraResultsSelectTheirImage() {
        ImagesActivity activity = start(true);
        tap(activity, 1);
        Intent gallery = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, gallery.getAction());
        // Two Uris are picked, but only one selected item is expected, the last one, which
        // resolves through Media to /picked/8.jpg.
        ClipData clip = ClipData.newRawUri("", Uri.parse("content://media/external/images/media/7"));
        clip.addItem(new ClipData.Item(Uri.parse("content://media/external/images/media/8")));
        Intent picked = new Intent();
        picked.setClipData(clip);
        shadowOf(activity).receiveResult(gallery, Activity.RESULT_OK, picked);
        assertEquals(1, activity.selectedItems.size());
        assertEquals("/picked/8.jpg", activity.selectedItems.get(0).getImage());

        // Position 0 launches the camera with an output Uri under the app's own authority.
        tap(activity, 0);
        Intent camera = shadowOf(activity).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        assertEquals("torvonex.me", ((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getAuthority());
        // A camera result has no data intent, so the photo comes from currentPhotoPath. It becomes
        // the image of a new item at index 2, right after the camera and gallery entries, and the
        // first selected item.
        shadowOf(activity).receiveResult(camera, Activity.RESULT_OK, null);
        assertEquals(activity.currentPhotoPath, activity.imageItems.get(2).getImage());
        assertSame(activity.imageItems.get(2), activity.selectedItems.get(0));

        Bundle state = new Bundle();
        // Saving and restoring must keep currentPhotoPath, so a camera result reaching the
        // recreated activity (request code 1 here) still adds the photo at index 2.
        activity.onSaveInstanceState(state);
        ImagesActivity restored = Robolectric.buildActivity(ImagesActivity.class).setup(state).get();
        restored.onActivityResult(1, Activity.RESULT_OK, null);
        assertEquals(activity.currentPhotoPath, restored.imageItems.get(2).getImage());
    }

    @Test
    public void asksForPermissionsAndListsOnceStorageIsGranted() {
        ImagesActivity activity = start(false);
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        // The request uses code 100, and the list has no adapter until the result comes back.
        assertEquals(100, request.requestCode);
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        assertNull(list.getAdapter());

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(READ_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE);
        // The storage grant is set on the application first, then the result reports the first
        // permission denied and the other two granted; the four items must then appear.
        activity.onRequestPermissionsResult(100, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        assertEquals(4, list.getAdapter().getItemCount());
        assertEquals(second, activity.imageItems.get(3).getImage());
    }
}
