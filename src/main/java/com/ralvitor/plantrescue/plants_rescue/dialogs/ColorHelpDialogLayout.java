/*
 * Builds a full-screen help overlay that teaches colour mixing as three picture sums in rows: red
 * plus yellow equals orange, red plus blue equals magenta, and blue plus yellow equals green. The
 * constructor loads all bitmaps first. It then adds each piece with RelativeLayout rules anchored
 * on the centred blue pipe, so every other piece is placed from it or from a neighbour by id. Once
 * built, startAnim animates the background art in and scales the pieces in, then plays a jelly
 * effect on them. A tap anywhere on the overlay reports onNoBtn to the callback, and detaching
 * recycles the background bitmap.
 */
package com.ralvitor.plantrescue.plants_rescue.dialogs;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.ralvitor.plantrescue.R;
import com.ralvitor.plantrescue.plants_rescue.animation.AnimationUtils;
import com.ralvitor.plantrescue.plants_rescue.util.DisplayInfo;
import com.ralvitor.plantrescue.plants_rescue.util.Utils;

public class ColorHelpDialogLayout extends RelativeLayout implements OnClickListener{
	
	/**
	 * These are view ids.
	 */
	private static final int RED = 222;
	private static final int YELLOW = 333;
	private static final int BLUE = 444;
	private static final int YELLOW1 = 555;
	private static final int PLUS1 = 666;
	private static final int PLUS2 = 777;
	private static final int PLUS3 = 888;
	private static final int EQUAL1 = 999;
	private static final int EQUAL2 = 1111;
	private static final int EQUAL3 = 2222;
	
	/**
	 * Decoded once in loadImages; a bitmap is shared by every view that shows it, with plus and
	 * equal each backing three views.
	 */
	private Bitmap bg;
	private Bitmap red;
	private Bitmap yellow;
	private Bitmap orange;
	private Bitmap blue;
	private Bitmap equal;
	private Bitmap green;
	private Bitmap plus;
	private Bitmap maganta;
	/**
	 * Receives the tap on the overlay; it stays null with the one-argument constructor.
	 */
	private DialogCallBack liestener;
	
	/**
	 * The pieces are kept as fields so startAnim can animate them after construction.
	 */
	private ImageView bgView;
	private ImageView redPipe1;
	private ImageView redPipe2;
	private ImageView bluePipe1;
	private ImageView bluePipe2;
	private ImageView yellowPipe;
	private ImageView yellowPipe1;
	private ImageView magentaPipe;
	private ImageView greenPipe;
	private ImageView plusPipe;
	private ImageView plusPipe2;
	private ImageView plusPipe3;
	private ImageView orangePipe;
	private ImageView equalPipe;
	private ImageView equalPipe2;
	private ImageView equalPipe3;

	/**
	 * Creates an empty layout: no images are loaded, no pieces are added and no callback is set.
	 */
	public ColorHelpDialogLayout(Context context) {
		super(context);
	}

