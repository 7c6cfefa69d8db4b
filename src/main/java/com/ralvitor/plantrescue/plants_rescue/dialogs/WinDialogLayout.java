/*
 * Builds a level-complete popup over a dimmed backdrop. The constructor loads nine bitmaps, stacks
 * the header and content-holder images, and places the heading, the time label and value, three
 * stars and three buttons. It then starts staggered animations. The HEADER..STAR_2 ids tie the
 * RelativeLayout rules together and let onClick tell the buttons apart, and one rating value
 * drives both the star images and the star animations. Button clicks go to the DialogCallBack, and
 * every loaded bitmap is recycled when the layout leaves the window.
 */
package com.ralvitor.plantrescue.plants_rescue.dialogs;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralvitor.plantrescue.R;
import com.ralvitor.plantrescue.framework.impl.GraphicsHelper;
import com.ralvitor.plantrescue.plants_rescue.animation.AnimationUtils;
import com.ralvitor.plantrescue.plants_rescue.util.DisplayInfo;
import com.ralvitor.plantrescue.plants_rescue.util.Utils;


public class WinDialogLayout extends RelativeLayout implements View.OnClickListener {
    /**
     * These ids serve both as RelativeLayout anchors and as onClick keys, so they must stay
     * distinct within this layout or a BELOW/LEFT_OF rule or the click switch would resolve to the
     * wrong view.
     */
    private static final int HEADER=111;
    private static final int MIDDLE=222;
    private static final int BOTTOM=333;
    private static final int RETRY=555;
    private static final int ALL_LEVEL=444;
    private static final int NEXT=666;
    private static final int STAR_2 = 777;
    /**
     * This is set only by the four-argument constructor, and onClick calls it without a null
     * check.
     */
    private DialogCallBack liestener;
    /**
     * Holds the number of lit stars: 1 to 3 light that many, and any other value (0, negative,
     * above 3) shows all three off.
     */
    private int rating;
    private String time;

    /**
     * Produces an empty layout: no bitmaps, children or listener, and no animation.
     */
    public WinDialogLayout(Context context) {
        super(context);
    }

