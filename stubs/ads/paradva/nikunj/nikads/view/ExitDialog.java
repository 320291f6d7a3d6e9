// Stand-in for the ad library's exit dialog: the library itself is not to be had here.
package paradva.nikunj.nikads.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

public class ExitDialog {

    /**
     * Asks whether to leave: yes finishes the activity, no closes the dialog.
     */
    public AlertDialog.Builder createRateDialog(final Activity activity) {
        return new AlertDialog.Builder(activity)
                .setMessage("Do you want to exit?")
                .setPositiveButton("YES", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        activity.finish();
                    }
                })
                .setNegativeButton("NO", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
    }
}
