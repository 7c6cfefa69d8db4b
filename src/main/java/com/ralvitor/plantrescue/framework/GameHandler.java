/*
 * Contract a game host offers its screens: audio, input and graphics access, switching the current
 * screen, and pausing or resuming the render thread.
 */
package com.ralvitor.plantrescue.framework;

import com.ralvitor.plantrescue.framework.impl.Graphics;
import com.ralvitor.plantrescue.framework.impl.Input;
import com.ralvitor.plantrescue.framework.impl.ScreenHandler;

public interface GameHandler {

	public AudioHandler getAudio();

	public Input getInput();

	@Deprecated
	public Graphics getGraphics();

	public void setScreen(ScreenHandler screen);

	public ScreenHandler getCurrentScreen();

	public ScreenHandler getStartScreen();

	public void pauseRenderThread();

	public void resumeRenderThread();

}
