/*
 * Presents a theme picker overlay: a background panel with two theme images, each with a check box
 * showing which theme GameHandler currently holds. Tapping a theme image stores that theme in
 * GameHandler and moves the check mark. The second theme needs a purchase; without one, tapping it
 * asks the DialogCallBack to offer an upgrade. Any other click that reaches the layout itself
 * reports a dismissal, and all views are created, laid out and animated in the constructor.
 */
package com.ralvitor.plantrescue.plants_rescue.dialogs;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.ralvitor.plantrescue.R;
import com.ralvitor.plantrescue.plants_rescue.animation.AnimationUtils;
import com.ralvitor.plantrescue.plants_rescue.setting.GameHandler;
import com.ralvitor.plantrescue.plants_rescue.util.DisplayInfo;
import com.ralvitor.plantrescue.plants_rescue.util.Utils;

public class ThemeSelecetLayout extends RelativeLayout implements View.OnClickListener{
	
	private DialogCallBack liestener;
	private ImageView bgView,theme1View,theme2View;
	private CheckBox theme1CheckBox,theme2CheckBox;
	private Bitmap bg,theme1,theme2;
	private GameHandler instance;
	/**
	 * Each id serves both as an anchor for the layout rules below and as a key in onClick.
	 */
	private static final int BG=111,THEME1=222,THEME2=333;
	
	public ThemeSelecetLayout(Context context) {
		super(context);
	}
	
	public ThemeSelecetLayout(Context context,DialogCallBack liestener) {
		super(context);
		this.liestener=liestener;
        instance=GameHandler.getInstance();
		loadImages();
		this.setBackgroundColor(Color.argb(160,0,0,0));
		// The panel gets no click listener, unlike the two theme images.
		bgView=Utils.getView(context, BG, bg,null);
		theme1View=Utils.getView(context, THEME1, theme1, this);
		theme2View=Utils.getView(context, THEME2, theme2, this);
		theme1CheckBox=new CheckBox(context);
		theme2CheckBox=new CheckBox(context);
		// The boxes only display state; it changes only through onClick, which keeps them in step
		// with the stored theme.
		theme1CheckBox.setClickable(false);
		theme2CheckBox.setClickable(false);
		// Any stored value other than THEME1 shows the second box as checked.
		if(instance.getTheme()==GameHandler.THEME1){
			theme1CheckBox.setChecked(true);
			theme2CheckBox.setChecked(false);
		}else{
			theme1CheckBox.setChecked(false);
			theme2CheckBox.setChecked(true);
		}
		addView(bgView, Utils.getRelativeLayoutParam(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, new int[][]{{CENTER_IN_PARENT}}, 0, 0, 0, 0));
		addView(theme1View, Utils.getRelativeLayoutParam(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, new int[][]{{CENTER_VERTICAL},{ALIGN_LEFT,BG}}, 50, 0, 0, 0));
		addView(theme2View, Utils.getRelativeLayoutParam(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, new int[][]{{CENTER_VERTICAL},{ALIGN_RIGHT,BG}}, 0, 0, 50, 0));
		// Each box sits on the bottom-right corner of its theme image, found through the THEME1
		// and THEME2 ids.
		addView(theme1CheckBox,Utils.getRelativeLayoutParam(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, new int[][]{{RelativeLayout.ALIGN_BOTTOM,THEME1},{RelativeLayout.ALIGN_RIGHT,THEME1}}, 0, 0,0,0));
		addView(theme2CheckBox,Utils.getRelativeLayoutParam(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, new int[][]{{RelativeLayout.ALIGN_BOTTOM,THEME2},{RelativeLayout.ALIGN_RIGHT,THEME2}}, 0, 0,0,0));
		// The overlay itself listens for clicks, so taps outside the theme images reach the
		// default branch and close the dialog.
		this.setOnClickListener(this);
		animateViews();
	}
	
	public void animateViews() {
		bgView.startAnimation(AnimationUtils.getTransformAnimation(0, 500, 0, 0, -1200.0f, 1.0f, AnimationUtils.OVERSHOOT_INTERPOLATER));
		theme1View.startAnimation(AnimationUtils.getScaleAnimation(400, 700, 0.0f, 1.0f, 0.0f, 1.0f, 0.5f, 0.5f, AnimationUtils.OVERSHOOT_INTERPOLATER));
		theme2View.startAnimation(AnimationUtils.getScaleAnimation(400, 700, 0.0f, 1.0f, 0.0f, 1.0f, 0.5f, 0.5f, AnimationUtils.OVERSHOOT_INTERPOLATER));
		theme1CheckBox.startAnimation(AnimationUtils.getScaleAnimation(400, 700, 0.0f, 1.0f, 0.0f, 1.0f, 0.5f, 0.5f, AnimationUtils.OVERSHOOT_INTERPOLATER));
		theme2CheckBox.startAnimation(AnimationUtils.getScaleAnimation(400, 700, 0.0f, 1.0f, 0.0f, 1.0f, 0.5f, 0.5f, AnimationUtils.OVERSHOOT_INTERPOLATER));

	}

	private void loadImages() {
		bg=DisplayInfo.getBitmap(R.drawable.theme_bg, "theme_bg.png");
		theme1=DisplayInfo.getBitmap(R.drawable.theme2, "theme2.png");
		// The purchase state is read once here, so the second image stays the lock until a new
		// layout is built, while onClick checks it again on every tap.
		if(GameHandler.getInstance().isPurchased())
			theme2=DisplayInfo.getBitmap(R.drawable.theme1, "theme1.png");
		else
		  theme2=DisplayInfo.getBitmap(R.drawable.lock, "lock.png");
	}
	
	

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case THEME1:
			// Tapping the theme that is already selected writes nothing.
			if(instance.getTheme()!=GameHandler.THEME1){
				instance.setTheme(GameHandler.THEME1);
				theme1CheckBox.setChecked(true);
				theme2CheckBox.setChecked(false);
				}
			break;
		case THEME2:
			
			// Not purchased: only the upgrade offer is requested, and the stored theme and the
			// check boxes stay as they were.
			if(!GameHandler.getInstance().isPurchased()){
				liestener.onUpgrade();
			}else{
				if(instance.getTheme()!=GameHandler.THEME2){
					instance.setTheme(GameHandler.THEME2);
					theme1CheckBox.setChecked(false);
					theme2CheckBox.setChecked(true);
					}
				}
			
			break;
			
		default:
			liestener.onDismiss();
			break;
		}

	}

}
