/*
 * Feeds AppInfo rows to a RecyclerView and runs every per-app action. Tapping a row opens a
 * details dialog, and a long press opens an action menu. In multi-select mode each row shows a
 * checkbox, and the choice is stored as the selected flag on the AppInfo itself. setApps swaps the
 * backing list, which is how search results are shown. Extraction is handed to ApkFileUtils, and
 * the toast reports StoragePaths.extractPath. Row clicks cast context to MainActivity to
 * coordinate the interstitial ad, so the adapter must be created with that activity.
 */
package com.welnora.extractor;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.afollestad.materialdialogs.MaterialDialog;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Arrays;
import java.util.List;

public class AppListAdapter extends RecyclerView.Adapter {
    /**
     * Current backing list; may be null, which getItemCount treats as empty.
     */
    List<AppInfo> apps;
    Context context;
    boolean multiSelect = false;
    /**
     * Long presses counted since the last long-press ad; set back to 0 when that ad is shown.
     */
    private int longClickCount = 0;

    public AppListAdapter(List<AppInfo> apps, Context context) {
        this.apps = apps;
        this.context = context;
    }

    /**
     * Extraction runs before the toast, so if it throws, no toast appears and the exception goes
     * to the caller.
     */
    void extractApp(AppInfo appInfo) throws Exception {
        ApkFileUtils.extractApk(appInfo);
        Toast.makeText(context, appInfo.getLabel() + " " + context.getString(R.string.single_selected_app) + " " + StoragePaths.extractPath, Toast.LENGTH_SHORT).show();
    }

    @Override
    public int getItemCount() {
        return apps != null ? apps.size() : 0;
    }

    @Override
    public long getItemId(int position) {
        // Ids are plain positions, so the same app gets a different id after filtering or
        // reordering.
        return position;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((AppViewHolder) holder, position);
    }

