package com.jalnora.speak.translate.all.language.translator.voice.photo.speak;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.MediaPlayer;

/**
 * Plays one speech request at a time: starting a new one stops and releases the one before.
 */
public class SpeechPlayer {
    private static SpeechPlayer instance;

    private MediaPlayer mediaPlayer;

    public static synchronized SpeechPlayer getInstance(Context context) {
        if (instance == null) instance = new SpeechPlayer();
        return instance;
    }

    /**
     * Starts streaming the audio at url once it is prepared and returns its player, so the caller
     * can chain the next piece on completion. Returns null when there is no url or the player
     * cannot be set up. A playback error ends the player without calling its completion listener.
     */
    public synchronized MediaPlayer createMediaPlayer(String url) {
        // Only one player lives at a time; the old one is stopped even when the new url is empty.
        if (mediaPlayer != null) {
            try {
                // stop() throws when the player is not yet prepared or is in an error state, and
                // release follows anyway.
                mediaPlayer.stop();
            } catch (IllegalStateException ignored) {
            }
            mediaPlayer.release();
            mediaPlayer = null;
        }
        if (url == null || url.isEmpty()) return null;
        MediaPlayer player = new MediaPlayer();
        try {
            player.setAudioAttributes(new AudioAttributes.Builder()
                    .setContentType(AudioAttributes.CONTENT_TYPE_SPEECH)
                    .setUsage(AudioAttributes.USAGE_MEDIA)
                    .build());
            player.setDataSource(url);
            // prepareAsync keeps the calling thread free while the stream buffers, and playback
            // starts only when ready.
            player.setOnPreparedListener(MediaPlayer::start);
            player.setOnErrorListener((mp, what, extra) -> true);
            player.prepareAsync();
        } catch (Exception e) {
            // Releases the half set-up player so that it holds no native resources.
            player.release();
            return null;
        }
        // The player is kept only once setup has fully succeeded.
        mediaPlayer = player;
        return player;
    }
}
