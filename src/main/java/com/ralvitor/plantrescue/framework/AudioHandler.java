/*
 * Contract for creating Music and Sound playback objects from a file name.
 */
package com.ralvitor.plantrescue.framework;

import com.ralvitor.plantrescue.framework.impl.Music;
import com.ralvitor.plantrescue.framework.impl.Sound;

public interface AudioHandler {
	public Music newMusic(String filename);

	public Sound newSound(String filename);
}
