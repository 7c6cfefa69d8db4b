/*
 * Runs a pipe-rotation puzzle on an Android SurfaceView: init() parses a level string into the
 * shared board of Pipe cells, flow() pushes each source's colour through open pipe sides, and
 * isWin() checks that every destination holds its own colour. A task submitted from
 * surfaceCreated() does the game updates: touches on the UI thread only queue the touched cell,
 * and each frame the task rotates queued cells, re-runs the flow, advances the destination
 * animations and draws. The recursive flow tracing shares the fields water_flow_direction,
 * fillColor and isMix across calls, so it must run on one thread at a time. Cells are stored as
 * row * 10 + column in the source and destination arrays.
 */
package com.ralvitor.plantrescue.plants_rescue;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import com.ralvitor.plantrescue.R;
import com.ralvitor.plantrescue.framework.impl.GraphicsHelper;
import com.ralvitor.plantrescue.framework.impl.Sprite;
import com.ralvitor.plantrescue.framework.physics.GameController;
import com.ralvitor.plantrescue.plants_rescue.animation.AnimationC;
import com.ralvitor.plantrescue.plants_rescue.animation.AnimationListener;
import com.ralvitor.plantrescue.plants_rescue.gamedata.GameData;
import com.ralvitor.plantrescue.plants_rescue.level.LevelHandler;
import com.ralvitor.plantrescue.plants_rescue.media.GameSound;
import com.ralvitor.plantrescue.plants_rescue.pipe.CrossOverPipe;
import com.ralvitor.plantrescue.plants_rescue.pipe.Pipe;
import com.ralvitor.plantrescue.plants_rescue.setting.GameHandler;
import com.ralvitor.plantrescue.plants_rescue.util.Assets;
import com.ralvitor.plantrescue.plants_rescue.util.DisplayInfo;
import com.ralvitor.plantrescue.plants_rescue.util.ThreadPool;

import java.util.Vector;

public class World extends SurfaceView implements SurfaceHolder.Callback {

	/**
	 * Colour codes, read as the second character of a destination entry in the level string; they
	 * choose which destination image init() builds.
	 */
	private final char BLUE_POCCA = '0';
	private final char RED_POCCA = '1';
	private final char GREEN_POCCA = '2';
	private final char YELLOW_POCCA = '3';
	private final char MAGENT_POCCA = '4';
	private final char ORANGE_POCCA = '5';

	/**
	 * Type codes, read as the first character of each three-character cell entry. They reuse the
	 * digits of the colour codes, which is harmless because the two sets are read at different
	 * positions.
	 */
	private final char TPIPE = '1';
	private final char CROSSOVERPIPE_H = '2';
	private final char DESTINATION = '5';
	private final char BENDPIPE = '3';
	private final char SOURCE = '0';
	private final char LINEARPIPE = '4';
	private final char CROSSPIPE = '6';
	private final char SOURCEPIPE = '7';
	/**
	 * Direction of travel into the cell flowWater() is entering. It is shared by every level of
	 * the recursion, so branching pipes save it and put it back after each branch.
	 */
	private int water_flow_direction;
	private final int WATER_FLOW_UP = 1;
	private final int WATER_FLOW_DOWN = 2;
	private final int WATER_FLOW_LEFT = 3;
	private final int WATER_FLOW_RIGHT = 4;
	/**
	 * Encoded cells of the sources, valid from index 0 up to gameData.sourceCount, which holds the
	 * last used index (-1 when there are none).
	 */
	private int[] source;
	/**
	 * Encoded cells of the destinations, valid up to gameData.frogCount; index i here also indexes
	 * anim and randomAnim.
	 */
	private int[] destination;
	/**
	 * System.nanoTime() taken after each sleep, so the next sleep only makes up for the time spent
	 * on the frame's work.
	 */
	private long beforeTime;
	private volatile boolean isDestroy;
	/**
	 * Lets onTouchEvent leave both grid loops once the first matching cell has been queued.
	 */
	boolean isClickedCellFound = true;
	private GameData gameData;
	private GameHandler setting;
	private LevelHandler level_obj;
	private GameSound gameSound;
	/**
	 * Vector methods are synchronized, so the UI thread can add touched cells while the render
	 * task removes them.
	 */
	private Vector<Pipe> clickedCell;
	private Paint paint;
	public Context con;
	/**
	 * The board array owned by GameData; init() overwrites its entries in place rather than
	 * allocating a new array.
	 */
	private Pipe cell[][];
	private SurfaceHolder holder;
	/**
	 * Side length used for both width and height of every cell, so cells are square.
	 */
	private float cellwidth;
	private float cellheight;
	private Bitmap grassPad;
	private Bitmap brick;
	private Bitmap header;
	private Bitmap footer;
	private Bitmap background;

	private RectF deviceRect;
	private RectF headerRect;
	private RectF grassRect;
	private RectF brickRect;
	private RectF footerRect;
	private GameStatusCallBack listener;
	/**
	 * Colour being pushed through the pipes; flow() sets it from each source and mixWater() may
	 * replace it partway through a trace.
	 */
	private int fillColor;
	/**
	 * Fill animations per destination; an entry is null until isWin() finds that destination
	 * filled.
	 */
	private GameAnimation anim[];
	private long sleepTime;
	/**
	 * Idle animations per destination, played while the destination is still unfilled.
	 */
	private Anim[] randomAnim;
	/**
	 * Set by mixWater() when two colours meet; flow() uses it to repeat a trace once and then
	 * clears it.
	 */
	public boolean isMix;

	public World(Context context) {
		super(context);
	}

