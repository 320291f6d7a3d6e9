/*
 * Covers ShareActivity with a picture already in Constant.finalImage. The tests cover the rate
 * dialog shown at start, sending the picture to a named app directly or through a chooser, the
 * toast when the app is missing, and the home button. Installed apps are added as packages to the
 * shadow package manager. Each test starts from a fresh activity and an emptied FileProvider
 * cache.
 */
package com.example.admin.photointextapp;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.support.v4.content.FileProvider;
import android.widget.ImageView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.util.Map;
import java.util.Random;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ShareActivityTest {

    private ShareActivity activity;

    @Before
    public void openWithPicture() throws Exception {
        // FileProvider keeps the folders of the first test that used it; each test has its own
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
        // A small magenta picture; ShareActivity should show this same bitmap object.
        Constant.finalImage = Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888);
        Constant.finalImage.eraseColor(Color.MAGENTA);
        activity = Robolectric.buildActivity(ShareActivity.class).setup().get();
    }

    private void install(String packageName) {
        PackageInfo app = new PackageInfo();
        app.packageName = packageName;
        // Registers only a PackageInfo with this package name; it declares no activities.
        shadowOf(activity.getPackageManager()).installPackage(app);
    }

    @Test
    public void rateDialogShowsAtStartAndOpensStorePage() {
        // This is the rate dialog opened during setup in the Before step.
        Dialog rate = ShadowDialog.getLatestDialog();
        assertTrue(rate.isShowing());
        rate.findViewById(R.id.rokbutton).performClick();
        assertFalse(rate.isShowing());
        assertEquals(Uri.parse(activity.getString(R.string.rateus_url)), shadowOf(activity).getNextStartedActivity().getData());

        // From here on, starting an intent that no installed activity handles throws, so the store
        // link fails and the activity falls back to its toast.
        shadowOf(activity.getApplication()).checkActivities(true);
        Robolectric.buildActivity(ShareActivity.class).setup();
        Dialog noStore = ShadowDialog.getLatestDialog();
        noStore.findViewById(R.id.rokbutton).performClick();
        assertEquals("Sorry You have No Application Installed", ShadowToast.getTextOfLatestToast());
        assertFalse(noStore.isShowing());

        // The check still applies, but cancel starts nothing, so the dialog only has to close.
        Robolectric.buildActivity(ShareActivity.class).setup();
        Dialog second = ShadowDialog.getLatestDialog();
        second.findViewById(R.id.rcanclebutton).performClick();
        assertFalse(second.isShowing());
    }

    @Test
    public void whatsappGetsTheWrittenPictureWhenInstalled() throws Exception {
        assertSame(Constant.finalImage, ((BitmapDrawable) ((ImageView) activity.findViewById(R.id.ivshareimage)).getDrawable()).getBitmap());
        // as wide as a twelve-letter picture, with photo-like noise that takes a while to compress
        Random noise = new Random(1);
        // 3600 by 400 matches a twelve-letter picture made of 300 by 400 cells.
        int[] pixels = new int[3600 * 400];
        for (int i = 0; i < pixels.length; i++) {
            // ORing with black forces full alpha, so the PNG round trip keeps every pixel exactly
            // and sameAs can compare them; seed 1 gives the same noise on every run.
            pixels[i] = Color.BLACK | noise.nextInt();
        }
        Constant.finalImage = Bitmap.createBitmap(pixels, 3600, 400, Bitmap.Config.ARGB_8888);
        install("com.whatsapp");
        activity.findViewById(R.id.sharewhatsapp).performClick();
        Intent send = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/png", send.getType());
        assertEquals("com.whatsapp", send.getPackage());
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // The picture is sent through the app's FileProvider rather than as a file path.
        assertEquals("com.example.admin.photointextapp.fileprovider", stream.getAuthority());
        // the file is whole by the time the intent goes out
        Bitmap written;
        // Reading through the content resolver right after the click checks that the file is
        // already complete.
        try (InputStream in = activity.getContentResolver().openInputStream(stream)) {
            written = BitmapFactory.decodeStream(in);
        }
        assertNotNull(written);
        assertTrue(written.sameAs(Constant.finalImage));
    }

    @Test
    public void missingAppIsReported() {
        // This test installs no package, so the WhatsApp check fails.
        activity.findViewById(R.id.sharewhatsapp).performClick();
        assertEquals("Sorry You have No Application Installed", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void otherAppsGoThroughChoosers() {
        int[] buttons = {R.id.share_facebook, R.id.share_instagram, R.id.share_skype, R.id.share_twitter};
        String[] packages = {"com.facebook.katana", "com.instagram.android", "com.skype.raider", "com.twitter.android"};
        // Each app is installed just before its button is pressed, and the installs pile up across
        // the loop.
        for (int i = 0; i < buttons.length; i++) {
            install(packages[i]);
            activity.findViewById(buttons[i]).performClick();
            Intent chooser = shadowOf(activity).getNextStartedActivity();
            assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
            Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
            assertEquals(packages[i], send.getPackage());
            assertEquals("image/png", send.getType());
        }

        // No package is installed for this button; the chooser carries a title and an image/png
        // send intent.
        activity.findViewById(R.id.share_pinterest).performClick();
        Intent any = shadowOf(activity).getNextStartedActivity();
        assertEquals("Share Image", any.getCharSequenceExtra(Intent.EXTRA_TITLE).toString());
        assertEquals("image/png", ((Intent) any.getParcelableExtra(Intent.EXTRA_INTENT)).getType());
    }

    @Test
    public void homeReturnsToStart() {
        activity.findViewById(R.id.tvhome).performClick();
        assertEquals(StartActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // Home also finishes ShareActivity, so it leaves the back stack.
        assertTrue(activity.isFinishing());
    }
}
