/*
 * Walks the archive's entries in order, making a folder for each folder entry and copying each
 * file entry's bytes to its path under the target folder. The first IOException stops the walk and
 * returns false, and files already written stay in place.
 */
package com.talroro.utilitys.zip;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * Unpacks a zip archive (such as a downloaded epub) into a folder.
 */
public class NPZipFile {

	public static boolean upZipFile(String zipPath, String folderPath) {
		return upZipFile(new File(zipPath), folderPath);
	}

	/** Unpacks every entry under the folder; false when the archive cannot be read or written out. */
	public static boolean upZipFile(File zip, String folderPath) {
		ZipFile zipFile = null;
		try {
			File folder = new File(folderPath);
			String base = folder.getCanonicalPath() + File.separator;
			zipFile = new ZipFile(zip);
			Enumeration<? extends ZipEntry> entries = zipFile.entries();
			while (entries.hasMoreElements()) {
				ZipEntry entry = entries.nextElement();
				File target = new File(folder, entry.getName());
				// Both sides are canonical and end in a separator, so an entry such as ../x, or
				// one that resolves into a sibling like base-old, fails this test and aborts the
				// unpack.
				if (!(target.getCanonicalPath() + File.separator).startsWith(base)) {
					throw new IOException("Entry outside target folder: " + entry.getName());
				}
				if (entry.isDirectory()) {
					target.mkdirs();
					continue;
				}
				// A file entry can come without its folder entry, or before it.
				target.getParentFile().mkdirs();
				InputStream in = zipFile.getInputStream(entry);
				OutputStream out = new FileOutputStream(target);
				try {
					byte[] buffer = new byte[8192];
					int count;
					while ((count = in.read(buffer)) != -1) {
						out.write(buffer, 0, count);
					}
				} finally {
					out.close();
					in.close();
				}
			}
			return true;
		} catch (IOException e) {
			return false;
		} finally {
			// Null when the archive could not be opened.
			if (zipFile != null) {
				try {
					zipFile.close();
				} catch (IOException e) {
					// nothing more to do
				}
			}
		}
	}
}
