/*
 * Photo picker that requires exactly Constants.txtcount photos and hands them to
 * SetPhotoInTextActivity. The base picker's count limits are set in onCreate after super.onCreate.
 * When the choice is confirmed, choosedClick turns the picked URIs into strings, sends them as the
 * "uris" extra, and closes this screen. A static field holds the running instance.
 */
package com.example.admin.photointextapp.MultiPhotoPicker;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.widget.Button;

import com.example.admin.photointextapp.CommonPref;
import com.example.admin.photointextapp.Constants;
import com.example.admin.photointextapp.SetPhotoInTextActivity;

import java.util.ArrayList;
import java.util.List;

import paradva.nikunj.nikads.view.handling.Base_am_interstial_new;

public class N_UniqMultiPhotoSelectorActivity extends MultiPhotoSelectorActivity {
	static String TAG = "N_UniqMultiPhotoSelectorActivity";
	public static Activity instance;
	SharedPreferences preferences;
	Base_am_interstial_new base_am_interstial_new;
	ProgressDialog dilogads;
	Intent intent;
	Button btfree;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

instance = this;
		base_am_interstial_new = new Base_am_interstial_new(this);
		// exactly Constants.txtcount photos must be picked
		setMaxPickPhotos(Constants.txtcount);
		// Setting the minimum equal to the maximum forces an exact count, for example exactly 3
		// photos when txtcount is 3.
		setMinPickPhotos(Constants.txtcount);

	}

	@Override
	public void choosedClick(List<Uri> pickedUris) {
		CommonPref.setokclickPref(getApplicationContext(), false);

		ArrayList<String> uris = new ArrayList<String>();
		
		
		// An empty pick does nothing and the picker stays open.
		if (pickedUris.size()>0) {
			
			intent = new Intent(this, SetPhotoInTextActivity.class);
			for (int i = 0; i < pickedUris.size(); i++) {
				
				uris.add(pickedUris.get(i).toString());
				
			}
		
			// The URIs are sent as strings, so the receiving activity must read the "uris" string
			// list and parse each entry back into a Uri.
			intent.putStringArrayListExtra("uris", uris);
			startActivity(intent);
			// Finishing removes the picker from the back stack, so pressing back from the next
			// screen does not return here.
			finish();

			Log.v(TAG, "choosedClick");
		}

	}

}
