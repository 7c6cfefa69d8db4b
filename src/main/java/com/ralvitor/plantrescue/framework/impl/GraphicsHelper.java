package com.ralvitor.plantrescue.framework.impl;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.ViewConfiguration;
import android.view.WindowManager;

import com.ralvitor.plantrescue.framework.utils.Logger;
import com.ralvitor.plantrescue.framework.utils.Util;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * This class contains all information regarding the screen.
 * <p/>
 *
 */

public class GraphicsHelper {
    /**
     * These fields are static, so every GraphicsHelper built overwrites the values all callers
     * share. The static getters return 0 until the constructor has run once.
     */
    protected static int screenDensity;
    protected static int frameBufferWidth;
    protected static int frameBufferHeight;
    public static int targetWidth;
    public static int targetHeight;
    private static float scaledDensity;

    /**
     * This flag gives current aspect ratio
     */
    protected static int aspectRatio;

    /**
     * This flag tells that canvas screen is square
     */
    public static boolean isScreenSizeSquare;

    private static DisplayMetrics displayMetrics;

    protected static int screenWidth;

    protected static int screenHeight;

    /**
     * Image folder specific to the aspect ratio
     */
    protected static String imageFolder;

    /**
     * Path of image folders
     */
    protected static String rootImageFolder = "images";

    /**
     * Image Scale Factor
     */
    static float imageScaleFactor;

    public static float scaleFactor;
    public static float scaleFactorX;
    public static float scaleFactorY;

    private static final String FOLDER_3_2 = "images_3_2";
    private static final String FOLDER_4_3 = "images_4_3";
    private static final String FOLDER_5_3 = "images_5_3";
    private static final String FOLDER_16_9 = "images_16_9";

    private static final int WIDTH_4_3 = 240;
    private static final int HEIGHT_4_3 = 320;

    private static final int WIDTH_3_2 = 320;
    private static final int HEIGHT_3_2 = 480;

    private static final int WIDTH_16_9 = 720;
    private static final int HEIGHT_16_9 = 1280;

    private static final int WIDTH_5_3 = 768;
    private static final int HEIGHT_5_3 = 1280;

    /**
     * Target resolution used in the game. ScaleFactor will be calculated
     * using this resolution
     */
    private static final int TARGET_WIDTH = 768;
    private static final int TARGET_HEIGHT = 1280;

    //possible aspect ratios for this game.

    private static final int AR_3_2 = 15;
    private static final int AR_4_3 = 13;
    private static final int AR_16_9 = 17;
    private static final int AR_5_3 = 16;
    /**
     * RATIO_* are the values stored in aspectRatio. RATIO_DEFAULT marks a ratio that matched no
     * case.
     */
    public static final int RATIO_3_2 = 8;
    public static final int RATIO_4_3 = 4;
    public static final int RATIO_16_9 = 1;
    public static final int RATIO_5_3 = 2;
    public static final int RATIO_DEFAULT = 0;


    /**
     * This method calculates the display metrics.It should be called atleast
     * once.
     *
     * @param context GameActivity
     */
    public GraphicsHelper(Context context) {
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        displayMetrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(displayMetrics);

        screenWidth = displayMetrics.widthPixels;
        screenHeight = displayMetrics.heightPixels;

        screenDensity = displayMetrics.densityDpi;

        boolean islandscape = (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE);


        float ratio;

        // The long side is divided by the short side in either orientation, so one switch in
        // extractAspectRatio serves both.
        if (islandscape) {
            ratio = (float) displayMetrics.widthPixels
                    / displayMetrics.heightPixels;
        } else {
            ratio = (float) displayMetrics.heightPixels
                    / displayMetrics.widthPixels;
        }

        // A ratio of 0 truncates to 0, which matches no case, so the 5:3 default branch is used.
        // isSoftNavBarPresent also returns true below API 14, so those devices take this path too.
        if (isSoftNavBarPresent(context)) {
            ratio = 0;
        }

        // Keep this order. extractAspectRatio sets the frame buffer sizes that
        // calculateImageScalefactor divides by. initilizeSettings sets the target sizes that
        // calculateScalingFactor divides by.
        extractAspectRatio(ratio, islandscape);
        initilizeSettings(windowManager, islandscape);
        scaleFactor = calculateScalingFactor(islandscape);

        // For the default ratio, images scale like everything else; only the matched ratios scale
        // against the real screen size.
        imageScaleFactor = (aspectRatio == RATIO_DEFAULT) ? scaleFactor
                : calculateImageScalefactor(windowManager, islandscape);

        Logger.info("Ratio ; " + aspectRatio);
        Logger.info("Folder Name : " + imageFolder);
        Logger.info("Density : " + displayMetrics.density);
        Logger.info("Refresh Rate : " + windowManager.getDefaultDisplay().getRefreshRate());
        Logger.info("FrameBuffer Width : " + screenWidth);
        Logger.info("FrameBuffer Height : " + screenHeight);
        Logger.info("Scale Factor : " + scaleFactor);
        scaledDensity = displayMetrics.scaledDensity;

    }

