/*
 * Runs the app's start screen: a layout chosen by the static NUMBER, a native ad container, a
 * horizontal strip of ad apps, and start, rate, more and share buttons. Start opens a dialog with
 * a style spinner and an uppercase text field capped at textsize characters. The spinner position
 * is saved to shared preferences, and OK copies the typed text and its length into Constants
 * before opening the multi-photo picker. The inner listener classes share state through the
 * activity's fields: TextChange writes name and textLength, and Okclick reads them. Storage
 * permission is requested on creation under code 92, and back shows an exit dialog.
 */
package com.example.admin.photointextapp;

import android.Manifest;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.Toast;

import com.example.admin.photointextapp.MultiPhotoPicker.ItemData;
import com.example.admin.photointextapp.MultiPhotoPicker.N_UniqMultiPhotoSelectorActivity;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import paradva.nikunj.nikads.view.ExitDialog;
import paradva.nikunj.nikads.view.adapter.AdsAdapter_start_1;
import paradva.nikunj.nikads.view.handling.Base_am_interstial_new;
import paradva.nikunj.nikads.view.handling.Native;
import paradva.nikunj.nikads.view.model.AdsResponce;
import paradva.nikunj.nikads.view.ui.NativeAdListActivity;
import paradva.nikunj.nikads.view.util.Util;

public class StartActivity extends AppCompatActivity implements View.OnClickListener, AdapterView.OnItemSelectedListener {
    /**
     * Picks the layout in setcontent and is also handed to the ad adapter; any value outside 1 to
     * 7 falls back to start_screen_1, and since it is static a change applies to every later
     * instance.
     */
    public static int NUMBER = 2;
    Base_am_interstial_new base_am_interstial_new;
    /**
     * Last spinner position, also written to preferences as choosetype.
     */
    int item;
    /**
     * Latest text of the dialog field, set by TextChange; it stays null until the first edit.
     */
    String name;
    int clickint;
    Dialog startdialog;
    EditText edt;
    Button ok, cancle;
    private ImageView bg, start, more, rate, share;
    /**
     * Current length of the dialog text; OK refuses to continue while it is 0.
     */
    int textLength;
    private RelativeLayout adContainer;
    private RecyclerView adRecyler;
    /**
     * Maximum number of characters the dialog field keeps, enforced in
     * TextChange.afterTextChanged.
     */
    private int textsize = 12;
    /**
     * Records which dialog button was pressed last; it starts as HOMEPAGE until OK or cancel
     * changes it.
     */
    private Page page = Page.HOMEPAGE;

    /**
     * Values written to page by the OK and cancel listeners.
     */
    public enum Page {
        OKPAGE, CANCELPAGE, HOMEPAGE
    }

