/*
 * Holds the game's bitmaps and sprites in static fields, so any class can draw them without
 * passing them around. loadAdapterImg loads the level and land cell images and the stars.
 * loadPipeAssets fills per-color arrays of pipe and source images, indexed by the color constants,
 * and also loads the white pipes, destination images and ws images. recycle frees the pipe-related
 * images and nulls their fields, and it assumes loadPipeAssets has run since the last recycle,
 * because it dereferences every slot without a null check.
 */
package com.ralvitor.plantrescue.plants_rescue.util;

import android.graphics.Bitmap;

import com.ralvitor.plantrescue.R;
import com.ralvitor.plantrescue.framework.impl.Sprite;

public class Assets {
	/**
	 * Cell backgrounds and stars set by loadAdapterImg; recycle leaves these fields as they are.
	 */
	public static Bitmap levelBg;
	public static Bitmap levelbgLock;
	public static Bitmap landBg;
	public static Bitmap landBgLock;
	public static Bitmap landBgBlock;
	public static Bitmap starOn;
	public static Bitmap starOff;
	// data
	public static final int BLUE = 0, RED = 1, GREEN = 2, YELLOW = 3,
			MAGENTA = 4, ORANGE = 5, BLACK = 6;

	// game asset

	public static Sprite[] source_eyes;

	/**
	 * Single-image pipes and one destination image per color except BLACK; each loadPipeAssets
	 * call reloads all of them except bendpipe.
	 */
	public static Bitmap sourcepipe;
	public static Bitmap destinationBlue;
	public static Bitmap destinationYellow;
	public static Bitmap destinationGreen;
	public static Bitmap destinationRed;
	public static Bitmap destinationMagent;
	public static Bitmap destinationOrange;

	public static Bitmap linearpipe;
	public static Bitmap bendpipe;
	public static Bitmap tpipe;
	public static Bitmap crossPipe;

	public static Bitmap crossoverpipe_h;
	public static Bitmap crossoverpipe_v;
	/**
	 * Six slots each, BLUE (0) through ORANGE (5), with no BLACK entry.
	 */
	public static Bitmap[] source_t;
	public static Bitmap[] source_s;

	/**
	 * Seven images at indexes 0 to 6, numbered by position rather than by color.
	 */
	public static Bitmap[] ws;

	/**
	 * The pipe arrays from here on have seven slots, one per color constant including BLACK (6).
	 */
	public static Bitmap[] linear_v;
	public static Bitmap[] linear_h;

	public static Bitmap[] t_pipe;
	public static Bitmap[] bend_pipe;
	public static Bitmap[] cross_pipe;

	/**
	 * Loads seven images for the level and land list cells; each call replaces the fields with
	 * what DisplayInfo.getBitmap returns.
	 */
	public static void loadAdapterImg() {

		starOn = DisplayInfo.getBitmap(R.drawable.star_on, "star_on.png");

		starOff = DisplayInfo.getBitmap(R.drawable.star_off, "star_off.png");

		levelBg = DisplayInfo.getBitmap(R.drawable.popup_cell_background,
				"popup_cell_background.png");
		levelbgLock = DisplayInfo.getBitmap(R.drawable.popup_back_lock,
				"popup_back_lock.png");
		landBg = DisplayInfo.getBitmap(R.drawable.land_bace, "land_bace.png");
		landBgLock = DisplayInfo
				.getBitmap(R.drawable.land_lock, "land_lock.png");
		landBgBlock = DisplayInfo.getBitmap(R.drawable.land_lock_block,
				"land_lock_block.png");

	}

