/*
 * Exercises the photo picker against a media store filled with generated images. storePhotos
 * registers MediaStoreProvider under the media authority and writes coloured PNGs to the public
 * pictures folder; SetPhotoInTextActivityTest reuses it. One test walks through the pick limits
 * and tap order in N_UniqMultiPhotoSelectorActivity, and the other checks the square thumbnail
 * MediaItem cuts when none is stored.
 */
package com.example.admin.photointextapp;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Environment;
import android.os.Looper;
import android.widget.GridView;
import android.widget.ImageView;

import com.example.admin.photointextapp.MultiPhotoPicker.MediaItem;
import com.example.admin.photointextapp.MultiPhotoPicker.N_UniqMultiPhotoSelectorActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;

import mediastore.MediaStoreProvider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PhotoPickerTest {

    /**
     * Registers the media-store stand-in and puts one non-square photo of each colour in it;
     * photo i has the id i + 1.
     */
    static void storePhotos(int... colors) throws Exception {
        Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
        File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        pictures.mkdirs();
        for (int i = 0; i < colors.length; i++) {
            // The 300 by 200 size is not square, so a square thumbnail has to crop rather than
            // only scale.
            Bitmap photo = Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888);
            photo.eraseColor(colors[i]);
            try (FileOutputStream out = new FileOutputStream(new File(pictures, "photo" + i + ".png"))) {
                photo.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
        }
    }

    @Before
    public void fillMediaStore() throws Exception {
        storePhotos(Color.RED, Color.GREEN, Color.BLUE, Color.YELLOW);
    }

    @Test
    public void picksExactlyOnePhotoPerLetterInTapOrder() throws Exception {
        // Three letters, so the picker should require and allow exactly three photos, as its
        // toasts show.
        Constants.txtcount = 3;
        N_UniqMultiPhotoSelectorActivity picker = Robolectric.buildActivity(N_UniqMultiPhotoSelectorActivity.class).setup().get();
        GridView grid = (GridView) picker.findViewById(R.id.gridview);
        // The scan and thumbnail decodes run on a background thread and post to the main looper,
        // so the test sleeps and idles in turns until all four cells show an image, at most 100
        // times 50 ms.
        for (int i = 0; i < 100 && !thumbnailsShown(grid, 4); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(thumbnailsShown(grid, 4));

        // The test taps positions, not ids; the scan sorts newest first, so uriAt reads the uris
        // from the adapter instead of assuming an order.
        grid.performItemClick(null, 2, 2);
        grid.performItemClick(null, 0, 0);
        picker.findViewById(R.id.done).performClick();
        assertEquals("Please pick 3 photos", ShadowToast.getTextOfLatestToast());
        // Two picks are below the minimum of three, so Done only shows a toast.
        assertNull(shadowOf(picker).getNextStartedActivity());

        grid.performItemClick(null, 1, 1);
        grid.performItemClick(null, 3, 3);
        // The fourth pick is refused because three are already held.
        assertEquals("You can pick only 3 photos", ShadowToast.getTextOfLatestToast());

        picker.findViewById(R.id.done).performClick();
        Intent editor = shadowOf(picker).getNextStartedActivity();
        assertEquals(SetPhotoInTextActivity.class.getName(), editor.getComponent().getClassName());
        // The uris arrive in tap order 2, 0, 1, not in grid order.
        assertEquals(Arrays.asList(uriAt(grid, 2), uriAt(grid, 0), uriAt(grid, 1)), editor.getStringArrayListExtra("uris"));
        assertTrue(picker.isFinishing());
    }

    private static boolean thumbnailsShown(GridView grid, int count) {
        // The child count is 4 only after the scan result has reached the adapter and the grid has
        // laid out every cell.
        if (grid.getChildCount() != count) {
            return false;
        }
        for (int i = 0; i < count; i++) {
            if (((ImageView) grid.getChildAt(i).findViewById(R.id.thumb)).getDrawable() == null) {
                return false;
            }
        }
        return true;
    }

    private static String uriAt(GridView grid, int position) {
        return ((MediaItem) grid.getAdapter().getItem(position)).getImgUri().toString();
    }

    @Test
    public void thumbnailWithoutStoredOneIsCutSquareFromThePhoto() {
        MediaItem item = new MediaItem();
        item.setImgId("1");
        // Id 1 is the first stored photo, the red one, and 100 is the side length asked for.
        Bitmap thumbnail = item.getThumbnail(RuntimeEnvironment.getApplication(), 100);
        assertNotNull(thumbnail);
        assertEquals(100, thumbnail.getWidth());
        assertEquals(100, thumbnail.getHeight());
        // The centre pixel must be pure red, which shows the square was taken from the photo's
        // content.
        assertEquals(Color.RED, thumbnail.getPixel(50, 50));
    }
}