    /**
     * This method calculates the image scale factor for non standard aspect
     * ratios.In this method by default it calculates image scalefactor by width
     * only.But if device is in landscape mode it uses the lesser of the width
     * and height scale factors.
     *
     * @param manager     windowManager
     * @param isLandscape true,if device is in landscape mode
     * @return image calculated imagescalefactor
     */
    private float calculateImageScalefactor(WindowManager manager,
                                            boolean isLandscape) {
        DisplayMetrics displayMetrics = getscreenSize(manager);

        // Example: a 1080x1920 real screen with the 16:9 portrait buffer of 720x1280 gives scaleX
        // = 1.5 and scaleY = 1.5.
        float scaleX = displayMetrics.widthPixels / (float) frameBufferWidth;
        float scaleY = displayMetrics.heightPixels / (float) frameBufferHeight;

        // Portrait uses the width factor alone. Landscape takes the smaller factor so the image
        // fits both axes.
        if (isLandscape) {
            scaleX = (scaleX < scaleY) ? scaleX : scaleY;
        }

        return scaleX;
    }

    /**
     * This method currently uses all possible ways for getting real metrics of
     * screen.
     *
     * @param windowManager windowManager
     * @return displayMetrics
     */
    @TargetApi(17)
    private DisplayMetrics getscreenSize(WindowManager windowManager) {
        // A new DisplayMetrics starts with zero sizes. If the reflection calls below fail, the
        // exception is only printed and 0x0 is returned.
        DisplayMetrics realMetrics = new DisplayMetrics();

        // Only API 14 uses reflection. API 15 and below 14 fall through to getMetrics.
        if (Build.VERSION.SDK_INT >= 16) {
            // this works if API is 16 or greater
            windowManager.getDefaultDisplay().getRealMetrics(realMetrics);
        } else if (Build.VERSION.SDK_INT == 14) {
            // use reflection to get correct metrics for API 14
            try {
                Method rawWidthMethod = Display.class.getMethod("getRawWidth");
                Method rawHeightMethod = Display.class.getMethod("getRawHeight");

                int realWidth = (Integer) rawWidthMethod.invoke(windowManager.getDefaultDisplay());
                int realHeight = (Integer) rawHeightMethod.invoke(windowManager.getDefaultDisplay());

                realMetrics.heightPixels = realHeight;
                realMetrics.widthPixels = realWidth;

            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            }

        } else {
            // use default display metrics.
            windowManager.getDefaultDisplay().getMetrics(realMetrics);
        }
        return realMetrics;
    }

    /**
     * This method calculates the scaling factor.
     *
     * @param landscape true,if device is in landscape mode
     * @return scaleFactor
     */
    private float calculateScalingFactor(boolean landscape) {
        // Example: a 1080x1920 screen against the 768x1280 target gives X = 1.40625 and Y = 1.5.
        // Portrait returns X, and landscape returns the smaller of the two.
        float screenfactorX = (float) screenWidth / targetWidth;
        float screenfactorY = (float) screenHeight / targetHeight;

        scaleFactorX = screenfactorX;
        scaleFactorY = screenfactorY;

        return landscape ? ((screenfactorX < screenfactorY) ? screenfactorX
                : screenfactorY)
                : screenfactorX;
    }

    /**
     * This method initializes some basic settings.
     *
     * @param windowManager windowManager
     * @param isLandscape   true,if device is in landscape mode
     */
    private void initilizeSettings(WindowManager windowManager,
                                   boolean isLandscape) {
        DisplayMetrics mRealMetrics;
        mRealMetrics = getscreenSize(windowManager);

        // Equal width and height, including the 0x0 result of a failed lookup, or a screen that
        // already equals the target, also sets isScreenSizeSquare. targetWidth and targetHeight
        // are set below either way.
        boolean realMetricsNotFound = (mRealMetrics.heightPixels == mRealMetrics.widthPixels)
                || ((mRealMetrics.widthPixels == targetWidth) && (mRealMetrics.heightPixels == targetHeight));
        if (realMetricsNotFound) {
            isScreenSizeSquare = true;
        }

        // In landscape the target is swapped to 1280x768, so width stays the long axis.
        if (isLandscape) {
            targetHeight = TARGET_WIDTH;
            targetWidth = TARGET_HEIGHT;
        } else {
            targetWidth = TARGET_WIDTH;
            targetHeight = TARGET_HEIGHT;
        }

    }

