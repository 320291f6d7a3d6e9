package com.example.admin.photointextapp.MultiPhotoPicker;

/**
 * Callback run when the media database scan finishes, with the resulting bucket.
 */
public interface OnMediaDbScanListener {
	  /**
	   * Scan media database finish actions.
	   */
	  void onMediaDbScanFinish(MediaBucket mediaBucket);
	}
