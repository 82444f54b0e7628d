/*
 * Shows the main screen, listing launchable installed apps with filtering by a spinner, search by
 * name, sorting, and a switch between single and multi-select extraction. onCreate wires the views
 * and ads, then starts LoadAppsTask. That task fills allApps, systemApps and userApps on a
 * background thread and builds the adapter, which is attached on the UI thread. Adapter, lists and
 * callbacks are package-visible so listener classes can reach them, and getDisplayedApps picks
 * which list filtering and search start from. One interstitial ad object is loaded at start and
 * reloaded after menu and row actions.
 */
package com.welnora.extractor;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Spinner;

import com.afollestad.materialdialogs.GravityEnum;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.melnykov.fab.FloatingActionButton;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends AppCompatActivity implements SearchView.OnQueryTextListener {

    private InterstitialAd interstitialAd;
    private PackageManager packageManager;
    AppListAdapter adapter;
    private Spinner filterSpinner;

    /**
     * Every launchable app. systemApps and userApps split the same AppInfo objects by FLAG_SYSTEM,
     * so each entry is in allApps and in exactly one of the other two.
     */
    List<AppInfo> allApps = new ArrayList<>();
    List<AppInfo> userApps = new ArrayList<>();
    List<AppInfo> systemApps = new ArrayList<>();

    private RecyclerView recyclerView;
    private AdView adView;
    private FloatingActionButton fab;

    private void showSortDialog() {
        new MaterialDialog.Builder(MainActivity.this)
                .title(R.string.sort)
                .iconRes(R.mipmap.ic_launcher).items(R.array.sort_actions)
                .itemsCallbackSingleChoice(-1, new SortMenuCallback(MainActivity.this)).positiveText(R.string.sort).show();
    }

    final List<AppInfo> getDisplayedApps() {
        // Spinner position 0, or any other unmatched value, gives all apps; 1 gives system apps
        // and 2 gives user apps.
        switch (filterSpinner.getSelectedItemPosition()) {
            default:
            case 0:
                return allApps;
            case 1:
                return systemApps;
            case 2:
                return userApps;
        }
    }

    public void loadAd() {
        AdRequest adRequest = new AdRequest.Builder().build();
        interstitialAd.loadAd(adRequest);
    }

    public void showAd(AdListener adListener) {
        // Does nothing when no ad is ready. The listener is attached just before showing, so that
        // ad's callbacks reach the caller's listener.
        if (interstitialAd != null && interstitialAd.isLoaded()) {
            interstitialAd.setAdListener(adListener);
            interstitialAd.show();
        }
    }

    public boolean isAdLoaded() {
        // Needs interstitialAd, which onCreate creates before any caller can run.
        return interstitialAd.isLoaded();
    }

    public void showAboutDialog() {
        new MaterialDialog.Builder(MainActivity.this)
                .title(R.string.about_app)
                .iconRes(R.mipmap.ic_launcher)
                .content(R.string.about_developer)
                .contentColor(Color.BLACK)
                .contentGravity(GravityEnum.CENTER)
                .negativeText(R.string.send_email)
                .onNegative(new EmailDeveloperCallback(MainActivity.this))
                .positiveText(R.string.exit)
                .neutralText(R.string.more_apps)
                .onNeutral(new DeveloperStoreCallback(MainActivity.this))
                .show();
    }

    @Override
    public void onBackPressed() {
        // With an ad ready, back shows it and leaves the exit to ExitAdListener; otherwise the
        // activity finishes as usual.
        if (interstitialAd.isLoaded()) {
            showAd(new ExitAdListener(MainActivity.this));
        } else
            super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        adView = findViewById(R.id.adView);
        AdRequest request = new AdRequest.Builder().build();
        adView.loadAd(request);
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
        loadAd();
        filterSpinner = findViewById(R.id.spinner);
        filterSpinner.setAdapter(new FilterSpinnerAdapter(MainActivity.this));
        filterSpinner.setOnItemSelectedListener(new FilterSelectListener(MainActivity.this));
        recyclerView = findViewById(android.R.id.list);
        // First adapter over the still-empty allApps. LoadAppsTask replaces it, and only the
        // replacement is attached to the list.
        adapter = new AppListAdapter(allApps, MainActivity.this);
        recyclerView.setLayoutManager(new LinearLayoutManager(MainActivity.this));
        fab = findViewById(R.id.float_action_button);
        fab.attachToRecyclerView(recyclerView);
        fab.setOnClickListener(new ExtractSelectedClickListener(MainActivity.this));
        // Must be set before the task starts, since categorizeApps uses it on the background
        // thread.
        packageManager = getPackageManager();
       new LoadAppsTask().execute();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        SearchView searchView = (SearchView) MenuItemCompat.getActionView(menu.findItem(R.id.menu_search));
        searchView.setOnQueryTextListener(this);
        return true;
    }

    @Override
    public void onDestroy() {
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            case R.id.menu_sort:
                interstitialAd.show();
                loadAd();
                showSortDialog();
                return true;
            case R.id.menu_multiple_mode:
                interstitialAd.show();
                loadAd();
                // Title and button follow the mode being switched to: if multi-select is on now,
                // the item offers "Multiple Mode" again and the extract button hides.
                if (adapter.isMultiSelectMode()) {
                    item.setTitle("Multiple Mode");
                    fab.setVisibility(View.GONE);
                    adapter.notifyDataSetChanged();
                } else {
                    item.setTitle("Single Mode");
                    fab.setVisibility(View.VISIBLE);
                    adapter.notifyDataSetChanged();
                }
                // The flip comes after the UI change, so the check above reads the old mode.
                adapter.setMultiSelectMode(!adapter.isMultiSelectMode());
                adapter.notifyDataSetChanged();
                return true;
            case R.id.menu_rate:
                Uri uri = Uri.parse("market://details?id=" + getPackageName());
                Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                        Intent.FLAG_ACTIVITY_NEW_DOCUMENT |
                        Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                try {
                    startActivity(goToMarket);
                } catch (ActivityNotFoundException e) {
                    startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("http://play.google.com/store/apps/details?id=" + getPackageName())));
                }
                return true;
            case R.id.menu_about:
                showAboutDialog();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        if (adView != null) {
            adView.pause();
        }
        super.onPause();
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        // Each keystroke filters the list chosen by the spinner, not the one on screen, so editing
        // the query always starts again from the full category.
        adapter.setApps(AppSorter.filterByName(getDisplayedApps(), newText));
        return true;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        // Returning false leaves submit to the SearchView default, since filtering already happens
        // on every change.
        return false;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (adView != null) {
            adView.resume();
        }
    }

    public class LoadAppsTask extends AsyncTask<Void, Void, Void> {
        private MaterialDialog progressDialog;

        private void categorizeApps(List<ApplicationInfo> applications) {
            PackageInfo packageInfo;
            AppInfo info;
            for (ApplicationInfo applicationInfo : applications) {
                // Keeps only packages that have a launcher intent.
                if (packageManager.getLaunchIntentForPackage(applicationInfo.packageName) != null) {
                    try {
                        // A second lookup with GET_PERMISSIONS supplies requestedPermissions and
                        // firstInstallTime; a package removed in the meantime throws and is
                        // skipped.
                        packageInfo = packageManager.getPackageInfo(applicationInfo.packageName,
                                PackageManager.GET_PERMISSIONS);
                        info = new AppInfo(applicationInfo, packageInfo, packageManager);
                        allApps.add(info);
                        if (info.isSystemApp()) {
                            systemApps.add(info);
                        } else {
                            userApps.add(info);
                        }
                    } catch (PackageManager.NameNotFoundException e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        @Override
        protected Void doInBackground(Void... params) {
            // Runs off the UI thread, since an AppInfo is built for every launchable package,
            // loading its icon, label and file size.
            List<ApplicationInfo> applications = packageManager.getInstalledApplications(PackageManager.GET_META_DATA);
            categorizeApps(applications);
            // Built here but attached in onPostExecute, which runs on the UI thread.
            adapter = new AppListAdapter(allApps, MainActivity.this);
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            recyclerView.setAdapter(adapter);
            // Title is the app count, e.g. "57"; the leading empty string turns the int into a
            // String.
            getSupportActionBar().setTitle("" + allApps.size());
            progressDialog.dismiss();
            super.onPostExecute(aVoid);
        }

        @Override
        protected void onPreExecute() {
            // progress(true, 0) gives an indeterminate spinner, dismissed in onPostExecute.
            progressDialog = new MaterialDialog.Builder(MainActivity.this).title(R.string.title_progress_dialog)
                    .content(R.string.load_apps_info)
                    .progress(true, 0).show();
            super.onPreExecute();
        }
    }
}
