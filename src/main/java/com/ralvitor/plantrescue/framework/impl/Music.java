package com.ralvitor.plantrescue.framework.impl;

import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;

import com.ralvitor.plantrescue.framework.MusicHandler;

import java.io.IOException;

/**
 * One music track over a MediaPlayer. Audio makes it from an asset.
 * <p/>
 *
 */
public class Music implements MusicHandler {

    private MediaPlayer mediaPlayer;

    /**
     * False after stop, until play prepares the player again.
     */
    private boolean isPrepared;

    /**
     * The player reads its own copy of the descriptor, so the caller may close it afterwards.
     *
     * @param assetDescriptor AssetFileDescriptor of the track
     * @throws IOException when the track cannot be read
     */
    protected Music(AssetFileDescriptor assetDescriptor) throws IOException {
        mediaPlayer = new MediaPlayer();
        try {
            mediaPlayer.setDataSource(assetDescriptor.getFileDescriptor(),
                    assetDescriptor.getStartOffset(), assetDescriptor.getLength());
            mediaPlayer.prepare();
            isPrepared = true;
        } catch (IOException e) {
            mediaPlayer.release();
            throw e;
        }
    }

    @Override
    public void play() {
        if (mediaPlayer.isPlaying()) {
            return;
        }
        // A stopped player must be prepared before it starts again.
        if (!isPrepared) {
            try {
                mediaPlayer.prepare();
            } catch (IOException e) {
                throw new RuntimeException("Couldn't prepare music", e);
            }
            isPrepared = true;
        }
        mediaPlayer.start();
    }

    @Override
    public void stop() {
        if (isPrepared) {
            mediaPlayer.stop();
            isPrepared = false;
        }
    }

    /**
     * Play resumes where the track was paused.
     */
    @Override
    public void pause() {
        if (mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
        }
    }

    @Override
    public boolean isStopped() {
        return !isPrepared;
    }

    @Override
    public boolean isPlaying() {
        return mediaPlayer.isPlaying();
    }

    @Override
    public boolean isLooping() {
        return mediaPlayer.isLooping();
    }

    @Override
    public void setLooping(boolean looping) {
        mediaPlayer.setLooping(looping);
    }

    /**
     * @param volume 0 (silent) to 1 (full), both channels
     */
    @Override
    public void setVolume(float volume) {
        mediaPlayer.setVolume(volume, volume);
    }

    /**
     * Releases the player. The music cannot be used afterwards.
     */
    @Override
    public void dispose() {
        stop();
        mediaPlayer.release();
    }

}
