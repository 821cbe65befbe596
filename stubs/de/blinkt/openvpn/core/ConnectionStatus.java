// Stand-in for the OpenVPN library's connection levels (the library is not served).
package de.blinkt.openvpn.core;

/**
 * Only two levels, whereas the library's enum also has connecting, paused, auth-failed and other
 * levels.
 */
public enum ConnectionStatus {
    LEVEL_CONNECTED,
    LEVEL_NOTCONNECTED
}
