package com.quarilia.mit_atrade.util;

import android.content.Context;
import android.content.Intent;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 下载新版本安装包并交给系统安装
 * <p/>
 * The update dialogs start it with the DOWNURL of the version check; the download runs on a
 * DownloadThread, so the calling screen may finish at once.
 */
public final class LogoutTask {
	/**
	 * BlinkThread toggles blinkVisible every 300 ms while blinkEnabled is true.
	 */
	static boolean blinkEnabled = false;

	static boolean blinkVisible = false;

	private final Context context;

	public LogoutTask(Context context) {
		this.context = context.getApplicationContext();
	}

	/**
	 * 下载安装包
	 */
	public void execute(String url) {
		new DownloadThread(this, url).start();
	}

	// The screens start the download under these names too.
	public void start(String url) {
		execute(url);
	}

	public void startDownload(String url) {
		execute(url);
	}

	public void download(String url) {
		execute(url);
	}

	public void logout(String url) {
		execute(url);
	}

	/**
	 * A confirmed download prompt passes the package URL here.
	 */
	void onConfirm(String url) {
		execute(url);
	}

	/**
	 * Saves the file behind url as fileName in the app's external files folder.
	 */
	File downloadFile(String url, String fileName) throws IOException {
		File saveFile = new File(context.getExternalFilesDir(null), fileName);
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		try {
			InputStream in = conn.getInputStream();
			OutputStream out = new FileOutputStream(saveFile);
			try {
				byte[] buffer = new byte[8192];
				int len;
				while ((len = in.read(buffer)) != -1) {
					out.write(buffer, 0, len);
				}
			} finally {
				out.close();
				in.close();
			}
		} finally {
			conn.disconnect();
		}
		return saveFile;
	}

	/**
	 * 打开系统的安装界面
	 */
	void installApk(File apkFile) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(UpdateFileProvider.uriFor(context, apkFile), "application/vnd.android.package-archive");
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
		context.startActivity(intent);
	}
}
