/*
 * Reads node selection indexes from a private preferences file opened once at class load. Opening
 * it needs the application context to be available at first use, and both reads default to 0.
 */
package app.vpn;

import android.content.Context;
import android.content.SharedPreferences;

import com.lorravik.parrottalkvpn.vpn.MyApplication;

public final class NodePrefs {
    public static final NodePrefs instance = null;
    public static SharedPreferences prefs;

    static {
        prefs = MyApplication.Companion.getContext().getSharedPreferences("smsp", Context.MODE_PRIVATE);
    }

    public static final int getNodeIndex() {
        return prefs.getInt("nodeIndex", 0);
    }

    public static final int getTempNodeIndex() {
        return prefs.getInt("tempNodeIndex", 0);
    }
}