    /**
     * Returns true below API 23 or when write permission is already held; otherwise it asks for
     * write and read together and returns false, with the answer arriving later in
     * onRequestPermissionsResult.
     */
    public boolean isStoragePermissionGranted() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {

                return true;
            } else {

                Log.v("permisson", "Permission is revoked");
                // Code 92 must match the case handled in onRequestPermissionsResult, or the answer
                // is ignored.
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.READ_EXTERNAL_STORAGE}, 92);

                return false;
            }
        } else {
            //permission is automatically granted on sdk<23 upon installation

            Log.v("permisson", "Permission is granted");
            return true;
        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 92:
                // Reads the live permission state instead of grantResults, so only write access
                // decides the outcome even if read was denied.
                if (ContextCompat.checkSelfPermission(this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                    Log.v("Permission", "Permission is granted");
                } else {
                    Toast.makeText(getApplicationContext(), "Enable Permission for Save photo in Gallary", Toast.LENGTH_LONG).show();
                    Log.v("Permission", "Permission is revoked");
                    // Re-requests on denial, so a user who keeps denying is prompted again each
                    // time, until the user picks never to be asked again.
                    if (ActivityCompat.shouldShowRequestPermissionRationale(this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                        ActivityCompat.requestPermissions(this, new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE}, 92);
                    }
                }
                break;
        }
    }

    /**
     * Static so any context can share; the link is the store page built from this app's package
     * name.
     */
    public static void shareApp(Context context) {
        String packageName = context.getPackageName();

        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.putExtra(Intent.EXTRA_TEXT, "Check out the App at: https://play.google.com/store/apps/details?id=" + packageName);
        sendIntent.setType("text/plain");
        context.startActivity(sendIntent);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initView, because findViewById only finds views once the
        // content is inflated.
        setcontent();
        base_am_interstial_new = new Base_am_interstial_new(this);
        initView();
        isStoragePermissionGranted();
    }

    /**
     * Maps NUMBER to a layout, for example NUMBER 2 loads start_screen_2.
     */
    private void setcontent() {
        switch (NUMBER) {
            case 1:
                setContentView(R.layout.start_screen_1);
                break;
            case 2:
                setContentView(R.layout.start_screen_2);
                break;
            case 3:
                setContentView(R.layout.start_screen_3);
                break;
            case 4:
                setContentView(R.layout.start_screen_4);
                break;
            case 5:
                setContentView(R.layout.start_screen_5);
                break;
            case 6:
                setContentView(R.layout.start_screen_6);
                break;
            case 7:
                setContentView(R.layout.start_screen_7);
                break;
            default:
                setContentView(R.layout.start_screen_1);
                break;
        }
    }

    private void initView() {
        bg = (ImageView) findViewById(R.id.bg);
        start = (ImageView) findViewById(R.id.start);
        more = (ImageView) findViewById(R.id.more);
        rate = (ImageView) findViewById(R.id.rate);
        share = (ImageView) findViewById(R.id.share);

        adContainer = (RelativeLayout) findViewById(R.id.ad_container);
        adRecyler = (RecyclerView) findViewById(R.id.ad_recyler);
        // Horizontal, not reversed, so the ad apps scroll sideways in list order.
        adRecyler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        Native.Admob(this, adContainer, true);
        List<AdsResponce> nativeAppList = Util.getallAdsApps(this);
        // The strip is made visible only when at least one ad app exists; otherwise it keeps
        // whatever visibility the layout gives it, though the adapter is still set.
        if (nativeAppList.size() > 0) {
            adRecyler.setVisibility(View.VISIBLE);
        }
        adRecyler.setAdapter(new AdsAdapter_start_1(this, nativeAppList, NUMBER));


        start.setOnClickListener(this);
        rate.setOnClickListener(this);
        more.setOnClickListener(this);
        share.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.start:
                // Reset so a fresh dialog, whose field starts empty, cannot pass OK's empty check
                // using a length left over from an earlier dialog.
                textLength = 0;

                // A new dialog is built on every tap, and edt, ok and cancle are rebound to its
                // views.
                startdialog = new Dialog(StartActivity.this);

                // Window features must be requested before setContentView, or Android throws.
                startdialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                LayoutInflater inflater = (LayoutInflater)
                        getSystemService(Context.LAYOUT_INFLATER_SERVICE);

                View dialogView = inflater.inflate(R.layout.startdialog, null);
                startdialog.setContentView(dialogView);
                if (startdialog.getWindow() != null) {
                    startdialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
                    startdialog.getWindow().getAttributes().width = ViewGroup.LayoutParams.WRAP_CONTENT;
                    startdialog.getWindow().getAttributes().height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    startdialog.getWindow().setGravity(Gravity.CENTER_VERTICAL);
                    startdialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                }
                startdialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
                startdialog.setCancelable(true);

                Spinner spinner = (Spinner) startdialog.findViewById(R.id.spinner);
                // Reaches the spinner's private popup by reflection to limit the dropdown height;
                // if the field is absent or is not a ListPopupWindow, the catch keeps the default
                // height.
                try {
                    Field popup = Spinner.class.getDeclaredField("mPopup");
                    popup.setAccessible(true);

                    // Get private mPopup member variable and try cast to ListPopupWindow
                    android.widget.ListPopupWindow popupWindow = (android.widget.ListPopupWindow) popup.get(spinner);

                    // Set popupWindow height to 500px
                    popupWindow.setHeight(500);
                } catch (NoClassDefFoundError | ClassCastException | NoSuchFieldException | IllegalAccessException e) {
                    // silently fail...
                }
                edt = (EditText) startdialog.findViewById(R.id.edit_text);
                ok = (Button) startdialog.findViewById(R.id.ok);
                cancle = (Button) startdialog.findViewById(R.id.cancel);

                // Ten styles, each a label plus three asset names; the index in this list is the
                // spinner position saved in onItemSelected.
                ArrayList<ItemData> mylist = new ArrayList<>();

                mylist.add(new ItemData(getApplicationContext(), "STYLE 1", "type1_1.png.e", "type1_2.png.e", "type1_3.png.e"));

                mylist.add(new ItemData(getApplicationContext(), "STYLE 2", "type2_1.png.e", "type2_2.png.e", "type2_3.png.e"));

                mylist.add(new ItemData(getApplicationContext(), "STYLE 3", "type3_1.png.e", "type3_2.png.e", "type3_3.png.e"));

                mylist.add(new ItemData(getApplicationContext(), "STYLE 4", "type4_1.png.e", "type4_2.png.e", "type4_3.png.e"));
                mylist.add(new ItemData(getApplicationContext(), "STYLE 5", "type5_1.png.e", "type5_2.png.e", "type5_3.png.e"));
                mylist.add(new ItemData(getApplicationContext(), "STYLE 6", "type6_1.png.e", "type6_2.png.e", "type6_3.png.e"));
                mylist.add(new ItemData(getApplicationContext(), "STYLE 7", "type7_1.png.e", "type7_2.png.e", "type7_3.png.e"));
                mylist.add(new ItemData(getApplicationContext(), "STYLE 8", "type8_1.png.e", "type8_2.png.e", "type8_3.png.e"));
                mylist.add(new ItemData(getApplicationContext(), "STYLE 9", "type9_1.png.e", "type9_2.png.e", "type9_3.png.e"));
                mylist.add(new ItemData(getApplicationContext(), "STYLE 10", "type10_1.png.e", "type10_2.png.e", "type10_3.png.e"));
                SpinnerAdapter adapter = new SpinnerAdapter(StartActivity.this,R.layout.spinner_layout, R.id.txt, mylist, R.color.transparent);

                spinner.setAdapter(adapter);
                spinner.setOnItemSelectedListener(this);
                // AllCaps uppercases text as it is entered, before TextChange measures its length.
                edt.setFilters(new InputFilter[]{new InputFilter.AllCaps()});
                // Each listener gets this activity so it can read and write the shared fields.
                edt.addTextChangedListener(new TextChange(this));
                ok.setOnClickListener(new Okclick(this));
                cancle.setOnClickListener(new CancleClick(this));
                startdialog.show();


                break;
            case R.id.rate:
                // The market scheme needs a store app to handle it; with none installed
                // startActivity throws ActivityNotFoundException, and the user is told instead.
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName())));
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(this, "Sorry You have No Application Installed", Toast.LENGTH_LONG).show();
                }
                break;
            case R.id.more:
                startActivity(new Intent(this, NativeAdListActivity.class));
                break;
            case R.id.share:
                shareApp(this);
                break;
        }
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
        // The position is saved as "choosetype" in "prefstyle", so the style order in mylist in
        // onClick fixes what each stored index means; reordering the list changes the meaning of
        // saved values.
        item = position;
        // commit writes synchronously; its boolean result is not checked.
        SharedPreferences perf = getSharedPreferences("prefstyle", MODE_PRIVATE);
        SharedPreferences.Editor editor = perf.edit();
        editor.putInt("choosetype", item);
        editor.commit();
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

    }

    @Override
    public void onBackPressed() {
        // super is not called, so back does not close the activity here; the exit dialog is shown
        // instead.
        final ExitDialog exitDialog = new ExitDialog();
        android.app.AlertDialog.Builder builder = exitDialog.createRateDialog(this);
        builder.show();
    }

    /**
     * Holds the activity to update name and textLength on each edit.
     */
    class TextChange implements TextWatcher {
        final StartActivity activity;

        TextChange(StartActivity activity) {
            this.activity = activity;
        }

        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
            // count is only the number of characters just inserted, for example 1 for a typed
            // letter, but afterTextChanged overwrites it with the full length.
            activity.textLength = count;
        }

        @Override
        public void afterTextChanged(Editable editable) {

            activity.name = editable.toString();

            try {
                // Truncation only applies while the field has focus, so text set while it is
                // unfocused is not cut.
                if (activity.edt.isFocused()) {
                    // Compares the trimmed length but cuts the untrimmed text; a trimmed length
                    // above textsize means the raw text is longer too, so the substring stays in
                    // range. With textsize 12, "ABCDEFGHIJKLM" becomes "ABCDEFGHIJKL". The setText
                    // call re-enters this watcher, which then sees 12 characters and does not cut
                    // again.
                    if (activity.edt.getText().toString().trim().length() > activity.textsize) {
                        activity.edt.setText(editable.toString().substring(0, activity.textsize));
                        // After truncation editable still holds the longer text, so the cursor
                        // goes to the end of the field's new text.
                        activity.edt.setSelection(activity.edt.getText().length());
                        Toast.makeText(activity.getApplicationContext(), "Maximum number of characters reached.", Toast.LENGTH_SHORT).show();
                    }
                }
            } catch (IndexOutOfBoundsException e) {
                e.printStackTrace();
            }
            // Recomputed after any truncation so textLength matches what is shown; spaces count,
            // so a field of only spaces passes OK's check.
            activity.textLength = activity.edt.getText().toString().length();

        }
    }

    /**
     * Handles OK: with text present it closes the dialog and opens the picker, otherwise it asks
     * for text.
     */
    class Okclick implements View.OnClickListener {
        StartActivity activity;

        Okclick(StartActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View view) {
            // page is set before the empty check, so it becomes OKPAGE even when the text is
            // rejected.
            activity.page = Page.OKPAGE;



            // textLength holds the length of the current text, so an empty field shows a toast
            // instead of opening the picker.
            if (activity.textLength != 0) {

                activity.clickint = 1;
                // startdialog is the activity's field, the dialog opened most recently from the
                // start button.
                startdialog.dismiss();
                // Both flags are cleared right before the picker is started.
                Constant.isFrame = false;
                Constant.isSingle = false;

                Intent i = new Intent(getApplicationContext(), N_UniqMultiPhotoSelectorActivity.class);
                // Hands the text and its length on through static fields of Constants rather than
                // intent extras.
                Constants.txtcount = textLength;
                Constants.textname = name;
                Log.e("text", textLength + ":" + item + ":" + name + "::");
                startActivity(i);
            } else {
                Toast.makeText(activity.getApplicationContext(), "Please Enter Some Text", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Handles cancel by recording CANCELPAGE and closing the dialog; name and textLength keep
     * their values until start resets textLength.
     */
    class CancleClick implements View.OnClickListener {
        StartActivity activity;

        CancleClick(StartActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View view) {
            activity.page = Page.CANCELPAGE;
            startdialog.dismiss();
        }
    }
}