	/**
	 * Allocates fresh arrays, loads every color variant of each pipe type, then loads the single
	 * white pipes, destinations and ws images.
	 */
	public static void loadPipeAssets() {

		System.out.println("Assets.loadPipeAssets()");

		// Five slots, BLUE (0) to MAGENTA (4); only three eye drawables are loaded, so BLUE and
		// MAGENTA share eye1 while RED and YELLOW share eye2.
		source_eyes = new Sprite[5];
		source_eyes[BLUE] = source_eyes[BLUE] == null ? DisplayInfo.getSprite(R.drawable.eye1) : source_eyes[BLUE];
		source_eyes[RED] =  source_eyes[RED] == null ? DisplayInfo.getSprite(R.drawable.eye2) : source_eyes[BLUE];
		source_eyes[GREEN] = source_eyes[GREEN] == null ? DisplayInfo.getSprite(R.drawable.eye3) : source_eyes[BLUE];
		source_eyes[YELLOW] =  source_eyes[YELLOW] == null ? DisplayInfo.getSprite(R.drawable.eye2) : source_eyes[BLUE];
		source_eyes[MAGENTA] =  source_eyes[MAGENTA] == null ? DisplayInfo.getSprite(R.drawable.eye1) : source_eyes[BLUE];
		
		
		// The array was just allocated, so every slot is null here and each color is loaded; the
		// same holds for each per-color array below.
		source_t = new Bitmap[6];
		source_t[RED] = source_t[RED] == null ? DisplayInfo
				.getBitmap(R.drawable.red_source) : source_t[RED];
		source_t[GREEN] = source_t[GREEN] == null ? DisplayInfo
				.getBitmap(R.drawable.green_source) : source_t[GREEN];
		source_t[ORANGE] = source_t[ORANGE] == null ? DisplayInfo
				.getBitmap(R.drawable.orange_source) : source_t[ORANGE];
		source_t[BLUE] = source_t[BLUE] == null ? DisplayInfo
				.getBitmap(R.drawable.blue_source) : source_t[BLUE];
		source_t[MAGENTA] = source_t[MAGENTA] == null ? DisplayInfo
				.getBitmap(R.drawable.maganta_source) : source_t[MAGENTA];
		source_t[YELLOW] = source_t[YELLOW] == null ? DisplayInfo
				.getBitmap(R.drawable.yellow_source) : source_t[YELLOW];

		source_s = new Bitmap[6];
		source_s[RED] = source_s[RED] == null ? DisplayInfo.getBitmap(
				R.drawable.side_pipe_red, "side_pipe_red.png") : source_s[RED];
		source_s[GREEN] = source_s[GREEN] == null ? DisplayInfo.getBitmap(
				R.drawable.side_pipe_green, "side_pipe_green.png")
				: source_s[GREEN];
		source_s[ORANGE] = source_s[ORANGE] == null ? DisplayInfo.getBitmap(
				R.drawable.side_pipe_orange, "side_pipe_orange.png")
				: source_s[ORANGE];
		source_s[BLUE] = source_s[BLUE] == null ? DisplayInfo.getBitmap(
				R.drawable.side_pipe_blue, "side_pipe_blue.png") : source_s[BLUE];
		source_s[MAGENTA] = source_s[MAGENTA] == null ? DisplayInfo.getBitmap(
				R.drawable.side_pipe_megenta, "side_pipe_megenta.png")
				: source_s[MAGENTA];
		source_s[YELLOW] = source_s[YELLOW] == null ? DisplayInfo.getBitmap(
				R.drawable.side_pipe_yellow, "side_pipe_yellow.png")
				: source_s[YELLOW];

		linear_v = new Bitmap[7];
		linear_v[RED] = linear_v[RED] == null ? DisplayInfo.getBitmap(
				R.drawable.linear_v_red, "linear_v_red.png") : linear_v[RED];
		linear_v[BLUE] = linear_v[BLUE] == null ? DisplayInfo.getBitmap(
				R.drawable.linear_v_blue, "linear_v_blue.png") : linear_v[BLUE];
		linear_v[GREEN] = linear_v[GREEN] == null ? DisplayInfo.getBitmap(
				R.drawable.linear_v_green, "linear_v_green.png")
				: linear_v[GREEN];
		linear_v[ORANGE] = linear_v[ORANGE] == null ? DisplayInfo.getBitmap(
				R.drawable.linear_v_orange, "linear_v_orange.png")
				: linear_v[ORANGE];
		linear_v[MAGENTA] = linear_v[MAGENTA] == null ? DisplayInfo.getBitmap(
				R.drawable.linear_v_maganta, "linear_v_maganta.png")
				: linear_v[MAGENTA];
		linear_v[YELLOW] = linear_v[YELLOW] == null ? DisplayInfo.getBitmap(
				R.drawable.linear_v_yellow, "linear_v_yellow.png")
				: linear_v[YELLOW];
		linear_v[BLACK] = linear_v[BLACK] == null ? DisplayInfo.getBitmap(
				R.drawable.linear_v_black, "linear_v_black.png")
				: linear_v[BLACK];

		// Horizontal images for the same seven colors as linear_v, so recycle can clear both with
		// one index.
		linear_h = new Bitmap[7];
		linear_h[RED] = linear_h[RED] == null ? DisplayInfo.getBitmap(
				R.drawable.linear_h_red, "linear_h_red.png") : linear_h[RED];
		linear_h[BLUE] = linear_h[BLUE] == null ? DisplayInfo.getBitmap(
				R.drawable.linear_h_blue, "linear_h_blue.png") : linear_h[BLUE];
		linear_h[GREEN] = linear_h[GREEN] == null ? DisplayInfo.getBitmap(
				R.drawable.linear_h_green, "linear_h_green.png")
				: linear_h[GREEN];
		linear_h[ORANGE] = linear_h[ORANGE] == null ? DisplayInfo.getBitmap(
				R.drawable.linear_h_orange, "linear_h_orange.png")
				: linear_h[ORANGE];
		linear_h[MAGENTA] = linear_h[MAGENTA] == null ? DisplayInfo.getBitmap(
				R.drawable.linear_h_maganta, "linear_h_maganta.png")
				: linear_h[MAGENTA];
		linear_h[YELLOW] = linear_h[YELLOW] == null ? DisplayInfo.getBitmap(
				R.drawable.linear_h_yellow, "linear_h_yellow.png")
				: linear_h[YELLOW];
		linear_h[BLACK] = linear_h[BLACK] == null ? DisplayInfo.getBitmap(
				R.drawable.linear_h_black, "linear_h_black.png")
				: linear_h[BLACK];

		// t_pipe, bend_pipe and cross_pipe follow the same seven-color layout, which lets recycle
		// clear them in the same loop as linear_v.
		t_pipe = new Bitmap[7];
		t_pipe[RED] = t_pipe[RED] == null ? DisplayInfo.getBitmap(
				R.drawable.t_red, "t_red.png") : t_pipe[RED];
		t_pipe[GREEN] = t_pipe[GREEN] == null ? DisplayInfo.getBitmap(
				R.drawable.t_green, "t_green.png") : t_pipe[GREEN];
		t_pipe[ORANGE] = t_pipe[ORANGE] == null ? DisplayInfo.getBitmap(
				R.drawable.t_orange, "t_orange.png") : t_pipe[ORANGE];
		t_pipe[BLUE] = t_pipe[BLUE] == null ? DisplayInfo.getBitmap(
				R.drawable.t_blue, "t_blue.png") : t_pipe[BLUE];
		t_pipe[MAGENTA] = t_pipe[MAGENTA] == null ? DisplayInfo.getBitmap(
				R.drawable.t_maganta, "t_maganta.png") : t_pipe[MAGENTA];
		t_pipe[YELLOW] = t_pipe[YELLOW] == null ? DisplayInfo.getBitmap(
				R.drawable.t_yellow, "t_yellow.png") : t_pipe[YELLOW];
		t_pipe[BLACK] = t_pipe[BLACK] == null ? DisplayInfo.getBitmap(
				R.drawable.t_black, "t_black.png") : t_pipe[BLACK];

		bend_pipe = new Bitmap[7];
		bend_pipe[RED] = bend_pipe[RED] == null ? DisplayInfo.getBitmap(
				R.drawable.bend_red, "bend_red.png") : bend_pipe[RED];
		bend_pipe[GREEN] = bend_pipe[GREEN] == null ? DisplayInfo.getBitmap(
				R.drawable.bend_green, "bend_green.png") : bend_pipe[GREEN];
		bend_pipe[ORANGE] = bend_pipe[ORANGE] == null ? DisplayInfo.getBitmap(
				R.drawable.bend_orange, "bend_orange.png") : bend_pipe[ORANGE];
		bend_pipe[BLUE] = bend_pipe[BLUE] == null ? DisplayInfo.getBitmap(
				R.drawable.bend_blue, "bend_blue.png") : bend_pipe[BLUE];
		bend_pipe[MAGENTA] = bend_pipe[MAGENTA] == null ? DisplayInfo
				.getBitmap(R.drawable.bend_maganta, "bend_maganta.png")
				: bend_pipe[MAGENTA];
		bend_pipe[YELLOW] = bend_pipe[YELLOW] == null ? DisplayInfo.getBitmap(
				R.drawable.bend_yellow, "bend_yellow.png") : bend_pipe[YELLOW];
		bend_pipe[BLACK] = bend_pipe[BLACK] == null ? DisplayInfo.getBitmap(
				R.drawable.bend_black, "bend_black.png") : bend_pipe[BLACK];

		cross_pipe = new Bitmap[7];
		cross_pipe[RED] = cross_pipe[RED] == null ? DisplayInfo.getBitmap(
				R.drawable.cross_red, "cross_red.png") : cross_pipe[RED];
		cross_pipe[GREEN] = cross_pipe[GREEN] == null ? DisplayInfo.getBitmap(
				R.drawable.cross_green, "cross_green.png") : cross_pipe[GREEN];
		cross_pipe[ORANGE] = cross_pipe[ORANGE] == null ? DisplayInfo
				.getBitmap(R.drawable.cross_orange, "cross_orange.png")
				: cross_pipe[ORANGE];
		cross_pipe[BLUE] = cross_pipe[BLUE] == null ? DisplayInfo.getBitmap(
				R.drawable.cross_blue, "cross_blue.png") : cross_pipe[BLUE];
		cross_pipe[MAGENTA] = cross_pipe[MAGENTA] == null ? DisplayInfo
				.getBitmap(R.drawable.cross_maganta, "cross_maganta.png")
				: cross_pipe[MAGENTA];
		cross_pipe[YELLOW] = cross_pipe[YELLOW] == null ? DisplayInfo
				.getBitmap(R.drawable.cross_yellow, "cross_yellow.png")
				: cross_pipe[YELLOW];
		cross_pipe[BLACK] = cross_pipe[BLACK] == null ? DisplayInfo
				.getBitmap(R.drawable.cross_black, "cross_black.png")
				: cross_pipe[BLACK];

		// Unlike the arrays, bendpipe keeps its bitmap across calls and is loaded only when null,
		// that is, on the first call or after recycle has set it to null.
		bendpipe = bendpipe == null ? DisplayInfo.getBitmap(
				R.drawable.bend_white, "bend_white.png") : bendpipe;

		// sourcepipe, linearpipe and crossoverpipe_v are each requested from the same
		// linear_v_white drawable.
		sourcepipe = DisplayInfo.getBitmap(R.drawable.linear_v_white,
				"linear_v_white.png");

		linearpipe = DisplayInfo.getBitmap(R.drawable.linear_v_white,
				"linear_v_white.png");
		crossoverpipe_h = DisplayInfo.getBitmap(R.drawable.linear_h_white,
				"linear_h_white.png");

		tpipe = DisplayInfo.getBitmap(R.drawable.t_white, "t_white.png");

		crossPipe = DisplayInfo.getBitmap(R.drawable.cross_white,
				"cross_white.png");

		crossoverpipe_v = DisplayInfo.getBitmap(R.drawable.linear_v_white,
				"linear_v_white.png");
		// One destination image for each of six colors; BLACK has none.
		destinationBlue = DisplayInfo.getBitmap(R.drawable.a1b, "a1b.png");
		destinationYellow = DisplayInfo.getBitmap(R.drawable.a1y, "a1y.png");
		destinationGreen = DisplayInfo.getBitmap(R.drawable.a1g, "a1g.png");
		destinationRed = DisplayInfo.getBitmap(R.drawable.a1r, "a1r.png");
		destinationMagent = DisplayInfo.getBitmap(R.drawable.a1m, "a1m.png");
		destinationOrange = DisplayInfo.getBitmap(R.drawable.a1o, "a1o.png");

		// Loaded by position, ws1 into slot 0 through ws7 into slot 6.
		ws = new Bitmap[7];
		ws[0] = ws[0] == null ? DisplayInfo.getBitmap(R.drawable.ws1, "ws1.png")	: ws[0];
		ws[1] = ws[1] == null ? DisplayInfo.getBitmap(R.drawable.ws2, "ws2.png") : ws[1];
		ws[2] = ws[2] == null ? DisplayInfo.getBitmap(R.drawable.ws3, "ws3.png") : ws[2];
		ws[3] = ws[3] == null ? DisplayInfo.getBitmap(R.drawable.ws4, "ws4.png") : ws[3];
		ws[4] = ws[4] == null ? DisplayInfo.getBitmap(R.drawable.ws5, "ws5.png") : ws[4];
		ws[5] = ws[5] == null ? DisplayInfo.getBitmap(R.drawable.ws6, "ws6.png") : ws[5];
		ws[6] = ws[6] == null ? DisplayInfo.getBitmap(R.drawable.ws7, "ws7.png") : ws[6];

	}

