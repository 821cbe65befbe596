// Stand-in for the OpenVPN library's profile manager (the library is not served), under the
// name the app calls.
package d5;

import android.content.Context;

import b5.c_2;

public class h_2 {
    public static c_2 current;

    /** Keeps the profile as the current one. */
    public static void d(Context context, c_2 profile) {
        current = profile;
    }
}
