/*
 * Builds a zip in the files dir and runs ZipExtractor.unzip on it. Plain, folder and nested
 * entries must land under the files dir, and the entry that climbs out with .. must not be
 * written. The archive must be deleted, and ZipExtractor.checksum must hold the CRC32 of the whole
 * archive before extraction.
 */
package com.bradeza.motsfleches07;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.zip.CRC32;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ZipExtractorTest {

	@Test
	public void unzipsIntoTheFilesAndItsFoldersSkipsEscapingEntriesAndDeletesTheArchive() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		File files = context.getFilesDir();
		File archive = new File(files, "42.zip");
		try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(archive))) {
			zip.putNextEntry(new ZipEntry("defs.txt"));
			zip.write("Article\n".getBytes(StandardCharsets.UTF_8));
			// Resolves to the files dir's parent, where the test looks for it.
			zip.putNextEntry(new ZipEntry("../escape.txt"));
			zip.write("out".getBytes(StandardCharsets.UTF_8));
			// A directory entry with no data, then a file inside it.
			zip.putNextEntry(new ZipEntry("gfx/"));
			zip.putNextEntry(new ZipEntry("gfx/grille.txt"));
			zip.write("g".getBytes(StandardCharsets.UTF_8));
			// sfx/ has no directory entry, so unzip has to make the folder itself.
			zip.putNextEntry(new ZipEntry("sfx/son.txt"));
			zip.write("s".getBytes(StandardCharsets.UTF_8));
		}
		// The CRC is taken before unzip, because unzip deletes the archive.
		CRC32 crc = new CRC32();
		crc.update(Files.readAllBytes(archive.toPath()));

		ZipExtractor.unzip("42.zip", context);

		assertEquals("Article\n", new String(Files.readAllBytes(new File(files, "defs.txt").toPath()), StandardCharsets.UTF_8));
		assertFalse(new File(files.getParentFile(), "escape.txt").exists());
		assertEquals("g", new String(Files.readAllBytes(new File(files, "gfx/grille.txt").toPath()), StandardCharsets.UTF_8));
		assertEquals("s", new String(Files.readAllBytes(new File(files, "sfx/son.txt").toPath()), StandardCharsets.UTF_8));
		assertFalse(archive.exists());
		assertEquals(crc.getValue(), ZipExtractor.checksum);
	}
}
