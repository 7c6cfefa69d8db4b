/*
 * Supplies five cells, one per timed mode. Each cell shows a stored score from LevelHandler keyed
 * by the 1-based mode number, and the label "N-Min" when the mode is available. A mode counts as
 * available when the game is purchased or its position is below GameHandler's open time-mode
 * count.
 */
package com.ralvitor.plantrescue.plants_rescue.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ralvitor.plantrescue.R;
import com.ralvitor.plantrescue.framework.impl.GraphicsHelper;
import com.ralvitor.plantrescue.plants_rescue.level.LevelHandler;
import com.ralvitor.plantrescue.plants_rescue.setting.GameHandler;
import com.ralvitor.plantrescue.plants_rescue.util.ResizeView;

public class TimeAdapter extends BaseAdapter
{
	private Typeface minutesTypeface,scoreTypeface;
	private LayoutInflater inflater;

	/**
	 * Five timed modes; position p stands for mode p+1.
	 */
	private int size=5;
	
	
	
	
	public TimeAdapter(Context context) {
		minutesTypeface=Typeface.createFromAsset(context.getAssets(),"FONTH__.TTF");
		scoreTypeface=Typeface.createFromAsset(context.getAssets(),"aa.ttf");

		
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
			convertView = inflater.inflate(R.layout.timelayout, parent, false);

		}

		TextView landName=(TextView)convertView.findViewById(R.id.time_land_number_txt_view);
		TextView landStatus=(TextView)convertView.findViewById(R.id.time_land_min_view);
			
		landName.setTypeface(minutesTypeface);
		landStatus.setTypeface(scoreTypeface);
	
		
		// The score is fetched by 1-based mode number, so position 2 reads mode 3's score.
		Integer  score=LevelHandler.getInstance().getScore(position+1);
		
		landStatus.setText(score.toString());
		// Text sizes come from GraphicsHelper first and are then passed through
		// ResizeView.resizeTextSize.
		landName.setTextSize(GraphicsHelper.getTextSize(55));
		landStatus.setTextSize(GraphicsHelper.getTextSize(40));
		ResizeView.resizeTextSize(landStatus, 25);
		ResizeView.resizeTextSize(landName, 30);
		
		// With two open time modes and no purchase, only positions 0 and 1 get the "1-Min" and
		// "2-Min" labels and the land_bace background.
		if(GameHandler.getInstance().isPurchased()||(position<GameHandler.getInstance().getOpenTimeMode()))
		{
			landName.setText((position+1)+"-Min");
			ResizeView.resizeBitmapGrid(convertView,   "land_bace.png",R.drawable.land_bace);
		}
		return convertView;
	}

}
