// Stand-in for the OpenVPN library's launcher (the library is not served), under the name the
// app calls.
package d5;

import android.content.Context;

import b5.c_2;
import de.blinkt.openvpn.core.ConnectionStatus;

public class i_2 {
    /** Starts a stand-in connection for the profile, which reports itself connected. */
    public static void c(c_2 profile, Context context) {
        g_2 connection = new g_2(profile);
        g_2.j = connection;
        g_2.i = connection;
        connection.report("CONNECTED", ConnectionStatus.LEVEL_CONNECTED);
    }
}
