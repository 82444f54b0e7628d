/*
 * Holds a snapshot of one installed package, built once from the package manager's ApplicationInfo
 * and PackageInfo. The constructor reads the icon, label, APK size, first-install date, data
 * directory, version and requested permissions into fields. Each read sits in its own try block,
 * so one failure leaves that field at a fallback (null, 0 or empty) and the rest are still filled.
 * After that the object is only read through getters, except for the selected flag, which is the
 * one value with a setter.
 */
package com.welnora.extractor;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;

import java.io.FileInputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class AppInfo {
    private Drawable icon;
    private String packageName;
    private String label;
    private ApplicationInfo applicationInfo;
    /**
     * Multi-select mark; starts false and is reset by the list adapter whenever a row is bound
     * outside multi-select mode.
     */
    private boolean selected;
    private String installDate;
    private long installTime;
    private String versionName;
    private int versionCode;
    /**
     * Byte length of the APK file at sourceDir only; stays 0 when the file cannot be opened.
     */
    private long size;
    private String[] permissions;
    private String dataDir;

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public boolean isSystemApp() {
        // Bitmask test on FLAG_SYSTEM; needs a non-null applicationInfo, which the constructor
        // stores without checking.
        return (applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0;
    }

    public AppInfo(ApplicationInfo applicationInfo, PackageInfo packageInfo, PackageManager packageManager) {
        this.applicationInfo = applicationInfo;
        try {
            this.icon = applicationInfo.loadIcon(packageManager);
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
        try {
            this.packageName = applicationInfo.packageName;
        } catch (NullPointerException e) {
            this.packageName = null;
        }
        try {
            this.label = applicationInfo.loadLabel(packageManager).toString();
        } catch (NullPointerException e) {
            this.label = null;
        }
        // Size comes from the file channel of the APK, and try-with-resources closes the stream.
        // On IOException the field keeps its default of 0.
        try (FileInputStream fis = new FileInputStream(applicationInfo.sourceDir)) {
            this.size = fis.getChannel().size();
        } catch (NullPointerException e) {
            this.size = 0;
        } catch (IOException e) {
            e.printStackTrace();
        }
        try {
            installTime = packageInfo.firstInstallTime;
            // Pattern gives a zero-padded month, then day, then four-digit year, separated by
            // dots, in the device's default time zone.
            SimpleDateFormat dateFormat = new SimpleDateFormat("MM.dd.yyyy");
            installDate = dateFormat.format(new Date(installTime));
        } catch (NullPointerException e) {
            installTime = 0;
            installDate = "";
        }
        try {
            // Goes through getApplicationInfo(), so it relies on applicationInfo having been
            // assigned at the start of the constructor.
            dataDir = getApplicationInfo().dataDir;
        } catch (NullPointerException e) {
            dataDir = "";
        }
        try {
            // Asks the package manager again by packageName instead of reading packageInfo; a null
            // or unknown name leaves versionCode at 0.
            versionCode = packageManager.getPackageInfo(packageName, PackageManager.GET_META_DATA).versionCode;
        } catch (PackageManager.NameNotFoundException | NullPointerException e) {
            versionCode = 0;
        }
        try {
            versionName = packageManager.getPackageInfo(packageName, PackageManager.GET_META_DATA).versionName;
        } catch (PackageManager.NameNotFoundException | NullPointerException e) {
            versionName = null;
        }
        try {
            // Null when the package requests no permissions.
            permissions = packageInfo.requestedPermissions;
        } catch (NullPointerException e) {
            permissions = null;
        }
    }

    public String getLabel() {
        return label;
    }

    public String getPackageName() {
        return packageName;
    }

    public long getSize() {
        return size;
    }

    public long getInstallTime() {
        return installTime;
    }

    public String getInstallDate() {
        return installDate;
    }

    public Drawable getIcon() {
        return icon;
    }

    public boolean isSelected() {
        return selected;
    }

    public ApplicationInfo getApplicationInfo() {
        return applicationInfo;
    }

    public String[] getPermissions() {
        return permissions;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public String getVersionName() {
        return versionName;
    }

    public String getDataDir() {
        return dataDir;
    }
}
