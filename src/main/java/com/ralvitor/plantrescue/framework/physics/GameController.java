/*
 * Holds one shared controller that owns the ViewPort and drives a Model each frame. The first
 * getInstance call builds the ViewPort and, when a drawer is given, hands that ViewPort to it;
 * setGameModel then links the model to the same ViewPort. Each step call either reports game over
 * or level cleared to the drawer, or advances physics, lets the model move, and draws bodies when
 * the bitmap flag is set.
 */
package com.ralvitor.plantrescue.framework.physics;

import android.content.Context;

import com.ralvitor.plantrescue.framework.impl.Graphics;

import org.jbox2d.dynamics.World;

public class GameController {
	
	/**
	 * Cleared only by destroy; until then every getInstance call returns this object and ignores
	 * its arguments.
	 */
	public static GameController instance;
	public ViewPort viewPort;
	public Model gameModel;
	/**
	 * Bit flags tested by hasFlag; the default holds only DEBUG_DATA, so step draws no bitmaps
	 * until BITMAP_DATA is ORed into flags.
	 */
	public static final int DEBUG_DATA=1;
	public static final int BITMAP_DATA=1<<1;
	public int flags=DEBUG_DATA;

	public BitmapDraw2D bitmapDraw2D;
	/**
	 * Static, so a scale given to one constructor becomes the default that the BitmapDraw2D-only
	 * overload passes on.
	 */
	public static float maxScalefactor=100;
	public static float defaultTimeStep=1f/60f;
	public static int targetFrameRate=60;
	private static int velocityIter=8;
	private static int positionIter=3;
	
	private GameController(Context context){
		viewPort=new ViewPort(context);
	}
	
	private GameController(Context context,float scaleFactor){
		maxScalefactor=scaleFactor;
		viewPort=new ViewPort(context,scaleFactor);
	}
	
	private GameController(Context context,BitmapDraw2D bitmapDraw2D,float scaleFactor){
		maxScalefactor=scaleFactor;
		viewPort=new ViewPort(context,scaleFactor);
		this.bitmapDraw2D=bitmapDraw2D;
		this.bitmapDraw2D.viewPort=viewPort;
	}
	
	private GameController(Context context,BitmapDraw2D bitmapDraw2D){
		this(context, bitmapDraw2D, maxScalefactor);
	}
	
	public static GameController getInstance(Context context){
		if(instance==null){
			instance=new GameController(context);
		}
		return instance;
	}
	
	public static GameController getInstance(Context context,float scaleFactor){
		if(instance==null){
			instance=new GameController(context,scaleFactor);
		}
		return instance;
	}
	
	public static GameController getInstance(Context context,BitmapDraw2D bitmapDraw2D){
		if(instance==null){
			instance=new GameController(context,bitmapDraw2D);
		}
		return instance;
	}
	
	public static GameController getInstance(Context context,BitmapDraw2D bitmapDraw2D,float scaleFactor){
		if(instance==null){
			instance=new GameController(context,bitmapDraw2D,scaleFactor);
		}
		return instance;
	}
	
	public Model getModel() {
		return gameModel;
	}

	/**
	 * The model's world must already exist: the model becomes its contact listener and its
	 * viewPort is replaced by this controller's.
	 */
	public void setGameModel(Model gameModel) {
		this.gameModel=gameModel;
		this.gameModel.world.setContactListener(gameModel);
		this.gameModel.viewPort=viewPort;
	}
	
	/**
	 * Needs setGameModel first, since gameModel is dereferenced here.
	 */
	public void setWorld(World world){
		gameModel.world=world;
		gameModel.world.setContactListener(gameModel);
		gameModel.world.setContinuousPhysics(true);
		gameModel.world.setWarmStarting(true);
	}
	
	/**
	 * Game over is checked before level cleared, and physics always advances by the fixed 1/60 s
	 * step, whatever targetFrameRate holds.
	 */
	public void step(Graphics g){
		if(gameModel.isGameOver()){
			if(bitmapDraw2D!=null)
				bitmapDraw2D.gameOver();
		}else	if(gameModel.isLevelCleared()){
			if(bitmapDraw2D!=null)
				bitmapDraw2D.levelCleared();	
		}else{
			gameModel.step(defaultTimeStep,velocityIter,positionIter);
			gameModel.handleMove();
			if(hasFlag(BITMAP_DATA)){
				if(bitmapDraw2D!=null){
					bitmapDraw2D.setCanvas(g.getCanvas());
					bitmapDraw2D.g=g;
					bitmapDraw2D.drawWorld(gameModel.getBodyList());
				}
			}
		}
	}

	
	/**
	 * Every bit of flag must be set, e.g. flags 3 with BITMAP_DATA 2 gives 3&2 = 2, so true.
	 */
	private boolean hasFlag(int flag) {
		return (flags&flag)==flag;
	}

	public void setTargetFrameRate(int targetFrameRate) {
		GameController.targetFrameRate=targetFrameRate;
	}
	
	public ViewPort getViewPort() {
		return viewPort;
	}
	
	/**
	 * The next getInstance call then builds a new controller and ViewPort.
	 */
	public void destroy() {
		instance=null;
	}
}
