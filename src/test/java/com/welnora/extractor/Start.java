/*
 * Builds a fake device from APK files, boots MainActivity under Robolectric and prints its list as
 * text. show() reads the -Dapps folder and hands each APK to install(), which registers a package
 * and a launcher activity with the shadow package manager. It then calls launch() and walks the
 * adapter row by row. Installing has to come first, since the activity's loading runs inside
 * launch().
 */
package com.welnora.extractor;

import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;

/**
 * Starts the app under Robolectric, its host here, and prints what the screen shows: the toolbar
 * title, then each row. Each APK file in the folder given as -Dapps is installed as a launchable
 * app (its label the file name less ".apk"), those in its subfolder system/ as system apps. This
 * is the host's part only, and no test: surefire does not pick up this class.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    public static void main(String[] args) {
        // Running show() through JUnit lets the Robolectric runner prepare the Android
        // environment; the exit code is 0 only if it passed.
        Result result = JUnitCore.runClasses(Start.class);
        result.getFailures().forEach(failure -> System.err.println(failure.getTrace()));
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    /** Installs an APK file as a launchable app of the device, as the package manager holds it. */
    static void install(Context context, File apk, boolean system) {
        String label = apk.getName().replaceAll("\\.apk$", "");
        PackageInfo packageInfo = new PackageInfo();
        // Every character outside a-z and 0-9 becomes an underscore, so "My App-2.apk" gives
        // "app.my_app_2", and names that differ only in such characters collide.
        packageInfo.packageName = "app." + label.toLowerCase().replaceAll("[^a-z0-9]", "_");
        packageInfo.versionCode = 1;
        packageInfo.versionName = "1.0";
        packageInfo.firstInstallTime = apk.lastModified();
        packageInfo.applicationInfo = new ApplicationInfo();
        packageInfo.applicationInfo.packageName = packageInfo.packageName;
        packageInfo.applicationInfo.nonLocalizedLabel = label;
        packageInfo.applicationInfo.sourceDir = apk.getAbsolutePath();
        packageInfo.applicationInfo.flags = system ? ApplicationInfo.FLAG_SYSTEM : 0;
        shadowOf(context.getPackageManager()).installPackage(packageInfo);
        // A MAIN/LAUNCHER activity named after the package lets queries for launchable apps find
        // it.
        ComponentName launcher = new ComponentName(packageInfo.packageName, packageInfo.packageName + ".Main");
        shadowOf(context.getPackageManager()).addActivityIfNotPresent(launcher);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(context.getPackageManager()).addIntentFilterForActivity(launcher, filter);
    }

    /** Runs the app's background tasks at once, starts MainActivity and lets its loading finish. */
    static MainActivity launch() {
        // Background work then runs at once on the calling thread, within setup().
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Draining the main looper delivers results the tasks posted back before the list is read.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void show() {
        String apps = System.getProperty("apps", "");
        if (!apps.isEmpty()) {
            // The empty name is the -Dapps folder itself, installed as non-system; system/ holds
            // system apps.
            for (String folder : new String[]{"", "system"}) {
                File[] files = new File(apps, folder).listFiles(file -> file.getName().endsWith(".apk"));
                // listFiles gives null when a folder is missing, such as no system/, and this ends
                // the loop.
                for (int i = 0; files != null && i < files.length; i++) {
                    install(RuntimeEnvironment.getApplication(), files[i], !folder.isEmpty());
                }
            }
        }
        MainActivity activity = launch();
        System.out.println(activity.getSupportActionBar().getTitle());
        RecyclerView list = activity.findViewById(android.R.id.list);
        for (int position = 0; position < list.getAdapter().getItemCount(); position++) {
            // A fresh holder is bound for every position instead of reading laid-out children, so
            // every row prints, including any off screen.
            RecyclerView.ViewHolder row = list.getAdapter().createViewHolder(list, 0);
            list.getAdapter().bindViewHolder(row, position);
            StringBuilder line = new StringBuilder();
            // " | " goes in only once the line has text, so an empty app name leaves no separator
            // before the package.
            for (int id : new int[]{R.id.app_name, R.id.app_package, R.id.app_installed_size, R.id.app_installed_date}) {
                line.append(line.length() > 0 ? " | " : "").append(((TextView) row.itemView.findViewById(id)).getText());
            }
            System.out.println(line);
        }
    }
}
