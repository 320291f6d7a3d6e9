/*
 * Robolectric tests that drive StartActivity through its buttons, dialogs and back key, then check
 * what it starts, stores and shows. JUnit builds a new test instance for each test method, so each
 * test gets a freshly set-up activity in the activity field. Intents the activity starts are read
 * back one at a time from its shadow, and messages are read from the latest toast. openDialog is
 * the shared way into the style dialog. The text passed on to the picker is read from static
 * fields of Constants.
 */
package com.example.admin.photointextapp;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.example.admin.photointextapp.MultiPhotoPicker.N_UniqMultiPhotoSelectorActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Method;
import java.util.Arrays;

import paradva.nikunj.nikads.view.ui.NativeAdListActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StartActivityTest {

    /**
     * setup() runs create, start and resume, so the layout is inflated before any test looks up a
     * view.
     */
    private final StartActivity activity = Robolectric.buildActivity(StartActivity.class).setup().get();

    @Before
    public void skipPermissionRequest() {
        // Drops whatever was started during setup, so getNextStartedActivity in a test returns
        // only what that test triggered.
        shadowOf(activity).clearNextStartedActivities();
    }

    private Dialog openDialog() {
        // Idling the main looper runs work the click posted, so the dialog exists before
        // getLatestDialog is asked for it.
        activity.findViewById(R.id.start).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void launchShowsScreenTwoAndAsksForStorage() {
        // The first child of the content frame is the root of the activity's layout; 0xFF1A237E is
        // an opaque colour, with alpha FF.
        FrameLayout screen = (FrameLayout) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(0xFF1A237E, ((ColorDrawable) screen.getBackground()).getColor());
        assertTrue(Arrays.asList(shadowOf(activity).getLastRequestedPermission().requestedPermissions)
                .contains(Manifest.permission.WRITE_EXTERNAL_STORAGE));

        // refused for good: the toast shows once and nothing is asked again
        StartActivity refused = Robolectric.buildActivity(StartActivity.class).setup().get();
        // A second activity is used, so the first one's recorded permission request and
        // started-activity queue are left untouched.
        MainActivityTest.deny(refused);
        assertEquals("Enable Permission for Save photo in Gallary", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(refused).getNextStartedActivity());
    }

    @Test
    public void dialogWithTextStoresStyleAndStartsPicker() throws Exception {
        // loads that an earlier test left unfinished would hold the same previews forever
        Method tearDown = Glide.class.getDeclaredMethod("tearDown");
        tearDown.setAccessible(true);
        tearDown.invoke(null);
        Dialog dialog = openDialog();
        Spinner spinner = (Spinner) dialog.findViewById(R.id.spinner);
        // Ten styles: index 9 is the last, and its label STYLE 10 shows that labels count from
        // one.
        assertEquals(10, spinner.getAdapter().getCount());
        View row = ((SpinnerAdapter) spinner.getAdapter()).getDropDownView(9, null, new FrameLayout(activity));
        assertEquals("STYLE 10", ((TextView) row.findViewById(R.id.txt)).getText().toString());
        assertEquals(Color.TRANSPARENT, ((ColorDrawable) row.findViewById(R.id.view).getBackground()).getColor());
        ImageView[] previews = {(ImageView) row.findViewById(R.id.img), (ImageView) row.findViewById(R.id.img1), (ImageView) row.findViewById(R.id.img2)};
        for (ImageView preview : previews) {
            // Glide loads the preview images off the main thread and delivers them through the
            // main looper, so each pass sleeps and then idles; 100 passes of 50 ms allow about 5
            // seconds per preview before the assertion fails.
            for (int i = 0; i < 100 && preview.getDrawable() == null; i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertNotNull(preview.getDrawable());
        }

        // The selection listener runs from the main looper, so the stored choosetype is only there
        // after the idle; index 3 is stored as 3.
        spinner.setSelection(3);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(3, activity.getSharedPreferences("prefstyle", 0).getInt("choosetype", -1));

        EditText edit = (EditText) dialog.findViewById(R.id.edit_text);
        edit.requestFocus();
        // "photo in text" has 13 characters; the field upper-cases it and keeps the first 12,
        // giving "PHOTO IN TEX", and warns with a toast.
        edit.setText("photo in text");
        assertEquals("PHOTO IN TEX", edit.getText().toString());
        assertEquals("Maximum number of characters reached.", ShadowToast.getTextOfLatestToast());

        // The ok click closes the dialog, starts the picker and leaves the 12-character text and
        // its length in Constants.
        dialog.findViewById(R.id.ok).performClick();
        assertFalse(dialog.isShowing());
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(N_UniqMultiPhotoSelectorActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("PHOTO IN TEX", Constants.textname);
        assertEquals(12, Constants.txtcount);
    }

    @Test
    public void cancelClosesAndTheNextDialogRefusesEmptyText() {
        Dialog dialog = openDialog();
        ((EditText) dialog.findViewById(R.id.edit_text)).setText("cat");
        dialog.findViewById(R.id.cancel).performClick();
        assertFalse(dialog.isShowing());

        dialog = openDialog();
        dialog.findViewById(R.id.ok).performClick();
        assertEquals("Please Enter Some Text", ShadowToast.getTextOfLatestToast());
        // An empty text keeps the dialog open and starts nothing.
        assertTrue(dialog.isShowing());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void rateMoreAndShareButtons() {
        activity.findViewById(R.id.rate).performClick();
        Intent rate = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals("market://details?id=com.example.admin.photointextapp", rate.getDataString());

        activity.findViewById(R.id.more).performClick();
        assertEquals(NativeAdListActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        activity.findViewById(R.id.share).performClick();
        Intent share = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        // Only the suffix is checked, so the share text may carry any prefix before the store
        // link.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("details?id=com.example.admin.photointextapp"));

        // no app store on the device
        shadowOf(activity.getApplication()).checkActivities(true);
        // With checkActivities(true), Robolectric throws ActivityNotFoundException for an intent
        // no installed activity resolves, so the market link fails and the activity falls back to
        // a toast.
        activity.findViewById(R.id.rate).performClick();
        assertEquals("Sorry You have No Application Installed", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void backAsksAndYesFinishes() {
        activity.onBackPressed();
        AlertDialog exit = (AlertDialog) ShadowDialog.getLatestDialog();
        assertFalse(activity.isFinishing());
        // The button's listener runs from a message on the main looper, so finishing is only seen
        // after the idle.
        exit.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }
}
