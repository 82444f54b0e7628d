/*
 * Tests AppSorter, ApkFileUtils.extractApk and AppInfo. Each test feeds them AppInfo objects that
 * app() builds from a temporary APK file with a chosen size, install time and flags. Extraction
 * writes into the Robolectric external Downloads directory.
 */
package com.welnora.extractor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Environment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.GregorianCalendar;
import java.util.List;

/** The rules the jobs rest on: sorting, search, the extracted file's name and the app snapshot. */
@RunWith(RobolectricTestRunner.class)
public class RulesTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private AppInfo app(String label, int size, long installTime, int flags) throws IOException {
        File apk = folder.newFile();
        // The file's length becomes the app's size, as the 7-byte size assertion below shows.
        Files.write(apk.toPath(), new byte[size]);
        PackageInfo packageInfo = new PackageInfo();
        packageInfo.firstInstallTime = installTime;
        ApplicationInfo applicationInfo = new ApplicationInfo();
        applicationInfo.packageName = "app." + label;
        // nonLocalizedLabel gives a label without any resource lookup.
        applicationInfo.nonLocalizedLabel = label;
        applicationInfo.sourceDir = apk.getPath();
        applicationInfo.flags = flags;
        return new AppInfo(applicationInfo, packageInfo, RuntimeEnvironment.getApplication().getPackageManager());
    }

    private static List<String> labels(List<AppInfo> apps) {
        List<String> labels = new ArrayList<>();
        for (AppInfo app : apps) {
            labels.add(app.getLabel());
        }
        return labels;
    }

    @Test
    public void comparatorsSortBothWays() throws IOException {
        // "a" is the largest and newest; labels compare case-sensitively, so "C" comes before "a".
        List<AppInfo> apps = new ArrayList<>(Arrays.asList(
                app("b", 20, 2000, 0), app("C", 10, 1000, 0), app("a", 30, 3000, 0)));
        // Order 0 is ascending for size and install time, so C (10 bytes, time 1000) comes first;
        // order 1 reverses it.
        assertEquals(Arrays.asList("C", "b", "a"), labels(AppSorter.sortBySize(apps, 0)));
        assertEquals(Arrays.asList("a", "b", "C"), labels(AppSorter.sortBySize(apps, 1)));
        assertEquals(Arrays.asList("C", "b", "a"), labels(AppSorter.sortByInstallTime(apps, 0)));
        assertEquals(Arrays.asList("a", "b", "C"), labels(AppSorter.sortByInstallTime(apps, 1)));
        // By name, order 0 is ascending with uppercase C ahead of lowercase a and b, and order 1
        // is the exact reverse.
        assertEquals(Arrays.asList("C", "a", "b"), labels(AppSorter.sortByName(apps, 0)));
        assertEquals(Arrays.asList("b", "a", "C"), labels(AppSorter.sortByName(apps, 1)));
    }

    @Test
    public void filterByNameIgnoresCaseAndEmptyTextKeepsAll() throws IOException {
        List<AppInfo> apps = Arrays.asList(app("Maps", 1, 0, 0), app("Gmail", 1, 0, 0), app("Clock", 1, 0, 0));
        // MA matches Maps and Gmail because both contain ma in some case, and the input order is
        // kept.
        assertEquals(Arrays.asList("Maps", "Gmail"), labels(AppSorter.filterByName(apps, "MA")));
        List<AppInfo> all = AppSorter.filterByName(apps, "");
        assertEquals(apps, all);
        // Empty text still yields a new list with the same elements, so adding to or removing from
        // the result leaves the caller's list alone.
        assertNotSame(apps, all);
    }

    @Test
    public void extractedNameTakenGetsNumberSuffix() throws Exception {
        AppInfo maps = app("Maps", 5, 0, 0);
        File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS),
                "ApkExtractor");
        assertEquals(new File(folder, "Maps.apk").toString(), ApkFileUtils.extractApk(maps));
        // Suffixes count from 0 and the plain name counts as the first copy, so the third copy is
        // Maps-1.apk.
        assertEquals(new File(folder, "Maps-0.apk").toString(), ApkFileUtils.extractApk(maps));
        assertEquals(new File(folder, "Maps-1.apk").toString(), ApkFileUtils.extractApk(maps));
        // The copy holds all 5 bytes of the source APK.
        assertEquals(5, new File(folder, "Maps-1.apk").length());
    }

    @Test
    public void extractFailsWhenFolderIsAFile() throws Exception {
        File downloads = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        assertTrue(downloads.mkdirs() || downloads.isDirectory());
        // A plain file named ApkExtractor sits where the folder should be, so the folder cannot be
        // created and extractApk must throw IOException.
        assertTrue(new File(downloads, "ApkExtractor").createNewFile());
        try {
            ApkFileUtils.extractApk(app("Maps", 5, 0, 0));
            fail();
        } catch (IOException e) {
            assertTrue(e.getMessage().startsWith("Can't create directory"));
        }
    }

    @Test
    public void appInfoFormatsInstallDateAndReadsSystemFlag() throws IOException {
        // The expected text puts the month first, then the day and the year, joined by dots.
        long time = new GregorianCalendar(2024, 0, 5, 23, 59).getTimeInMillis();
        AppInfo user = app("Maps", 7, time, ApplicationInfo.FLAG_UPDATED_SYSTEM_APP);
        // Canonical paths on both sides let links in the temporary folder's path still compare
        // equal.
        String apk = new File(user.getApplicationInfo().sourceDir).getCanonicalPath();
        // Lists the process's open descriptors through /proc, which exists on Linux hosts.
        for (File fd : new File("/proc/self/fd").listFiles()) {
            assertNotEquals("the APK file is closed after its size is read", apk, fd.getCanonicalPath());
        }
        assertEquals("01.05.2024", user.getInstallDate());
        assertEquals(7, user.getSize());
        // FLAG_UPDATED_SYSTEM_APP alone does not make a system app; FLAG_SYSTEM together with it
        // does.
        assertFalse(user.isSystemApp());
        assertTrue(app("Clock", 1, 0, ApplicationInfo.FLAG_SYSTEM | ApplicationInfo.FLAG_UPDATED_SYSTEM_APP).isSystemApp());
    }
}