    /**
     * This method extracts the current aspect ratio.If aspect ratio is not in
     * range then load images from five by three.
     *
     * @param ratio      float value of aspect ratio.
     * @param islandsace use to detect is device is in landscape mode or not..
     */

    private void extractAspectRatio(float ratio, boolean islandsace) {
        // The cast truncates rather than rounds. A 1280x800 screen gives 1.6, which becomes 16 and
        // is treated as 5:3.
        int ratioFromData = (int) (ratio * 10);

        switch (ratioFromData) {
            case AR_3_2:
                aspectRatio = RATIO_3_2;
                // In landscape the frame buffer width and height are swapped.
                frameBufferWidth = islandsace ? HEIGHT_3_2 : WIDTH_3_2;
                frameBufferHeight = islandsace ? WIDTH_3_2 : HEIGHT_3_2;
                imageFolder = FOLDER_3_2;
                break;
            case AR_4_3:
                aspectRatio = RATIO_4_3;
                frameBufferWidth = islandsace ? HEIGHT_4_3 : WIDTH_4_3;
                frameBufferHeight = islandsace ? WIDTH_4_3 : HEIGHT_4_3;
                imageFolder = FOLDER_4_3;
                break;
            case AR_5_3:
                aspectRatio = RATIO_5_3;
                frameBufferWidth = islandsace ? HEIGHT_5_3 : WIDTH_5_3;
                frameBufferHeight = islandsace ? WIDTH_5_3 : HEIGHT_5_3;
                imageFolder = FOLDER_5_3;
                break;
            case AR_16_9:
                aspectRatio = RATIO_16_9;
                frameBufferWidth = islandsace ? HEIGHT_16_9 : WIDTH_16_9;
                frameBufferHeight = islandsace ? WIDTH_16_9 : HEIGHT_16_9;
                imageFolder = FOLDER_16_9;
                break;
            // Same buffer and folder as 5:3, but aspectRatio stays RATIO_DEFAULT, which makes the
            // constructor use scaleFactor for images.
            default:
                aspectRatio = RATIO_DEFAULT;
                frameBufferWidth = islandsace ? HEIGHT_5_3 : WIDTH_5_3;
                frameBufferHeight = islandsace ? WIDTH_5_3 : HEIGHT_5_3;
                imageFolder = FOLDER_5_3;
                break;
        }
    }

    /**
     * Calculate text size
     *
     * @param textSize text size
     * @return text size
     */
    public static int getTextSize(int textSize) {
        // Requires the constructor to have run, since it reads displayMetrics. Example: 30 at
        // density 2 with scaleFactor 1.5 gives 22.5, truncated to 22.
        float size = (textSize / displayMetrics.density) * scaleFactor;
        return (int) (size);
    }


    /**
     *
     * @param initialPixel initial pixel
     * @return new scaled pixel
     */
    public static float getPixelValue(float initialPixel) {
        return (initialPixel * scaleFactor);
    }

    /**
     * The per-axis factors differ whenever the screen ratio differs from the target, so mixing X
     * and Y scaling stretches shapes.
     */
    public static float getPixelValueX(float initialPixel) {
        return (initialPixel * scaleFactorX);
    }

    public static float getPixelValueY(float initialPixel) {
        return (initialPixel * scaleFactorY);
    }


    /**
     * @return Screen scaled density
     */
    public static float getScaledDensity() {
        return scaledDensity;
    }

    /**
     * @return current aspect ratio
     */
    public static int getAspectRatio() {
        return aspectRatio;
    }

    /**
     * @return Screen Height
     */
    public static int getScreenHeight() {
        return screenHeight;
    }

    /**
     * @return Screen width
     */
    public static int getScreenWidth() {
        return screenWidth;
    }

    @TargetApi(14)
    private boolean isSoftNavBarPresent(Context context) {
        if (Util.checkMinApiVersion(14)) {
            ViewConfiguration viewConfiguration = ViewConfiguration.get(context);
            return !viewConfiguration.hasPermanentMenuKey();
        }
        return true;
    }
}
