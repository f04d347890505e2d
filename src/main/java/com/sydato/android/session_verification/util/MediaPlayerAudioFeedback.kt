package com.sydato.android.session_verification.util

import android.media.MediaPlayer
import com.sydato.common.presenter_utils.AudioFeedback

/**
 * Plays a sound from its start. MediaPlayer.create gives null when the sound cannot be opened;
 * then nothing plays.
 */
class MediaPlayerAudioFeedback(private val player: MediaPlayer?) : AudioFeedback {
    override fun play() {
        player?.seekTo(0)
        player?.start()
    }
}
