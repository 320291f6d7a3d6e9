package com.example.admin.photointextapp.MultiPhotoPicker;

import android.content.Context;

/**
 * One letter style of the start dialog: its label and three preview images, given as asset names
 * and handed out as uris that Glide loads.
 */
public class ItemData {
	private static final String ASSET_URI = "file:///android_asset/";
	private String name;
	private String n1;
	private String n2;
	private String n3;

	public ItemData(Context context, String name, String n1, String n2, String n3) {
		this.name = name;
		this.n1 = n1;
		this.n2 = n2;
		this.n3 = n3;
	}

	public String getName() {
		return name;
	}

	public String getN1() {
		return ASSET_URI + n1;
	}

	public String getN2() {
		return ASSET_URI + n2;
	}

	public String getN3() {
		return ASSET_URI + n3;
	}
}
