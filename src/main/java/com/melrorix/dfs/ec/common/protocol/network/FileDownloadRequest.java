package com.melrorix.dfs.ec.common.protocol.network;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * A request whose answer is a file: it is saved under the given name, in the app's cache (storage type 1) or files
 * folder (other types), and read back from there.
 */
public class FileDownloadRequest extends SimpleRequest {
	public static final int STORAGE_CACHE = 1;

	private int storageType = STORAGE_CACHE;
	private String downloadedFileName;
	private File downloadedFile;

	public void setStorageType(int storageType) {
		this.storageType = storageType;
	}

	public void setDownloadedFileName(String downloadedFileName) {
		this.downloadedFileName = downloadedFileName;
	}

	public File getDownloadedFile() {
		return downloadedFile;
	}

	@Override
	protected void onResponse(Context context) throws IOException {
		if (context == null || downloadedFileName == null) return;
		File dir = storageType == STORAGE_CACHE ? context.getCacheDir() : context.getFilesDir();
		downloadedFile = new File(dir, downloadedFileName);
		try (FileOutputStream out = new FileOutputStream(downloadedFile)) {
			out.write(responseBody);
		}
	}

	@Override
	public InputStream getInputStream() {
		if (downloadedFile != null && downloadedFile.exists()) {
			try {
				return new FileInputStream(downloadedFile);
			} catch (FileNotFoundException ignored) {
			}
		}
		return super.getInputStream();
	}
}
