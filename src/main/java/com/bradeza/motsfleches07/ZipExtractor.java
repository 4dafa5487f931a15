/*
 * Extracts a zip archive kept in the app's files directory into that same directory, then deletes
 * the archive. The archive's CRC32 is first read in full and stored in the static checksum. Each
 * entry is then streamed out through an 8 KB buffer, and the archive is deleted whether extraction
 * succeeds or throws.
 */
package com.bradeza.motsfleches07;

import android.content.Context;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.zip.CRC32;
import java.util.zip.CheckedInputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public final class ZipExtractor {

	static long checksum;

	private static long computeCrc(File f) {
		long crc = 0;
		// Reading to the end lets CheckedInputStream feed every byte to CRC32; on an IOException
		// the result is 0.
		try (FileInputStream in = new FileInputStream(f)) {
			CheckedInputStream check = new CheckedInputStream(in, new CRC32());
			byte[] buffer = new byte[128];
			while (check.read(buffer) >= 0)
				;
			crc = check.getChecksum().getValue();
		} catch (IOException e) {
		}
		return crc;
	}

    public static void unzip(String file, Context ctx) throws IOException {
        File source = new File(ctx.getFilesDir(), file);
        checksum = computeCrc(source.getCanonicalFile());

        ZipInputStream zis = new ZipInputStream(new BufferedInputStream(
                new FileInputStream(source.getCanonicalFile())));
        try {
            ZipEntry ze;
            while ((ze = zis.getNextEntry()) != null) {
                String fileName = ze.getName();
                // The appended separator stops a sibling directory whose name begins with the same
                // text from passing the prefix test, and an entry that names the directory itself
                // is skipped.
                File target = new File(ctx.getFilesDir(), fileName);
                // skip entries that would be written outside the files directory
                if (!target.getCanonicalPath().startsWith(
                        ctx.getFilesDir().getCanonicalPath() + File.separator))
                    continue;
                if (ze.isDirectory()) {
                    target.mkdirs();
                    continue;
                }
                // Parents are created because a file entry can arrive before its directory entry,
                // or with no directory entry at all.
                target.getParentFile().mkdirs();
                OutputStream out = new BufferedOutputStream(new FileOutputStream(
                        target));
                try {

                    byte[] buf = new byte[8192];
                    int i;
                    while (-1 != (i = zis.read(buf)))
                        out.write(buf, 0, i);

                } finally {
                    // If closing a written file fails, the partial file and the archive are both
                    // deleted and the error is rethrown.
                    try {
                        out.close();
                    } catch (IOException oops) {
                        target.delete();
                        source.delete();
                        throw oops;
                    }
                }
            }
        } finally {
            zis.close();
            source.delete();
        }
    }

}
