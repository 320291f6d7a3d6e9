/*
 * Turns a list of ItemData into spinner rows, each with three pictures loaded through Glide and a
 * name. Rows come from the layout id given to the constructor, and the open drop-down list reuses
 * the same row builder. A colour resolved once in the constructor may tint a row's background
 * view.
 */
package com.example.admin.photointextapp;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.example.admin.photointextapp.MultiPhotoPicker.ItemData;

import java.util.ArrayList;

public class SpinnerAdapter extends ArrayAdapter<ItemData> {

    private final Activity activity;
    public ArrayList<ItemData> arr;
    private LayoutInflater layoutInflater;
    private int layout;
    private final int color;

    /**
     * resource is the row layout that getView inflates, while textViewResourceId goes only to the
     * ArrayAdapter superclass. colorRes is resolved here to a colour int, so no row has to look it
     * up again.
     */
    public SpinnerAdapter(@NonNull Activity context, int resource, int textViewResourceId, ArrayList<ItemData> items, int colorRes) {
        super(context, textViewResourceId, items);
        this.arr = items;
        this.layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.layout = resource;
        this.color = ContextCompat.getColor(context, colorRes);
        this.activity = context;
    }

    @NonNull
    public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {

        // A new row is inflated on every call and convertView is not used, so each row gets its
        // own views and its own Glide requests.
        View v = this.layoutInflater.inflate(this.layout, parent, false);
        View view = v.findViewById(R.id.view);
        // The colour is set only when the parent has no id (View.NO_ID); rows in a parent with
        // an id keep the layout's own background.
        if (parent.getId() == View.NO_ID)
            view.setBackgroundColor(this.color);

        ImageView img1 = (ImageView) v.findViewById(R.id.img1);
        ImageView img2 = (ImageView) v.findViewById(R.id.img2);
        ImageView img = (ImageView) v.findViewById(R.id.img);
        // getN1, getN2 and getN3 go to img, img1 and img2 in that order. Glide loads each off the
        // main thread and sets the picture when it arrives.
        Glide.with(activity).load(this.arr.get(position).getN1()).into(img);
        Glide.with(activity).load(this.arr.get(position).getN2()).into(img1);
        Glide.with(activity).load(this.arr.get(position).getN3()).into(img2);
        TextView textView = (TextView) v.findViewById(R.id.txt);
        textView.setText(this.arr.get(position).getName());
        return v;
    }

    /**
     * Returning the getView row makes open and closed spinner rows match, apart from the
     * background rule tied to the parent's id.
     */
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        return getView(position, convertView, parent);
    }
}
