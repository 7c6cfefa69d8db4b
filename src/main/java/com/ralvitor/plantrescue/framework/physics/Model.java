/*
 * Base class for a game's physics: it owns a JBox2D world with gravity of 10 downward along Y,
 * registers itself as the world's contact listener with empty callbacks to override, and leaves
 * moves and end-of-level checks to subclasses, which GameController.step calls each frame.
 */
package com.ralvitor.plantrescue.framework.physics;

import org.jbox2d.callbacks.ContactImpulse;
import org.jbox2d.callbacks.ContactListener;
import org.jbox2d.collision.Manifold;
import org.jbox2d.common.Vec2;
import org.jbox2d.dynamics.Body;
import org.jbox2d.dynamics.World;
import org.jbox2d.dynamics.contacts.Contact;

public abstract  class Model implements ContactListener  {

	 protected World world=new World(new Vec2(0,-10f),false);
	 public  ViewPort viewPort;
	 
	 public Model(){
	    world.setWarmStarting(true);
	    world.setContinuousPhysics(true);
	    world.setContactListener(this);
	    // GameController.getInstance must have run first, or instance is null and this throws.
	    viewPort=GameController.instance.viewPort;
	 }
	 
	 /**
	  * this() still reads GameController.instance before the given viewPort replaces it.
	  */
	 public Model(ViewPort viewPort){
		 this();
		 this.viewPort=viewPort;
	 }
	 
	 
	 
	protected void step(float dt, int velocityIter, int positionIter) {
		world.step(dt, velocityIter, positionIter);
	}

	@Override
	public void beginContact(Contact contact) {
		
	}

	@Override
	public void endContact(Contact contact) {
		
	}

	@Override
	public void preSolve(Contact contact, Manifold oldManifold) {
		
	}

	@Override
	public void postSolve(Contact contact, ContactImpulse impulse) {
		
	}
	protected abstract void handleMove();
	protected abstract boolean isWinner();
	protected abstract boolean isGameOver();
	protected abstract boolean isLevelCleared();
	
	/**
	 * Head of the world's body linked list; walk it with getNext.
	 */
	public final Body getBodyList(){
		return world.getBodyList();
	}
	
	
	
}
