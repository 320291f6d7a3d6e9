package com.example.admin.photointextapp.MultiPhotoPicker;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import java.io.IOException;
import java.io.InputStream;

/**
 * Reads images through the ContentResolver, scaled down so that they fit a given size.
 */
public class BitmapCrop {

	/**
	 * Returns the image at uri with its longer side at most maxSize, or null when it can't be
	 * read.
	 */
	public static Bitmap CropItemImage(Context context, Uri uri, int maxSize) {
		try {
			BitmapFactory.Options opts = new BitmapFactory.Options();
			opts.inJustDecodeBounds = true;
			// This pass fills only outWidth/outHeight and returns no pixels. The full decode opens
			// a new stream, because this one is already read and closed.
			decode(context, uri, opts);
			int longer = Math.max(opts.outWidth, opts.outHeight);
			// A stream that can't be opened or decoded leaves the bounds at 0 or -1, so the result
			// is null.
			if (longer <= 0) {
				return null;
			}
			// decode at the smallest power of two that still keeps maxSize, then scale exactly
			opts.inJustDecodeBounds = false;
			opts.inSampleSize = 1;
			// Halves while the next step would still keep at least maxSize. For example, longer
			// 4000 and maxSize 400 give sample sizes 2, 4 and 8, then stop because 4000 / 16 = 250
			// < 400. The decode comes out about 500 pixels long and is then scaled to 400.
			while (longer / (opts.inSampleSize * 2) >= maxSize) {
				opts.inSampleSize *= 2;
			}
			Bitmap bitmap = decode(context, uri, opts);
			if (bitmap == null || Math.max(bitmap.getWidth(), bitmap.getHeight()) <= maxSize) {
				return bitmap;
			}
			float scale = (float) maxSize / Math.max(bitmap.getWidth(), bitmap.getHeight());
			Bitmap scaled = Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * scale)),
					Math.max(1, Math.round(bitmap.getHeight() * scale)), true);
			// createScaledBitmap may hand back the same instance. Recycling it then would break
			// the returned bitmap.
			if (scaled != bitmap) {
				bitmap.recycle();
			}
			return scaled;
		} catch (IOException | SecurityException e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * Opens a fresh stream on every call and closes it even when decoding throws. Returns null
	 * when the resolver gives no stream.
	 */
	private static Bitmap decode(Context context, Uri uri, BitmapFactory.Options opts) throws IOException {
		InputStream in = context.getContentResolver().openInputStream(uri);
		if (in == null) {
			return null;
		}
		try {
			return BitmapFactory.decodeStream(in, null, opts);
		} finally {
			in.close();
		}
	}
}
