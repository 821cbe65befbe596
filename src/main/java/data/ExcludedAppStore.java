/*
 * Each read returns a copy of the stored set, and addApp writes a new set back, because Android
 * forbids changing the set that getStringSet returns.
 */
package data;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashSet;
import java.util.Set;

/**
 * The package names of the apps kept out of the tunnel, saved in the app's preferences.
 */
public final class ExcludedAppStore {
    private final SharedPreferences prefs;

    public ExcludedAppStore(Context context) {
        prefs = context.getSharedPreferences("excluded_apps", Context.MODE_PRIVATE);
    }

    public Set<String> getApps() {
        // The empty default makes a store that was never written read as an empty set rather than
        // null.
        return new HashSet<>(prefs.getStringSet("apps", new HashSet<>()));
    }

    public void addApp(String packageName) {
        Set<String> apps = getApps();
        // Adding a package that is already present leaves the set unchanged.
        apps.add(packageName);
        // Written asynchronously with apply, but a later getApps on the same preferences object
        // already sees the new set.
        prefs.edit().putStringSet("apps", apps).apply();
    }
}
