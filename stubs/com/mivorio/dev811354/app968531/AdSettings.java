/*
 * Stand-in for the ad service's settings: only the placement the app names.
 */
package com.mivorio.dev811354.app968531;

public final class AdSettings {

    public enum AdPlacement {
        CONTENT
    }

    private AdSettings() {
    }
}
