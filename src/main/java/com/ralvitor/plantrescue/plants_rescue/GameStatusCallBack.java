/*
 * Listener interface through which the game board reports a won game.
 */
package com.ralvitor.plantrescue.plants_rescue;

public interface GameStatusCallBack

{
	public void onGameWin();
}
