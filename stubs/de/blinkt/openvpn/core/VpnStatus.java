// Stand-in for the OpenVPN library's status hub (the library is not served).
package de.blinkt.openvpn.core;

import android.content.Intent;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class VpnStatus {
    private static final List<StateListener> listeners = new CopyOnWriteArrayList<>();

    public interface StateListener {
        void updateState(String state, String message, int resId, ConnectionStatus level, Intent intent);

        void setConnectedVPN(String uuid);
    }

    public static void addStateListener(StateListener listener) {
        // Adds duplicates and replays no state, unlike the library, which sends its last state to
        // each new listener.
        listeners.add(listener);
    }

    public static void removeStateListener(StateListener listener) {
        listeners.remove(listener);
    }

    public static void updateStateString(String state, String message, ConnectionStatus level) {
        for (StateListener listener : listeners) {
            listener.updateState(state, message, 0, level, null);
        }
    }
}
