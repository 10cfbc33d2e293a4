/*
 * Receives audio focus changes and only logs the change code under the tag tts, leaving playback
 * untouched.
 */
package com.valmerix.contentLearn;

import android.media.AudioManager;
import android.util.Log;

public final class AudioFocusLogger implements AudioManager.OnAudioFocusChangeListener {
    @Override
    public final void onAudioFocusChange(int focusChange) {
        Log.e("tts", "tts______focusChnaged =" + focusChange);
    }
}
