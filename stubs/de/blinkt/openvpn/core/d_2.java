// Stand-in for an OpenVPN library type (the library is not served), under the name the app's
// ActivityTask kind 2 calls; nothing in the app posts that task.
package de.blinkt.openvpn.core;

public class d_2 {
    /** A listener that e_2 holds. */
    public interface a_2 {
    }
}
