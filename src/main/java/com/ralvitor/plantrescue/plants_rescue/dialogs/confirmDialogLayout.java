/*
 * Builds a two-choice popup. It centres a background image over a dimmed backdrop, puts a text
 * image near its top and a no/yes button row near its bottom, then plays entry animations. Button
 * clicks go to the DialogCallBack's onYesBtn or onNoBtn, and the four bitmaps are recycled when
 * the view is detached.
 */
package com.ralvitor.plantrescue.plants_rescue.dialogs;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.ralvitor.plantrescue.R;
import com.ralvitor.plantrescue.framework.impl.GraphicsHelper;
import com.ralvitor.plantrescue.plants_rescue.animation.AnimationUtils;
import com.ralvitor.plantrescue.plants_rescue.util.DisplayInfo;
import com.ralvitor.plantrescue.plants_rescue.util.Utils;

public class confirmDialogLayout extends RelativeLayout implements View.OnClickListener {
    private static final int YES = 111;
    private static final int NO = 222;
    private DialogCallBack liestener;

    /**
     * Leaves the layout empty: no bitmaps, children or listener, and no animation.
     */
    public confirmDialogLayout(Context context) {
        super(context);
    }

    public confirmDialogLayout(Context context, DialogCallBack liestener){
        super(context);
        this.liestener = liestener;

        // This must precede the setImageBitmap calls, which read the fields it fills.
        loadImages();

        setBackgroundColor(Color.argb(150,0,0,0));

        bgView = new ImageView(context);
        bgView.setId(YES);
        bgView.setImageBitmap(bg);

        // The background is the anchor: the text aligns to its top and the button row to its
        // bottom through its id.
        this.addView(bgView,Utils.getRelativeLayoutParam(RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT,new int[][]{
                        {CENTER_IN_PARENT},
                },0,0,0,0));

        textView = new ImageView(context);
        textView.setImageBitmap(text);

        this.addView(textView,Utils.getRelativeLayoutParam(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT,

                new int[][]{
                        {ALIGN_TOP, bgView.getId()},
                        {CENTER_HORIZONTAL}
                },0,60,0,0));

        noView = new ImageView(context);
        noView.setOnClickListener(this);
        noView.setId(NO);
        noView.setImageBitmap(no);

        yesView = new ImageView(context);
        yesView.setOnClickListener(this);
        yesView.setId(YES);
        yesView.setImageBitmap(yes);

        // A LinearLayout is horizontal by default, so no comes first and yes second.
        LinearLayout btnLayout = new LinearLayout(context);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);

        btnLayout.addView(noView,params);

        // A new params object is used so the 30 left margin, scaled through
        // GraphicsHelper.getPixelValueX, applies to yes only.
        params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
        params.leftMargin = (int)GraphicsHelper.getPixelValueX(30);

        btnLayout.addView(yesView,params);

        this.addView(btnLayout,Utils.getRelativeLayoutParam(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT,new int[][]{
                {ALIGN_BOTTOM, bgView.getId()},
                {CENTER_HORIZONTAL}
        },0,0,0,60));

        startAnim();
    }

    private void startAnim() {
        // The background moves in first, at timing 0 with an overshoot, and the text and both
        // buttons share a 400 start and the same bounce scale-up.
        bgView.startAnimation(AnimationUtils.getTransformAnimation(0,500,0,0,-700,1.0f,AnimationUtils.OVERSHOOT_INTERPOLATER));
        textView.startAnimation(AnimationUtils.getScaleAnimation(400, 700, 0.0f, 1.0f, 0.0f, 1.0f, 0.5f, 0.5f, AnimationUtils.BOUNCE_INTERPOLATER));
        noView.startAnimation(AnimationUtils.getScaleAnimation(400, 700, 0.0f, 1.0f, 0.0f, 1.0f, 0.5f, 0.5f, AnimationUtils.BOUNCE_INTERPOLATER));
        yesView.startAnimation(AnimationUtils.getScaleAnimation(400, 700, 0.0f, 1.0f, 0.0f, 1.0f, 0.5f, 0.5f, AnimationUtils.BOUNCE_INTERPOLATER));
    }

    private void loadImages(){
        bg = DisplayInfo.getBitmap(R.drawable.popup_back_1,"popup_back_1.png");
        text = DisplayInfo.getBitmap(R.drawable.confirm_text,"confirm_text.png");
        no = DisplayInfo.getBitmap(R.drawable.no,"no.png");
        yes = DisplayInfo.getBitmap(R.drawable.yes,"yes.png");
    }

    private void disposeBitmap(Bitmap bitmap){
        if(bitmap!=null)
            bitmap.recycle();
    }

    /**
     * This instance cannot be re-attached, since drawing a recycled bitmap throws.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        disposeBitmap(bg);
        disposeBitmap(text);
        disposeBitmap(no);
        disposeBitmap(yes);
    }

    /**
     * Only noView and yesView carry this listener; other ids are ignored, and a null callback
     * would throw here.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case YES:
                liestener.onYesBtn();
                break;
            case NO:
                liestener.onNoBtn();
                break;
        }
    }

    private ImageView bgView;
    private ImageView textView;
    private ImageView noView;
    private ImageView yesView;
    private Bitmap bg;
    private Bitmap text;
    private Bitmap no;
    private Bitmap yes;
}
