/*
 * Tests ZipExtractor.extractZip on archives that are built in a JUnit temporary folder. The checks
 * are that files land under the destination together with their folders, that the progress
 * listener ends at the total bytes written, and that an entry whose name leads outside the
 * destination raises an IOException naming it.
 */
package com.netease.service.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ZipExtractorTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Arguments come in name and text pairs, so their count must be even. A name that ends in "/"
     * with empty text makes a folder entry.
     */
    private File zip(String... namesAndTexts) throws IOException {
        File file = tmp.newFile();
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(file))) {
            for (int i = 0; i < namesAndTexts.length; i += 2) {
                out.putNextEntry(new ZipEntry(namesAndTexts[i]));
                out.write(namesAndTexts[i + 1].getBytes("UTF-8"));
                out.closeEntry();
            }
        }
        return file;
    }

    @Test
    public void extractsEveryEntryAndReportsTheBytesWritten() throws Exception {
        File dest = new File(tmp.getRoot(), "out");
        // The slots hold the last current, total and percent values passed to onProgress. The
        // total is recorded but not checked.
        final long[] reported = new long[3];
        ZipExtractor.extractZip(zip("a.txt", "hello", "sub/b.txt", "sticker"), dest.getPath(),
                new ProgressListener() {
                    @Override
                    public void onProgress(long current, long total, int percent) {
                        reported[0] = current;
                        reported[1] = total;
                        reported[2] = percent;
                    }
                });
        assertEquals("hello", new String(Files.readAllBytes(new File(dest, "a.txt").toPath()), "UTF-8"));
        assertEquals("sticker", new String(Files.readAllBytes(new File(dest, "sub/b.txt").toPath()), "UTF-8"));
        // 12 is the 5 bytes of "hello" plus the 7 bytes of "sticker". Both are ASCII, so each
        // character is one byte in UTF-8.
        assertEquals(12, reported[0]);
        assertEquals(100, reported[2]);
    }

    @Test
    public void extractsFilesAfterTheirFolderEntry() throws Exception {
        File dest = new File(tmp.getRoot(), "out");
        // A null listener is accepted here. The "sub/" entry must come out as a directory, with
        // b.txt written inside it.
        ZipExtractor.extractZip(zip("sub/", "", "sub/b.txt", "sticker"), dest.getPath(), null);
        assertTrue(new File(dest, "sub").isDirectory());
        assertEquals("sticker", new String(Files.readAllBytes(new File(dest, "sub/b.txt").toPath()), "UTF-8"));
    }

    @Test
    public void refusesAnEntryOutsideTheDestination() throws Exception {
        File dest = new File(tmp.getRoot(), "out");
        try {
            // This entry name climbs one level above the destination, so resolving it would land
            // in the temp root.
            ZipExtractor.extractZip(zip("../evil.txt", "x"), dest.getPath(), null);
            fail("an entry outside the folder was written");
        } catch (IOException expected) {
            assertTrue(expected.getMessage().contains("../evil.txt"));
        }
        // Even though the extraction failed, no file may appear at the place the entry pointed to.
        assertFalse(new File(tmp.getRoot(), "evil.txt").exists());
    }
}
