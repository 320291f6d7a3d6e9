/*
 * Builds one wide picture from the typed text, giving each character a 300 by 400 cell and
 * painting its glyph with the photo picked for that position. The glyphs sit over the colour in
 * Constant.color and use the letter style stored in preferences. onCreate decodes and scales the
 * photos once, and drawText rebuilds the whole picture from them whenever the colour bar moves.
 * Saving writes the picture to a PNG and passes both the file path and the bitmap to ShareActivity
 * through Constant.
 */
package com.example.admin.photointextapp;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.Toast;

import com.example.admin.photointextapp.MultiPhotoPicker.BitmapCrop;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Draws the typed text with each letter filled by its own picked photo, on the chosen background
 * colour, and saves the picture for ShareActivity.
 */
public class SetPhotoInTextActivity extends AppCompatActivity implements ColorPickerSeekBar.OnColorSeekBarChangeListener {

    /**
     * Every photo is stretched to exactly this cell size, so its aspect ratio is not kept; twelve
     * characters make a picture 3600 pixels wide.
     */
    private static final int CELL_WIDTH = 300;
    private static final int CELL_HEIGHT = 400;
    /**
     * The ten letter styles of the start dialog, in its order: a typeface family and a weight each.
     */
    private static final String[] STYLE_FAMILIES = {"sans-serif", "serif", "monospace", "sans-serif", "serif",
            "monospace", "sans-serif-condensed", "sans-serif-condensed", "serif", "sans-serif"};
    /**
     * Indexed with the same stored position as STYLE_FAMILIES, so the two arrays must keep the
     * same length and order; a stored position outside 0 to 9 fails in drawText.
     */
    private static final int[] STYLE_WEIGHTS = {Typeface.BOLD, Typeface.BOLD, Typeface.BOLD, Typeface.BOLD_ITALIC,
            Typeface.BOLD_ITALIC, Typeface.BOLD_ITALIC, Typeface.BOLD, Typeface.BOLD_ITALIC, Typeface.NORMAL, Typeface.ITALIC};

    ImageView ivphoto;
    ColorPickerSeekBar seekbar;
    String text;
    List<Bitmap> photos = new ArrayList<>();
    Bitmap picture;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_photo_in_text);
        text = Constants.textname;
        // drawText reads the style from Constant.styleposition, which is set here from preferences
        // and is 0 when nothing is stored.
        Constant.styleposition = getSharedPreferences("prefstyle", MODE_PRIVATE).getInt("choosetype", 0);
        // photo i fills letter i, scaled once to its cell
        for (String uri : getIntent().getStringArrayListExtra("uris")) {
            // Decoding with a 400 pixel limit keeps memory low before the exact resize. A photo
            // that can't be read stays as a null entry, so list positions still line up with
            // characters.
            Bitmap photo = BitmapCrop.CropItemImage(this, Uri.parse(uri), CELL_HEIGHT);
            photos.add(photo == null ? null : Bitmap.createScaledBitmap(photo, CELL_WIDTH, CELL_HEIGHT, true));
        }
        ivphoto = (ImageView) findViewById(R.id.ivphoto);
        seekbar = (ColorPickerSeekBar) findViewById(R.id.seekbar);
        seekbar.setOnColorSeekbarChangeListener(this);
        findViewById(R.id.save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save();
            }
        });
        drawText();
    }

    /**
     * One cell per character; a space, or a photo that could not be read, leaves its cell empty.
     */
    void drawText() {
        // Each call replaces picture with a new bitmap, so the view and save always use the latest
        // one.
        picture = Bitmap.createBitmap(CELL_WIDTH * text.length(), CELL_HEIGHT, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(picture);
        canvas.drawColor(Constant.color);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setTypeface(Typeface.create(STYLE_FAMILIES[Constant.styleposition], STYLE_WEIGHTS[Constant.styleposition]));
        // The text size is 80 percent of the cell height, which is 320 pixels.
        paint.setTextSize(CELL_HEIGHT * 0.8f);
        paint.setTextAlign(Paint.Align.CENTER);
        Paint.FontMetrics metrics = paint.getFontMetrics();
        // Centres the glyph box vertically. Ascent is negative, so if ascent were -300 and descent
        // 80, the baseline would be (400 + 300 - 80) / 2 = 310, and the glyph box would run from
        // 10 to 390.
        float baseline = (CELL_HEIGHT - metrics.ascent - metrics.descent) / 2;
        for (int i = 0; i < text.length(); i++) {
            // Read before the space check, so photos needs an entry for every character, spaces
            // included, or this throws.
            Bitmap photo = photos.get(i);
            if (text.charAt(i) == ' ' || photo == null) {
                continue;
            }
            // The shader places the photo's top-left at the cell's top-left; CLAMP repeats edge
            // pixels for any part of a glyph that spills outside the 300 by 400 photo.
            BitmapShader shader = new BitmapShader(photo, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
            Matrix matrix = new Matrix();
            matrix.setTranslate(i * CELL_WIDTH, 0);
            shader.setLocalMatrix(matrix);
            paint.setShader(shader);
            // Centre alignment puts the middle of the glyph at the middle of its cell, x = i * 300
            // + 150.
            canvas.drawText(String.valueOf(text.charAt(i)), i * CELL_WIDTH + CELL_WIDTH / 2f, baseline, paint);
        }
        ivphoto.setImageBitmap(picture);
    }

    void save() {
        File directory = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        try {
            // createTempFile adds a unique suffix, so two saves in the same millisecond still get
            // separate files.
            File file = File.createTempFile("IMG_" + Calendar.getInstance().getTimeInMillis(), ".png", directory);
            FileOutputStream fos = new FileOutputStream(file);
            picture.compress(Bitmap.CompressFormat.PNG, 100, fos);
            fos.close();
            // Set only after the file is closed; ShareActivity reads the path and the bitmap from
            // these shared fields.
            Constant.path = file.getAbsolutePath();
            Constant.finalImage = picture;
            startActivity(new Intent(this, ShareActivity.class));
        } catch (IOException e) {
            e.printStackTrace();
            Toast.makeText(this, "Could not save the photo", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onColorChanged(SeekBar seekBar, int color, boolean fromUser) {
        // Saved in the shared field first, because drawText paints the background from
        // Constant.color.
        Constant.color = color;
        drawText();
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }
}
