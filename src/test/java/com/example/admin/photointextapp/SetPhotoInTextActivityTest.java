/*
 * Checks the picture SetPhotoInTextActivity draws for ABC from three stored photos of known
 * colours. It also checks that the letter style changes the picture, and that saving writes the
 * same picture and opens ShareActivity. The Before step reuses PhotoPickerTest.storePhotos and
 * resets the shared static colour, because a test changes it.
 */
package com.example.admin.photointextapp;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;
import android.widget.SeekBar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SetPhotoInTextActivityTest {

    private static final int[] PHOTO_COLORS = {Color.RED, Color.GREEN, Color.BLUE};
    private final Intent intent = new Intent(RuntimeEnvironment.getApplication(), SetPhotoInTextActivity.class);

    @Before
    public void pickThreePhotos() throws Exception {
        PhotoPickerTest.storePhotos(PHOTO_COLORS);
        ArrayList<String> uris = new ArrayList<>();
        for (int i = 0; i < PHOTO_COLORS.length; i++) {
            // Ids 1 to 3 match the stored red, green and blue photos, in that order.
            uris.add("content://media/external/images/media/" + (i + 1));
        }
        intent.putStringArrayListExtra("uris", uris);
        Constants.textname = "ABC";
        // -1 is opaque white as a colour int, which the first test counts as background.
        Constant.color = -1;
    }

    private static Bitmap shown(SetPhotoInTextActivity editor) {
        return ((BitmapDrawable) ((ImageView) editor.findViewById(R.id.ivphoto)).getDrawable()).getBitmap();
    }

    private Bitmap pictureInStyle(int style) {
        // commit writes synchronously, so onCreate of the activity built next reads this style.
        RuntimeEnvironment.getApplication().getSharedPreferences("prefstyle", 0).edit().putInt("choosetype", style).commit();
        return shown(Robolectric.buildActivity(SetPhotoInTextActivity.class, intent).setup().get());
    }

    /**
     * Counts pixels of exactly this colour in one third of the width; only solid interior pixels
     * match exactly, since anti-aliasing blends the glyph edges.
     */
    private static int count(Bitmap picture, int cell, int color) {
        int cellWidth = picture.getWidth() / 3, found = 0;
        for (int x = cell * cellWidth; x < (cell + 1) * cellWidth; x++) {
            for (int y = 0; y < picture.getHeight(); y++) {
                if (picture.getPixel(x, y) == color) {
                    found++;
                }
            }
        }
        return found;
    }

    @Test
    public void eachLetterShowsItsPhotoOnTheChosenBackground() {
        Bitmap picture = pictureInStyle(0);
        for (int cell = 0; cell < 3; cell++) {
            for (int photo = 0; photo < 3; photo++) {
                int pixels = count(picture, cell, PHOTO_COLORS[photo]);
                // Each cell must show over 1000 pixels of its own photo and none of the other two,
                // which proves the shader offset lines photo i up with letter i.
                assertTrue("cell " + cell + " photo " + photo + ": " + pixels, photo == cell ? pixels > 1000 : pixels == 0);
            }
            assertTrue(count(picture, cell, Color.WHITE) > 1000);
        }

        SetPhotoInTextActivity editor = Robolectric.buildActivity(SetPhotoInTextActivity.class, intent).setup().get();
        ((SeekBar) editor.findViewById(R.id.seekbar)).setProgress(600);
        assertEquals(Color.rgb(0, 255, 88), Constant.color);
        // Progress 600 gives rgb(0, 255, 88); pixel (0, 0) lies outside every glyph, so after the
        // redraw it shows the new background.
        assertEquals(Color.rgb(0, 255, 88), shown(editor).getPixel(0, 0));
    }

    @Test
    public void anotherStyleDrawsAnotherPicture() {
        // Styles 0 and 5 differ in both family and weight, so the two pictures must differ
        // somewhere.
        assertFalse(pictureInStyle(0).sameAs(pictureInStyle(5)));
    }

    @Test
    public void saveWritesThePictureAndOpensShare() {
        SetPhotoInTextActivity editor = Robolectric.buildActivity(SetPhotoInTextActivity.class, intent).setup().get();
        editor.findViewById(R.id.save).performClick();
        assertSame(shown(editor), Constant.finalImage);
        // The written PNG decodes to the same pixels as the shared bitmap.
        assertTrue(BitmapFactory.decodeFile(Constant.path).sameAs(Constant.finalImage));
        assertEquals(ShareActivity.class.getName(), shadowOf(editor).getNextStartedActivity().getComponent().getClassName());
    }
}
