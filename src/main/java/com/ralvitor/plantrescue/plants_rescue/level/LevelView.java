/*
 * Level picker screen that shows either a grid of lands or a grid of time-mode levels, depending
 * on the boolean "mode" extra it was started with. Tapping a land swaps the grid to that land's
 * puzzle levels. Tapping a level starts GameWorld for a result, with its level number and mode.
 * Back from a land's level grid returns to the land grid instead of closing. Menu music follows
 * the screen's resume and pause.
 */
package com.ralvitor.plantrescue.plants_rescue.level;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.Toast;

import com.ralvitor.plantrescue.R;
import com.ralvitor.plantrescue.framework.impl.GraphicsHelper;
import com.ralvitor.plantrescue.plants_rescue.GameWorld;
import com.ralvitor.plantrescue.plants_rescue.adapter.LandAdapter;
import com.ralvitor.plantrescue.plants_rescue.adapter.LevelAdapter;
import com.ralvitor.plantrescue.plants_rescue.adapter.TimeAdapter;
import com.ralvitor.plantrescue.plants_rescue.animation.AnimationListener;
import com.ralvitor.plantrescue.plants_rescue.animation.AnimationUtils;
import com.ralvitor.plantrescue.plants_rescue.media.GameSound;
import com.ralvitor.plantrescue.plants_rescue.setting.GameHandler;
import com.ralvitor.plantrescue.plants_rescue.util.Assets;
import com.ralvitor.plantrescue.plants_rescue.util.ResizeView;