    public AppViewHolder createAppViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(
                R.layout.application_list,
                parent, false);
        return new AppViewHolder(v);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createAppViewHolder(parent, viewType);
    }

    // Shows details about the app in a dialog
    public void showInfoDialog(int position) {
        // Every field is read by position from the list as it is when the dialog opens, and the
        // extract button's listener keeps that same position.
        MaterialDialog dialog = new MaterialDialog.Builder(context)
                .icon(apps.get(position).getIcon())
                .title(apps.get(position).getLabel())
                .customView(R.layout.dialog, true)
                 .negativeText(R.string.exit).build();

        TextView path = (TextView) dialog.findViewById(R.id.path);
        TextView packageName = (TextView) dialog.findViewById(R.id.pacckage);
        TextView size = (TextView) dialog.findViewById(R.id.size);
        TextView versionName = (TextView) dialog.findViewById(R.id.version_name);
        TextView permissions = (TextView) dialog.findViewById(R.id.permissions);
        // The dialog layout carries its own banner ad, requested anew each time the dialog is
        // built.
        AdView adView = (AdView) dialog.findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
        Button install = (Button) dialog.findViewById(R.id.install);
        path.setText(apps.get(position).getDataDir());
        packageName.setText(apps.get(position).getPackageName());
        size.setText(Formatter.formatFileSize(context, apps.get(position).getSize()));
        // Shown as the code followed by the name in parentheses, e.g. 42 (1.3.0).
        versionName.setText(Integer.toString(apps.get(position).getVersionCode())
                + " (" + apps.get(position).getVersionName() + ")");
        // Arrays.toString gives "[a, b]" and the regex strips both brackets, leaving "a, b"; a
        // null array prints as "null".
        permissions.setText(Arrays.toString(apps.get(position).getPermissions()).replaceAll("\\[|\\]", ""));
        install.setOnClickListener(new ExtractClickListener(AppListAdapter.this, position, dialog));
        dialog.show();
    }

    // Binds an app to its row
    public void bindItem(AppViewHolder holder, int position) {
        // In single mode the flag is forced to false as each row is bound, so leaving multi-select
        // clears the selection of every row that gets rebound.
        if (multiSelect) {
            holder.checkBox.setVisibility(View.VISIBLE);
            holder.checkBox.setChecked(apps.get(position).isSelected());
        } else {
            holder.checkBox.setVisibility(View.GONE);
            apps.get(position).setSelected(false);
        }
        holder.labelView.setText(apps.get(position).getLabel());
        holder.packageView.setText(apps.get(position).getPackageName());
        holder.iconView.setImageDrawable(apps.get(position).getIcon());
        holder.dateView.setText(apps.get(position).getInstallDate());
        holder.sizeView.setText(Formatter.formatFileSize(context, apps.get(position).getSize()));
    }

    public class AppViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener,
            View.OnLongClickListener {
        private ImageView iconView;
        private TextView sizeView;
        private TextView dateView;
        private TextView labelView;
        private TextView packageView;
        private CheckBox checkBox;

        public AppViewHolder(View itemView) {
            super(itemView);
            labelView = itemView.findViewById(R.id.app_name);
            packageView = itemView.findViewById(R.id.app_package);
            sizeView = itemView.findViewById(R.id.app_installed_size);
            dateView = itemView.findViewById(R.id.app_installed_date);
            iconView = itemView.findViewById(R.id.app_icon);
            checkBox = itemView.findViewById(R.id.chkSelected);
            itemView.setLongClickable(true);
            itemView.setOnClickListener(this);
            itemView.setOnLongClickListener(this);
            checkBox.setOnCheckedChangeListener(new AppCheckListener(AppViewHolder.this, AppListAdapter.this));
        }

        @Override
        public void onClick(View v) {
            // Taps on the row body do nothing in multi-select mode.
            if (!multiSelect) {
                // Either way the dialog opens and a fresh interstitial load is requested; when an
                // ad is already loaded, it is shown first with a listener tied to this holder.
                if (((MainActivity) context).isAdLoaded()) {
                    ((MainActivity) context).showAd(new ClickAdListener(AppViewHolder.this));
                    showInfoDialog(getAdapterPosition());
                     ((MainActivity) context).loadAd();
                } else {
                    showInfoDialog(getAdapterPosition());
                     ((MainActivity) context).loadAd();
                }
            }
        }

        @Override
        public boolean onLongClick(View v) {
            longClickCount++;
            // Ads start from the second long press. At count 1 none shows; at 2 or more an ad
            // shows if one is loaded, and the count restarts at 0. With no ad ready, the count
            // keeps rising until one is.
            boolean showAdLong = longClickCount > 1;
            // The non-short-circuit & still calls isAdLoaded when showAdLong is false; the boolean
            // result matches &&.
            if ( ((MainActivity) context).isAdLoaded() & showAdLong) {
                longClickCount = 0;
                ( (MainActivity) context).showAd(new LongClickAdListener(AppViewHolder.this));
                showLongClickMenu(getAdapterPosition());
                ( (MainActivity) context).loadAd();
            } else {
                showLongClickMenu(getAdapterPosition());
                ( (MainActivity) context).loadAd();
            }
            // Returning true consumes the press, so no click event follows it.
            return true;
        }
    }


    // Extracts the selected apps and shows where they were saved
    public void extractSelected(List<AppInfo> appInfoList, View v) throws Exception {
        // Only flagged entries are extracted, in list order. If one extraction throws, the loop
        // stops before clearSelection, leaving earlier copies in place and the flags set.
        for (AppInfo p : appInfoList) {
            if (p.isSelected()) {
                ApkFileUtils.extractApk(p);
            }
        }
        // Clears flags in the adapter's current list only; rows are not rebound here.
        clearSelection();
        Toast.makeText(context, context.getString(R.string.multiple_selected_apps) + " "
                + StoragePaths.extractPath, Toast.LENGTH_SHORT).show();
    }

    public void setApps(List<AppInfo> apps) {
        this.apps = apps;
        // Rebinds every row against the new list.
        notifyDataSetChanged();
    }

    public void setMultiSelectMode(boolean multiSelect) {
        // Only stores the flag; checkboxes appear or vanish after the caller calls
        // notifyDataSetChanged, as MainActivity does.
        this.multiSelect = multiSelect;
    }

    public boolean isMultiSelectMode() {
        return multiSelect;
    }

    // Clears the selection
    public void clearSelection() {
        for (int index = 0; index < apps.size(); index++) {
            apps.get(index).setSelected(false);
        }
    }

    // Opens the system settings page of the app
    public void openAppSettings(int position) {
        Intent appInfo;
        try {
            // Opens the details page for one package through a package: URI. If no activity
            // handles it, it falls back to the general list of installed apps.
            appInfo = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
            appInfo.setData(Uri.parse("package:" + apps.get(position).getApplicationInfo().packageName));
            if (appInfo != null) {
                context.startActivity(appInfo);
            }
        } catch (ActivityNotFoundException activityNotFoundException) {

            appInfo = new Intent("android.settings.MANAGE_APPLICATIONS_SETTINGS");
            if (appInfo != null) {
                context.startActivity(appInfo);
            }
        }
    }

    // Searches the web for the app
    public void searchOnGoogle(int position) {
        String query = apps.get(position).getLabel() + " " + apps.get(position).getPackageName();
        String encodedQuery = null;
        try {
            // Label and package are joined by a space and form-encoded as UTF-8 for the q
            // parameter, e.g. "My App com.x.y" becomes My+App+com.x.y.
            encodedQuery = URLEncoder.encode(query, "UTF-8");
            encodedQuery = encodedQuery.replace("%20", "_");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri
                .parse("http://www.google.com/search?q=" + encodedQuery)));
    }

    //Launch apk
    public void launchApp(int position) {
        // Null for packages with no launcher activity, in which case nothing happens.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(apps.get(position).getPackageName());
        if (launch != null)
            context.startActivity(launch);
    }
    // Shows the long-click menu
    public void showLongClickMenu(final int position) {
        // Items come from R.array.long_click, and the chosen item goes to ActionMenuCallback along
        // with this adapter and position.
        new MaterialDialog.Builder(context)
                .title(apps.get(position).getLabel())
                .icon(apps.get(position).getIcon())
                .items(R.array.long_click)
                .itemsColor(ContextCompat.getColor(context, R.color.primaryText))
                .itemsCallback(new ActionMenuCallback(AppListAdapter.this, position))
                .negativeText(context.getString(R.string.exit)).show();
    }
}
