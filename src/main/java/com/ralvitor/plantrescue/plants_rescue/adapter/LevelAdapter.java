/*
 * Supplies the grid for the 20 levels of one land, chosen through init, where a cell's level
 * number is currentLand*20+position+1. Open levels show their number and a three-star rating from
 * LevelHandler. Unopened levels hide the number and stars and use the locked background. Until
 * init is called, currentLand stays 0, so the first land's levels are shown.
 */
package com.ralvitor.plantrescue.plants_rescue.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralvitor.plantrescue.R;
import com.ralvitor.plantrescue.framework.impl.GraphicsHelper;
import com.ralvitor.plantrescue.plants_rescue.level.LevelHandler;
import com.ralvitor.plantrescue.plants_rescue.util.Assets;
import com.ralvitor.plantrescue.plants_rescue.util.ResizeView;

public class LevelAdapter extends BaseAdapter
{
	private Typeface tf;
	private LayoutInflater inflater;

	private float textSize;
	/**
	 * Fixed at 20, matching the 20 levels per land that the index arithmetic below assumes.
	 */
	private int size=20;
	private int currentLand;
	
	
	/**
	 * Only stores the land index; it takes effect at the next getView calls.
	 */
	public void init(int currentLand)
	{
		this.currentLand=currentLand;
	}
	
	public LevelAdapter(Context context) {
	
		
		tf=Typeface.createFromAsset(context.getAssets(),"aa.ttf");

		this.textSize=GraphicsHelper.getTextSize(30);

		inflater=(LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				
	
	}
	
	@Override
	public int getCount() {
		return size;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (null == convertView)
		{
			convertView = inflater.inflate(R.layout.level_layout, parent, false);

		}	
		// The star row's bottom margin is rescaled vertically on every bind.
		LinearLayout layout = (LinearLayout)convertView.findViewById(R.id.level_star_layout);
		RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)layout.getLayoutParams();
		layoutParams.bottomMargin = (int)GraphicsHelper.getPixelValueY(15);
		TextView levelNumber=(TextView)convertView.findViewById(R.id.level_number_txtview);
		ImageView star1=(ImageView)convertView.findViewById(R.id.imageView1);
		ImageView star2=(ImageView)convertView.findViewById(R.id.ImageView01);
		ImageView star3=(ImageView)convertView.findViewById(R.id.ImageView02);
		// Rating is looked up by 1-based level number: land 2, position 4 gives level 45.
		int rating=LevelHandler.getInstance().getRating(currentLand*20+position+1);
		levelNumber.setTypeface(tf);
		// The open test uses the 0-based index; with 45 open levels, land 2 positions 0 to 4
		// (levels 41 to 45) are open.
		if(currentLand*20+position<LevelHandler.getInstance().getOpenLevelCount())
		{
			levelNumber.setVisibility(View.VISIBLE);
			star1.setVisibility(View.VISIBLE);
			star2.setVisibility(View.VISIBLE);
			star3.setVisibility(View.VISIBLE);
			
			
			// Rating maps to the number of lit stars; any value other than 1, 2 or 3, including 0,
			// lights none.
			if(rating==3)
			{
				
				star1.setImageBitmap(Assets.starOn);
				star2.setImageBitmap(Assets.starOn);
				star3.setImageBitmap(Assets.starOn);
				
				
				
			}
			else if(rating==2)
			{
				
				star1.setImageBitmap(Assets.starOn);
				star2.setImageBitmap(Assets.starOn);
				star3.setImageBitmap(Assets.starOff);
			}
			else if(rating==1)
			{
				
				star1.setImageBitmap(Assets.starOn);
				star2.setImageBitmap(Assets.starOff);
				star3.setImageBitmap(Assets.starOff);
				
			}
			else
			{

				star1.setImageBitmap(Assets.starOff);
				star2.setImageBitmap(Assets.starOff);
				star3.setImageBitmap(Assets.starOff);
			}
			
			levelNumber.setText(String.valueOf(position+1+currentLand*20));
			levelNumber.setTextSize(textSize);
			// Detects the newest open level, but both branches apply the same levelBg background.
			if(currentLand*20+(position+1)==LevelHandler.getInstance().getOpenLevelCount())
				{
					
				ResizeView.resizeBitmapGrid(convertView, Assets.levelBg);
				}
		else
			{
			ResizeView.resizeBitmapGrid(convertView,  Assets.levelBg);
			}
			
		}
		else
		{
			// INVISIBLE keeps each view's space, so locked cells keep the same layout as open
			// ones.
			levelNumber.setVisibility(View.INVISIBLE);
			star1.setVisibility(View.INVISIBLE);
			star2.setVisibility(View.INVISIBLE);
			star3.setVisibility(View.INVISIBLE);
			
			
			ResizeView.resizeBitmapGrid(convertView,  Assets.levelbgLock);
			
		}
		
		return convertView;
	}
	

}