public class LevelView extends Activity implements AdapterView.OnItemClickListener {
	private GridView mGridView;
	private LevelAdapter mLevelAdapter;
	private LandAdapter mLandAdapter;
	private GameSound gameSound;
	private TimeAdapter timeAdapter;
	/**
	 * Together these flags mark three grids: the land grid (isLandViewActive), the time-mode grid
	 * (isTimeModeActive), and a land's puzzle levels (both false).
	 */
	private boolean isLandViewActive;
	private boolean isTimeModeActive;
	/**
	 * Zero-based index of the chosen land; each land spans 20 consecutive level numbers.
	 */
	private short currentLand;
	private LevelHandler levelHandler;
	private GameHandler setting;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.level_layout_activity);
		Assets.loadAdapterImg();
		gameSound = GameSound.getInstance();
		mLandAdapter = new LandAdapter(this);
		mLevelAdapter = new LevelAdapter(this);
		timeAdapter = new TimeAdapter(this);
		levelHandler = LevelHandler.getInstance();
		levelHandler.init(this);
		setting = GameHandler.getInstance();
		// The locked-popup image width, raised to at least 150 scaled pixels, serves as the cell
		// width when counting columns.
		float width = ResizeView.getImageWidth(R.drawable.popup_back_lock,
				"popup_back_lock.png");
		if (width < GraphicsHelper.getPixelValueX(150)) {
			width = GraphicsHelper.getPixelValueX(150);
		}
		View view = findViewById(R.id.level_pop_up_layout);
		// Starts the popup's scale-in animation when the screen opens.
		view.startAnimation(AnimationUtils.getScaleAnimation(0,
				1000, 0, 1, 0, 1, 0.5f,
				0.5f, AnimationUtils.DEFAULT_INTERPOLATER));

		mGridView = (GridView) findViewById(R.id.level_gridview);
		// setting number of grids , number of column depends on image size
		int colm = (int) (ResizeView.getImageWidth(R.drawable.popup_back,
				"popup_back.png") / width);
		// Columns are the popup width divided by the cell width, capped at 3; for example, 400 /
		// 180 truncates to 2, and 700 / 150 gives 4, which is capped to 3.
		mGridView.setNumColumns(colm > 3 ? 3 : colm);
		// Time mode goes straight to its level grid; otherwise the land grid comes first.
		if (getIntent().getBooleanExtra("mode", false)) {
			mGridView.setAdapter(timeAdapter);
			isLandViewActive = false;
			isTimeModeActive = true;
			View modeView = findViewById(R.id.level_modeview);
			ResizeView.resizeBitmap(modeView, "popup_header_time_mode.png",
					R.drawable.popup_header_time_mode);
		} else {
			mGridView.setAdapter(mLandAdapter);
			isLandViewActive = true;
			isTimeModeActive = false;
			View modeView = findViewById(R.id.level_modeview);
			ResizeView.resizeBitmap(modeView, "land.png", R.drawable.land);
		}
		mGridView.setOnItemClickListener(this);
		resizeImage();
		// Buyers no longer see the buy button.
		if (setting.isPurchased()) {
			((ImageView) findViewById(R.id.main_btn_buy_pro))
					.setVisibility(View.GONE);
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		// Restarts menu music, which also pauses gameplay music, and redraws the grid.
		gameSound.playBackgroundSound();
		mGridView.postInvalidate();
		super.onResume();
	}

	@Override
	protected void onPause() {
		gameSound.pauseBackgroundSound();
		super.onPause();
	}

	private void resizeImage() {
		ResizeView.setLayoutBackGround(findViewById(R.id.game_main_screen_layout), "main_screen.png", R.drawable.main_screen);
		ResizeView.resizeLayout(findViewById(R.id.level_pop_up_layout),
				"popup_back.png", R.drawable.popup_back);
	}

	public void onClick(View v) {
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// RESULT_CANCELED closes this screen as well. The adapters are refreshed either way, so
		// newly opened levels show when the screen stays.
		if (resultCode == RESULT_CANCELED) {
			finish();
		}
		mLevelAdapter.notifyDataSetChanged();
		timeAdapter.notifyDataSetChanged();
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onBackPressed() {
		// From the land grid or the time grid, back closes the screen; from a land's levels it
		// restores the land adapter and header.
		if (isLandViewActive || isTimeModeActive) {
			super.onBackPressed();
		} else {
			mGridView.setAdapter(mLandAdapter);
			View modeView = findViewById(R.id.level_modeview);
			ResizeView.resizeBitmap(modeView, "land.png", R.drawable.land);

			isLandViewActive = true;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, final int position,
			long id) {
		// The choice is made only after the 500 tap animation finishes, so the click sound and the
		// navigation follow the animation.
		view.startAnimation(AnimationUtils.getScaleAnimation(500, new AnimationListener() {
			public void onAnimationComplete() {
				gameSound.playClickSound();
				if (isLandViewActive) {
					// A land tap records the land, loads its levels into the level adapter and
					// switches the header to puzzle mode.
					currentLand = (short) position;
					mLevelAdapter.init(currentLand);
					isLandViewActive = false;
					mGridView.setAdapter(mLevelAdapter);
					View modeView = findViewById(R.id.level_modeview);
					ResizeView.resizeBitmap(modeView,
							"popup_header_puzzle_mode.png",
							R.drawable.popup_header_puzzle_mode);
				} else if (isTimeModeActive) {
					//This is called for Time mode.
					Intent intent = new Intent(getApplicationContext(),
							GameWorld.class);
					// Time levels are numbered from 1 by grid position, and mode false tells
					// GameWorld this is time mode.
					intent.putExtra("level", position + 1);
					intent.putExtra("mode", false);
					startActivityForResult(intent, 0);
				} else if (position + currentLand * 20 < levelHandler
						.getOpenLevelCount()) {
					//This is called for Puzzle mode.
					Intent intent = new Intent(getApplicationContext(),
							GameWorld.class);
					intent.putExtra("level", position + currentLand * 20 + 1);
					intent.putExtra("land", currentLand + 1);
					intent.putExtra("mode", true);
					startActivityForResult(intent, 0);
					// Marks the level as played once the game screen has been requested.
					setting.levelPlayed(position + currentLand * 20 + 1);
				} else {
					Toast.makeText(getApplicationContext(),
							"This level is locked", Toast.LENGTH_SHORT).show();
				}
			}

			public void changeImage(Object img, View v) {
			}
		}));
	}
}