	/**
	 * Sizes the layout from the given width and height. Example with w = 480, h = 800: cellwidth
	 * 60, header and footer 120 each, 560 left for 8 rows gives 70 per row, which is not below 60,
	 * so cells stay 60 and the grid spans y = 120 to 600.
	 */
	public World(Context context, int w, int h) {
		super(context);
		GameController.getInstance(context).setTargetFrameRate(30);
		gameData = GameData.getInstance();
		setting = GameHandler.getInstance();
		level_obj = LevelHandler.getInstance();
		gameSound = GameSound.getInstance();
		clickedCell = new Vector<Pipe>();
		paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG | Paint.DITHER_FLAG);
		con = context;
		cell = gameData.getBoard();
		holder = getHolder();
		holder.addCallback(this);
		loadTheme(setting.getTheme());
		// w / 8 is integer division, so a width of 484 also gives 60. The header and footer
		// heights below are fixed from this first value even if cellwidth shrinks afterwards.
		cellwidth = w / 8;
		float headerHeight = cellwidth * 2;
		float footerHeight = cellwidth * 2;
		float availableHeight = h - (headerHeight + footerHeight);
		cellheight = availableHeight / 8.0F;
		// Cells shrink to the row height on short screens so eight rows always fit between header
		// and footer.
		if (cellheight < cellwidth) {
			cellwidth = cellheight;
		}
		// loadTheme() must have produced bitmaps by now, since brick and grassPad heights are read
		// here.
		deviceRect = new RectF(0, headerHeight, w, headerHeight + cellwidth * 8 + brick.getHeight());
		headerRect = new RectF(0, 0, w, headerHeight);
		// The grass strip straddles the header's lower edge, reaching a quarter of the grass
		// bitmap's height above and below it.
		grassRect = new RectF(0, headerHeight - (grassPad.getHeight() >> 2), w, headerHeight + (grassPad.getHeight() >> 2));
		brickRect=new RectF(0,cellwidth * 8 + headerHeight, w,cellwidth * 8 + headerHeight + brick.getHeight());
		footerRect=new RectF(0,cellwidth * 8 + headerHeight + brick.getHeight(), w, h);
		isMix = false;
	}

	/**
	 * Draws the same layers as drawSurface() into a screen-sized RGB_565 bitmap instead of the
	 * surface, returning a still picture of the current board.
	 */
	public Bitmap getBitmap() {
		Bitmap bmp = Bitmap.createBitmap(GraphicsHelper.getScreenWidth(), GraphicsHelper.getScreenHeight(), Bitmap.Config.RGB_565);
		Canvas canvas = new Canvas(bmp);
		canvas.drawBitmap(background, null, deviceRect, paint);
		canvas.drawBitmap(header, null, headerRect, paint);
		canvas.drawBitmap(footer, null, footerRect, paint);
		canvas.drawBitmap(brick, null, brickRect, paint);
		for (int i = 0; i < cell.length && !isDestroy; i++) {
			for (int j = 0; j < cell[0].length && !isDestroy; j++) {
				if (cell[i][j].getPipeId() != Pipe.PIPE_EMPTY) {
					if (!isDestroy) {
						cell[i][j].render(canvas);
					}
				}
			}
		}
		canvas.drawBitmap(grassPad, null, grassRect, paint);
		return bmp;
	}

	/**
	 * THEME1 loads the bitmap set with the "2" suffix and THEME2 the plain set; any other value
	 * loads nothing and leaves the fields as they were.
	 */
	private void loadTheme(int theme) {
		switch (theme) {
		case GameHandler.THEME1:
			grassPad = DisplayInfo.getBitmap(R.drawable.grass2,"grass2.png");
			brick = DisplayInfo.getBitmap(R.drawable.bricks2,"bricks2.png");
			header = DisplayInfo.getBitmap(R.drawable.header2,"header2.png");
			footer = DisplayInfo.getBitmap(R.drawable.footer2,"footer2.png");
			background = DisplayInfo.getBitmap(R.drawable.background2,"background2.jpg");
			break;
		case GameHandler.THEME2:
			grassPad = DisplayInfo.getBitmap(R.drawable.grass,"grass.png");
			brick = DisplayInfo.getBitmap(R.drawable.bricks,"bricks.png");
			header = DisplayInfo.getBitmap(R.drawable.header,"header.png");
			footer = DisplayInfo.getBitmap(R.drawable.footer,"footer.png");
			background = DisplayInfo.getBitmap(R.drawable.background,"background.jpg");

			break;

		default:
			break;
		}
	}

	/**
	 * Frees the five theme bitmaps; nothing may draw with them afterwards, which is why
	 * surfaceDestroyed() calls this last.
	 */
	public void recycle() {
		background.recycle();
		grassPad.recycle();
		header.recycle();
		footer.recycle();
		brick.recycle();
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
	}

	/**
	 * Each time the surface is created, a new render task is submitted to the shared thread pool.
	 */
	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		this.holder = holder;
		ThreadPool.getInstance().getPool().submit(new RenderThread());
	}

	/**
	 * All game-state changes happen on this thread. Touches only queue cells, and the queued
	 * clicks are applied here before animating and drawing, so rotation and flow never run while a
	 * frame is being drawn. A frame holds the view's lock, so init() and surfaceDestroyed() never
	 * run during one. The loop ends once surfaceDestroyed sets isDestroy. While paused it keeps
	 * sleeping without drawing.
	 */
	class RenderThread implements Runnable {
		@Override
		public void run() {
			GameData gameData = GameData.getInstance();
			beforeTime = System.nanoTime();
			while (!isDestroy) {
				synchronized (World.this) {
					if (!gameData.isPause && !isDestroy) {
						// Index i is decremented after each removal so the element that slides
						// into slot i is not skipped.
						for (int i = 0; i < clickedCell.size(); i++) {
							performClick(clickedCell.get(i));
							clickedCell.remove(clickedCell.get(i--));
						}
						// Idle animations advance before fill animations, and drawing follows
						// both, so each frame shows the images set on this pass.
						for (int i = 0; i < randomAnim.length; i++) {
							if (randomAnim[i] != null) {
								randomAnim[i].animate();
							}
						}
						for (int i = 0; i < anim.length; i++) {
							if (anim[i] != null) {
								anim[i].animate();
							}
						}
						drawSurface();
					}
				}
				try {
					// Sleeping happens outside the lock, so init(), touches and surfaceDestroyed()
					// can get in between frames; a frame slower than the target does not sleep at
					// all.
					calculateSleepTime();
					if(sleepTime>0){
						Thread.sleep(sleepTime);
					}
				} catch (InterruptedException e) {
					System.out.println(e.getMessage());
				}
				beforeTime = System.nanoTime();
			}
		}
	}

	/**
	 * Rebuilds the runtime state from whatever GameData already holds instead of parsing a level.
	 * isWin() is called for its side effects: it starts fill animations and resets images, and its
	 * result is ignored here.
	 */
	public void loadSavedData() {
		source = gameData.getSource();
		destination = gameData.getDestination();
		cell = gameData.getBoard();
		loadAnimationObject();
		isWin();
	}

	public synchronized void init(int level) {
		// Holds the view's lock and stays paused while the board is rebuilt, so the render thread
		// neither applies clicks nor draws a half-built board.
		gameData.isPause = true;
		anim = null;
		source = gameData.getSource();
		destination = gameData.getDestination();
		// Both counters hold a last index, so -1 means empty, and the pre-increments below write
		// the first source and destination at index 0.
		gameData.sourceCount = -1;
		gameData.frogCount = -1;
		isMix = false;
		water_flow_direction = -1;
		// Each cell consumes three characters, read row by row, with k as the shared cursor. A
		// type code that matches no case consumes only one character and leaves that cell's
		// previous object in place.
		String levelData = level_obj.getLevelAtIndex(level);
		// Rows start one cell height above the header's bottom edge and step down by cellwidth.
		float posX, posY = headerRect.bottom - cellwidth;
		int k = 0;
		for (int i = 0; i < cell.length; i++) {
			// Every row starts at the centre minus five cell widths plus half a cell. With w = 480
			// and cellwidth 60: 240 - 300 + 30 = -30.
			posX = (deviceRect.right / 2) - ((cellwidth * 10) / 2);
			posX += cellwidth / 2;
			for (int j = 0; j < cell[0].length; j++) {
				// every pipe takes three characters: type, rotation and colour
				switch (levelData.charAt(k++)) {
				// Source markers build an image and consume all three characters, but are then
				// marked empty with no open sides, so they are neither drawn nor entered by the
				// flow.
				case SOURCE:
					if (i == 0 || j == 0) {
						cell[i][j] = new Pipe(Assets.sourcepipe, levelData.charAt(k++), posX, posY, cellwidth);
					} else {
						cell[i][j] = new Pipe(Assets.linearpipe, levelData.charAt(k++), posX, posY, cellwidth);
					}
					// The third character of these entries is skipped.
					k++;
					cell[i][j].setPipeId(Pipe.PIPE_EMPTY);
					cell[i][j].setId(false, false, false, false);
					break;
				case TPIPE:
					cell[i][j] = new Pipe(Assets.tpipe, levelData.charAt(k++), posX, posY, cellwidth);
					k++;
					cell[i][j].setPipeId(Pipe.PIPE_T_ALBOW);
					cell[i][j].setId(true, true, true, false);
					break;
				case CROSSOVERPIPE_H:
					cell[i][j] = new CrossOverPipe(Assets.crossoverpipe_h, Assets.crossoverpipe_v, levelData.charAt(k++), posX, posY, cellwidth);
					k++;
					cell[i][j].setPipeId(Pipe.PIPE_CROSS_OVER);
					cell[i][j].setId(true, true, true, true);
					break;
				case LINEARPIPE:
					cell[i][j] = new Pipe(Assets.linearpipe, levelData.charAt(k++), posX, posY, cellwidth);
					k++;
					cell[i][j].setPipeId(Pipe.PIPE_SOCKET);
					cell[i][j].setId(true, false, true, false);
					break;
				case DESTINATION:
					// The second character picks the image; the third is passed to fillWatter()
					// and gives the destination its colour, which flow and isWin compare against.
					switch (levelData.charAt(k++)) {
					case BLUE_POCCA:
						cell[i][j] = new Pipe(Assets.destinationBlue, '0', posX, posY, cellwidth);
						break;
					case RED_POCCA:
						cell[i][j] = new Pipe(Assets.destinationRed, '0', posX, posY, cellwidth);
						break;
					case GREEN_POCCA:
						cell[i][j] = new Pipe(Assets.destinationGreen, '0', posX, posY, cellwidth);
						break;
					case YELLOW_POCCA:
						cell[i][j] = new Pipe(Assets.destinationYellow, '0', posX, posY, cellwidth);
						break;
					case MAGENT_POCCA:
						cell[i][j] = new Pipe(Assets.destinationMagent, '0', posX, posY, cellwidth);
						break;
					case ORANGE_POCCA:
						cell[i][j] = new Pipe(Assets.destinationOrange, '0', posX, posY, cellwidth);
						break;
					}
					cell[i][j].setPipeId(Pipe.PIPE_DESTINATION);
					cell[i][j].fillWatter(levelData.charAt(k++));
					cell[i][j].setFillState(false);
					cell[i][j].setId(true, true, true, true);
					// cells are indexed as row * 10 + column
					destination[++gameData.frogCount] = i * 10 + j;
					break;
				case CROSSPIPE:
					cell[i][j] = new Pipe(Assets.crossPipe, levelData.charAt(k++), posX, posY, cellwidth);
					k++;
					cell[i][j].setPipeId(Pipe.PIPE_CROSS);
					cell[i][j].setId(true, true, true, true);
					break;
				case BENDPIPE:
					cell[i][j] = new Pipe(Assets.bendpipe, levelData.charAt(k++), posX, posY, cellwidth);
					k++;
					cell[i][j].setPipeId(Pipe.PIPE_ALBOW);
					cell[i][j].setId(true, false, false, true);
					break;
				// Real sources start filled with their colour, and flow() begins tracing from
				// them. Only sources in row 0 get setTop(true).
				case SOURCEPIPE:
					cell[i][j] = new Pipe(Assets.sourcepipe, levelData.charAt(k++), posX, posY, cellwidth);
					if (i == 0) {
						cell[i][j].setTop(true);
					}
					cell[i][j].setPipeId(Pipe.PIPE_SOURCE);
					cell[i][j].setFillState(true);
					cell[i][j].fillWatter(levelData.charAt(k++));
					cell[i][j].setId(true, true, true, true);
					source[++gameData.sourceCount] = i * 10 + j;
					break;
				}
				posX += cellwidth;
			}
			posY += cellwidth;
		}
		// The animation arrays must exist before flow() and drawing; the frame is drawn before the
		// pause is lifted so the new board shows at once.
		loadAnimationObject();
		flow();
		drawSurface();
		GameData.getInstance().isPause = false;
	}

	/**
	 * Replaces both arrays, sized to the destination count. Fill entries stay null until isWin()
	 * starts them, while every idle entry is built now.
	 */
	private void loadAnimationObject() {
		anim = new GameAnimation[gameData.frogCount + 1];
		randomAnim = new Anim[gameData.frogCount + 1];
		for (int k = 0; k <= gameData.frogCount; k++) {
			randomAnim[k] = new Anim();
			// The idle delay grows with the destination index: destination 0 waits 4000 ms between
			// phases, destination 1 8000 ms, so they do not change in step.
			randomAnim[k].init(cell[destination[k] / 10][destination[k] % 10], (k + 1) * 4000);
		}
	}

	/**
	 * Registers the receiver of onGameWin(); it must be set before a rotation can complete a
	 * level, since performClick() calls it without a check.
	 */
	public void addGameStatusCallBackLiestener(GameStatusCallBack liestener) {
		this.listener = liestener;
	}

	/**
	 * lockCanvas() can return null while the surface is not ready, in which case the frame is
	 * skipped. Layers go from back to front, and grass is drawn last so it overlaps the top row of
	 * pipes.
	 */
	public synchronized void drawSurface() {
		Canvas canvas = holder.lockCanvas();
		if (canvas != null) {
			canvas.drawBitmap(background, null, deviceRect, paint);
			canvas.drawBitmap(header, null, headerRect, paint);
			canvas.drawBitmap(footer, null, footerRect, paint);
			canvas.drawBitmap(brick, null, brickRect, paint);
			for (int i = 0; i < cell.length && !isDestroy; i++) {
				for (int j = 0; j < cell[0].length && !isDestroy; j++) {
					if (cell[i][j].getPipeId() != Pipe.PIPE_EMPTY) {
						if (!isDestroy) {
							cell[i][j].render(canvas);
						}
					}
				}
			}
			canvas.drawBitmap(grassPad, null, grassRect, paint);
			holder.unlockCanvasAndPost(canvas);
		}
	}

	/**
	 * Only the first touch-down counts; touches during a pause are dropped. The cell is only
	 * queued, and the render task applies it. Returning true keeps the view receiving the rest of
	 * the gesture.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			if (GameData.getInstance().isPause)
				return true;
			isClickedCellFound = false;
			for (int i = 0; i < cell.length; i++) {
				for (int j = 0; j < cell[0].length; j++) {
					// The search takes the first cell in row order whose bounds contain the point,
					// so at most one cell is queued per touch.
					if (cell[i][j].getBound().contains((int) event.getX(), (int) event.getY())) {
						isClickedCellFound = true;
						clickedCell.add(cell[i][j]);
						break;
					}
				}
				if (isClickedCellFound)
					break;
			}
		}
		return true;
	}

	/**
	 * Only ordinary pipes rotate; empty cells, crossovers, sources and destinations ignore clicks.
	 */
	private void performClick(Pipe c) {
		if (c.getPipeId() == Pipe.PIPE_EMPTY || c.getPipeId() == Pipe.PIPE_CROSS_OVER || c.getPipeId() == Pipe.PIPE_SOURCE) {
			return ;
		} else if (c.getPipeId() == Pipe.PIPE_DESTINATION) {
			return;
		}
		c.roatate();
		// Fills from the previous layout must be cleared before re-tracing, because flowWater()
		// stops at cells already filled with the current colour and would otherwise keep stale
		// water.
		emptyPipes();
		flow();
		gameSound.playClickSound();
		if (isWin()) {
			listener.onGameWin();
		}
	}

	/**
	 * Sources keep their fill because flow() reads their colour to start each trace; crossovers
	 * have both axes cleared.
	 */
	private void emptyPipes() {
		for (int i = 0; i < cell.length; i++) {
			for (int j = 0; j < cell[0].length; j++) {
				switch (cell[i][j].getPipeId()) {
				case Pipe.PIPE_CROSS_OVER:
					((CrossOverPipe) cell[i][j]).setFill(false, false);
					break;
				case Pipe.PIPE_SOURCE:
					break;
				default:
					cell[i][j].setFillState(false);
					break;
				}
			}
		}
	}

	/**
	 * The first cell after a source depends on where the source sits. Cell 5 (row 0) flows down
	 * into (1,5); cell 30 (column 0) flows right into (3,1); cell 39 flows left into (3,8).
	 */
	private void flow() {
		for (int i = 0; i <= gameData.sourceCount; i++) {
			fillColor = cell[source[i] / 10][source[i] % 10].getPipeWatterColor();
			if (source[i] / 10 == 0) {
				water_flow_direction = WATER_FLOW_DOWN;
				flowWater(source[i] / 10 + 1, source[i] % 10);
				// When a mix happened, the trace is repeated from the same start with the mixed
				// colour, so the whole path from this source takes it. isMix stays true during the
				// repeat, so no second mix occurs, and it is cleared afterwards.
				if (isMix) {
					water_flow_direction = WATER_FLOW_DOWN;
					flowWater(source[i] / 10 + 1, source[i] % 10);
					isMix = false;
				}
			} else if (source[i] % 10 == 0) {
				water_flow_direction = WATER_FLOW_RIGHT;
				flowWater(source[i] / 10, source[i] % 10 + 1);
				if (isMix) {
					water_flow_direction = WATER_FLOW_RIGHT;
					flowWater(source[i] / 10, source[i] % 10 + 1);
					isMix = false;
				}
			} else {
				water_flow_direction = WATER_FLOW_LEFT;
				flowWater(source[i] / 10, source[i] % 10 - 1);
				if (isMix) {
					water_flow_direction = WATER_FLOW_LEFT;
					flowWater(source[i] / 10, source[i] % 10 - 1);
					isMix = false;
				}
			}
		}
	}

	/**
	 * Disposes the sprites of one fill animation and clears its slot so startAnimation() can build
	 * it again.
	 */
	private void StopAnimation(int index) {
		if (anim[index] != null) {
			anim[index].recycle();
			anim[index] = null;
		}
	}

	/**
	 * Does nothing if the animation is already running, so isWin() can call this on every check
	 * without restarting it.
	 */
	private void startAnimation(int index, Pipe c) {
		if (anim[index] == null) {
			anim[index] = new GameAnimation();
			anim[index].init(c);
		}
	}

	/**
	 * Returns true only if every destination is filled; with no destinations it returns true.
	 * Unfilled destinations get their still image back, lose their fill animation and have their
	 * water overlay cleared.
	 */
	public synchronized boolean isWin() {
		boolean isFinish = true;
		for (int i = 0; i <= gameData.frogCount; i++) {
			Pipe c = cell[destination[i] / 10][destination[i] % 10];
			if (!c.isFill()) {
				switch (c.getPipeWatterColor()) {
				case Assets.BLUE:
					c.setPipeImg(Assets.destinationBlue);
					break;
				case Assets.RED:
					c.setPipeImg(Assets.destinationRed);
					break;
				case Assets.GREEN:
					c.setPipeImg(Assets.destinationGreen);
					break;
				case Assets.YELLOW:
					c.setPipeImg(Assets.destinationYellow);
					break;
				case Assets.MAGENTA:
					c.setPipeImg(Assets.destinationMagent);
					break;
				case Assets.ORANGE:
					c.setPipeImg(Assets.destinationOrange);
					break;
				}
				StopAnimation(i);
				c.setPipeWater(null);
				isFinish = false;
			} else {
				startAnimation(i, c);
			}
		}
		return isFinish;
	}

	/**
	 * Plays while a destination is filled: it cycles the destination's image and water overlay.
	 */
	private class GameAnimation {
		private Sprite[] frog;
		private Pipe c;
		private AnimationC animation;

		public void recycle() {
			if (frog != null) {
				for (int i = 0; i < frog.length; i++) {
					frog[i].dispose();
				}
				frog = null;
			}
			animation = null;
		}

		/**
		 * The destination's colour must be one of the six cases, because frog[0] is read right
		 * after the switch.
		 */
		public void init(Pipe c) {
			this.c = c;
			switch (this.c.getPipeWatterColor()) {
			case Assets.BLUE:
				bluePocca();
				break;
			case Assets.RED:
				redPocca();
				break;
			case Assets.GREEN:
				greenPocca();
				break;
			case Assets.YELLOW:
				yellowPocca();
				break;
			case Assets.MAGENTA:
				magentaPocca();
				break;
			case Assets.ORANGE:
				orangePocca();
				break;
			}
			c.setPipeImg(frog[0].bitmapFocus);
			animation = new AnimationC(frog, 3, AnimationC.AnimationType.REPEAT, new AnimationListener() {
				private int waterFrame;

				@Override
				public void onAnimationComplete() {
				}

				@Override
				public void changeImage(Object img, View v) {
					c.setPipeImg(((Sprite) img).bitmapFocus);
					c.setPipeWater(Assets.ws[waterFrame]);
					// After the last water frame the index jumps back to 4, not 0, so frames 0 to
					// 3 only play once at the start.
					waterFrame = (waterFrame >= Assets.ws.length - 1) ? 4 : waterFrame + 1;
				}
			});
			// The water sound plays once, when the animation is built.
			gameSound.playWaterFlowSound();
		}

		/**
		 * Slot 2 holds the same Sprite as slot 0, so the frame sequence goes 0, 1, 0. The colour
		 * methods below follow the same pattern.
		 */
		private void bluePocca() {
			frog = new Sprite[3];
			frog[0] = DisplayInfo.getSprite(R.drawable.w1b,"w1b.png");
			frog[1] = DisplayInfo.getSprite(R.drawable.w2b,"w2b.png");
			frog[2] = frog[0];
		}

		private void redPocca() {
			frog = new Sprite[3];
			frog[0] = DisplayInfo.getSprite(R.drawable.w1r,"w1r.png");
			frog[1] = DisplayInfo.getSprite(R.drawable.w2r,"w2r.png");
			frog[2] = frog[0];
		}

		private void yellowPocca() {
			frog = new Sprite[3];
			frog[0] = DisplayInfo.getSprite(R.drawable.w1y,"w1y.png");
			frog[1] = DisplayInfo.getSprite(R.drawable.w2y,"w2y.png");
			frog[2] = frog[0];
		}

		private void greenPocca() {
			frog = new Sprite[3];
			frog[0] = DisplayInfo.getSprite(R.drawable.w1g,"w1g.png");
			frog[1] = DisplayInfo.getSprite(R.drawable.w2g,"w2g.png");
			frog[2] = frog[0];
		}

		private void magentaPocca() {
			frog = new Sprite[3];
			frog[0] = DisplayInfo.getSprite(R.drawable.w1m,"w1m.png");
			frog[1] = DisplayInfo.getSprite(R.drawable.w2m,"w2m.png");
			frog[2] = frog[0];
		}

		private void orangePocca() {
			frog = new Sprite[3];
			frog[0] = DisplayInfo.getSprite(R.drawable.w1o,"w1o.png");
			frog[1] = DisplayInfo.getSprite(R.drawable.w2o,"w2o.png");
			frog[2] = frog[0];
		}

		public void animate() {
			if (animation != null) {
				animation.animate();
			}
		}
	}

	/**
	 * Idle animation for an unfilled destination. It steps through ten timed phases that choose
	 * among three frame sets and trigger sounds.
	 */
	private class Anim {
		private Pipe c;
		private Sprite[] frog1;
		private Sprite[] frog2;
		private Sprite[] frog3;
		private AnimationC animation1;
		private AnimationC animation2;
		private AnimationC animation3;
		private long startTime;
		private int delay;
		/**
		 * Current phase, 1 to 10. It advances each time delay milliseconds have passed and wraps
		 * from 10 back to 1.
		 */
		private int animationCount = 1;
		private boolean isPlay;

		public void recycle() {
			if (frog1 != null) {
				for (int i = 0; i < frog1.length; i++) {
					frog1[i].dispose();
					frog2[i].dispose();
					frog3[i].dispose();
				}
				frog1 = null;
				frog2 = null;
				frog3 = null;
			}
			animation1 = null;
		}

		/**
		 * True once delay milliseconds have passed since the last phase change.
		 */
		private boolean isTimeToChange() {
			return startTime + delay <= System.currentTimeMillis();
		}

		/**
		 * Stops while the destination is filled. Odd phases play the first frame set and phases 2,
		 * 4, 6 and 8 the second. Phase 10 plays the third set with its own sound. isPlay is reset
		 * in phases 1, 5 and 9, so each sound plays once per phase, not once per frame.
		 */
		public void animate() {
			if (c.isFill()) {
				return;
			}
			if (isTimeToChange()) {
				// startTime starts at 0, so the first call always advances the phase, from 1 to 2.
				animationCount = animationCount == 10 ? 1 : animationCount + 1;
				startTime = System.currentTimeMillis();
			}
			switch (animationCount) {
			case 1:
				isPlay = false;
				animation1.animate();
				break;
			case 2:
				animation2.animate();
				break;
			case 3:
				animation1.animate();
				break;
			case 4:
				animation2.animate();
				if (!isPlay) {
					gameSound.playChattingSound();
					isPlay = true;
				}
				break;

			case 5:
				isPlay = false;
				animation1.animate();
				break;
			case 6:
				animation2.animate();
				break;
			case 7:
				animation1.animate();
				break;
			case 8:
				if (!isPlay) {
					gameSound.playChattingSound();
					isPlay = true;
				}
				animation2.animate();
				break;
			case 9:
				isPlay = false;
				animation1.animate();
				break;
			case 10:
				if (!isPlay) {
					gameSound.playRonaSound();
					isPlay = true;
				}
				animation3.animate();
				break;
			}
		}

		/**
		 * Builds three repeating animations on the destination cell; each only swaps the cell's
		 * image through its listener. time is the phase delay in milliseconds.
		 */
		public void init(Pipe c, int time) {
			this.c = c;
			this.delay = time;
			switch (this.c.getPipeWatterColor()) {
			case Assets.BLUE:
				bluePocca();
				break;
			case Assets.RED:
				redPocca();
				break;
			case Assets.GREEN:
				greenPocca();
				break;
			case Assets.YELLOW:
				yellowPocca();
				break;
			case Assets.MAGENTA:
				magentaPocca();
				break;
			case Assets.ORANGE:
				orangePocca();
				break;
			}
			
			animation1 = new AnimationC(frog1, 3L, AnimationC.AnimationType.REPEAT, new AnimationListener() {
				@Override
				public void onAnimationComplete() {
				}
				@Override
				public void changeImage(Object img, View v) {
					c.setPipeImg(((Sprite) img).bitmapFocus);
				}
			}, time / 2);
			animation2 = new AnimationC(frog2, 3L, AnimationC.AnimationType.REPEAT, new AnimationListener() {
				@Override
				public void onAnimationComplete() {
				}
				@Override
				public void changeImage(Object img, View v) {
					c.setPipeImg(((Sprite) img).bitmapFocus);
				}
			}, time / 2);
			animation3 = new AnimationC(frog3, 5, AnimationC.AnimationType.REPEAT, new AnimationListener() {
				@Override
				public void onAnimationComplete() {
				}
				@Override
				public void changeImage(Object img, View v) {
					c.setPipeImg(((Sprite) img).bitmapFocus);
				}
			});
		}

		/**
		 * Each frame set again reuses slot 0 as slot 2; only the resource names differ between
		 * colours.
		 */
		private void bluePocca() {
			frog1 = new Sprite[3];
			frog2 = new Sprite[3];
			frog3 = new Sprite[3];
			frog1[0] = DisplayInfo.getSprite(R.drawable.a1b,"a1b.png");
			frog1[1] = DisplayInfo.getSprite(R.drawable.a2b,"a2b.png");
			frog2[0] = DisplayInfo.getSprite(R.drawable.b1b,"b1b.png");
			frog2[1] = DisplayInfo.getSprite(R.drawable.b2b,"b2b.png");
			frog3[0] = DisplayInfo.getSprite(R.drawable.c1b,"c1b.png");
			frog3[1] = DisplayInfo.getSprite(R.drawable.c2b,"c2b.png");
			frog1[2] = frog1[0];
			frog2[2] = frog2[0];
			frog3[2] = frog3[0];
		}

		private void redPocca() {
			frog1 = new Sprite[3];
			frog2 = new Sprite[3];
			frog3 = new Sprite[3];
			frog1[0] = DisplayInfo.getSprite(R.drawable.a1r,"a1r.png");
			frog1[1] = DisplayInfo.getSprite(R.drawable.a2r,"a2r.png");
			frog2[0] = DisplayInfo.getSprite(R.drawable.b1r,"b1r.png");
			frog2[1] = DisplayInfo.getSprite(R.drawable.b2r,"b2r.png");
			frog3[0] = DisplayInfo.getSprite(R.drawable.c1r,"c1r.png");
			frog3[1] = DisplayInfo.getSprite(R.drawable.c2r,"c2r.png");
			frog1[2] = frog1[0];
			frog2[2] = frog2[0];
			frog3[2] = frog3[0];
		}

		private void yellowPocca() {
			frog1 = new Sprite[3];
			frog2 = new Sprite[3];
			frog3 = new Sprite[3];
			frog1[0] = DisplayInfo.getSprite(R.drawable.a1y,"a1y.png");
			frog1[1] = DisplayInfo.getSprite(R.drawable.a2y,"a2y.png");
			frog2[0] = DisplayInfo.getSprite(R.drawable.b1y,"b1y.png");
			frog2[1] = DisplayInfo.getSprite(R.drawable.b2y,"b2y.png");
			frog3[0] = DisplayInfo.getSprite(R.drawable.c1y,"c1y.png");
			frog3[1] = DisplayInfo.getSprite(R.drawable.c2y,"c2y.png");
			frog1[2] = frog1[0];
			frog2[2] = frog2[0];
			frog3[2] = frog3[0];
		}

		private void greenPocca() {
			frog1 = new Sprite[3];
			frog2 = new Sprite[3];
			frog3 = new Sprite[3];
			frog1[0] = DisplayInfo.getSprite(R.drawable.a1g,"a1g.png");
			frog1[1] = DisplayInfo.getSprite(R.drawable.a2g,"a2g.png");
			frog2[0] = DisplayInfo.getSprite(R.drawable.b1g,"b1g.png");
			frog2[1] = DisplayInfo.getSprite(R.drawable.b2g,"b2g.png");
			frog3[0] = DisplayInfo.getSprite(R.drawable.c1g,"c1g.png");
			frog3[1] = DisplayInfo.getSprite(R.drawable.c2g,"c2g.png");
			frog1[2] = frog1[0];
			frog2[2] = frog2[0];
			frog3[2] = frog3[0];
		}

		private void magentaPocca() {
			frog1 = new Sprite[3];
			frog2 = new Sprite[3];
			frog3 = new Sprite[3];
			frog1[0] = DisplayInfo.getSprite(R.drawable.a1m,"a1m.png");
			frog1[1] = DisplayInfo.getSprite(R.drawable.a2m,"a2m.png");
			frog2[0] = DisplayInfo.getSprite(R.drawable.b1m,"b1m.png");
			frog2[1] = DisplayInfo.getSprite(R.drawable.b2m,"b2m.png");
			frog3[0] = DisplayInfo.getSprite(R.drawable.c1m,"c1m.png");
			frog3[1] = DisplayInfo.getSprite(R.drawable.c2m,"c2m.png");
			frog1[2] = frog1[0];
			frog2[2] = frog2[0];
			frog3[2] = frog3[0];
		}

		private void orangePocca() {
			frog1 = new Sprite[3];
			frog2 = new Sprite[3];
			frog3 = new Sprite[3];
			frog1[0] = DisplayInfo.getSprite(R.drawable.a1o,"a1o.png");
			frog1[1] = DisplayInfo.getSprite(R.drawable.a2o,"a2o.png");
			frog2[0] = DisplayInfo.getSprite(R.drawable.b1o,"b1o.png");
			frog2[1] = DisplayInfo.getSprite(R.drawable.b2o,"b2o.png");
			frog3[0] = DisplayInfo.getSprite(R.drawable.c1o,"c1o.png");
			frog3[1] = DisplayInfo.getSprite(R.drawable.c2o,"c2o.png");
			frog1[2] = frog1[0];
			frog2[2] = frog2[0];
			frog3[2] = frog3[0];
		}
	}

	@Override
	public synchronized void surfaceDestroyed(SurfaceHolder holder) {
		System.out.println("World.surfaceDestroyed()");
		Canvas canvas = holder.lockCanvas();
		// The view's lock waits out a frame under way. Setting this flag ends the render loop and
		// stops the drawing loops before the animations and bitmaps are released.
		isDestroy = true;
		for (int i = 0; i < anim.length; i++) {
			StopAnimation(i);
		}
		for(int i=0;i<randomAnim.length;i++){
			randomAnim[i].recycle();
		}
		// Theme bitmaps are recycled last, after every animation has released its sprites.
		recycle();
		if (canvas != null) {
			holder.unlockCanvasAndPost(canvas);
		}
	}

	/**
	 * Depth-first trace from cell (r, c) in the direction held by water_flow_direction. It fills
	 * the cell if its side facing the incoming water is open, then continues through the cell's
	 * other open sides.
	 */
	private void flowWater(int r, int c) {
		// A trace stops outside the grid, at any source, and at a non-crossover cell already
		// filled with the current colour; the last rule keeps loops of pipes from recursing
		// forever. Crossovers are exempt so each of their two axes can be entered.
		if (r < 0 || (c < 0 | r >= cell.length) || c >= cell[0].length || cell[r][c].getPipeId() == Pipe.PIPE_SOURCE || (cell[r][c].isFill() && cell[r][c].getPipeId() != Pipe.PIPE_CROSS_OVER && fillColor == cell[r][c].getPipeWatterColor())) {
			return;
		}
		// Water moving up enters through the cell's bottom side, moving down through its top, and
		// so on. A cell whose facing side is closed is neither filled nor mixed.
		if (water_flow_direction == WATER_FLOW_UP) {
			if (cell[r][c].getPipeBottomId()) {
				// Entering a cell that already holds another colour mixes the colour of the cell
				// the water came from with this cell's colour. This happens at most once per trace
				// while isMix is false.
				if (!isMix && cell[r][c].isFill() && fillColor != cell[r][c].getPipeWatterColor() && cell[r][c].getPipeId() != Pipe.PIPE_CROSS_OVER) {
					mixWater(r + 1, c, r, c);
				}
				fill(r, c);
			}
		} else if (water_flow_direction == WATER_FLOW_DOWN) {
			if (cell[r][c].getPipeTopId()) {
				if (!isMix && cell[r][c].isFill() && fillColor != cell[r][c].getPipeWatterColor() && cell[r][c].getPipeId() != Pipe.PIPE_CROSS_OVER) {
					mixWater(r - 1, c, r, c);
				}
				fill(r, c);
			}
		} else if (water_flow_direction == WATER_FLOW_LEFT) {
			if (cell[r][c].getPipeRightId()) {
				if (!isMix && cell[r][c].isFill() && fillColor != cell[r][c].getPipeWatterColor() && cell[r][c].getPipeId() != Pipe.PIPE_CROSS_OVER) {
					mixWater(r, c + 1, r, c);
				}
				fill(r, c);
			}
		} else if (water_flow_direction == WATER_FLOW_RIGHT) {
			if (cell[r][c].getPipeLeftId()) {
				if (!isMix && cell[r][c].isFill() && fillColor != cell[r][c].getPipeWatterColor() && cell[r][c].getPipeId() != Pipe.PIPE_CROSS_OVER) {
					mixWater(r, c - 1, r, c);
				}
				fill(r, c);
			}
		}
		// Crossovers pass water straight through on the axis it arrived on, but only if fill()
		// stored the current colour for that axis.
		if (cell[r][c].getPipeId() == Pipe.PIPE_CROSS_OVER) {
			// For vertical travel this reads isHorizontalFill() and the colour stored under false,
			// the flag fill() uses when water moves up or down.
			if (water_flow_direction != WATER_FLOW_LEFT && water_flow_direction != WATER_FLOW_RIGHT) {
				if (((CrossOverPipe) cell[r][c]).isHorizontalFill() && ((CrossOverPipe) cell[r][c]).getPipeWatterColor(false) == fillColor) {
					if (water_flow_direction == WATER_FLOW_RIGHT) {
						flowWater(r, c + 1);
					} else if (water_flow_direction == WATER_FLOW_LEFT) {
						flowWater(r, c - 1);
					} else if (water_flow_direction == WATER_FLOW_UP) {
						flowWater(r - 1, c);
					} else if (water_flow_direction == WATER_FLOW_DOWN) {
						flowWater(r + 1, c);
					}
				}
			} else {
				if (((CrossOverPipe) cell[r][c]).isVerticalFill() && ((CrossOverPipe) cell[r][c]).getPipeWatterColor(true) == fillColor) {
					if (water_flow_direction == WATER_FLOW_RIGHT) {
						flowWater(r, c + 1);
					} else if (water_flow_direction == WATER_FLOW_LEFT) {
						flowWater(r, c - 1);
					} else if (water_flow_direction == WATER_FLOW_UP) {
						flowWater(r - 1, c);
					} else if (water_flow_direction == WATER_FLOW_DOWN) {
						flowWater(r + 1, c);
					}
				}
			}
		} else {
			// The trace continues only if the cell now holds the current colour; a destination of
			// another colour, or a cell whose facing side was closed, ends it here.
			if (cell[r][c].isFill() && cell[r][c].getPipeWatterColor() == fillColor) {
				if (cell[r][c].getPipeId() == Pipe.PIPE_T_ALBOW || cell[r][c].getPipeId() == Pipe.PIPE_CROSS) {
					// branching pipes: follow every open side, restoring the incoming direction each time
					int tempWaterFlowDirection=water_flow_direction;
					if (water_flow_direction != WATER_FLOW_DOWN && cell[r][c].getPipeTopId()) {
						water_flow_direction = WATER_FLOW_UP;
						flowWater(r - 1, c);
						water_flow_direction=tempWaterFlowDirection;
					}
					if (water_flow_direction != WATER_FLOW_UP && cell[r][c].getPipeBottomId()) {
						water_flow_direction = WATER_FLOW_DOWN;
						flowWater(r + 1, c);
						water_flow_direction=tempWaterFlowDirection;
					}
					if (water_flow_direction != WATER_FLOW_RIGHT && cell[r][c].getPipeLeftId()) {
						water_flow_direction = WATER_FLOW_LEFT;
						flowWater(r, c - 1);
						water_flow_direction=tempWaterFlowDirection;
					}
					if (water_flow_direction != WATER_FLOW_LEFT && cell[r][c].getPipeRightId()) {
						water_flow_direction = WATER_FLOW_RIGHT;
						flowWater(r, c + 1);
						water_flow_direction=tempWaterFlowDirection;
					}

				} else {
					// Ordinary pipes take one exit: the first open side, in top, bottom, left,
					// right order, that is not where the water came from. Example: water moving
					// down into a bend open at top and right skips top, finds bottom and left
					// closed, and leaves to the right.
					if (water_flow_direction != WATER_FLOW_DOWN && cell[r][c].getPipeTopId()) {
						water_flow_direction = WATER_FLOW_UP;
						flowWater(r - 1, c);
					} else if (water_flow_direction != WATER_FLOW_UP && cell[r][c].getPipeBottomId()) {
						water_flow_direction = WATER_FLOW_DOWN;
						flowWater(r + 1, c);
					} else if (water_flow_direction != WATER_FLOW_RIGHT && cell[r][c].getPipeLeftId()) {
						water_flow_direction = WATER_FLOW_LEFT;
						flowWater(r, c - 1);
					} else if (cell[r][c].getPipeRightId() && water_flow_direction != WATER_FLOW_LEFT) {
						water_flow_direction = WATER_FLOW_RIGHT;
						flowWater(r, c + 1);
					}
				}
			}
		}
	}

	/**
	 * A crossover records colour separately for its horizontal axis (flag true) and its vertical
	 * axis (flag false). A destination only takes water of its own colour; any other colour leaves
	 * it unfilled.
	 */
	private void fill(int r, int c) {
		if (cell[r][c].getPipeId() == Pipe.PIPE_CROSS_OVER) {
			if (water_flow_direction == WATER_FLOW_LEFT || water_flow_direction == WATER_FLOW_RIGHT) {
				((CrossOverPipe) cell[r][c]).setFill(true, true);
				((CrossOverPipe) cell[r][c]).fillWatter(fillColor, true);
			} else {
				((CrossOverPipe) cell[r][c]).setFill(true, false);
				((CrossOverPipe) cell[r][c]).fillWatter(fillColor, false);
			}
		} else if (cell[r][c].getPipeId() == Pipe.PIPE_DESTINATION && fillColor == cell[r][c].getPipeWatterColor()) {
			// Destination reached with its own colour: it becomes filled, which isWin() checks.
			cell[r][c].setFillState(true);
			cell[r][c].fillWatter(fillColor);
		} else if (cell[r][c].getPipeId() != Pipe.PIPE_DESTINATION) {
			cell[r][c].setFillState(true);
			cell[r][c].fillWatter(fillColor);
		} else if (cell[r][c].getPipeId() == Pipe.PIPE_DESTINATION) {
			// Wrong colour at a destination: it stays unfilled, so the trace stops there.
			cell[r][c].setFillState(false);
		}

	}

	/**
	 * Works out the new fillColor from the cell the water came from (row1, col1) and the cell it
	 * enters (row2, col2). For a crossover, the colour of the axis matching the current direction
	 * is used.
	 */
	private void mixWater(int row1, int col1, int row2, int col2) {
		int fillerColor1, fillerColor2;
		if (cell[row1][col1].getPipeId() == Pipe.PIPE_CROSS_OVER) {
			if (water_flow_direction == WATER_FLOW_LEFT || water_flow_direction == WATER_FLOW_RIGHT) {
				fillerColor1 = ((CrossOverPipe) cell[row1][col1]).getPipeWatterColor(true);
			} else {
				fillerColor1 = ((CrossOverPipe) cell[row1][col1]).getPipeWatterColor(false);
			}
		} else {
			fillerColor1 = cell[row1][col1].getPipeWatterColor();
		}
		if (cell[row2][col2].getPipeId() == Pipe.PIPE_CROSS_OVER) {
			if (water_flow_direction == WATER_FLOW_LEFT || water_flow_direction == WATER_FLOW_RIGHT) {
				fillerColor2 = ((CrossOverPipe) cell[row2][col2]).getPipeWatterColor(true);
			} else {
				fillerColor2 = ((CrossOverPipe) cell[row2][col2]).getPipeWatterColor(false);
			}
		} else {
			fillerColor2 = cell[row2][col2].getPipeWatterColor();
		}

		// Order matters: the first colour is the incoming one. Blue into red or red into blue
		// gives magenta, while magenta into blue matches no pair and gives black.
		if ((fillerColor1 == Assets.BLUE && Assets.RED == fillerColor2) || (Assets.RED == fillerColor1 && fillerColor2 == Assets.BLUE) || (fillerColor1 == Assets.BLUE && Assets.MAGENTA == fillerColor2) || (Assets.RED == fillerColor1 && Assets.MAGENTA == fillerColor2)) {
			fillColor = Assets.MAGENTA;
		} else if ((Assets.YELLOW == fillerColor1 && Assets.RED == fillerColor2) || (Assets.RED == fillerColor1 && Assets.YELLOW == fillerColor2) || (Assets.YELLOW == fillerColor1 && Assets.ORANGE == fillerColor2) || (Assets.RED == fillerColor1 && Assets.ORANGE == fillerColor2)) {
			fillColor = Assets.ORANGE;
		} else if ((Assets.YELLOW == fillerColor1 && fillerColor2 == Assets.BLUE) || (fillerColor1 == Assets.BLUE && Assets.YELLOW == fillerColor2) || (Assets.YELLOW == fillerColor1 && Assets.GREEN == fillerColor2) || (fillerColor1 == Assets.BLUE && Assets.GREEN == fillerColor2)) {
			fillColor = Assets.GREEN;
		} else {
			fillColor = Assets.BLACK;
		}
		// Tells flow() to re-run this source's trace with the mixed colour.
		isMix = true;
	}
	/**
	 * Remaining frame time in milliseconds. At 30 fps, 1,000,000,000 / 30 = 33,333,333 ns; a frame
	 * that took 8,000,000 ns leaves 25,333,333 ns, which is 25 ms. A frame over budget gives a
	 * negative value, and no sleep follows.
	 */
	private void calculateSleepTime() {
		long diff=(System.nanoTime()-beforeTime);
		sleepTime=(1000000000/GameController.targetFrameRate-diff)/1000000;
	}

}
