/*
 * Shows a review-request dialog built entirely in code from sprite bitmaps: a fixed-size panel
 * with a close button, the app icon and title, a looping three-frame star animation, a pencil
 * image and a formatted message. Sprites are loaded in onCreateView, each view is sized from its
 * sprite, and all of them are disposed in onDestroy. Tapping the panel dismisses the dialog and,
 * when a connection is available, opens the review page and stores the reviewed state in
 * GameHandler; the close button only dismisses. Two helpers read the sticky battery broadcast for
 * the charging state and the charge level.
 */
package com.ralvitor.plantrescue.plants_rescue.dialogs;

import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.BatteryManager;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralvitor.plantrescue.R;
import com.ralvitor.plantrescue.framework.impl.Graphics;
import com.ralvitor.plantrescue.framework.impl.GraphicsHelper;
import com.ralvitor.plantrescue.framework.impl.Sprite;
import com.ralvitor.plantrescue.framework.utils.Util;
import com.ralvitor.plantrescue.plants_rescue.setting.GameHandler;

public class ReviewDialog extends DialogFragment {
	/**
	 * Id given to the icon so the title can be placed beside it with RIGHT_OF and ALIGN_TOP.
	 */
	private static final int ICON = 765;
	/**
	 * Loaded by loadSprite and released in onDestroy.
	 */
	private Sprite bgreview, star1, star2, star3, pencil, cancel_f,icon;


	@Override
	public void onCreate(Bundle savedInstanceState) {
		
		// The style must be set before the dialog is created, which is why this call comes before
		// super.onCreate.
		setStyle(DialogFragment.STYLE_NORMAL,
				android.R.style.Theme_Dialog);
		super.onCreate(savedInstanceState);
	}
	private void loadSprite() {

		Graphics g = new Graphics(getActivity());
		bgreview = g.newSprite("review_bg.png", R.drawable.review_bg);
		icon = g.newSprite("icon.png", R.drawable.icon);
		star1 = g.newSprite("star_1.png", R.drawable.star_1);
		star2 = g.newSprite("star_2.png", R.drawable.star_2);
		star3 = g.newSprite("star_3.png", R.drawable.star_3);
		pencil = g.newSprite("pencil.png", R.drawable.pencil);
		cancel_f = g.newSprite("cancel_f.png", R.drawable.cancel_f);
	}
	
