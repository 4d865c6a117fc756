/*
 * Holds the PlaybackState enum; tests send its names as broadcast extras.
 */
package com.mivorio.dev811354.app968531;

public final class AudioPlayback {

    public enum PlaybackState {
        Preparing, Playing, Paused, Stopped
    }

    private AudioPlayback() {
    }
}
