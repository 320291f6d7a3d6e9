package com.example.admin.photointextapp.MultiPhotoPicker;

import java.util.ArrayList;
import java.util.List;

/**
 * Result of one media database scan: the images found, in the order the scan returned them.
 */
public class MediaBucket {
	/**
	 * Never replaced, so the scan adds to this same list that callers read.
	 */
	private List<MediaItem> mediaItems = new ArrayList<MediaItem>();

	public List<MediaItem> getMediaItems() {
		return mediaItems;
	}
}
