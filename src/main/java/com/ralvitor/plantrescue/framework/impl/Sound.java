package com.ralvitor.plantrescue.framework.impl;

import android.media.SoundPool;

/**
 * One short sound loaded in a SoundPool. Audio makes it from an asset.
 * <p/>
 *
 */
public class Sound {

    private SoundPool soundPool;

    private int soundId;

    protected Sound(SoundPool soundPool, int soundId) {
        this.soundPool = soundPool;
        this.soundId = soundId;
    }

    /**
     * Plays the sound once at full volume. When every stream of the pool is busy, the sound with
     * the lowest priority is stopped for it.
     *
     * @param priority SoundPool priority, 0 the lowest
     */
    public void play(int priority) {
        soundPool.play(soundId, 1f, 1f, priority, 0, 1f);
    }

}