	/**
	 * Must follow loadPipeAssets: calling it twice in a row, or before loading, dereferences null
	 * slots and fields and throws NullPointerException.
	 */
	public static void recycle() {

		System.out.println("Assets.recycle()");
		

		// Runs over source_t's six slots and indexes source_s with the same i, which relies on
		// both arrays having length 6.
		for (int i = 0; i < source_t.length; i++) {
			source_t[i].recycle();
			source_t[i] = null;

			source_s[i].recycle();
			source_s[i] = null;

		}

		for (int i = 0; i < ws.length; i++) {
			ws[i].recycle();
			ws[i] = null;

		}
		// Driven by linear_v's length of 7, so all five pipe arrays must keep that same length.
		for (int i = 0; i < linear_v.length; i++) {
			linear_v[i].recycle();
			linear_v[i] = null;

			linear_h[i].recycle();
			linear_h[i] = null;

			t_pipe[i].recycle();
			t_pipe[i] = null;

			cross_pipe[i].recycle();
			cross_pipe[i] = null;

			bend_pipe[i].recycle();
			bend_pipe[i] = null;

		}

		// Bitmap.recycle frees each bitmap's pixel memory, so any later draw of these objects
		// fails until they are reloaded.
		sourcepipe.recycle();

		bendpipe.recycle();

		linearpipe.recycle();
		tpipe.recycle();
		crossPipe.recycle();
		crossoverpipe_h.recycle();
		crossoverpipe_v.recycle();

		destinationBlue.recycle();
		destinationYellow.recycle();
		destinationGreen.recycle();
		destinationRed.recycle();
		destinationMagent.recycle();
		destinationOrange.recycle();

		// Nulling bendpipe here is what lets the next loadPipeAssets call reload it, because its
		// load is skipped while the field is non-null.
		sourcepipe = null;
		bendpipe = null;
		linearpipe = null;
		tpipe = null;
		crossPipe = null;
		crossoverpipe_h = null;
		crossoverpipe_v = null;
		destinationBlue = null;
		destinationYellow = null;
		destinationGreen = null;
		destinationRed = null;
		destinationMagent = null;
		destinationOrange = null;
	}
}
