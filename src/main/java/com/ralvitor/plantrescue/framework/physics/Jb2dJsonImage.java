/*
 * Holds one image's placement, mesh and tint data in package-private fields with no methods; only
 * colorTint starts allocated, as four ints.
 */
package com.ralvitor.plantrescue.framework.physics;

import org.jbox2d.common.Vec2;
import org.jbox2d.dynamics.Body;

public class Jb2dJsonImage {
	String name;
	String file;
	int numPoints;
	float[] points;
	float[] uvCoords;
	float scale;
	float aspectScale;
	float angle;
	Vec2 center;
	boolean		flip;
	float		opacity;
	int[]		colorTint	= new int[4];
	int			filter;
	float		renderOrder;
	Body		body;
	int numIndices;
	short[] indices;
	Vec2[] corners;
}