    public WinDialogLayout(Context context,int rating,String time,DialogCallBack liestener) {
        super(context);
        this.rating=rating;
        this.time = time;
        this.liestener = liestener;

        // This must run first, because every setImageBitmap below reads a bitmap field that stays
        // null until loadImages fills it.
        loadImages();

        // Black at alpha 150 of 255 (about 59%) dims whatever lies behind the popup.
        setBackgroundColor(Color.argb(150, 0, 0, 0));

        topView = new ImageView(context);
        topView.setId(HEADER);
        topView.setImageBitmap(bg1);

        headingView = new ImageView(context);
        headingView.setImageBitmap(text);

        middleView = new ImageView(context);
        middleView.setId(MIDDLE);
        middleView.setImageBitmap(bg2);

        bottomView = new ImageView(context);
        bottomView.setId(BOTTOM);
        bottomView.setImageBitmap(bg2);

        // Children draw in add order, so bottom, middle, header and heading stack with each later
        // one on top. BELOW may name MIDDLE before middleView is added because RelativeLayout
        // resolves anchors by id at layout time.
        this.addView(bottomView,Utils.getRelativeLayoutParam(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT,new int[][]{
                {CENTER_HORIZONTAL},
                {BELOW,MIDDLE}
        },0,0,0,0));

        this.addView(middleView,Utils.getRelativeLayoutParam(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT,new int[][]{
                {CENTER_HORIZONTAL},
                {BELOW,HEADER}
        },0,0,0,0));

        this.addView(topView,Utils.getRelativeLayoutParam(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT,new int[][]{
                {CENTER_HORIZONTAL}
        },0,0,0,0));

        // The heading has no id and no anchor, so its vertical place comes only from the 230
        // passed here.
        this.addView(headingView,Utils.getRelativeLayoutParam(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT,new int[][]{
                {CENTER_HORIZONTAL}
        },0,230,0,0));

        retryBtn = new ImageView(context);
        retryBtn.setOnClickListener(this);
        retryBtn.setId(RETRY);
        retryBtn.setImageBitmap(retry);

        allLevelBtn = new ImageView(context);
        allLevelBtn.setId(ALL_LEVEL);
        allLevelBtn.setOnClickListener(this);
        allLevelBtn.setImageBitmap(allLevel);

        nextButton = new ImageView(context);
        nextButton.setId(NEXT);
        nextButton.setOnClickListener(this);
        nextButton.setImageBitmap(next);


        // Retry is centred below the holder, and allLevel and next anchor LEFT_OF and RIGHT_OF its
        // id, so moving retry moves the whole row. The two side buttons pass 50 in mirrored slots.
        this.addView(retryBtn,Utils.getRelativeLayoutParam(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT,new int[][]{
                {CENTER_HORIZONTAL},
                {BELOW,MIDDLE},
        },0,170,0,0));

        this.addView(allLevelBtn,Utils.getRelativeLayoutParam(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT,new int[][]{
                {LEFT_OF,RETRY},
                {BELOW,MIDDLE}
        },0,170,50,0));

        this.addView(nextButton,Utils.getRelativeLayoutParam(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT,new int[][]{
                {RIGHT_OF,RETRY},
                {BELOW,MIDDLE}
        },50,170,0,0));

        timeTakenView =new ImageView(context);
        timeTakenView.setImageBitmap(timeTaken);

        // The label and the time value share BELOW HEADER with offsets 230,175 and 440,180, so the
        // value sits beside the label.
        this.addView(timeTakenView,Utils.getRelativeLayoutParam(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT,new int[][]{
                {BELOW,HEADER}
        },230,175,0,0));

        // Typeface.createFromAsset throws a RuntimeException if aa.ttf is missing, which would
        // abort the constructor.
        Typeface typeface = Typeface.createFromAsset(context.getAssets(),"aa.ttf");

        timeView = new TextView(context);
        timeView.setText(time);
        timeView.setTypeface(typeface);
        timeView.setTextColor(Color.argb(255, 0, 0, 0));
        timeView.setTextSize(GraphicsHelper.getTextSize(40));

        this.addView(timeView,Utils.getRelativeLayoutParam(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT,new int[][]{
                {BELOW,HEADER}
        },440,180,0,0));

        // The middle star carries the STAR_2 id so the outer stars can sit LEFT_OF and RIGHT_OF
        // it, 30 apart.
        star2 = new ImageView(context);
        star2.setId(STAR_2);
        this.addView(star2,Utils.getRelativeLayoutParam(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT,new int[][]{
                {CENTER_HORIZONTAL},
                {BELOW,HEADER}
        },0,250,0,0));

        star1 = new ImageView(context);
        this.addView(star1,Utils.getRelativeLayoutParam(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT,new int[][]{
                {LEFT_OF,STAR_2},
                {BELOW,HEADER}
        },0,250,30,0));

        star3 = new ImageView(context);
        this.addView(star3,Utils.getRelativeLayoutParam(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT,new int[][]{
                {RIGHT_OF,STAR_2},
                {BELOW,HEADER}
        },30,250,0,0));

        // The stars are created without an image, and addStars can only run once all three star
        // fields exist.
        addStars();

        // This runs last because it animates every child created above.
        startAnim();
    }

    /**
     * Stars light from left to right: rating 2 gives star1 and star2 starOn and star3 starOff, and
     * the else branch leaves all three off for 0 and every out-of-range value.
     */
    private void addStars() {
        if(rating==3){
            star1.setImageBitmap(starOn);
            star2.setImageBitmap(starOn);
            star3.setImageBitmap(starOn);
        }
        else if(rating==2){
            star1.setImageBitmap(starOn);
            star2.setImageBitmap(starOn);
            star3.setImageBitmap(starOff);
        }
        else if(rating==1){
            star1.setImageBitmap(starOn);
            star2.setImageBitmap(starOff);
            star3.setImageBitmap(starOff);
        }
        else {
            star1.setImageBitmap(starOff);
            star2.setImageBitmap(starOff);
            star3.setImageBitmap(starOff);
        }
    }