	public ColorHelpDialogLayout(Context context, DialogCallBack liestener) {
		super(context);
		this.liestener = liestener;
		// Bitmaps must be loaded before the views below take them.
		loadImages();
		// An alpha of 150 out of 255 dims whatever lies behind to about 59 percent cover.
		setBackgroundColor(Color.argb(150, 0, 0, 0));
		
		// Added first so it is drawn beneath the sums; its rule names YELLOW before that view
		// exists, which RelativeLayout allows because rules are resolved by id at layout time, not
		// when views are added.
		bgView = new ImageView(context);
		bgView.setId(111);
		bgView.setImageBitmap(bg);
		// Placed from the top of yellowPipe, the top row of the sums, with the -200
		// offset lifting it above that row.
		addView(bgView,Utils.getRelativeLayoutParam(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT,new int[][]{{RelativeLayout.ALIGN_TOP,YELLOW},{RelativeLayout.CENTER_HORIZONTAL}},0, -200, 0, 0));
		
	
		// This is the centred middle piece; every other piece is positioned from it directly or
		// through a chain of ids, so moving it moves the whole figure.
		bluePipe1 = new ImageView(context);
		bluePipe1.setId(BLUE);
		bluePipe1.setImageBitmap(blue);
		addView(bluePipe1,Utils.getRelativeLayoutParam(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT,new int[][]{{RelativeLayout.CENTER_IN_PARENT}},0, 0, 0, 0));
		
		yellowPipe = new ImageView(context);
		yellowPipe.setId(YELLOW);
		yellowPipe.setImageBitmap(yellow);
		// Sits above the blue pipe with a gap of 10, forming the top row; yellowPipe1 mirrors it
		// below.
		addView(yellowPipe,Utils.getRelativeLayoutParam(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT,new int[][]{{RelativeLayout.ABOVE,BLUE},{RelativeLayout.CENTER_HORIZONTAL}},0, 0, 0, 10));
		
		
		yellowPipe1 = new ImageView(context);
		yellowPipe1.setId(YELLOW1);
		yellowPipe1.setImageBitmap(yellow);
		addView(yellowPipe1,Utils.getRelativeLayoutParam(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT,new int[][]{{RelativeLayout.BELOW,BLUE},{RelativeLayout.CENTER_HORIZONTAL}},0, 10, 0, 0));
		
		plusPipe = new ImageView(context);
		plusPipe.setId(PLUS1);
		plusPipe.setImageBitmap(plus);
		// Plus signs go left of each row's right-hand operand with a gap of 10 and top-aligned
		// with it; the equals signs go right of it in the same way.
		addView(plusPipe,Utils.getRelativeLayoutParam(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT,new int[][]{{RelativeLayout.LEFT_OF,YELLOW},{RelativeLayout.ALIGN_TOP,YELLOW}},0, 0, 10, 0));
		
		plusPipe2 = new ImageView(context);
		plusPipe2.setId(PLUS2);
		plusPipe2.setImageBitmap(plus);
		addView(plusPipe2,Utils.getRelativeLayoutParam(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT,new int[][]{{RelativeLayout.LEFT_OF,BLUE},{RelativeLayout.ALIGN_TOP,BLUE}},0, 0,10 , 0));
		
		plusPipe3 = new ImageView(context);
		plusPipe3.setId(PLUS3);
		plusPipe3.setImageBitmap(plus);
		addView(plusPipe3,Utils.getRelativeLayoutParam(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT,new int[][]{{RelativeLayout.LEFT_OF,YELLOW1},{RelativeLayout.ALIGN_TOP,YELLOW1}},0, 0, 10, 0));
		
		redPipe1 = new ImageView(context);
		redPipe1.setId(RED);
		redPipe1.setImageBitmap(red);
		// Left operands: the offset of 10 pushes each red or blue piece down from the plus sign's
		// top edge.
		addView(redPipe1,Utils.getRelativeLayoutParam(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT,new int[][]{{RelativeLayout.LEFT_OF,PLUS1},{RelativeLayout.ALIGN_TOP,PLUS1}},0, 10, 0, 0));
		
		redPipe2 = new ImageView(context);
		redPipe2.setId(RED);
		redPipe2.setImageBitmap(red);
		addView(redPipe2,Utils.getRelativeLayoutParam(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT,new int[][]{{RelativeLayout.LEFT_OF,PLUS2},{RelativeLayout.ALIGN_TOP,PLUS2}},0, 10, 0, 0));
		
		// No id is set because no rule refers to this piece; the same holds for the three result
		// pieces.
		bluePipe2 = new ImageView(context);
		bluePipe2.setImageBitmap(blue);
		addView(bluePipe2,Utils.getRelativeLayoutParam(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT,new int[][]{{RelativeLayout.LEFT_OF,PLUS3},{RelativeLayout.ALIGN_TOP,PLUS3}},0, 10, 0, 0));
		
		equalPipe = new ImageView(context);
		equalPipe.setId(EQUAL1);
		equalPipe.setImageBitmap(equal);
		addView(equalPipe,Utils.getRelativeLayoutParam(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT,new int[][]{{RelativeLayout.RIGHT_OF,YELLOW},{RelativeLayout.ALIGN_TOP,YELLOW}},10, 0, 0, 0));
		
		equalPipe2 = new ImageView(context);
		equalPipe2.setId(EQUAL2);
		equalPipe2.setImageBitmap(equal);
		addView(equalPipe2,Utils.getRelativeLayoutParam(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT,new int[][]{{RelativeLayout.RIGHT_OF,BLUE},{RelativeLayout.ALIGN_TOP,BLUE}},10, 0, 0, 0));
		
		equalPipe3 = new ImageView(context);
		equalPipe3.setId(EQUAL3);
		equalPipe3.setImageBitmap(equal);
		addView(equalPipe3,Utils.getRelativeLayoutParam(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT,new int[][]{{RelativeLayout.RIGHT_OF,YELLOW1},{RelativeLayout.ALIGN_TOP,YELLOW1}},10, 0, 0, 0));
		
		// The results sit right of each equals sign: EQUAL1, EQUAL2 and EQUAL3.
		orangePipe = new ImageView(context);
		orangePipe.setImageBitmap(orange);
		addView(orangePipe,Utils.getRelativeLayoutParam(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT,new int[][]{{RelativeLayout.RIGHT_OF,EQUAL1},{RelativeLayout.ALIGN_TOP,EQUAL1}},10, 0, 0, 0));
		
		magentaPipe = new ImageView(context);
		magentaPipe.setImageBitmap(maganta);
		addView(magentaPipe,Utils.getRelativeLayoutParam(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT,new int[][]{{RelativeLayout.RIGHT_OF,EQUAL2},{RelativeLayout.ALIGN_TOP,EQUAL2}},10, 0, 0, 0));
		
		greenPipe = new ImageView(context);
		greenPipe.setImageBitmap(green);
		addView(greenPipe,Utils.getRelativeLayoutParam(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT,new int[][]{{RelativeLayout.RIGHT_OF,EQUAL3},{RelativeLayout.ALIGN_TOP,EQUAL3}},10, 0, 0, 0));
		
		// Animations start only after all pieces exist, because startAnim touches each field.
		startAnim();
		// Tapping anywhere on the overlay, not only on a piece, reaches onClick.
		setOnClickListener(this);
	}

