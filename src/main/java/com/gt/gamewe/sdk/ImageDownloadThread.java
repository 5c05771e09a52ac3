/*
 * Downloads a list of image files in the background into a fixed local image folder, skipping
 * names already on disk, and does nothing if GWSDK.createFolders() fails.
 */
package com.gt.gamewe.sdk;

import com.gt.socialwe.storage.FileUtil;

final class ImageDownloadThread extends Thread {
	private final String[] urls;
	
	ImageDownloadThread(String[] urls) {
		this.urls = urls;
	}

	public final void run() {
		if (GWSDK.createFolders()) {
			for (int i = 0; i < urls.length; i++) {
				String filename = urls[i];
				// Each entry is a bare file name appended to a fixed base path.
				String url = "http://media.example:8068/swimage/image/sw/" + filename;
				
				if (FileUtil.fileExists("/sdcard/socialwe/image/", filename)) {
					continue;
				}
				
				// A failed download is only logged, and the loop moves on to the next name.
				if (!FileUtil.downloadFile(url, "/sdcard/socialwe/image/")) {
					System.out.println("download file error");
				}
			}
		}
	}
}
