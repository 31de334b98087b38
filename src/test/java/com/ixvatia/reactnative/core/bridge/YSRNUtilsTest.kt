/*
 * Checks two YSRNUtils helpers. compareVersions compares dot-separated parts as numbers and counts
 * a missing part as zero. unzipFile extracts an archive into a target directory and reports
 * success as a boolean.
 */
package com.ixvatia.reactnative.core.bridge

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import java.io.File
import java.io.FileOutputStream
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream

class YSRNUtilsTest {
    @get:Rule
    val tmp = TemporaryFolder()

    @Test
    fun versionsCompareByNumericPartsWithMissingPartsAsZero() {
        // The comparison is numeric, not textual: 1.10 is above 1.9 although "10" sorts before "9"
        // as text. Likewise "2" is below "10", and "1.2" equals "1.2.0" because the missing third
        // part counts as 0.
        assertTrue(YSRNUtils.compareVersions("1.10", "1.9") > 0)
        assertEquals(0, YSRNUtils.compareVersions("1.2", "1.2.0"))
        assertTrue(YSRNUtils.compareVersions("1.2.3", "1.3") < 0)
        assertTrue(YSRNUtils.compareVersions("2", "10") < 0)
    }

    /**
     * A part that is not a number is not skipped; parsing it throws NumberFormatException to the
     * caller.
     */
    @Test(expected = NumberFormatException::class)
    fun nonNumericVersionPartThrows() {
        YSRNUtils.compareVersions("1.x", "1.0")
    }

    @Test
    fun unzipWritesEntriesAndSkipsOnesThatLeaveTheTarget() {
        val zip = tmp.newFile("bundle.zip")
        ZipOutputStream(FileOutputStream(zip)).use { out ->
            out.putNextEntry(ZipEntry("main/main.bundle")); out.write("bundle".toByteArray()); out.closeEntry()
            // The ../ entry would resolve to tmp.root/escape.txt, outside out. unzipFile must skip
            // it and still return true.
            out.putNextEntry(ZipEntry("../escape.txt")); out.write("x".toByteArray()); out.closeEntry()
        }
        val target = File(tmp.root, "out")
        assertTrue(YSRNUtils.unzipFile(zip.path, target.path))
        assertEquals("bundle", File(target, "main/main.bundle").readText())
        assertFalse(File(tmp.root, "escape.txt").exists())
        // A missing archive gives false rather than an exception.
        assertFalse(YSRNUtils.unzipFile(File(tmp.root, "missing.zip").path, target.path))
    }
}
