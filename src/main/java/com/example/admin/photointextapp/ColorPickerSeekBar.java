/*
 * A horizontal seek bar that acts as a colour picker: its track is painted as a gradient through
 * eight colours, and each progress value maps to one opaque RGB colour. The bar registers itself
 * as its own SeekBar listener. It turns progress changes into colours and forwards them, along
 * with touch start and stop, to one OnColorSeekBarChangeListener. The gradient and the maximum are
 * set in init, which runs on every size change, so the track only appears once the view has a
 * measured width.
 */
package com.example.admin.photointextapp;

import android.content.Context;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RectShape;
import android.util.AttributeSet;
import android.widget.SeekBar;

public class ColorPickerSeekBar extends SeekBar implements SeekBar.OnSeekBarChangeListener {

    private OnColorSeekBarChangeListener mOnColorSeekbarChangeListener;




    /**
     * Receives every event the bar gets. While no listener is set, all three events are dropped.
     */
    public interface OnColorSeekBarChangeListener {
        void onColorChanged(SeekBar seekBar, int color, boolean fromUser);
        void onStartTrackingTouch(SeekBar seekBar);
        void onStopTrackingTouch(SeekBar seekBar);
    }
    public void setOnColorSeekbarChangeListener(OnColorSeekBarChangeListener onColorSeekbarChangeListener) {
        mOnColorSeekbarChangeListener = onColorSeekbarChangeListener;
    }

    public ColorPickerSeekBar(Context context) {
        super(context);
        // Each constructor registers the bar as its own listener. Calling
        // setOnSeekBarChangeListener from outside would replace it and stop all colour callbacks.
        setOnSeekBarChangeListener(this);
    }

    public ColorPickerSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnSeekBarChangeListener(this);
    }

    public ColorPickerSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOnSeekBarChangeListener(this);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The gradient's end point depends on the measured width, so it is rebuilt here rather
        // than in a constructor.
        init();
    }

    public void init() {
        // With null positions the eight colours are spaced evenly from x=0 up to the width minus
        // the thumb width, and CLAMP repeats the end colours beyond that range.
        Shader colorGradient = new LinearGradient(0, 0,
                getMeasuredWidth() - getThumb().getIntrinsicWidth(), 0,
                new int[]{
                        0xFF000000, // black
                        0xFF0000FF, // blue
                        0xFF00FF00, // green
                        0xFF00FFFF, // cyan
                        0xFFFF0000, // red
                        0xFFFF00FF, // magenta
                        0xFFFFFF00, // yellow
                        0xFFFFFFFF, // white
                },
                null, Shader.TileMode.CLAMP);
        ShapeDrawable progress = new ShapeDrawable(new RectShape());
        Paint paint = progress.getPaint();
        paint.setShader(colorGradient);
        setProgressDrawable(progress);
        // The maximum is 1791, so progress 0 to 1791 fills exactly seven bands of 256, matching
        // the seven gradient segments.
        setMax(0x6FF);

    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (mOnColorSeekbarChangeListener == null) {
            return ;
        }
        int r = 0, g = 0, b = 0;

        // Each band ramps one or two channels so that adjacent bands meet on the same colour. For
        // example, progress 300 falls in the second band, giving g=44 and b=211, a blue-green.
        if (progress < 256) {
            b = progress;
        } else if (progress < 256 * 2) {
            g = progress % 256;
            b = 255 - g;
        } else if (progress < 256 * 3) {
            g = 255;
            b = progress % 256;
        } else if (progress < 256 * 4) {
            r = progress % 256;
            g = 255 - r;
            b = g;
        } else if (progress < 256 * 5) {
            r = 255;
            b = progress % 256;
        } else if (progress < 256 * 6) {
            r = 255;
            g = progress % 256;
            b = 255 - g;
        } else if (progress < 256 * 7) {
            r = 255;
            g = 255;
            b = progress % 256;
        }



        this.mOnColorSeekbarChangeListener.onColorChanged(seekBar, Color.argb(255, r, g, b), fromUser);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        if (this.mOnColorSeekbarChangeListener == null) {
            return ;
        }
        this.mOnColorSeekbarChangeListener.onStartTrackingTouch(seekBar);
    }
    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        if (this.mOnColorSeekbarChangeListener == null) {
            return ;
        }
        this.mOnColorSeekbarChangeListener.onStopTrackingTouch(seekBar);
    }
}