    private void loadImages(){
        bg1 = DisplayInfo.getBitmap(R.drawable.pop_up_header,"pop_up_header.png");
        bg2 = DisplayInfo.getBitmap(R.drawable.popup_content_holder,"popup_content_holder.png");
        allLevel = DisplayInfo.getBitmap(R.drawable.popup_pause_all_levels,"popup_pause_all_levels.png");
        retry = DisplayInfo.getBitmap(R.drawable.popup_pause_retry,"popup_pause_retry.png");
        next = DisplayInfo.getBitmap(R.drawable.popup_next,"popup_next.png");
        text = DisplayInfo.getBitmap(R.drawable.popup_level_completed,"popup_level_completed.png");
        starOn = DisplayInfo.getBitmap(R.drawable.star_big_on,"star_big_on.png");
        starOff = DisplayInfo.getBitmap(R.drawable.star_big_off,"star_big_off.png");
        timeTaken = DisplayInfo.getBitmap(R.drawable.popup_time_taken,"popup_time_taken.png");
    }

    private void disposeBitmap(Bitmap bitmap){
        if(bitmap!=null)
            bitmap.recycle();
    }

    /**
     * Once detached, this instance cannot be shown again, since drawing a recycled bitmap throws,
     * so each showing needs a freshly built layout.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        disposeBitmap(bg1);
        disposeBitmap(bg2);
        disposeBitmap(allLevel);
        disposeBitmap(retry);
        disposeBitmap(next);
        disposeBitmap(text);
        disposeBitmap(starOn);
        disposeBitmap(starOff);
        disposeBitmap(timeTaken);
    }

    /**
     * The leading timing value steps 0, 400, 800, 1000, staging the header first, then the middle
     * holder and heading, then the bottom holder and time row, then the buttons.
     */
    private void startAnim() {
        topView.startAnimation(AnimationUtils.getTransformAnimation(0,500,0.0f,0.0f,-400.0f,1.0f,AnimationUtils.BOUNCE_INTERPOLATER));
        middleView.startAnimation(AnimationUtils.getTransformAnimation(400,500,0.0f,0.0f,-200.0f,1.0f,AnimationUtils.BOUNCE_INTERPOLATER));
        bottomView.startAnimation(AnimationUtils.getTransformAnimation(800,500,0.0f,0.0f,-200.0f,1.0f,AnimationUtils.BOUNCE_INTERPOLATER));
        headingView.startAnimation(AnimationUtils.getScaleAnimation(400,500,0.0f,1.0f,0.0f,1.0f,0.5f,0.5f,AnimationUtils.BOUNCE_INTERPOLATER));
        timeTakenView.startAnimation(AnimationUtils.getScaleAnimation(800,500,0.0f,1.0f,0.0f,1.0f,0.5f,0.5f,AnimationUtils.BOUNCE_INTERPOLATER));
        animateStars(rating);
        timeView.startAnimation(AnimationUtils.getScaleAnimation(800,500,0.0f,1.0f,0.0f,1.0f,0.5f,0.5f,AnimationUtils.BOUNCE_INTERPOLATER));
        allLevelBtn.startAnimation(AnimationUtils.getScaleAnimation(1000, 500, 0.0f, 1.0f, 0.0f, 1.0f, 0.5f, 0.5f, AnimationUtils.BOUNCE_INTERPOLATER));
        retryBtn.startAnimation(AnimationUtils.getScaleAnimation(1000, 500, 0.0f, 1.0f, 0.0f, 1.0f, 0.5f, 0.5f, AnimationUtils.BOUNCE_INTERPOLATER));
        nextButton.startAnimation(AnimationUtils.getScaleAnimation(1000, 500, 0.0f, 1.0f, 0.0f, 1.0f, 0.5f, 0.5f, AnimationUtils.BOUNCE_INTERPOLATER));
    }

