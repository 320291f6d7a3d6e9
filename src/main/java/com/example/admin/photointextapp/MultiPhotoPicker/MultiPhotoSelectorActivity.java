/*
 * Shows every image of the external media store in a grid and lets the user pick between
 * minPickPhotos and maxPickPhotos of them, kept in tap order. A single background thread first
 * scans the store and posts the result back to the UI thread, which swaps it into the adapter; the
 * same thread later decodes thumbnails as the grid asks for cells. A tap flips a MediaItem's
 * selected flag and its place in pickedItems together. Done hands the picked uris, in that order,
 * to the subclass's choosedClick. Both limits default to one unless a subclass sets them.
 */
package com.example.admin.photointextapp.MultiPhotoPicker;

import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore.Images.Media;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.example.admin.photointextapp.Constant;
import com.example.admin.photointextapp.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Grid of the device's photos from which between min and max are picked, in tap order; the
 * subclass receives the picked uris in choosedClick.
 */
public abstract class MultiPhotoSelectorActivity extends AppCompatActivity implements OnMediaDbScanListener {
	/**
	 * Upper limit, checked in togglePick only when adding a pick; deselecting is never blocked by
	 * it.
	 */
	private int maxPickPhotos = 1;
	/**
	 * Lower limit, checked only when Done is pressed; with fewer picks the user stays on this
	 * screen and sees a toast.
	 */
	private int minPickPhotos = 1;
	/**
	 * Holds the picks in tap order; both the badge numbers and the order of the uris passed to
	 * choosedClick come from positions in this list.
	 */
	private final List<MediaItem> pickedItems = new ArrayList<MediaItem>();
	/**
	 * Thumbnails by image id; a key mapped to null means a decode is queued or has failed, so
	 * getView never queues the same id twice.
	 */
	private final Map<String, Bitmap> thumbnails = new HashMap<String, Bitmap>();
	/**
	 * One thread runs the scan and every thumbnail decode, one job at a time in submission order,
	 * so decodes follow the scan and run in the order cells asked for them.
	 */
	private final ExecutorService worker = Executors.newSingleThreadExecutor();
	/**
	 * Empty until the scan result arrives, so the grid starts with no cells; onMediaDbScanFinish
	 * replaces it rather than adding to it.
	 */
	private List<MediaItem> mediaItems = new ArrayList<MediaItem>();
	private PhotoAdapter adapter;

	public void setMaxPickPhotos(int maxPickPhotos) {
		this.maxPickPhotos = maxPickPhotos;
	}

	public void setMinPickPhotos(int minPickPhotos) {
		this.minPickPhotos = minPickPhotos;
	}

