/*
 * Declares an empty marker type with no methods to implement.
 */
package com.ralvitor.plantrescue.framework.physics;

public interface GameMove {
	
}
