/*
 * Drives MainActivity under Robolectric, covering its storage permission request, how it reacts to
 * refusals, and the start dialog that takes the text and opens the photo picker. Each test builds
 * a fresh activity in the field initialiser, so the permission request made during setup is
 * already pending when the test body runs.
 */
package com.example.admin.photointextapp;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.widget.EditText;

import com.example.admin.photointextapp.MultiPhotoPicker.N_UniqMultiPhotoSelectorActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private final MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

    /** Refuses the last request the way the system delivers the user's answer. */
    static void deny(Activity activity) {
        // Robolectric starts an activity for each permission request, and the refusal comes back
        // as that activity's result with every requested permission marked denied.
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        int[] denied = new int[request.requestedPermissions.length];
        Arrays.fill(denied, PackageManager.PERMISSION_DENIED);
        Intent denial = new Intent()
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, request.requestedPermissions)
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, denied);
        // getNextStartedActivity uses up the request's intent, so each call needs a fresh request
        // to be pending.
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivity(), Activity.RESULT_OK, denial);
    }

    @Test
    public void asksForStorageAgainAfterDenialButNotWhenNeverToAsk() {
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
        // When a rationale is due, the activity is expected to explain and ask again; this first
        // refusal checks that.
        shadowOf(activity.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE, true);
        deny(activity);
        assertEquals("Enable Permission for Save photo in Gallary", ShadowToast.getTextOfLatestToast());
        // The new request asks for exactly one permission, and it is the pending request that the
        // second deny answers.
        assertEquals(1, shadowOf(activity).getLastRequestedPermission().requestedPermissions.length);

        // "never ask again": the system refuses at once, so asking again would loop
        shadowOf(activity.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE, false);
        deny(activity);
        // Null means no new permission request was started after the second refusal.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void startDialogRefusesEmptyTextThenStartsPicker() {
        // Drops the pending permission request so that the only started activity seen later is the
        // picker.
        shadowOf(activity).clearNextStartedActivities();
        activity.findViewById(R.id.startbtn).performClick();
        // Runs queued main-thread work so the dialog is actually showing before it is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();

        dialog.findViewById(R.id.ok).performClick();
        assertEquals("Please Enter Some Text", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());

        ((EditText) dialog.findViewById(R.id.edit_text)).setText("cat");
        dialog.findViewById(R.id.ok).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(N_UniqMultiPhotoSelectorActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // The typed text is stored upper-cased in Constants.textname and its length in
        // Constants.txtcount, which sets how many photos the picker asks for.
        assertEquals("CAT", Constants.textname);
        assertEquals(3, Constants.txtcount);

        // a new dialog's field is empty, whatever the last one held
        activity.findViewById(R.id.startbtn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.ok).performClick();
        // Nothing starts because the new dialog's field is empty, even though the last dialog held
        // cat.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void startDialogCancelCloses() {
        activity.findViewById(R.id.startbtn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.cancel).performClick();
        assertFalse(dialog.isShowing());
    }
}
