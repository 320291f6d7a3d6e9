/*
 * Launches one activity the way the launcher would, chosen by name from the activity system
 * property. It then renders the window to a PNG under target and prints every visible text, giving
 * a quick look at a screen without a device.
 */
package com.example.admin.photointextapp;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

import mediastore.MediaStoreProvider;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app in Robolectric as the launcher would: mvn -B test -Dtest=RunApp
 * [-Dactivity=MainActivity]. Saves a PNG of the window to target/ and prints the texts shown.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RunApp {

    @Test
    public void run() throws Exception {
        // Registers MediaStoreProvider under the media authority so that screens which query
        // images find a provider.
        Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
        String name = System.getProperty("activity", "StartActivity");
        // The name is resolved inside this test's package, so -Dactivity takes a simple class
        // name; a class that is not an Activity makes asSubclass throw ClassCastException.
        Class<? extends Activity> activityClass = Class.forName(getClass().getPackage().getName() + "." + name).asSubclass(Activity.class);
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName("com.example.admin.photointextapp", activityClass.getName());
        Activity activity = Robolectric.buildActivity(activityClass, launch).setup().get();
        // Lets posted work, such as dialogs shown after creation, run before the window is drawn.
        shadowOf(activity.getMainLooper()).idle();
        View root = activity.getWindow().getDecorView();
        // Uses the decor view's laid-out size, so the PNG covers the whole window.
        Bitmap shot = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(shot));
        // The path is relative to the working directory, and target must already exist, as it does
        // during a Maven build.
        try (FileOutputStream out = new FileOutputStream("target/" + name + ".png")) {
            shot.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println(name + " saved to target/" + name + ".png; it shows:");
        printTexts(root);
    }

    private static void printTexts(View view) {
        // isShown is false if the view or any ancestor is hidden, so hidden texts are left out;
        // Buttons and EditTexts are TextViews and are printed as well.
        if (view instanceof TextView && view.isShown()) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
