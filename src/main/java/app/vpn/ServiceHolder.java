/*
 * Holds one process-wide ExcludedAppStore reference, which stays null until assigned.
 */
package app.vpn;

public final class ServiceHolder {
    public static data.ExcludedAppStore service;
}
