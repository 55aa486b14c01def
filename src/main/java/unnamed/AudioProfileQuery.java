/*
 * Static helper that asks an AudioManager which direct playback profiles it supports for the given
 * audio attributes.
 */
package unnamed;

import android.media.AudioAttributes;
import android.media.AudioManager;

import java.util.List;

public final class AudioProfileQuery {
    public static List getDirectProfiles(AudioManager audioManager, AudioAttributes audioAttributes) {
        return audioManager.getDirectProfilesForAttributes(audioAttributes);
    }
}
