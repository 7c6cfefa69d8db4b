/*
 * Playback control for one music track, with state queries, looping, volume, and dispose to
 * release it.
 */
package com.ralvitor.plantrescue.framework;

public interface MusicHandler {

    public void play();

    public void stop();

    public void pause();

    public boolean isStopped();
    
    public boolean isPlaying();
    
    public boolean isLooping();

    public void setLooping(boolean looping);

    public void setVolume(float volume);

    public void dispose();

}
