package com.ralvitor.plantrescue.framework.impl;

import android.app.Activity;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.media.AudioManager;
import android.media.SoundPool;

import com.ralvitor.plantrescue.framework.AudioHandler;

import java.io.IOException;

/**
 * Loads music and sounds from the assets, e.g. "sounds/bg.mp3".
 * <p/>
 *
 */
public class Audio implements AudioHandler {

    /**
     * The AssetManager to access the files in the apk/project
     */
    private AssetManager assets;

    /**
     * One pool plays every sound made by this Audio, up to 20 at once.
     */
    private SoundPool soundPool;

    @SuppressWarnings("deprecation")
    public Audio(Activity activity) {
        // The volume keys change the music stream while the activity is shown.
        activity.setVolumeControlStream(AudioManager.STREAM_MUSIC);
        assets = activity.getAssets();
        soundPool = new SoundPool(20, AudioManager.STREAM_MUSIC, 0);
    }

    /**
     * @throws RuntimeException naming the file when it cannot be loaded
     */
    @Override
    public Music newMusic(String filename) {
        try (AssetFileDescriptor assetDescriptor = assets.openFd(filename)) {
            return new Music(assetDescriptor);
        } catch (IOException e) {
            throw new RuntimeException("Couldn't load music '" + filename + "'", e);
        }
    }

    /**
     * @throws RuntimeException naming the file when it cannot be loaded
     */
    @Override
    public Sound newSound(String filename) {
        try (AssetFileDescriptor assetDescriptor = assets.openFd(filename)) {
            return new Sound(soundPool, soundPool.load(assetDescriptor, 0));
        } catch (IOException e) {
            throw new RuntimeException("Couldn't load sound '" + filename + "'", e);
        }
    }

}