    /**
     * The stars start at 1000, 1500 and 2000 so they appear one after another. A lit star passes
     * 5.0f as its starting values and an unlit one 0.0f, both ending at 1.0f; for example, rating
     * 2 gives star1 and star2 5.0f and star3 0.0f, matching addStars.
     */
    private void animateStars(int rating){
        switch (rating){
            case 1:
                star1.startAnimation(AnimationUtils.getScaleAnimation(1000, 1000, 5.0f, 1.0f, 5.0f, 1.0f, 0.5f, 0.5f,AnimationUtils.BOUNCE_INTERPOLATER));
                star2.startAnimation(AnimationUtils.getScaleAnimation(1500, 1000, 0.0f, 1.0f, 0.0f, 1.0f, 0.5f, 0.5f,AnimationUtils.BOUNCE_INTERPOLATER));
                star3.startAnimation(AnimationUtils.getScaleAnimation(2000, 1000, 0.0f, 1.0f, 0.0f, 1.0f, 0.5f, 0.5f,AnimationUtils.BOUNCE_INTERPOLATER));
                break;
            case 2:
                star1.startAnimation(AnimationUtils.getScaleAnimation(1000,1000,5.0f,1.0f,5.0f,1.0f,0.5f,0.5f,AnimationUtils.BOUNCE_INTERPOLATER));
                star2.startAnimation(AnimationUtils.getScaleAnimation(1500,1000,5.0f,1.0f,5.0f,1.0f,0.5f,0.5f,AnimationUtils.BOUNCE_INTERPOLATER));
                star3.startAnimation(AnimationUtils.getScaleAnimation(2000,1000,0.0f,1.0f,0.0f,1.0f,0.5f,0.5f,AnimationUtils.BOUNCE_INTERPOLATER));
                break;
            case 3:
                star1.startAnimation(AnimationUtils.getScaleAnimation(1000,1000,5.0f,1.0f,5.0f,1.0f,0.5f,0.5f,AnimationUtils.BOUNCE_INTERPOLATER));
                star2.startAnimation(AnimationUtils.getScaleAnimation(1500,1000,5.0f,1.0f,5.0f,1.0f,0.5f,0.5f,AnimationUtils.BOUNCE_INTERPOLATER));
                star3.startAnimation(AnimationUtils.getScaleAnimation(2000,1000,5.0f,1.0f,5.0f,1.0f,0.5f,0.5f,AnimationUtils.BOUNCE_INTERPOLATER));
                break;
            default:
                star1.startAnimation(AnimationUtils.getScaleAnimation(1000,1000,0.0f,1.0f,0.0f,1.0f,0.5f,0.5f,AnimationUtils.BOUNCE_INTERPOLATER));
                star2.startAnimation(AnimationUtils.getScaleAnimation(1500,1000,0.0f,1.0f,0.0f,1.0f,0.5f,0.5f,AnimationUtils.BOUNCE_INTERPOLATER));
                star3.startAnimation(AnimationUtils.getScaleAnimation(2000,1000,0.0f,1.0f,0.0f,1.0f,0.5f,0.5f,AnimationUtils.BOUNCE_INTERPOLATER));
        }
    }

    /**
     * Dispatches by view id to the callback and ignores any other id.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case ALL_LEVEL:
                liestener.onAllLevelBtn();
                break;
            case RETRY:
                liestener.onRetryBtn();
                break;
            case NEXT:
                liestener.onNextBtn();
                break;
        }
    }

    private ImageView topView;
    private ImageView headingView;
    private ImageView middleView;
    private ImageView bottomView;
    private ImageView retryBtn;
    private ImageView allLevelBtn;
    private ImageView nextButton;
    private ImageView star1;
    private ImageView star2;
    private ImageView star3;
    private ImageView timeTakenView;
    private TextView timeView;
    /**
     * loadImages fills these and onDetachedFromWindow recycles them, and bg2 backs both the middle
     * and bottom holders.
     */
    private Bitmap bg1;
    private Bitmap bg2;
    private Bitmap allLevel;
    private Bitmap retry;
    private Bitmap next;
    private Bitmap text;
    private Bitmap starOn;
    private Bitmap starOff;
    private Bitmap timeTaken;
}
