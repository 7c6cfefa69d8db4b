package com.ralvitor.plantrescue.plants_rescue;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.ralvitor.plantrescue.GameHost;
import com.ralvitor.plantrescue.plants_rescue.gamedata.GameData;
import com.ralvitor.plantrescue.plants_rescue.level.LevelHandler;
import com.ralvitor.plantrescue.plants_rescue.pipe.Pipe;
import com.ralvitor.plantrescue.plants_rescue.util.Assets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.List;

/** The board's rules: flow, colour mixing, frogs and which pieces turn. */
@RunWith(RobolectricTestRunner.class)
public class WorldTest {

	/**
	 * Blue source over column 3, yellow over column 5; bends lead both into a T over column 4,
	 * whose straight pipes end in a green frog. The yellow bend at (1,5) is turned away.
	 */
	private static final String MIX = "000000000700000703000000000"
			+ "000000000320120300000000000" + "000000000000410000000000000".repeat(7)
			+ "000000000000522000000000000";

	private int wins;

	@Test
	public void twoWatersMeetingFillTheFrogOfTheMixedColourAndTheWrongColourLeavesItEmpty()
			throws Exception {
		World world = board(MIX);
		Pipe[][] cell = GameData.getInstance().getBoard();
		assertTrue(cell[8][4].isFill());
		assertEquals(Assets.BLUE, cell[8][4].getPipeWatterColor());
		assertFalse(cell[9][4].isFill());
		assertFalse(world.isWin());

		turn(world, cell[1][5]);
		assertTrue(cell[9][4].isFill());
		assertEquals(Assets.GREEN, cell[8][4].getPipeWatterColor());
		assertTrue(world.isWin());
		assertEquals(1, wins);
	}

	@Test
	public void sourcesFrogsAndEmptyCellsNeverTurn() throws Exception {
		World world = board(MIX);
		Pipe[][] cell = GameData.getInstance().getBoard();
		for (Pipe fixed : new Pipe[] { cell[0][5], cell[9][4], cell[2][5] }) {
			boolean top = fixed.getPipeTopId(), left = fixed.getPipeLeftId();
			turn(world, fixed);
			assertEquals(top, fixed.getPipeTopId());
			assertEquals(left, fixed.getPipeLeftId());
		}
		assertFalse(cell[9][4].isFill());
		assertEquals(0, wins);
	}

	/** A blue source in the last column pours into a T whose right side opens past the board. */
	@Test
	public void waterLeavingTheLastColumnStopsAtTheBoardsEdge() throws Exception {
		board("000".repeat(8) + "700" + "000".repeat(8) + "100" + "000".repeat(72));
		assertTrue(GameData.getInstance().getBoard()[1][8].isFill());
	}

	/** A board made from the given level, built as the game screen builds it. */
	@SuppressWarnings("unchecked")
	private World board(String level) throws Exception {
		GameHost.newProcess();
		GameHost.launch();
		Assets.loadPipeAssets();
		Field levels = LevelHandler.class.getDeclaredField("levels");
		levels.setAccessible(true);
		((List<String>) levels.get(LevelHandler.getInstance())).set(0, level);
		World world = new World(RuntimeEnvironment.getApplication(), 320, 470);
		world.addGameStatusCallBackLiestener(new GameStatusCallBack() {
			@Override
			public void onGameWin() {
				wins++;
			}
		});
		world.init(1);
		return world;
	}

	/** A tap as the render thread applies it. */
	private static void turn(World world, Pipe pipe) throws Exception {
		Method click = World.class.getDeclaredMethod("performClick", Pipe.class);
		click.setAccessible(true);
		click.invoke(world, pipe);
	}
}