	/**
	 * Built by createFrameAnimation and started in onCreateView.
	 */
	private AnimationDrawable animation1;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// A transparent window background lets the panel bitmap's own shape show instead of the
		// default dialog frame.
		getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		// Must run first, because every size below is read from a sprite.
		loadSprite();
		RelativeLayout parent = new RelativeLayout(getActivity());
		// The panel takes the background sprite's size, rounded to whole pixels.
		ViewGroup.LayoutParams param = new ViewGroup.LayoutParams(
				Math.round(bgreview.getWidth()),
				Math.round(bgreview.getHeight()));
		parent.setLayoutParams(param);
		parent.setBackgroundDrawable(new BitmapDrawable(bgreview.bitmapFocus));
		parent.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				dismiss();
				// Dismissal always happens first; when offline the tap only closes the dialog and
				// the review state is left unchanged.
				if (Util.isInternetConnected(getActivity())) {
					Util.launchReview(getActivity(), 11, "com.example.plantrescue");
				    GameHandler.getInstance().putReviewState(true);
			}
			
			}
		});

		Button button = new Button(getActivity());
		button.setBackgroundDrawable(new BitmapDrawable(cancel_f.bitmapFocus));
		RelativeLayout.LayoutParams param1 = new RelativeLayout.LayoutParams(
				Math.round(cancel_f.getWidth()),
				Math.round(cancel_f.getHeight()));
		// Pinned to the top-right corner, with a small scaled right margin.
		param1.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		param1.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		param1.rightMargin = (int) GraphicsHelper.getPixelValueX(10);
		button.setLayoutParams(param1);
		button.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				dismiss();
			}
		});
		ImageView imageView_icon = new ImageView(getActivity());
		imageView_icon.setBackgroundDrawable(new BitmapDrawable(icon.bitmapFocus));
		imageView_icon.setId(ICON);
		RelativeLayout.LayoutParams param_icon = new RelativeLayout.LayoutParams(
				Math.round(icon.getWidth()),
				Math.round(icon.getHeight()));
		param_icon.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		param_icon.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		param_icon.setMargins(Math.round(GraphicsHelper.getPixelValueX(80)), Math.round(GraphicsHelper.getPixelValueY(40)), 0, 0);
		imageView_icon.setLayoutParams(param_icon);

		TextView title = new TextView(getActivity());
		title.setText("Plants Rescue");
		title.setTypeface(Typeface.createFromAsset(getActivity().getAssets(),
				"DREAMOFM.TTF"));
		title.setTextSize(GraphicsHelper.getTextSize(60));
		title.setTextColor(Color.BLACK);
		RelativeLayout.LayoutParams param_title = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		// Both rules reference the icon through ICON, which works only because the icon view was
		// given that id above.
		param_title.addRule(RelativeLayout.ALIGN_TOP, ICON);
		param_title.addRule(RelativeLayout.RIGHT_OF, ICON);
		param_title.setMargins(Math.round(GraphicsHelper.getPixelValueX(20)), Math.round(GraphicsHelper.getPixelValueY(10)), 0, 0);
		title.setLayoutParams(param_title);

		ImageView imageView_star = new ImageView(getActivity());
		// animation1 stays null until createFrameAnimation runs, so this call must come before the
		// background is set.
		createFrameAnimation();
		imageView_star.setBackgroundDrawable(animation1);
		animation1.start();
		// The view is sized from star1 alone; star2 and star3 are drawn as backgrounds and so are
		// stretched to those bounds.
		RelativeLayout.LayoutParams param_star = new RelativeLayout.LayoutParams(
				Math.round(star1.getWidth()),
				Math.round(star1.getHeight()));
		param_star.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		param_star.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		param_star.setMargins(Math.round(GraphicsHelper.getPixelValueX(90)), 0, 0,
				Math.round(GraphicsHelper.getPixelValueY(70)));
		imageView_star.setLayoutParams(param_star);

		ImageView imageView_pencil = new ImageView(getActivity());
		imageView_pencil.setBackgroundDrawable(new BitmapDrawable(
				pencil.bitmapFocus));
		RelativeLayout.LayoutParams param_pencil = new RelativeLayout.LayoutParams(
				Math.round(pencil.getWidth()),
				Math.round(pencil.getHeight()));
		param_pencil.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		param_pencil.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		param_pencil.setMargins(0, 0, Math.round(GraphicsHelper.getPixelValueX(80)),
				Math.round(GraphicsHelper.getPixelValueY(70)));
		imageView_pencil.setLayoutParams(param_pencil);

		TextView msg = new TextView(getActivity());
		msg.setPadding((int)GraphicsHelper.getPixelValueX(50), 0,(int) GraphicsHelper.getPixelValueX(60), 0);
		// Both format arguments are empty strings, so any two placeholders in review_msg are
		// filled with nothing before the HTML markup is parsed.
		msg.setText(Html
				.fromHtml(String.format(
						getActivity().getResources().getString(R.string.review_msg),
						"", "")));
		msg.setGravity(Gravity.CENTER);
		msg.setTypeface(Typeface.createFromAsset(getActivity().getAssets(),
				"angrybirds.ttf"));
		msg.setTextSize(GraphicsHelper.getTextSize(35));
		msg.setTextColor(Color.BLACK);
		RelativeLayout.LayoutParams param_msg = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		// Centred in the panel, then pushed down by a scaled top margin.
		param_msg.addRule(RelativeLayout.CENTER_IN_PARENT);
		param_msg.setMargins(0,Math.round(GraphicsHelper.getPixelValueY(30)), 0, 0);
		msg.setLayoutParams(param_msg);

		// Children are drawn in the order they are added, so the message, added last, is drawn
		// above the other views.
		parent.addView(button);
		parent.addView(imageView_icon);
		parent.addView(title);
		parent.addView(imageView_star);
		parent.addView(imageView_pencil);
		parent.addView(msg);

		// The panel carries plain ViewGroup.LayoutParams; the wrapping RelativeLayout converts
		// them while keeping the fixed width and height taken from the background sprite.
		RelativeLayout parent2 = new RelativeLayout(getActivity());
		parent2.addView(parent);
		return parent2;
	}

	/**
	 * Each frame shows for 100 ms and the animation repeats, so one full star cycle lasts 300 ms.
	 */
	private void createFrameAnimation() {
		animation1 = new AnimationDrawable();
		animation1.addFrame(new BitmapDrawable(star1.bitmapFocus), 100);
		animation1.addFrame(new BitmapDrawable(star2.bitmapFocus), 100);
		animation1.addFrame(new BitmapDrawable(star3.bitmapFocus), 100);
		animation1.setOneShot(false);

	}

	

	@Override
	public void onResume() {
		
		super.onResume();
	}

	/**
	 * Both click handlers above end up here.
	 */
	@Override
	public void dismiss() {

		super.dismiss();
	}
	

	/**
	 * Reads the last sticky ACTION_BATTERY_CHANGED intent; a null receiver registers nothing. Only
	 * AC and USB count as charging, so any other plug value, including -1 when the extra is
	 * absent, gives false.
	 */
	private boolean isChargIng() {
		Intent intent = getActivity().registerReceiver(null,
				new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
		int plugged = intent.getIntExtra(BatteryManager.EXTRA_PLUGGED, -1);
		return plugged == BatteryManager.BATTERY_PLUGGED_AC
				|| plugged == BatteryManager.BATTERY_PLUGGED_USB;

	}

	/**
	 * Returns level divided by scale, e.g. 45 of 100 gives 0.45. If either extra is missing it
	 * returns 1.05, above any real fraction, so callers can tell that case apart.
	 */
	public float getBatteryLevel() {
		Intent batteryIntent = getActivity().registerReceiver(null,
				new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
		int level = batteryIntent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
		int scale = batteryIntent.getIntExtra(BatteryManager.EXTRA_SCALE, -1);

		if (level == -1 || scale == -1) {
			return 1.05f;
		}

		return (float) level / (float) scale;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Disposes each sprite loaded in onCreateView, then drops the references.
		bgreview.dispose();
		star1.dispose();
		star2.dispose();
		star3.dispose();
		pencil.dispose();
		cancel_f.dispose();
		icon.dispose();
		bgreview = null;
		star1 = null;
		star2 = null;
		star3 = null;
		pencil = null;
		cancel_f = null;
		icon=null;
		
	}
}
