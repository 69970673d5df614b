/*
 * Holds the app's shared preferences, its data folder path, and readers for the working mode and
 * the listed apps. All of these are built from HailApp.instance when the class loads.
 */
package data;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import app.async.FileHelper;

import com.jalnetix.hail.HailApp;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public abstract class Settings {
    public static final SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(HailApp.instance);
    /**
     * Folder of the app's own data files, under its files dir.
     */
    public static final String dataDir = new File(HailApp.instance.getFilesDir(), "data").getPath();

    /**
     * The working mode; modes starting with "dhizuku_" reach the device owner through a remote
     * service.
     */
    public static String getMode() {
        // An unset mode reads as the empty string.
        return preferences.getString("working_mode", "");
    }

    /**
     * The apps the user listed, one package name a line in apps.txt; none when the file is absent.
     */
    public static List<AppInfo> getAppList() {
        List<AppInfo> apps = new ArrayList<>();
        String text = FileHelper.readText(new File(dataDir, "apps.txt").getPath());
        if (text != null) {
            // Lines are split only on \n; trim below removes any trailing \r from Windows line
            // ends.
            for (String line : text.split("\n")) {
                // Blank lines are dropped and surrounding spaces are removed, so "  a.b  " becomes
                // package a.b; duplicates are kept.
                if (!line.trim().isEmpty()) {
                    // Each AppInfo asks the device policy manager for its hidden state as it is
                    // built.
                    apps.add(new AppInfo(line.trim()));
                }
            }
        }
        return apps;
    }
}
