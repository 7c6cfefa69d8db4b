/*
 * Draws a full-screen welcome popup straight onto a Canvas: a centred background sprite, wrapped
 * message lines, a title, two button sprites and an icon. The constructor loads the sprites and
 * fixes every position once, and onDraw only paints them. getYesRect, getNoRect and getbgRect
 * expose the sprite rectangles to outside code. On detach the sprites are disposed and cleared.
 */
package com.ralvitor.plantrescue.plants_rescue.dialogs;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.view.View;

import com.ralvitor.plantrescue.R;
import com.ralvitor.plantrescue.framework.impl.Graphics;
import com.ralvitor.plantrescue.framework.impl.GraphicsHelper;
import com.ralvitor.plantrescue.framework.impl.Sprite;
import com.ralvitor.plantrescue.plants_rescue.util.textUtill;

import java.util.Vector;

import org.jbox2d.common.Vec2;

public class WelcomeDialogView extends View {

	
	private Paint paint;
	private Paint paintTital;
	
	private Sprite yes;
	private Sprite no;
	private Sprite icon;
	
	/**
	 * The message split into lines by textUtill in the constructor; onDraw draws them from top to
	 * bottom.
	 */
	private Vector<String> line;
	
	private Sprite popupBackScreen;
	/**
	 * Baseline of the first message line; onDraw advances y by the text size for each further
	 * line.
	 */
	private Vec2 textPossion;
	
	public WelcomeDialogView(Context context) {
		
		super(context);
		
		Graphics g = new Graphics(context);		
		
		paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG | Paint.DITHER_FLAG);
		
		paint.setColor(Color.BLACK);
		
		Typeface font = Typeface.createFromAsset(context.getAssets(), "Barthowheel_Regular.ttf");
			
		paint.setTypeface(font);
	
		paint.setTextSize(GraphicsHelper.getPixelValue(40f));
		
		
		
		paintTital = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG | Paint.DITHER_FLAG);
		
		paintTital.setColor(Color.BLACK);	
		
		paintTital.setTypeface(font);
	
		paintTital.setTextSize(GraphicsHelper.getPixelValue(60f));
		
		
		
		textPossion = new Vec2();
		
		popupBackScreen = g.newSprite("review_bg.png",R.drawable.review_bg);
		
		// rect.right is set before centring because resetLeft below halves it as the width; for
		// example, 650 px on a 1280 px wide screen gives a left of 640 - 325 = 315.
		popupBackScreen.rect.right =GraphicsHelper.getPixelValueX(650f);
		
		popupBackScreen.resetTop(GraphicsHelper.getScreenHeight()/2 - popupBackScreen.getHeight()/2f);
		
		popupBackScreen.resetLeft(GraphicsHelper.getScreenWidth()/2 - popupBackScreen.rect.right/2f);
		
		
		yes = g.newSprite("connect.png",R.drawable.connect);
		
		no = g.newSprite("cancel_f.png",R.drawable.cancel_f);
		
		icon = g.newSprite("icon1.png",R.drawable.icon1);
		
		// The yes sprite is centred and hangs above the background's bottom edge, and the no
		// sprite sits near its top-right corner, so these lines must follow the background's
		// positioning.
		yes.resetLeft(GraphicsHelper.getScreenWidth()/2 - yes.getWidth()/2f);
		
		yes.resetTop(popupBackScreen.rect.bottom - GraphicsHelper.getPixelValueY(130f));
		
		no.resetLeft(popupBackScreen.rect.right - GraphicsHelper.getPixelValueX(75f));
		
		no.resetTop(popupBackScreen.rect.top - GraphicsHelper.getPixelValueY(8f));
		
		icon.resetLeft(GraphicsHelper.getPixelValueX(170f));
		
		icon.resetTop(popupBackScreen.getTop() + GraphicsHelper.getPixelValueY(40f));
		
		textPossion.set(GraphicsHelper.getPixelValueX(0f), GraphicsHelper.getPixelValueY(550f));
		
		// The lines are wrapped once here using the current text size, so a later change to
		// paint's size would not rewrap them.
		String textWillDisplay = (String) context.getText(R.string.firstTimeGameMsg);
		
		float lineWidthLimit = GraphicsHelper.getPixelValueX(570f);
		
		float totalWidthLimit = GraphicsHelper.getPixelValueX(800f);
		
		line = textUtill.getAlignedText(textWillDisplay,textUtill.ALIGN_CENTER , paint.getTextSize(),lineWidthLimit,totalWidthLimit);		
	}
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {	
		
		// Ignores the parent's measure specs and always takes the full screen size reported by
		// GraphicsHelper.
		setMeasuredDimension(GraphicsHelper.getScreenWidth(), GraphicsHelper.getScreenHeight());
	}
	
	
	@Override
	protected void onDraw(Canvas canvas) {
		
		
		// Paint order sets the layering: the background goes first, then the text and title, then
		// the buttons and the icon on top.
		canvas.drawBitmap(popupBackScreen.bitmapFocus, null, popupBackScreen.rect, paint);
		
		float y = textPossion.y;
		
		
		// Each line steps down by the text size; with size 40, three lines land at y, y+40 and
		// y+80.
		for(int i=0;i< line.size();i++){
			
			canvas.drawText(line.elementAt(i), textPossion.x, y, paint);
			
			y += paint.getTextSize();
		}
		
		canvas.drawText("PLANTS RESCUE", GraphicsHelper.getPixelValueX(270f),  popupBackScreen.getTop() + GraphicsHelper.getPixelValueY(90f), paintTital);
		
		canvas.drawBitmap(yes.bitmapFocus, null, yes.rect, paint);
		
		canvas.drawBitmap(no.bitmapFocus, null, no.rect, paint);
		
		canvas.drawBitmap(icon.bitmapFocus, null, icon.rect, paint);
	}
	
	/**
	 * These getters read sprites that onDetachedFromWindow sets to null, so they work only while
	 * the view is attached.
	 */
	public RectF getYesRect(){
		
		return yes.getRect();
	}
	
	public RectF getNoRect(){
		
		return no.getRect();
	}
	
	public RectF getbgRect(){
		
		return popupBackScreen.getRect();
	}
	
	@Override
	protected void onDetachedFromWindow() {
		
		// Sprites are disposed and then nulled, so onDraw and the rect getters cannot be used
		// after this point.
		super.onDetachedFromWindow();
		
		popupBackScreen.dispose();
		
		yes.dispose();
		
		no.dispose();
		
		icon.dispose();
		
		popupBackScreen = null;
		
		yes = null;
		
		no = null;
		
		icon = null;
		
	}
	
}
