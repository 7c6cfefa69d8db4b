/*
 * Supplies the land-selection grid with one cell per block of 20 levels. Each cell shows "Land N",
 * a completion percentage and a background. The background depends on how many levels LevelHandler
 * reports as open and how many lands GameHandler unlocks or whether the game is purchased. Fonts
 * and text sizes are prepared once in the constructor; getView reads the two singletons on every
 * bind.
 */
package com.ralvitor.plantrescue.plants_rescue.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralvitor.plantrescue.R;
import com.ralvitor.plantrescue.framework.impl.GraphicsHelper;
import com.ralvitor.plantrescue.plants_rescue.level.LevelHandler;
import com.ralvitor.plantrescue.plants_rescue.setting.GameHandler;
import com.ralvitor.plantrescue.plants_rescue.util.Assets;
import com.ralvitor.plantrescue.plants_rescue.util.ResizeView;

public class LandAdapter extends BaseAdapter
{
	/**
	 * Typefaces and text sizes are built once here, so getView only applies them and never reloads
	 * font assets.
	 */
	private LayoutInflater inflater;
	private int size;
	private float landNameTextSize;
	private float percentTextSize;
	private Typeface landNameTypeface,percentTypeface;
	
	
	public LandAdapter(Context context) {
		landNameTypeface=Typeface.createFromAsset(context.getAssets(),"FONTH__.TTF");
		percentTypeface=Typeface.createFromAsset(context.getAssets(),"aa.ttf");
		// Integer division fixes the land count at construction: 60 levels give 3 lands, while 59
		// give 2 and the last 19 levels get no cell.
		this.size=LevelHandler.getInstance().getLevelCount()/20;
		
		percentTextSize= GraphicsHelper.getTextSize(25);
		landNameTextSize=GraphicsHelper.getTextSize(30);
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
			convertView = inflater.inflate(R.layout.landlayout, parent, false);

		}
		
		TextView landName=(TextView)convertView.findViewById(R.id.land_number_txt_view);
		TextView landStatus=(TextView)convertView.findViewById(R.id.land_view_percent_textView);
			
		landName.setTypeface(landNameTypeface);
		landStatus.setTypeface(percentTypeface);
		
		// Margins are rescaled on every bind through GraphicsHelper's vertical pixel conversion.
		RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)landStatus.getLayoutParams();
		layoutParams.topMargin = (int)GraphicsHelper.getPixelValueY(20);
		RelativeLayout.LayoutParams layoutParams2 = (RelativeLayout.LayoutParams)landName.getLayoutParams();
		layoutParams2.topMargin = (int)GraphicsHelper.getPixelValueY(25);
		
		
	
		landStatus.setTextSize(percentTextSize);
		landName.setTextSize(landNameTextSize);

		landName.setText("Land "+(position+1));
		
		// A land is at least partly open when position*20 is below the open count; with 45 open
		// levels, positions 0, 1 and 2 pass (2 < 2.25).
		if(position<(LevelHandler.getInstance().getOpenLevelCount()/20.0))
		{
			// A land is full when the next land's first level is also below the open count; with
			// 45 open levels, positions 0 and 1 show 100%.
			if(position+1<(LevelHandler.getInstance().getOpenLevelCount()/20.0))
			{
				landStatus.setText("100%");
				
				ResizeView.resizeBitmapGrid(convertView,  Assets.landBg);
			}
			else
			{
				// percentage of levels opened in the current (partially opened) land
				float closedLevels=(position+1)*20-LevelHandler.getInstance().getOpenLevelCount();
				// With 45 open levels at position 2: closedLevels = 60 - 45 = 15, percent =
				// (20 - 15 - 1) / 20 * 100 = 20, shown as "20%".
				float percent=(float)((20.0f-closedLevels-1.0f)/20.0*100.0);
				
				
				// A partly open land beyond GameHandler's unlocked lands without a purchase shows
				// no percentage, and it gets the blocked background only when it is not the first
				// land.
				if(position>=(GameHandler.getInstance().getOpenLands())&&!GameHandler.getInstance().isPurchased())
				{
				  if(position>0)
					  {
					  ResizeView.resizeBitmapGrid(convertView,  Assets.landBgBlock);
					  }
				
				}
				else
				{
					landStatus.setText((int)percent+"%");
				
				ResizeView.resizeBitmapGrid(convertView,  Assets.landBg);
				}
				
			}
		}
		else
		{
			// A land with no open levels has blank status text; its background is blocked if not
			// yet unlocked by GameHandler, otherwise locked.
			landStatus.setText("");
			
			if(position>=(GameHandler.getInstance().getOpenLands())&&!GameHandler.getInstance().isPurchased())
			{

				ResizeView.resizeBitmapGrid(convertView,  Assets.landBgBlock);
			}
			else
			{
				ResizeView.resizeBitmapGrid(convertView,  Assets.landBgLock);
			}
			
		}
		
		return convertView;
	}
	
}
