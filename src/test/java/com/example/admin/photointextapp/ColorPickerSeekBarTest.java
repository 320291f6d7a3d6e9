/*
 * Checks that ColorPickerSeekBar reports a fixed colour for sample progress values across its
 * range, capturing each report through its listener.
 */
package com.example.admin.photointextapp;

import android.graphics.Color;
import android.widget.SeekBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class ColorPickerSeekBarTest {

    /**
     * Holds the last colour reported to the listener; setProgress reports synchronously, so the
     * value is current at each assertion.
     */
    private int picked;

    @Test
    public void eachBandOfProgressGivesItsColour() {
        ColorPickerSeekBar seekBar = new ColorPickerSeekBar(RuntimeEnvironment.getApplication());
        // With a maximum of 0x6FF (1791), the expected colours read as seven bands of 256 steps.
        // For example, 300 is 44 into the second band and expects green 44 with blue 255 - 44 =
        // 211.
        seekBar.setMax(0x6FF);
        seekBar.setOnColorSeekbarChangeListener(new ColorPickerSeekBar.OnColorSeekBarChangeListener() {
            @Override
            public void onColorChanged(SeekBar seekBar, int color, boolean fromUser) {
                picked = color;
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        int[] progress = {100, 300, 600, 900, 1100, 1400, 1700};
        int[] colours = {Color.rgb(0, 0, 100), Color.rgb(0, 44, 211), Color.rgb(0, 255, 88), Color.rgb(132, 123, 123),
                Color.rgb(255, 0, 76), Color.rgb(255, 120, 135), Color.rgb(255, 255, 164)};
        for (int i = 0; i < progress.length; i++) {
            seekBar.setProgress(progress[i]);
            assertEquals("progress " + progress[i], colours[i], picked);
        }
    }
}
