/*
 * Chooses base directories for app files, preferring external storage when StorageState reports it
 * ready and otherwise falling back to the data directory or a fixed /mnt/sdcard path. Root and app
 * directories are computed once and cached in static fields, while the update directory is
 * recomputed each call. Each getter creates its directory when missing.
 */
package com.android.app.open.util;

import android.os.Environment;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;

public final class StoragePaths {
	private static String rootDir;
	private static String appDir;
	private static String updateDir;

	public static void ensureDirectory(File target) {
        try {
        	// A path that is not an existing directory is treated as a file and only its parent is
        	// created; a bare name has a null parent, and the resulting exception is caught and
        	// printed.
        	if (target.isDirectory()) {
        		if (!target.exists()) {
        			target.mkdirs();
        		}
        	} else {
        		File parent = target.getParentFile();
        		if (!parent.exists()) {
        			parent.mkdirs();
        		}
        	}
		} catch (Exception e) {
			e.printStackTrace();
		}
    }
	
	public static String getRootDir() {
		
		if (rootDir == null) {
			
			if (StorageState.isExternalStorageReady()) {
				File rootPathFile = Environment.getExternalStorageDirectory();
			
				if (rootPathFile != null) {
					rootDir = rootPathFile.getAbsolutePath() + "/";
					rootPathFile = new File(rootDir);
					if (!rootPathFile.exists()) {
						rootPathFile.mkdirs();
					}
					
					return rootDir;
				}

			}

			// File.canWrite is false for a missing file, so unless a writable test file exists in
			// the data directory the fixed path is used.
			rootDir = Environment.getDataDirectory().getAbsolutePath() + "/";

			if (!(new File(rootDir, "test").canWrite())) {
				rootDir = "/mnt/sdcard/";
			}
		}

		return rootDir;
	}
	
	public static String getAppDir() {
		
		if (appDir == null) {
			if (StorageState.isExternalStorageReady()) {
				File rootPathFile = Environment
						.getExternalStorageDirectory();
				if (rootPathFile != null) {
					// Only the external branch appends boots/; the data-directory fallback returns
					// the bare data path.
					appDir = rootPathFile.getAbsolutePath() + "/boots/";
					rootPathFile = new File(appDir);
					if (!rootPathFile.exists()) {
						rootPathFile.mkdirs();
					}
					return appDir;
				}

			}
			appDir = Environment.getDataDirectory()
					.getAbsolutePath() + "/";
			if (!(new File(appDir, "test").canWrite())) {
				appDir = "/mnt/sdcard/boots/";

			}
		}

		return appDir;
	}
	
	/**
	 * Unlike the two getters above, there is no cache check: every call re-evaluates storage and
	 * overwrites updateDir.
	 */
	public static String getUpdateDir() {
		if (StorageState.isExternalStorageReady()) {
			File rootPathFile = Environment
					.getExternalStorageDirectory();
			if (rootPathFile != null) {
				updateDir = rootPathFile.getAbsolutePath()
						+ "/downloads/";
				rootPathFile = new File(updateDir);
				if (!rootPathFile.exists()) {
					rootPathFile.mkdirs();
				}
				return updateDir;
			}

		}
		updateDir = Environment.getDataDirectory()
				.getAbsolutePath() + "/";
		if (!(new File(updateDir, "test").canWrite())) {
			updateDir = "/mnt/sdcard/downloads/";

		}
		return updateDir;
	}
	
	public static String getDownloadsDir() {
		StringBuffer sb = new StringBuffer();
		// Builds on getAppDir, so an external root /sdcard gives /sdcard/boots/downloads/.
		sb.append(getAppDir()).append("downloads/");
		File downloads = new File(sb.toString());
		if (!downloads.exists())
			downloads.mkdirs();

		return sb.toString();
	}
	
	public static File getDownloadsFile() {
		StringBuffer sb = new StringBuffer();
		sb.append(getAppDir()).append("downloads/");
		File downloads = new File(sb.toString());
		if (!downloads.exists())
			downloads.mkdirs();

		return downloads;
	}

	public static String readFileContent(File f) {
		if (!f.exists()) {
			return null;
		}

		String content = "";
		StringBuilder sb = new StringBuilder();

		BufferedReader reader = null;
		FileReader fileReader = null;
		try {
			fileReader = new FileReader(f);
			reader = new BufferedReader(fileReader);
			// Each line is trimmed and joined with no separator, so lines " ab " and "cd" give
			// abcd.
			while (content != null) {
				content = reader.readLine();
				if (content == null)
					break;
				sb.append(content.trim());
			}
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			try {
				if (fileReader != null)
					fileReader.close();
				if (reader != null)
					reader.close();
			} catch (Exception e) {
			}
		}

		// Null for a missing file or one with only blank lines; after a read error, whatever was
		// read before it is returned.
		return sb.length() > 0 ? sb.toString() : null;

	}
}
