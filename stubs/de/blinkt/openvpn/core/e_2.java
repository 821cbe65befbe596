// Stand-in for an OpenVPN library type (the library is not served), under the name the app's
// ActivityTask kind 2 calls; nothing in the app posts that task.
package de.blinkt.openvpn.core;

public class e_2 {
    public d_2.a_2 l;

    /** Resumes the connection; the stand-in has none to resume. */
    public void k() {
    }
}
