// Stand-in for the OpenVPN library's VPN profile (the library is not served), under the name
// the app calls.
package b5;

import android.content.Context;

import de.blinkt.openvpn.R;

public class c_2 {
    /** The profile's name. */
    public String b;
    /** The package of the app that starts the profile. */
    public String W;
    /** User name and password. */
    public String x;
    public String w;
    public String host;
    public String port = "1194";
    public String proto = "udp";

    /** Checks the profile: no_error_found, or the id of a string that says what is missing. */
    public int a(Context context) {
        // Only a null host is reported here, while the library's check also rejects other
        // incomplete settings.
        return host == null ? R.string.no_remote_defined : R.string.no_error_found;
    }

    @Override
    public String toString() {
        return b + " (" + proto + " " + host + ":" + port + ")";
    }
}
