/*
 * Keeps one lazily created game state shared through getInstance: the pipe board, the source and
 * destination arrays, and public pause, puzzle and counter fields.
 */
package com.ralvitor.plantrescue.plants_rescue.gamedata;

import com.ralvitor.plantrescue.plants_rescue.level.LevelHandler;
import com.ralvitor.plantrescue.plants_rescue.pipe.Pipe;

public class GameData {

	private int[] source;
	private int[] destination;
	private Pipe[][] board;
	private static GameData instance = null;
	public boolean isPause;
	public boolean isPuzzle;
	public int sourceCount = -1;
	public int frogCount = -1;

	private GameData() {
		// Two extra rows and columns frame the level grid, so a 5 by 6 level gives a 7 by 8 board;
		// the size is fixed at the first getInstance call.
		int row = LevelHandler.getInstance().getRowCount() + 2;
		int colm = LevelHandler.getInstance().getColumnCount() + 2;
		board = new Pipe[row][colm];
		source = new int[20];
		destination = new int[10];
	}

	public static GameData getInstance() {
		if (instance == null) {
			instance = new GameData();
		}

		return instance;
	}

	public Pipe[][] getBoard() {
		return board;
	}

	public int[] getSource() {
		return source;
	}

	public int[] getDestination() {
		return destination;
	}
}
