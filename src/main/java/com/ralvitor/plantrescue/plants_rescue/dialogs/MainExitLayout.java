/*
 * Builds the exit prompt: a card with the given message, a pulsing play-without-ads button under
 * it, and Yes and No buttons below it on either side. Each click is mapped by view id to a
 * DialogCallBack method. The constructor that takes a message and a listener builds everything,
 * while the one-argument constructor builds nothing. The card is centred in this layout, which
 * GameDialogs shows as its content.
 */
package com.ralvitor.plantrescue.plants_rescue.dialogs;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralvitor.plantrescue.R;
import com.ralvitor.plantrescue.framework.impl.GraphicsHelper;
import com.ralvitor.plantrescue.plants_rescue.util.DisplayInfo;
import com.ralvitor.plantrescue.plants_rescue.util.FontUtill;
import com.ralvitor.plantrescue.plants_rescue.util.Utils;

public class MainExitLayout extends RelativeLayout implements OnClickListener{

	private static final int ID_NO = 400;
	private static final int ID_YES = 300;
	private static final int ID_ADS = 200;
	private static final int ID_MSG = 100;
	private static final int ID_PLAY = 500;
	private DialogCallBack listener;
	private String msg;

	public MainExitLayout(Context context) {
		super(context);
	}
	
	public MainExitLayout(Context context, String msg,DialogCallBack listener) {
		super(context);
		this.msg = msg;
		this.listener = listener;
		createsmallLayout();
	}

	private void createsmallLayout() {

		// Bitmaps are decoded on each construction and given to the button views and the card
		// background.
		Bitmap bg = DisplayInfo.getBitmap(R.drawable.popup_back_1, "popup_back_1.png");
		DisplayInfo.getBitmap(R.drawable.exit_text, "exit_text.png");
		Bitmap no = DisplayInfo.getBitmap(R.drawable.no, "no.png");
		Bitmap yes = DisplayInfo.getBitmap(R.drawable.yes, "yes.png");
		Bitmap playWithOut = DisplayInfo.getBitmap(R.drawable.play_without_ads, "play_without_ads.png");

		RelativeLayout layout = new RelativeLayout(getContext());
		// The vertical padding of 50 is scaled for the screen through GraphicsHelper and keeps
		// content off the card's top and bottom edges.
		layout.setPadding(0, (int)GraphicsHelper.getPixelValueY(50), 0, (int)GraphicsHelper.getPixelValueY(50));
		layout.setBackgroundDrawable(new BitmapDrawable(bg));
		
		addTextView(layout,ID_MSG,0,0,new int[][]{{RelativeLayout.CENTER_HORIZONTAL}}, msg);
		
		// Yes and No are positioned from this button through ID_PLAY.
		ImageView playWithoutAdsView = addButton(layout,playWithOut,ID_PLAY,0,50,0, 0, new int[][]{{RelativeLayout.BELOW,ID_MSG},{RelativeLayout.CENTER_HORIZONTAL}});
		setAnimation(playWithoutAdsView);
		
		// The offsets of -70 pull Yes and No toward the middle, closer to the play button than
		// they would sit beside it.
		addButton(layout,yes, ID_YES,0,30,-70, 0, new int[][]{{RelativeLayout.BELOW,ID_PLAY},{RelativeLayout.LEFT_OF,ID_PLAY}});
		addButton(layout,no, ID_NO,-70,30,0, 0, new int[][]{{RelativeLayout.BELOW,ID_PLAY},{RelativeLayout.RIGHT_OF,ID_PLAY}});
		
		addView(layout,Utils.getRelativeLayoutParam(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT,new int[][]{{RelativeLayout.CENTER_IN_PARENT}},0, 0, 0, 0));
	}

	private void setAnimation(ImageView playWithoutAdsView) {

		// The button pulses from 100% to 110% about its centre, 500 ms each way, reversing
		// forever.
		ScaleAnimation scaleAnimation = new ScaleAnimation(1, 1.1f, 1, 1.1f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		scaleAnimation.setDuration(500);
		// Keeps the starting scale applied before the first run.
		scaleAnimation.setFillBefore(true);
		scaleAnimation.setRepeatMode(Animation.REVERSE);
		scaleAnimation.setRepeatCount(Animation.INFINITE);
		playWithoutAdsView.startAnimation(scaleAnimation);
		
	}

	private void addTextView(RelativeLayout layout, int id, float left,float top,int [][]styles,String text){

		TextView tv = new TextView(getContext());
		tv.setId(id);
		tv.setText(text);
		tv.setTextColor(Color.argb(255, 75, 49, 0));
		// The size goes through GraphicsHelper so that 40 scales with the screen.
		tv.setTextSize(GraphicsHelper.getTextSize(40));
		tv.setTypeface(FontUtill.getFont(getContext(), "aa.ttf"));
		LayoutParams params = Utils.getRelativeLayoutParam(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT,styles,(int)left, (int)top, 0, 0);
		layout.addView(tv,params);

	}

	private ImageView addButton(RelativeLayout layout,Bitmap bitmap,int id,float left,float top,int right,int bottom, int[][] styles){

		ImageView b = new ImageView(getContext());
		b.setId(id);
		b.setImageBitmap(bitmap);
		b.setBackgroundColor(Color.TRANSPARENT);
		// Each button is sized exactly to its bitmap.
		LayoutParams params = Utils.getRelativeLayoutParam(bitmap.getWidth(),bitmap.getHeight(),styles,(int)left, (int)top, right, 0);
		b.setOnClickListener(this);
		layout.addView(b,params);

		return b;
	}


	@Override
	public void onClick(View v) {

		// Maps the clicked view's id to a callback; ids that match no case are ignored.
		switch (v.getId()) {
		case ID_YES:
			listener.onYesBtn();
			break;
		case ID_NO:
			listener.onNoBtn();
			break;
		case ID_ADS:
			listener.onDismiss();
			break;
		case ID_PLAY:
			listener.onPlayWithoutAds();
			break;

		default:
			break;
		}
	}
}
