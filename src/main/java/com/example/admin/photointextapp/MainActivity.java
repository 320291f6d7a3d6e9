/*
 * Start screen. It asks for storage permission on creation, and its start button opens a dialog.
 * In the dialog the user picks one of ten styles from a spinner and types up to twelve upper-case
 * characters. Each spinner selection is saved at once to the prefstyle preferences. OK refuses
 * empty text; otherwise it copies the text and its length into Constants, resets the Constant
 * flags and launches N_UniqMultiPhotoSelectorActivity. Cancel only closes the dialog. The dialog,
 * its views and its listeners are built again on every start click, so the fields always point to
 * the newest dialog.
 */
package com.example.admin.photointextapp;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListPopupWindow;
import android.widget.Spinner;
import android.widget.Toast;

import com.example.admin.photointextapp.MultiPhotoPicker.ItemData;
import com.example.admin.photointextapp.MultiPhotoPicker.N_UniqMultiPhotoSelectorActivity;

import java.lang.reflect.Field;
import java.util.ArrayList;

public class MainActivity extends AppCompatActivity implements View.OnClickListener, AdapterView.OnItemSelectedListener {


    /**
     * Returns true below API 23 or when write permission is already held. Otherwise it asks for
     * write and read together under code 92 and returns false, and the answer arrives later in
     * onRequestPermissionsResult. onCreate ignores the return value.
     */
    public boolean isStoragePermissionGranted() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    == PackageManager.PERMISSION_GRANTED) {
                return true;
            } else {
                Log.v("permisson", "Permission is revoked");
                ActivityCompat.requestPermissions(this,
                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE},
                        92);
                return false;
            }
        } else { //permission is automatically granted on sdk<23 upon installation
            Log.v("permisson", "Permission is granted");
            return true;
        }
    }



    /**
     * On a denial it shows a toast and asks again with the same code 92, so the prompt repeats for
     * as long as the user refuses, until the user picks never to be asked again.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        switch (requestCode) {
            case 92: {
                // Checks the current write permission instead of grantResults, so the outcome
                // depends only on write access, even though read was asked for too.
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        == PackageManager.PERMISSION_GRANTED) {
                    Log.v("Permission", "Permission is granted");
                } else {
                    Toast.makeText(getApplicationContext(), "Enable Permission for Save photo in Gallary", Toast.LENGTH_LONG).show();
                    Log.v("Permission", "Permission is revoked");
                    if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                        ActivityCompat.requestPermissions(MainActivity.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 92);
                    }
                }
            }
        }
    }

    /**
     * Recreated on each start click; the dismiss calls in Okclick and CancleClick act on the
     * current instance.
     */
    Dialog startdialog;
    ImageView start;
    EditText edt;

    int clickint;
    Button cancle, ok;
    /**
     * Maximum number of characters kept in the text field.
     */
    private int textsize = 12;
    String name;

    /**
     * Length of the entered text, read by Okclick to reject an empty entry and copied into
     * Constants.txtcount.
     */
    int textLength;
    /**
     * Last spinner position chosen, 0 for STYLE 1 up to 9 for STYLE 10.
     */
    int item;



    /**
     * Records which dialog button was pressed last; starts as HOMEPAGE.
     */
    private Page page = Page.HOMEPAGE;

    public enum Page {
        OKPAGE,
        CANCELPAGE,
        HOMEPAGE
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        isStoragePermissionGranted();
        start = (ImageView) findViewById(R.id.startbtn);

        start.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.startbtn:
                // Reset so that a fresh, empty dialog cannot pass the empty-text check in Okclick.
                textLength = 0;
                startdialog = new Dialog(MainActivity.this);
                startdialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                final View startlayout = inflater.inflate(R.layout.startdialog, null);
                startdialog.setContentView(startlayout);
                if (startdialog.getWindow() != null) {
                    startdialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
                    WindowManager.LayoutParams layoutParams = startdialog.getWindow().getAttributes();
                    layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
                    layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
                    startdialog.getWindow().setGravity(Gravity.CENTER_VERTICAL);
                    startdialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
                }
                startdialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
                startdialog.setCancelable(true);
                final Spinner spinner = (Spinner) startdialog.findViewById(R.id.spinner);
                // Reads the Spinner's private mPopup field. When it is a ListPopupWindow (dropdown
                // mode), its height is capped at 500 pixels so the style list scrolls instead of
                // growing. If the field is missing, of another type or not accessible, the default
                // height is kept.
                try {
                    Field popupField = Spinner.class.getDeclaredField("mPopup");
                    popupField.setAccessible(true);

                    // Get private mPopup member variable and try cast to ListPopupWindow
                    ListPopupWindow popupWindow = (ListPopupWindow) popupField.get(spinner);
                    popupWindow.setHeight(500);
                } catch (NoClassDefFoundError e) {
                    // silently fail...
                } catch (ClassCastException e) {
                } catch (NoSuchFieldException e) {
                } catch (IllegalAccessException e) {
                }
                edt = (EditText) startdialog.findViewById(R.id.edit_text);
                ok = (Button) startdialog.findViewById(R.id.ok);
                cancle = (Button) startdialog.findViewById(R.id.cancel);

                // The order of these ten entries sets the spinner positions that onItemSelected
                // saves.
                ArrayList<ItemData> items = new ArrayList<ItemData>();
                items.add(new ItemData(MainActivity.this.getApplicationContext(), "STYLE 1", "type1_1.png.e", "type1_2.png.e", "type1_3.png.e"));

                items.add(new ItemData(MainActivity.this.getApplicationContext(), "STYLE 2", "type2_1.png.e", "type2_2.png.e", "type2_3.png.e"));

                items.add(new ItemData(MainActivity.this.getApplicationContext(), "STYLE 3", "type3_1.png.e", "type3_2.png.e", "type3_3.png.e"));

                items.add(new ItemData(MainActivity.this.getApplicationContext(), "STYLE 4", "type4_1.png.e", "type4_2.png.e", "type4_3.png.e"));

                items.add(new ItemData(MainActivity.this.getApplicationContext(), "STYLE 5", "type5_1.png.e", "type5_2.png.e", "type5_3.png.e"));

                items.add(new ItemData(MainActivity.this.getApplicationContext(), "STYLE 6", "type6_1.png.e", "type6_2.png.e", "type6_3.png.e"));

                items.add(new ItemData(MainActivity.this.getApplicationContext(), "STYLE 7", "type7_1.png.e", "type7_2.png.e", "type7_3.png.e"));

                items.add(new ItemData(MainActivity.this.getApplicationContext(), "STYLE 8", "type8_1.png.e", "type8_2.png.e", "type8_3.png.e"));

                items.add(new ItemData(MainActivity.this.getApplicationContext(), "STYLE 9", "type9_1.png.e", "type9_2.png.e", "type9_3.png.e"));

                items.add(new ItemData(MainActivity.this.getApplicationContext(), "STYLE 10", "type10_1.png.e", "type10_2.png.e", "type10_3.png.e"));

                spinner.setAdapter(new SpinnerAdapter(MainActivity.this, R.layout.spinner_layout, R.id.txt, items, R.color.transparent));
                spinner.setOnItemSelectedListener(this);
                // Letters are turned to upper case as they are typed.
                edt.setFilters(new InputFilter[]{new InputFilter.AllCaps()});
                edt.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                    }

                    @Override
                    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

                        // count is only the size of the changed span, not the total length.
                        // afterTextChanged overwrites this value right after with the full length.
                        textLength = count;
                    }

                    @Override
                    public void afterTextChanged(Editable editable) {
                        name = editable.toString();
                        try {

                            // The limit is only applied while the user is editing the field. The
                            // check counts trimmed text, but the cut keeps the first twelve
                            // characters of the untrimmed text. For example, typing a thirteenth
                            // letter gives a trimmed length of 13, which is above 12, so the text
                            // is cut back to its first 12 letters.
                            if (edt.isFocused()) {
                                String value = edt.getText().toString().trim();
                                int length = value.length();
                                if (length > textsize) {
                                    // Calling setText here re-enters this watcher and replaces
                                    // editable, so the cursor goes to the end of the new text.
                                    edt.setText(editable.toString().substring(0, textsize));
                                    edt.setSelection(edt.getText().length());
                                    Toast.makeText(getApplicationContext(), "Maximum number of characters reached.", Toast.LENGTH_SHORT).show();
                                }

                            }

                        } catch (IndexOutOfBoundsException e) {
                            e.printStackTrace();
                        }
                        // Counted on the untrimmed text, so an entry of only spaces gives a
                        // nonzero length and passes the check in Okclick.
                        textLength = edt.getText().toString().length();

                    }
                });


                ok.setOnClickListener(new Okclick(this));

                cancle.setOnClickListener(new CancleClick(this));

                startdialog.show();
                break;
        }
    }


    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // Saves the position under "choosetype" in the "prefstyle" file with a blocking commit, on
        // every selection.
        item = position;
        SharedPreferences sharedPreferences = MainActivity.this.getSharedPreferences("prefstyle", MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt("choosetype", item);
        editor.commit();
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    class CancleClick implements View.OnClickListener {
        MainActivity mainact;

        CancleClick(MainActivity mainActivity) {
            mainact = mainActivity;
        }

        @Override
        public void onClick(View v) {
            // Leaves the typed name and textLength in place; the next start click resets
            // textLength.
            mainact.page = Page.CANCELPAGE;
            startdialog.dismiss();

        }
    }

    class Okclick implements View.OnClickListener {
        MainActivity mainAct;

        Okclick(MainActivity mainActivity) {
            mainAct = mainActivity;
        }

        @Override
        public void onClick(View v) {
            // page becomes OKPAGE even when the empty-text check then rejects the click.
            mainAct.page = Page.OKPAGE;
            if (mainAct.textLength == 0) {
                Toast.makeText(mainAct.getApplicationContext(), "Please Enter Some Text", Toast.LENGTH_SHORT).show();
            } else {
                mainAct.clickint = 1;
                startdialog.dismiss();
                // Both shared flags are set to false before the selector starts, whatever earlier
                // screens left in them.
                Constant.isSingle = false;
                Constant.isFrame = false;
                Intent selectimage = new Intent(getApplicationContext(), N_UniqMultiPhotoSelectorActivity.class);
                // The text and its length reach the selector through static fields, not intent
                // extras, so they must be set before startActivity.
                Constants.txtcount = MainActivity.this.textLength;
                Constants.textname = MainActivity.this.name;
                Log.e("text", mainAct.textLength + ":" + item + ":" + MainActivity.this.name + "::");
                startActivity(selectimage);
            }

        }
    }


}
