package com.safedk.android;

/**
 * Stand-in for the SafeDK ad-monitoring service: tells whether reporting is on.
 */
public class SafeDK {
    /**
     * @return true unless the system property {@code safedk.disabled} is {@code true}
     */
    public static boolean ad() {
        return !Boolean.getBoolean("safedk.disabled");
    }
}
