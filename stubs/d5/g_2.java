// Stand-in for the OpenVPN library's service (the library is not served), under the name the
// app calls: a connection with no tun device and no network, which only reports its states.
package d5;

import android.os.Handler;
import android.os.Looper;

import b5.c_2;
import de.blinkt.openvpn.core.ConnectionStatus;
import de.blinkt.openvpn.core.VpnStatus;

public class g_2 {
    /** The running connection's management handle and its thread; both null when none runs. */
    public static g_2 j;
    public static g_2 i;
    private final c_2 profile;

    public g_2(c_2 profile) {
        this.profile = profile;
    }

    /** Reports a state to VpnStatus's listeners on the main looper, as the service's thread does. */
    void report(String state, ConnectionStatus level) {
        new Handler(Looper.getMainLooper()).post(() -> VpnStatus.updateStateString(state, profile.b, level));
    }

    /** Stops the connection. */
    public void l() {
        report("EXITING", ConnectionStatus.LEVEL_NOTCONNECTED);
    }

    /** Ends the connection. */
    public void destroy() {
        j = null;
        i = null;
    }
}
