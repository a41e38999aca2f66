/*
 * Worker thread that has its LogoutTask owner download the file at the URL, waits two seconds, and
 * then has the owner install the saved file.
 */
package com.quarilia.mit_atrade.util;

import java.io.File;

final class DownloadThread extends Thread {
	final LogoutTask owner;
	// ----创建一个apk的URL地址
	private final String url;

	DownloadThread(final LogoutTask task, final String urlToUse) {
		this.owner = task;
		this.url = urlToUse;
	}

	@Override
	public final void run() {
		try {

			// The file name is the text after the last slash: "a/b/app.apk" gives "app.apk", and a
			// URL with no slash keeps the whole string because lastIndexOf returns -1.
			final String fileName = url.substring(url.lastIndexOf("/") + 1);

			final File saveFile = owner.downloadFile(url, fileName);

			sleep(2000);

			owner.installApk(saveFile);

		} catch (Exception e) {

			// Any exception, including an interrupt during the sleep, is printed, and the install
			// step is skipped.
			e.printStackTrace();
		}
	}
}