	/**
	 * Called on the UI thread once Done passes the minimum check, with the uris in the order they
	 * were tapped.
	 */
	public abstract void choosedClick(List<Uri> pickedUris);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.multi_photo_selector);
		GridView gridView = (GridView) findViewById(R.id.gridview);
		adapter = new PhotoAdapter();
		gridView.setAdapter(adapter);
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The position indexes the same mediaItems list the adapter reads, so the tapped
				// cell and the toggled item agree.
				togglePick(mediaItems.get(position));
			}
		});
		findViewById(R.id.done).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (pickedItems.size() < minPickPhotos) {
					Toast.makeText(MultiPhotoSelectorActivity.this, "Please pick " + minPickPhotos + " photos", Toast.LENGTH_SHORT).show();
					return;
				}
				List<Uri> uris = new ArrayList<Uri>();
				for (MediaItem item : pickedItems) {
					uris.add(item.getImgUri());
				}
				choosedClick(uris);
			}
		});
		// The scan runs off the UI thread, and its result is posted back with runOnUiThread
		// because mediaItems and the adapter may only be changed on the UI thread.
		worker.execute(new Runnable() {
			@Override
			public void run() {
				final MediaBucket mediaBucket = scanMediaDb();
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						onMediaDbScanFinish(mediaBucket);
					}
				});
			}
		});
	}

	@Override
	protected void onDestroy() {
		// shutdownNow drops any scan or thumbnail jobs still queued, so no new decode starts for a
		// destroyed screen.
		worker.shutdownNow();
		super.onDestroy();
	}

	@Override
	public void onMediaDbScanFinish(MediaBucket mediaBucket) {
		// The result is stored in the shared static Constant.mediaBucket as well as used here.
		Constant.mediaBucket = mediaBucket;
		mediaItems = mediaBucket.getMediaItems();
		adapter.notifyDataSetChanged();
	}

	/**
	 * Deselecting always succeeds, while selecting is refused with a toast once pickedItems holds
	 * maxPickPhotos entries. For example, with a maximum of 3 and three picks, a fourth tap shows
	 * the toast and changes nothing. Removing a pick moves every later pick down one place, so
	 * their badges renumber on the redraw.
	 */
	private void togglePick(MediaItem item) {
		if (item.getIsSelected()) {
			item.setIsSelected(false);
			pickedItems.remove(item);
		} else if (pickedItems.size() >= maxPickPhotos) {
			Toast.makeText(this, "You can pick only " + maxPickPhotos + " photos", Toast.LENGTH_SHORT).show();
			return;
		} else {
			item.setIsSelected(true);
			pickedItems.add(item);
		}
		adapter.notifyDataSetChanged();
	}

	/**
	 * Reads every image of the external media store, newest first.
	 */
	private MediaBucket scanMediaDb() {
		MediaBucket mediaBucket = new MediaBucket();
		String[] columns = {Media._ID, Media.DATA, Media.BUCKET_ID, Media.BUCKET_DISPLAY_NAME, Media.DATE_ADDED, Media.ORIENTATION};
		// Newest first by DATE_ADDED; a null cursor gives an empty bucket rather than an error.
		Cursor cursor = getContentResolver().query(Media.EXTERNAL_CONTENT_URI, columns, null, null, Media.DATE_ADDED + " DESC");
		if (cursor == null) {
			return mediaBucket;
		}
		while (cursor.moveToNext()) {
			MediaItem item = new MediaItem();
			// Columns are read by index, so these reads must follow the order of the columns
			// array.
			item.setImgId(cursor.getString(0));
			item.setData(cursor.getString(1));
			item.setBuketId(cursor.getString(2));
			item.setBuketDisplayName(cursor.getString(3));
			item.setDateAdded(cursor.getLong(4));
			item.setOrientation(cursor.getInt(5));
			mediaBucket.getMediaItems().add(item);
		}
		cursor.close();
		return mediaBucket;
	}

	/**
	 * Reads mediaItems and pickedItems directly, so every change to them must be followed by
	 * notifyDataSetChanged on the UI thread.
	 */
	private class PhotoAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return mediaItems.size();
		}

		@Override
		public Object getItem(int position) {
			return mediaItems.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A recycled cell keeps its old views, so everything below resets them for the new
			// item.
			View v = convertView != null ? convertView : getLayoutInflater().inflate(R.layout.photo_item, parent, false);
			final MediaItem item = mediaItems.get(position);
			final ImageView thumb = (ImageView) v.findViewById(R.id.thumb);
			TextView pick = (TextView) v.findViewById(R.id.pick);
			// the badge shows the place in the tap order, which is the letter the photo fills
			pick.setVisibility(item.getIsSelected() ? View.VISIBLE : View.GONE);
			// indexOf gives -1 for an item that is not picked, which only writes 0 into a hidden
			// badge; the first pick shows 1.
			pick.setText(String.valueOf(pickedItems.indexOf(item) + 1));
			// The tag records which item this view shows now; the decode callback checks it later,
			// because by then the view may have been recycled for another cell.
			thumb.setTag(item);
			// A null while the decode is pending clears any image left over from the view's
			// previous item.
			thumb.setImageBitmap(thumbnails.get(item.getImgId()));
			if (!thumbnails.containsKey(item.getImgId())) {
				// Marking the id before queueing stops later getView calls for the same id from
				// queueing duplicates.
				thumbnails.put(item.getImgId(), null);
				worker.execute(new Runnable() {
					@Override
					public void run() {
						final Bitmap bitmap = item.getGalleryThumbnail(MultiPhotoSelectorActivity.this);
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								// Stored even when null, so a failed decode is not retried.
								thumbnails.put(item.getImgId(), bitmap);
								if (thumb.getTag() == item) {
									thumb.setImageBitmap(bitmap);
								}
							}
						});
					}
				});
			}
			return v;
		}
	}
}
