package com.talroro.utilitys.file;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Checks for files and folders, and reads a file as text.
 */
public class NPFileUtil {

	public static boolean fileIsExist(String path) {
		return path != null && new File(path).exists();
	}

	/** Whether the path exists; when it does not and create is true, makes it as a folder. */
	public static boolean fileIsExist(String path, boolean create) {
		if (fileIsExist(path)) {
			return true;
		}
		return create && path != null && new File(path).mkdirs();
	}

	public static boolean isFolderExists(String path) {
		return path != null && new File(path).isDirectory();
	}

	/** The whole file as text in the given charset. */
	public static String file2String(File file, String charset) throws IOException {
		InputStream in = new FileInputStream(file);
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[8192];
			int count;
			while ((count = in.read(buffer)) != -1) {
				out.write(buffer, 0, count);
			}
			return out.toString(charset);
		} finally {
			in.close();
		}
	}
}
