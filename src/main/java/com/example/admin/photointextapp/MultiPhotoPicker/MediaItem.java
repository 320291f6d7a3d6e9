/*
 * Holds one image's media-store details (ids, bucket, date added, orientation, selection state)
 * and builds a square thumbnail bitmap for it. getThumbnail reuses a cached thumbnail file path,
 * or looks one up in the MediaStore thumbnail table on first use and caches it. It then decodes
 * that file, rotates it by the stored orientation and crops it to the requested square. If no
 * stored thumbnail decodes, it builds one from the full image through BitmapCrop. imgId must be
 * set before a thumbnail or getImgUri is requested.
 */
package com.example.admin.photointextapp.MultiPhotoPicker;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.provider.MediaStore;
import android.provider.MediaStore.Images.Thumbnails;

public class MediaItem {
	private String data;
	private String imgId;
	private String thumbId;
	private String buketId;
	private String buketDisplayName;
	private long dateAdded;
	private String mThumbPath = null;
	private boolean isSelected = false;
	private boolean isCamera;
	private Bitmap imgbitmap;
	private int orientation;

	public String getThumbPath() {
		return mThumbPath;
	}

	public void setThumbPath(String mThumbPath) {
		this.mThumbPath = mThumbPath;
	}

	public String getImgId() {
		return imgId;
	}

	public void setImgId(String imgId) {
		this.imgId = imgId;
	}

	/**
	 * Appends imgId to the external images content URI, so a null imgId gives an unusable URI.
	 */
	public Uri getImgUri() {
		return Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, imgId);
	}

	public String getThumbId() {
		return thumbId;
	}

	public void setThumbId(String thumbId) {
		this.thumbId = thumbId;
	}

	public boolean isCamera() {
		return isCamera;
	}

	public void setCamera(boolean isCamera) {
		this.isCamera = isCamera;
	}

	public String getBuketDisplayName() {
		return buketDisplayName;
	}

	public void setBuketDisplayName(String buketDisplayName) {
		this.buketDisplayName = buketDisplayName;
	}

	public String getBuketId() {
		return buketId;
	}

	public void setBuketId(String buketId) {
		this.buketId = buketId;
	}

	public Bitmap getGalleryThumbnail(Context context) {
		// Gallery cells always ask for 120x120 thumbnails.
		return getThumbnail(context, 120);

	}

	public Bitmap getThumbnail(Context context, int thumbsize) {
		String path = getThumbPath();

		Bitmap bm = null;

		// A null result from the lookup is cached as null, so the table is queried again on the
		// next call.
		if (path == null) {
			path = queryThumbPath(context.getContentResolver(), imgId);
			setThumbPath(path);
		}

		if (path != null) {
			BitmapFactory.Options opts = new BitmapFactory.Options();
			opts.inDither = false;
			opts.inPreferredConfig = Bitmap.Config.RGB_565;

			opts.outHeight = thumbsize;
			opts.outWidth = thumbsize;
			bm = BitmapFactory.decodeFile(path, opts);
		}

		// A null bitmap here means there was no thumbnail row or the file failed to decode.
		if (bm == null || bm.isRecycled()) {
			// no stored thumbnail: build one from the full image
			Bitmap scaledBitmap = BitmapCrop.CropItemImage(context, getImgUri(), 180);
			bm = ThumbnailUtils.extractThumbnail(scaledBitmap, thumbsize, thumbsize);

			// extractThumbnail can hand back its input, so the source is recycled only when a
			// separate bitmap was returned.
			if (scaledBitmap != bm) {
				scaledBitmap.recycle();
			}

		} else {
			// Both -1 and 0 mean no rotation. For 90, a 160x120 thumbnail becomes 120x160 before
			// the square crop below.
			if (orientation != -1 && orientation != 0) {
				Matrix matrix = new Matrix();
				matrix.setRotate(orientation, bm.getWidth(), bm.getHeight());
				// createBitmap works out the bounds of the rotated image, so the pivot passed to
				// setRotate does not shift the result.
				Bitmap rotatedBitmap = Bitmap.createBitmap(bm, 0, 0, bm.getWidth(), bm.getHeight(), matrix, true);
				if (bm != null && !bm.isRecycled()) {
					bm.recycle();
				}
				bm = rotatedBitmap;
			}
			// Stored thumbnails may be non-square or of another size; cropping and scaling make all
			// results thumbsize square, e.g. 160x120 or 96x96 becomes 120x120 by default.
			if (bm.getWidth() != thumbsize || bm.getHeight() != thumbsize) {
				Bitmap scaledBitmap = ThumbnailUtils.extractThumbnail(bm, thumbsize, thumbsize);
				// The old bitmap is recycled only once a separate scaled copy exists, so the
				// bitmap that is returned stays valid.
				if (bm != scaledBitmap) {
					bm.recycle();
					bm = scaledBitmap;
				}
			}
		}

		return bm;

	}

	/**
	 * Returns the DATA path of the first thumbnail row whose IMAGE_ID matches, or null when there
	 * are no rows or no cursor. The cursor is closed in both cases.
	 */
	private String queryThumbPath(ContentResolver cr, String imgId) {
		String[] thumbColumns = { Thumbnails.DATA, Thumbnails.KIND, Thumbnails._ID };
		String thumbPath = null;
		@SuppressWarnings("deprecation")
		Cursor thumbCursor = cr.query(Thumbnails.EXTERNAL_CONTENT_URI, thumbColumns, Thumbnails.IMAGE_ID + "=?", new String[] { imgId }, null);
		if (thumbCursor != null && thumbCursor.getCount() > 0) {
			thumbCursor.moveToFirst();
			thumbPath = thumbCursor.getString(thumbCursor.getColumnIndexOrThrow(Thumbnails.DATA));
		}
		if (thumbCursor != null) {
			thumbCursor.close();
		}
		return thumbPath;
	}

	/**
	 * Public form of the same lookup. It uses the resolver and id it is given and leaves the
	 * cached path unchanged.
	 */
	public String thumbPath(ContentResolver cr, String imgId) {
		String[] thumbColumns = { Thumbnails.DATA, Thumbnails.KIND, Thumbnails._ID };
		String thumbPath = null;
		@SuppressWarnings("deprecation")
		Cursor thumbCursor = cr.query(Thumbnails.EXTERNAL_CONTENT_URI, thumbColumns, Thumbnails.IMAGE_ID + "=?", new String[] { imgId }, null);
		if (thumbCursor != null && thumbCursor.getCount() > 0) {
			thumbCursor.moveToFirst();
			thumbPath = thumbCursor.getString(thumbCursor.getColumnIndexOrThrow(Thumbnails.DATA));
		}
		if (thumbCursor != null) {
			thumbCursor.close();
		}
		return thumbPath;
	}

	public String getData() {
		return data;
	}

	public void setData(String data) {
		this.data = data;
	}

	public long getDateAdded() {
		return dateAdded;
	}

	public void setDateAdded(long dateAdded) {
		this.dateAdded = dateAdded;
	}

	public int getOrientation() {
		return orientation;
	}

	public void setOrientation(int orientation) {
		this.orientation = orientation;
	}

	public boolean getIsSelected() {
		return isSelected;
	}

	public void setIsSelected(boolean isSelected) {
		this.isSelected = isSelected;
	}

}
