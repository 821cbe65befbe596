// Stand-in for an OpenVPN library type (the library is not served), under the name the app's
// ActivityTask kind 2 calls; nothing in the app posts that task.
package de.blinkt.openvpn.core;

public class b_2 implements d_2.a_2 {
    public boolean running;

    /** Whether the connection should run. */
    public boolean d() {
        return running;
    }
}
