/*
 * Displays the finished picture held in Constant.finalImage, shows a rate dialog on arrival, and
 * lets the user send the picture to other apps. Each share button that names a target package
 * first asks appInstalledOrNot. When the package is found, share() writes the bitmap to a fresh
 * .png through saveAsync and returns a FileProvider URI. That URI goes into an ACTION_SEND intent
 * of type image/png, pinned to that package. The last button skips the package check and opens the
 * system chooser for any receiver. Constant.finalImage is state shared with the rest of the app
 * and must hold a bitmap before this screen opens, since both the preview and every written file
 * read it.
 */
package com.example.admin.photointextapp;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Parcelable;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import paradva.nikunj.nikads.view.handling.Base_am_interstial_new;

public class ShareActivity extends AppCompatActivity {

    ImageView ivmainimage;
    ImageView share_whatsapp, share_facebook, share_instagram, share_skype, share_twitter, share_pinterest;
    TextView tvhome;
    String TAG;

    Base_am_interstial_new base_am_interstial_new;
    /**
     * The rate dialog built and shown in onCreate, kept as a field so its button listeners and
     * onDestroy can dismiss it.
     */
    Dialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must run before setContentView, or the platform throws. Together
        // with the fullscreen flag it hides both the title bar and the status bar.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_share);
        base_am_interstial_new=new Base_am_interstial_new(ShareActivity.this);


        // Built and shown on every onCreate, so the dialog appears on each visit to this screen,
        // including when a configuration change recreates the activity.
        dialog = new Dialog(ShareActivity.this, R.style.cust_dialog);

        dialog.setContentView(R.layout.custom_rate_dialog);
        // A transparent window background lets the custom layout's own shape show instead of the
        // default dialog frame.
        dialog.getWindow().setBackgroundDrawableResource(R.color.transparent);

        final TextView cancle = (TextView) dialog.findViewById(R.id.rcanclebutton);
        final TextView ok = (TextView) dialog.findViewById(R.id.rokbutton);

        cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The address comes from the rateus_url string resource. If no installed app
                // handles ACTION_VIEW for it, startActivity throws ActivityNotFoundException and
                // the toast is shown instead.
                Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(getResources().getString(R.string.rateus_url)));
                try {
                    startActivity(i);
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(ShareActivity.this, "Sorry You have No Application Installed", Toast.LENGTH_LONG).show();
                }
                // Dismissed on both outcomes, so the dialog closes even when no viewer was found.
                dialog.dismiss();
            }
        });
        dialog.show();


        tvhome = (TextView) findViewById(R.id.tvhome);
        ivmainimage = (ImageView) findViewById(R.id.ivshareimage);
        share_whatsapp = (ImageView) findViewById(R.id.sharewhatsapp);
        share_facebook = (ImageView) findViewById(R.id.share_facebook);
        share_instagram = (ImageView) findViewById(R.id.share_instagram);
        share_skype = (ImageView) findViewById(R.id.share_skype);
        share_twitter = (ImageView) findViewById(R.id.share_twitter);
        share_pinterest = (ImageView) findViewById(R.id.share_pinterest);
        tvhome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Starts StartActivity again and finishes this one, so pressing Back on the start
                // screen does not return here.
                Intent goback = new Intent(ShareActivity.this, StartActivity.class);
                startActivity(goback);
                finish();
            }
        });
        share_whatsapp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The package check comes before share(), so no image file is written when the
                // target app is missing.
                boolean isAppInstalled = appInstalledOrNot("com.whatsapp");
                if (isAppInstalled) {
                    Uri imageUri = share(getApplicationContext(), true);
                    Intent share = new Intent();
                    share.setAction(Intent.ACTION_SEND);
                    share.putExtra(Intent.EXTRA_STREAM, imageUri);
                    share.setType("image/png");
                    share.setPackage("com.whatsapp");
                    // Sent straight to the package without a chooser, unlike the other
                    // package-bound buttons.
                    startActivity(share);
                } else {
                    Toast.makeText(ShareActivity.this, "Sorry You have No Application Installed", Toast.LENGTH_LONG).show();
                }
            }
        });
        share_facebook.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initShareIntentFacebook();
            }
        });
        share_instagram.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initShareIntentinstagram();
            }
        });
        share_skype.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initShareIntentskype();
            }
        });
        share_twitter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initShareIntenttwitter();
            }
        });
        share_pinterest.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This button calls initShareIntentgoogle, which opens the general chooser rather
                // than one package.
                initShareIntentgoogle();
            }
        });

        BitmapFactory.decodeFile(Constant.path);
        // The preview shows the in-memory bitmap itself, not a copy read back from disk.
        ivmainimage.setImageBitmap(Constant.finalImage);
    }
    /**
     * Decides by asking PackageManager for the package's info. A known package returns normally
     * and gives true. An unknown one throws NameNotFoundException, which gives false.
     */
    private boolean appInstalledOrNot(String packageName) {
        PackageManager pm = getPackageManager();
        boolean app_installed = false;
        try {

            pm.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
            app_installed = true;

        } catch (PackageManager.NameNotFoundException e) {
            app_installed = false;
        }
        return app_installed;
    }

    /**
     * Builds a send intent for one package. The image URI comes from share(), and the text, title
     * and subject extras carry a fixed link text. FLAG_GRANT_READ_URI_PERMISSION lets the receiver
     * open the content URI that FileProvider made. With setPackage set, createChooser lists only
     * activities of that package. If share() returns null, the intent still goes out with a null
     * stream.
     */
    private void initShareIntentFacebook() {
        boolean isAppInstalled = appInstalledOrNot("com.facebook.katana");
        if (isAppInstalled) {
            Uri imageUri = share(getApplicationContext(), true);
            Intent share = new Intent();
            share.setAction(Intent.ACTION_SEND);
            // This type is replaced by image/png further down before the intent is sent, so only
            // the last setType counts.
            share.setType("text");

            share.putExtra(Intent.EXTRA_TEXT, "www.google.com");
            share.putExtra(Intent.EXTRA_TITLE, "www.google.com");
            share.putExtra(Intent.EXTRA_SUBJECT, "www.google.com");

            share.putExtra(Intent.EXTRA_STREAM, imageUri);
            share.setType("image/png");
            share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            share.setPackage("com.facebook.katana");
            startActivity(Intent.createChooser(share, "send"));
        } else {
            Toast.makeText(ShareActivity.this, "Sorry You have No Application Installed", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Same steps as initShareIntentFacebook, only the package id checked and targeted differs.
     */
    private void initShareIntentinstagram() {
        boolean isAppInstalled = appInstalledOrNot("com.instagram.android");
        if (isAppInstalled) {
            Uri imageUri = share(getApplicationContext(), true);
            Intent share = new Intent();
            share.setAction(Intent.ACTION_SEND);
            share.setType("text");

            share.putExtra(Intent.EXTRA_TEXT, "www.google.com");
            share.putExtra(Intent.EXTRA_TITLE, "www.google.com");
            share.putExtra(Intent.EXTRA_SUBJECT, "www.google.com");


            share.putExtra(Intent.EXTRA_STREAM, imageUri);
            share.setType("image/png");
            share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            share.setPackage("com.instagram.android");
            startActivity(Intent.createChooser(share, "send"));
        } else {
            Toast.makeText(ShareActivity.this, "Sorry You have No Application Installed", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Same steps as initShareIntentFacebook, aimed at this method's own package id.
     */
    private void initShareIntentskype() {
        boolean isAppInstalled = appInstalledOrNot("com.skype.raider");
        if (isAppInstalled) {
            Uri imageUri = share(getApplicationContext(), true);
            Intent share = new Intent();
            share.setAction(Intent.ACTION_SEND);
            share.setType("text");

            share.putExtra(Intent.EXTRA_TEXT, "www.google.com");
            share.putExtra(Intent.EXTRA_TITLE, "www.google.com");
            share.putExtra(Intent.EXTRA_SUBJECT, "www.google.com");

            share.putExtra(Intent.EXTRA_STREAM, imageUri);
            share.setType("image/png");
            share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            share.setPackage("com.skype.raider");
            startActivity(Intent.createChooser(share, "send"));
        } else {
            Toast.makeText(ShareActivity.this, "Sorry You have No Application Installed", Toast.LENGTH_LONG).show();
        }
    }

    private void initShareIntentlinkedin() {
        boolean isAppInstalled = appInstalledOrNot("com.linkedin.android");
        if (isAppInstalled) {

            Intent share = new Intent();
            share.setAction(Intent.ACTION_SEND);
            share.setType("text");

            share.putExtra(Intent.EXTRA_TEXT, "www.google.com");
            share.putExtra(Intent.EXTRA_TITLE, "www.google.com");
            share.putExtra(Intent.EXTRA_SUBJECT, "www.google.com");

            share.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(Constant.path)));
            share.setType("image/png");
            share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            share.setPackage("com.linkedin.android");
            startActivity(Intent.createChooser(share, "send"));
        } else {
            Toast.makeText(ShareActivity.this, "Sorry You have No Application Installed", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Same steps as initShareIntentFacebook, aimed at this method's own package id.
     */
    private void initShareIntenttwitter() {
        boolean isAppInstalled = appInstalledOrNot("com.twitter.android");
        if (isAppInstalled) {

            Uri imageUri = share(getApplicationContext(), true);
            Intent share = new Intent();
            share.setAction(Intent.ACTION_SEND);
            share.setType("text");

            share.putExtra(Intent.EXTRA_TEXT, "www.google.com");
            share.putExtra(Intent.EXTRA_TITLE, "www.google.com");
            share.putExtra(Intent.EXTRA_SUBJECT, "www.google.com");

            share.putExtra(Intent.EXTRA_STREAM, imageUri);

            share.setType("image/png");
            share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            share.setPackage("com.twitter.android");
            startActivity(Intent.createChooser(share, "send"));
        } else {
            Toast.makeText(ShareActivity.this, "Sorry You have No Application Installed", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Shares a freshly written file with no installed-app check and no package set, so the chooser
     * lists every app that accepts image/png sends. FLAG_ACTIVITY_NEW_TASK starts the chosen app
     * in its own task.
     */
    private void initShareIntentgoogle() {
        Uri uri = share(getApplicationContext(), true);
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("image/png");

        shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
        shareIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(Intent.createChooser(shareIntent, "Share Image"));
    }

    /**
     * Reserves a uniquely named .png under the app's external pictures directory and returns a
     * FileProvider URI for it. Returns null if the directory is unavailable or the file cannot be
     * created.
     */
    public Uri share(Context context, boolean saveToGallery) {

        // Save the image to the app's pictures directory on external storage
        File imageFile = null;
        File directory = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        // The millisecond time only makes names readable and sortable. createTempFile adds random
        // digits between prefix and suffix, so "IMG_123" becomes IMG_123, then digits, then .png,
        // and two calls in the same millisecond still get different files.
        String fileName = "IMG_" + Calendar.getInstance().getTimeInMillis();
        try {
            // If directory is null, createTempFile falls back to the JVM's default temporary
            // directory instead of failing.
            imageFile = File.createTempFile(fileName, ".png", directory);
        } catch (IOException e) {
            // On failure the stack trace is logged and imageFile stays null, which leads to the
            // null return at the end.
            e.printStackTrace();
        }
        if (imageFile != null) {
            // The write runs on another thread but is waited for, so a receiver that reads the URI
            // at once sees the whole file.
            saveAsync(imageFile);

            if (saveToGallery) {
                // The authority string must match a provider declared in the manifest, or
                // getUriForFile throws IllegalArgumentException.
                return FileProvider.getUriForFile(context, "com.example.admin.photointextapp.fileprovider", imageFile);
            } else {
                return FileProvider.getUriForFile(context, "com.example.admin.photointextapp.fileprovider", imageFile);
            }
        }
        return null;
    }

    /**
     * Writes Constant.finalImage to the given file on a new thread and waits for it to finish. A
     * null bitmap there throws a NullPointerException on that thread, which this catch does not
     * handle.
     */
    private void saveAsync(final File imageFile) {
        Thread thread = new Thread(new Runnable() {
            public void run() {
                // try-with-resources closes the stream even when compress or the logging throws an
                // IOException.
                try (FileOutputStream fos = new FileOutputStream(imageFile)) {
                    Log.e("bitmap...width", "" + Constant.finalImage.getWidth());
                    Log.e("bitmap...height", "" + Constant.finalImage.getHeight());
                    // Quality 100 has no effect on PNG output.
                    Constant.finalImage.compress(Bitmap.CompressFormat.PNG, 100, fos);
                    fos.flush();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        });
        thread.start();
        try {
            // join blocks the calling thread, here the UI thread, until the write ends. If the
            // wait is interrupted it stops early, and share() can return a URI to a file that is
            // still being written.
            thread.join();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    private void shareItem(String subject, String text) {
        String emailtext = subject + " " + text;
        final Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
        emailIntent.setType("text/plain");
        final List<ResolveInfo> matches = getPackageManager().queryIntentActivities(emailIntent, 0);

        final List<Intent> targetedShareIntents = new ArrayList<Intent>();
        if (!matches.isEmpty()) {
            for (final ResolveInfo resolveInfo : matches) {
                final String packageName = resolveInfo.activityInfo.packageName;
                final Intent targetedShareIntent = new Intent(android.content.Intent.ACTION_SEND);
                targetedShareIntent.setType("text/plain");
                if ("com.twitter.android".equals(packageName)) {
                    targetedShareIntent.putExtra(Intent.EXTRA_TEXT, emailtext);
                } else if ("com.google.android.gm".equals(packageName)) {

                    targetedShareIntent.putExtra(Intent.EXTRA_SUBJECT, subject);
                    targetedShareIntent.putExtra(Intent.EXTRA_TEXT, Uri.encode(subject + "\r\n" + text));
                } else if ("com.android.email".equals(packageName)) {

                    targetedShareIntent.putExtra(Intent.EXTRA_SUBJECT, subject);
                    targetedShareIntent.putExtra(Intent.EXTRA_TEXT, Uri.encode(subject + "\n" + text));
                } else {
                    targetedShareIntent.putExtra(Intent.EXTRA_TEXT, emailtext);
                }
                targetedShareIntent.setPackage(packageName);
                targetedShareIntents.add(targetedShareIntent);

            }

            final Intent chooserIntent = Intent.createChooser(targetedShareIntents.remove(0), "Share");
            chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, targetedShareIntents.toArray(new Parcelable[]{}));
            startActivityForResult(chooserIntent, 0);
        }
    }
    @Override
    protected void onDestroy() {
        // Closes the rate dialog with its screen, so its window does not leak on rotation.
        dialog.dismiss();
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