	/**
	 * Runs in two stages: the background and the pieces animate in, and then a jelly effect plays
	 * on the pieces.
	 */
	private void startAnim() {
		
		bgView.startAnimation(AnimationUtils.getTransformAnimation(0, 500, 0, 0, -700, 1, AnimationUtils.OVERSHOOT_INTERPOLATER));
		
		// One Animation instance is shared by all fifteen pieces so they scale in step, and its
		// listener starts the second stage.
		Animation animation = AnimationUtils.getScaleAnimation(1000, 500, 0, 0.95f, 0, 1f, 0.5f, 0.5f, 333);
		animation.setAnimationListener(new Animation.AnimationListener() {
			
			@Override
			public void onAnimationStart(Animation animation) {
			}
			
			@Override
			public void onAnimationRepeat(Animation animation) {
			}
			
			@Override
			public void onAnimationEnd(Animation animation) {
				
				// A single jelly animation is likewise shared across the same fifteen pieces;
				// bgView is left out of both stages.
				Animation scaleAnimation = AnimationUtils.getJellyAnimation();
				redPipe1.startAnimation(scaleAnimation);
				yellowPipe.startAnimation(scaleAnimation);
				orangePipe.startAnimation(scaleAnimation);
				redPipe2.startAnimation(scaleAnimation);
				bluePipe1.startAnimation(scaleAnimation);
				magentaPipe.startAnimation(scaleAnimation);
				bluePipe2.startAnimation(scaleAnimation);
				yellowPipe1.startAnimation(scaleAnimation);
				greenPipe.startAnimation(scaleAnimation);
				plusPipe.startAnimation(scaleAnimation);
				plusPipe2.startAnimation(scaleAnimation);
				plusPipe3.startAnimation(scaleAnimation);
				equalPipe.startAnimation(scaleAnimation);
				equalPipe2.startAnimation(scaleAnimation);
				equalPipe3.startAnimation(scaleAnimation);
			}
		});
		
		redPipe1.startAnimation(animation);
		yellowPipe.startAnimation(animation);
		orangePipe.startAnimation(animation);
		redPipe2.startAnimation(animation);
		bluePipe1.startAnimation(animation);
		magentaPipe.startAnimation(animation);
		bluePipe2.startAnimation(animation);
		yellowPipe1.startAnimation(animation);
		greenPipe.startAnimation(animation);
		plusPipe.startAnimation(animation);
		plusPipe2.startAnimation(animation);
		plusPipe3.startAnimation(animation);
		equalPipe.startAnimation(animation);
		equalPipe2.startAnimation(animation);
		equalPipe3.startAnimation(animation);
	}

	/**
	 * Fills the bitmap fields that the constructor reads; plus, equal, red, yellow and blue are
	 * each shown by more than one view.
	 */
	private void loadImages() {

		bg = DisplayInfo.getBitmap(R.drawable.color_help_big,"color_help_big.png");
		red = DisplayInfo.getBitmap(R.drawable.color_help_red,"color_help_red.png");
		yellow = DisplayInfo.getBitmap(R.drawable.color_help_yellow,"color_help_yellow.png");
		orange = DisplayInfo.getBitmap(R.drawable.color_help_orange,"color_help_orange.png");
		blue = DisplayInfo.getBitmap(R.drawable.color_help_blue,"color_help_blue.png");
		maganta = DisplayInfo.getBitmap(R.drawable.color_help_magaenta,"color_help_magaenta.png");
		green = DisplayInfo.getBitmap(R.drawable.color_help_green,"color_help_green.png");
		plus = DisplayInfo.getBitmap(R.drawable.plus,"plus.png");
		equal = DisplayInfo.getBitmap(R.drawable.equal,"equal.png");
	}
	
	/**
	 * Recycles the bitmap, skipping null.
	 */
	private void disposeBitmap(Bitmap bitmap) {
		if (bitmap !=null) 
			bitmap.recycle();
	}

	/**
	 * Recycles the background bitmap once the overlay leaves the window, so bgView must not be
	 * drawn after this.
	 */
	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		disposeBitmap(bg);
	}

	/**
	 * Reports onNoBtn; when the callback is GameDialogs, that plays the click sound, passes
	 * onNoBtn on to its own listener and dismisses the dialog.
	 */
	@Override
	public void onClick(View v) {
		liestener.onNoBtn();
	}
}
