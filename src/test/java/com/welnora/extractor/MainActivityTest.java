/*
 * Drives MainActivity through Robolectric as a user would, against three installed apps: Maps,
 * Clock and the app itself. setUp writes the APK files, installs them through Start and launches
 * the activity. The helpers read the shown labels, press toolbar menu items, pick rows in the
 * latest list dialog, and drain the main looper so that posted work finishes before the assertions
 * run. The tests cover the list contents and count title, the category and search filters,
 * sorting, the info and long-press dialogs, extraction into Downloads/ApkExtractor, multi-select
 * mode, the floating button's scroll animation, and the store, mail and back actions.
 */
package com.welnora.extractor;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private File maps;
    private MainActivity activity;
    private RecyclerView list;

    @Before
    public void setUp() throws IOException {
        // APK byte counts drive the shown size: 3000 bytes for Maps must read as 3.00 kB, which
        // means 1000 bytes per kB here.
        maps = folder.newFile("Maps.apk");
        Files.write(maps.toPath(), new byte[3000]);
        File clock = folder.newFile("Clock.apk");
        Files.write(clock.toPath(), new byte[12000]);
        // Maps goes in with false and Clock with true; the filter test shows Clock alone at
        // spinner position 1, and Maps with the app itself at position 2.
        Start.install(RuntimeEnvironment.getApplication(), maps, false);
        Start.install(RuntimeEnvironment.getApplication(), clock, true);
        activity = Start.launch();
        list = activity.findViewById(android.R.id.list);
    }

    private List<String> labels() {
        List<String> labels = new ArrayList<>();
        // adapter.apps is the list on screen after any filter, search or sort, unlike
        // activity.allApps.
        for (AppInfo app : activity.adapter.apps) {
            labels.add(app.getLabel());
        }
        return labels;
    }

    private String title() {
        return activity.getSupportActionBar().getTitle().toString();
    }

    private void menu(int id) {
        ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(id, 0);
        idle();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static MaterialDialog dialog() {
        // The latest dialog is returned even after it has been dismissed, which the launch test
        // relies on for the progress dialog.
        return (MaterialDialog) ShadowDialog.getLatestDialog();
    }

    private View row(String label) {
        // Assumes that child order on screen equals adapter order and that every row is laid out;
        // the label check fails fast when either breaks.
        View row = list.getChildAt(labels().indexOf(label));
        assertEquals(label, ((TextView) row.findViewById(R.id.app_name)).getText().toString());
        return row;
    }

    /** Picks a row of the latest list dialog as a person would. */
    private static void pick(int index) {
        RecyclerView items = dialog().getRecyclerView();
        // A list item has no view holder until it is laid out, so the row is scrolled into view
        // and the looper is run briefly before the lookup.
        items.scrollToPosition(index);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        items.findViewHolderForAdapterPosition(index).itemView.performClick();
        idle();
    }

    private static File extracted(String name) {
        return new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS),
                "ApkExtractor/" + name);
    }

    private static Intent started() {
        // Each call consumes one started intent and returns null when none is left, which the
        // tests use to show that nothing was started.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** With checkActivities on, only a browser is there: no store, no mail app. */
    private void browserOnly() {
        ComponentName browser = new ComponentName("app.browser", "app.browser.Main");
        shadowOf(activity.getPackageManager()).addActivityIfNotPresent(browser);
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme("http");
        shadowOf(activity.getPackageManager()).addIntentFilterForActivity(browser, filter);
        // With checking on, starting an intent that nothing resolves throws
        // ActivityNotFoundException, so market and mailto links fail and the code must fall back.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
    }

    @Test
    public void launchShowsProgressThenOneRowPerLaunchableApp() {
        // The progress dialog is already dismissed once loading ends, but it remains the latest
        // dialog.
        assertFalse(dialog().isShowing());
        assertEquals(activity.getString(R.string.title_progress_dialog), dialog().getTitleView().getText().toString());
        assertEquals("3", title());
        assertEquals(3, list.getChildCount());
        View row = row("Maps");
        assertEquals("app.maps", ((TextView) row.findViewById(R.id.app_package)).getText().toString());
        assertEquals("3.00 kB", ((TextView) row.findViewById(R.id.app_installed_size)).getText().toString());
        assertTrue(((TextView) row.findViewById(R.id.app_installed_date)).getText().toString()
                .matches("\\d\\d\\.\\d\\d\\.\\d{4}"));
    }

    @Test
    public void filterSwapsCategoryAndClearsSelection() {
        // Changing the category clears a selection made before it, as the allApps check below
        // shows.
        activity.allApps.get(0).setSelected(true);
        ((Spinner) activity.findViewById(R.id.spinner)).setSelection(1);
        idle();
        assertEquals(Arrays.asList("Clock"), labels());
        assertEquals("1", title());
        assertFalse(activity.allApps.get(0).isSelected());
        ((Spinner) activity.findViewById(R.id.spinner)).setSelection(2);
        idle();
        assertEquals(Arrays.asList("Apk Extractor", "Maps"), labels());
        assertEquals("2", title());
    }

    @Test
    public void searchFiltersByLabelIgnoringCase() {
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        SearchView search = (SearchView) toolbar.getMenu().findItem(R.id.menu_search).getActionView();
        // Filtering runs as the query text changes, without submitting; aPs matches Maps ignoring
        // case, and the empty query brings back all three.
        search.setQuery("aPs", false);
        assertEquals(Arrays.asList("Maps"), labels());
        search.setQuery("", false);
        assertEquals(3, labels().size());
    }

    @Test
    public void sortDialogHandsChosenRowToSort() {
        menu(R.id.menu_sort);
        // Index 5 is the sixth entry of the sort dialog; the expected order pins what that entry
        // sorts by, so reordering the entries breaks this test.
        pick(5);
        dialog().getActionButton(DialogAction.POSITIVE).performClick();
        assertEquals(Arrays.asList("Maps", "Clock", "Apk Extractor"), labels());
    }

    @Test
    public void sortWithoutChosenRowKeepsOrder() {
        List<String> before = labels();
        menu(R.id.menu_sort);
        // With no entry picked, the positive button leaves the order unchanged.
        dialog().getActionButton(DialogAction.POSITIVE).performClick();
        assertEquals(before, labels());
    }

    @Test
    public void tapShowsInfoAndInstallExtractsApk() throws IOException {
        row("Apk Extractor").performClick();
        idle();
        MaterialDialog info = dialog();
        AppInfo app = activity.allApps.get(0);
        assertEquals(app.getDataDir(), ((TextView) info.findViewById(R.id.path)).getText().toString());
        assertEquals("com.welnora.extractor", ((TextView) info.findViewById(R.id.pacckage)).getText().toString());
        assertEquals(app.getVersionCode() + " (" + app.getVersionName() + ")",
                ((TextView) info.findViewById(R.id.version_name)).getText().toString());
        assertEquals("android.permission.WRITE_EXTERNAL_STORAGE",
                ((TextView) info.findViewById(R.id.permissions)).getText().toString());
        // The install button copies the APK from sourceDir to a file named after the label, shows
        // a toast and hides the dialog.
        info.findViewById(R.id.install).performClick();
        assertArrayEquals(Files.readAllBytes(new File(app.getApplicationInfo().sourceDir).toPath()),
                Files.readAllBytes(extracted("Apk Extractor.apk").toPath()));
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Apk Extractor extracted to"));
        assertFalse(info.isShowing());
    }

    @Test
    public void installWithApkGoneShowsNoToastAndHidesDialog() {
        // With the APK deleted the extraction fails; as in ExtractClickListener, no toast follows
        // but the dialog still hides.
        assertTrue(maps.delete());
        row("Maps").performClick();
        idle();
        dialog().findViewById(R.id.install).performClick();
        assertNull(ShadowToast.getLatestToast());
        assertFalse(dialog().isShowing());
    }

    @Test
    public void longPressMenuRunsEachAction() {
        // Entry 0 launches the app and has no data string, hence the null; entries 1 to 3 open app
        // details, the store page and a web search of label plus package, and entry 4 extracts
        // without starting anything.
        String[] expected = {null, "package:app.maps", "market://details?id=app.maps",
                "http://www.google.com/search?q=Maps+app.maps"};
        for (int which = 0; which <= 4; which++) {
            row("Maps").performLongClick();
            idle();
            pick(which);
            Intent intent = started();
            if (which == 0) {
                assertEquals("app.maps", intent.getComponent().getPackageName());
            } else if (which < 4) {
                assertEquals(expected[which], intent.getDataString());
            } else {
                assertNull(intent);
            }
        }
        assertTrue(extracted("Maps.apk").exists());
        // Its launcher turned off after the list loaded: launch has no intent to start.
        activity.getPackageManager().setComponentEnabledSetting(new ComponentName("app.maps", "app.maps.Main"),
                PackageManager.COMPONENT_ENABLED_STATE_DISABLED, 0);
        row("Maps").performLongClick();
        idle();
        pick(0);
        assertNull(started());
    }

    @Test
    public void multipleModeExtractsCheckedAppsAndClearsSelection() {
        menu(R.id.menu_multiple_mode);
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        // Multiple mode renames its own menu item to Single Mode and shows the floating button.
        assertEquals("Single Mode", toolbar.getMenu().findItem(R.id.menu_multiple_mode).getTitle().toString());
        View fab = activity.findViewById(R.id.float_action_button);
        assertEquals(View.VISIBLE, fab.getVisibility());
        row("Maps").findViewById(R.id.chkSelected).performClick();
        row("Clock").findViewById(R.id.chkSelected).performClick();
        // Only the two checked apps are extracted, and afterwards every app in allApps is
        // unselected.
        fab.performClick();
        assertTrue(extracted("Maps.apk").exists());
        assertTrue(extracted("Clock.apk").exists());
        assertFalse(extracted("Apk Extractor.apk").exists());
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Selected apps extracted to"));
        for (AppInfo app : activity.allApps) {
            assertFalse(app.isSelected());
        }
        menu(R.id.menu_multiple_mode);
        assertEquals(View.GONE, fab.getVisibility());
        assertEquals(View.GONE, row("Maps").findViewById(R.id.chkSelected).getVisibility());
    }

    @Test
    public void floatingButtonHidesOnScrollDownAndShowsOnScrollUp() {
        View fab = activity.findViewById(R.id.float_action_button);
        // The floating button moves by animation, so a second of looper time lets it settle;
        // scrolling down pushes it below its rest position, and scrolling up returns it to 0.
        list.scrollBy(0, 100);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(fab.getTranslationY() > 0);
        list.scrollBy(0, -100);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(0, fab.getTranslationY(), 0);
    }

    @Test
    public void rateOpensWebStorePageWhenNoStore() {
        browserOnly();
        menu(R.id.menu_rate);
        // The market link has no handler under browserOnly, so the rate action falls back to the
        // web store page over http, which the browser's filter accepts.
        assertEquals("http://play.google.com/store/apps/details?id=com.welnora.extractor", started().getDataString());
    }

    @Test
    public void aboutButtonsSendEmailAndOpenMoreApps() {
        menu(R.id.menu_about);
        dialog().getActionButton(DialogAction.NEGATIVE).performClick();
        // The mail intent arrives wrapped, so the real mailto intent is read from EXTRA_INTENT;
        // the at sign is percent-encoded in its data.
        Intent email = started().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("mailto:developer%40mail.example", email.getDataString());
        menu(R.id.menu_about);
        dialog().getActionButton(DialogAction.NEUTRAL).performClick();
        assertEquals("market://search?q=pub:ExamplePublisher", started().getDataString());
    }

    @Test
    public void sendEmailWithoutMailAppShowsToast() {
        browserOnly();
        menu(R.id.menu_about);
        dialog().getActionButton(DialogAction.NEGATIVE).performClick();
        // With no mail app the wrapped intent cannot start, and a toast with no_email_clients is
        // shown instead.
        assertEquals(activity.getString(R.string.no_email_clients), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void backFinishesActivity() {
        activity.onBackPressed();
        // isFinishing is already true right after the call, without waiting for an ad to close.
        assertTrue(activity.isFinishing());
    }
}
