package com.ralvitor.plantrescue.framework.impl;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;

import com.ralvitor.plantrescue.framework.GraphicsHandler;
import com.ralvitor.plantrescue.framework.utils.Logger;
import com.ralvitor.plantrescue.framework.utils.Util;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

/** Class encapsulating all graphics related APIs of Android to provide a common
 * interface for drawing 2D Images etc.
 *
 */
public class Graphics implements GraphicsHandler {

	/** The AssetManager to access the files in the apk/project **/
	private AssetManager assets;
	/**
	 * The canvas stays null until setCanvas is called, and every draw method dereferences it.
	 */
	protected Canvas canvas;
	private Rect srcRect;
	private Rect destRect;
	/** The Paint object to be passed to graphics subsystems to draw anything **/
	private Paint paint;
	private boolean hasSearchedOnce;
	private Context context;

	/** Constructs a new {@link Graphics} instance. Uses the
	 * {@link AssetManager} of the provided context to access files in the
	 * apk/project
	 *
	 * @param context
	 */
	public Graphics(Context context) {
		srcRect = new Rect();
		destRect = new Rect();
		this.context = context;
		assets = context.getAssets();
		// Every default-paint draw is anti-aliased and bitmap-filtered until setFilterBitmapFlag
		// changes the filter flag.
		paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
	}

	public RectF createRect(float left, float top, Bitmap bitmap) {

		// Returns null for a null bitmap, otherwise a rect at (left, top) sized to the bitmap.
		return (bitmap == null ? null : new RectF(left, top, left + bitmap.getWidth(), top + bitmap.getHeight()));
	}

	public RectF createRect(float left, float top, float right, float bottom) {

		// All four edges are scaled. For example, scaleFactor 2 on (10, 20, 100, 200) gives
		// (20, 40, 200, 400).
		left *= GraphicsHelper.scaleFactor;
		top *= GraphicsHelper.scaleFactor;
		right *= GraphicsHelper.scaleFactor;
		bottom *= GraphicsHelper.scaleFactor;
		return new RectF(left, top, right, bottom);
	}

	/**
	 * Returns null only when both the asset file and the drawable fail to load.
	 */
	public Sprite newSprite(int drawableId, String fileName, PixelFormat format) {

		Sprite sprite = newSprite(fileName, format);
		if (sprite == null) {
			// If loading from File fails, try loading from resource
			sprite = newSprite(drawableId, format);
		}

		return sprite;
	}

	public Sprite newSprite(String fileName, int drawableId) {

		Sprite sprite = newSprite(fileName);
		if (sprite == null) {
			// If loading from File fails, try loading from resource
			sprite = newSprite(drawableId);
		}

		return sprite;
	}

	public Sprite newBackgroundSprite(String fileName, int drawableId) {

		Sprite sprite = newBackgroundSprite(fileName);
		if (sprite == null) {
			// If loading from File fails, try loading from resource
			sprite = newBackgroundSprite(drawableId);
		}

		return sprite;
	}

	/**
	 * Falls back to resources only when either file is missing, passing the ids in the (nonFocus,
	 * focus) order the resource variant expects.
	 */
	public Sprite newSprite(String fileNameFocus, String fileNameNonFocus, int drawableIdFocus, int drawableIdNonFocus, PixelFormat format) {

		Sprite sprite = newSprite(fileNameFocus, fileNameNonFocus, format);
		if (sprite == null) {
			// If loading from File fails, try loading from resource
			sprite = newSprite(drawableIdNonFocus, drawableIdFocus, format);
		}

		return sprite;
	}

	public Sprite newSprite(String fileNameFocus, String fileNameNonFocus, int drawableIdFocus, int drawableIdNonFocus) {

		Sprite sprite = newSprite(fileNameFocus, fileNameNonFocus, PixelFormat.RGB565);
		if (sprite == null) {
			sprite = newSprite(drawableIdNonFocus, drawableIdFocus, PixelFormat.RGB565);
		}

		return sprite;
	}

	/**
	 * RGB_565 has no alpha channel, so transparent pixels are not kept; callers needing
	 * transparency pass ARGB8888 or ARGB4444.
	 */
	public Sprite newSprite(String fileName) {

		return newSprite(fileName, PixelFormat.RGB565);
	}

	/** Loads and returns the Sprite read from the png/jpeg/gif file in the
	 * assets directory.
	 *
	 * @param fileName
	 *            - name of the file we are intending to load.
	 * @param format
	 *            - the format Eg - ARGB888.
	 * @return the Sprite corresponding to that file */
	@Override
	public Sprite newSprite(String fileName, PixelFormat format) {

		Bitmap bitmap = getOptimizedBitmap(fileName, format);
		if (bitmap == null) {
			return null;
		}
		bitmap = resizeBitmap(bitmap, false);
		return new Sprite(bitmap, format, createRect(0, 0, bitmap));
	}

	public Sprite newSprite(int drawableId) {

		return newSprite(drawableId, PixelFormat.RGB565);
	}

	public Sprite newSpriteWithXYSize(String fileName, int drawableId, PixelFormat format) {

		Sprite sprite = newSpriteWithXYSize(fileName, format);
		if (sprite == null) {
			// If loading from File fails, try loading from resource
			sprite = newSpriteWithXYSize(drawableId, format);
		}

		return sprite;
	}

	public Sprite newSpriteWithXYSize(String fileName, PixelFormat format) {

		Bitmap bitmap = getOptimizedBitmap(fileName, format);
		if (bitmap == null) {
			return null;
		}
		// X and Y are scaled independently and imageScaleFactor is not applied. For example,
		// 100x50 with scaleFactorX 1.5 and scaleFactorY 2 gives 150x100.
		bitmap = Bitmap.createScaledBitmap(bitmap, (int) (bitmap.getWidth() * GraphicsHelper.scaleFactorX),
				(int) (bitmap.getHeight() * GraphicsHelper.scaleFactorY), true);

		return new Sprite(bitmap, format, createRect(0, 0, bitmap));
	}

	public Sprite newSpriteWithXYSize(int drawableId, PixelFormat format) {
		Bitmap bitmap = getOptimizedBitmap(drawableId, format);
		if (bitmap == null) {
			return null;
		}
		// Same independent X/Y scaling as the file variant.
		bitmap = Bitmap.createScaledBitmap(bitmap, (int) (bitmap.getWidth() * GraphicsHelper.scaleFactorX),
				(int) (bitmap.getHeight() * GraphicsHelper.scaleFactorY), true);
		return new Sprite(bitmap, format, createRect(0, 0, bitmap));
	}

	/** Loads and returns the Sprite read from the resource drawable.
	 *
	 * @param drawableId
	 *            - resource drawable we are intending to load.
	 * @param format
	 *            - the format Eg - ARGB888.
	 * @return the Sprite corresponding to this drawable ID */
	@Override
	public Sprite newSprite(int drawableId, PixelFormat format) {

		// resizeBitmap returns null for null, so the check after it still catches a failed load.
		Bitmap bitmap = getOptimizedBitmap(drawableId, format);
		bitmap = resizeBitmap(bitmap, false);
		if (bitmap == null) {
			return null;
		}
		return new Sprite(bitmap, format, createRect(0, 0, bitmap));
	}

	public Sprite newBackgroundSprite(String fileName) {

		// Backgrounds are always RGB565 and always screen sized.
		Bitmap bitmap = getOptimizedBitmap(fileName, PixelFormat.RGB565);
		bitmap = resizeBitmap(bitmap, true);
		if (bitmap == null) {
			return null;
		}
		return new Sprite(bitmap, PixelFormat.RGB565, createRect(0, 0, bitmap));
	}

	public Sprite newBackgroundSprite(int drawableId) {

		Bitmap bitmap = getOptimizedBitmap(drawableId, PixelFormat.RGB565);
		bitmap = resizeBitmap(bitmap, true);
		if (bitmap == null) {
			return null;
		}
		return new Sprite(bitmap, PixelFormat.RGB565, createRect(0, 0, bitmap));
	}

	/** Loads and returns the Sprite read from the png/jpeg/gif files from the
	 * assets directory, one for the focused and one for the non-focused state.
	 *
	 * @param fileNameFocus
	 *            - name of the file we are intending to load.
	 * @param fileNameNonFocus
	 *            - name of the file we are intending to load.
	 * @param format
	 *            - the format Eg - ARGB888.
	 * @return the Sprite corresponding to that file */
	public Sprite newSprite(String fileNameFocus, String fileNameNonFocus, PixelFormat format) {

		// Both files are always loaded, even if the first fails. The sprite is null if either is
		// missing, and its rect takes the non-focus size.
		Bitmap bitmapFocus = getOptimizedBitmap(fileNameFocus, format);
		bitmapFocus = resizeBitmap(bitmapFocus, false);
		Bitmap bitmapNonFocus = getOptimizedBitmap(fileNameNonFocus, format);
		bitmapNonFocus = resizeBitmap(bitmapNonFocus, false);
		if (bitmapFocus == null || bitmapNonFocus == null) {
			return null;
		}
		return new Sprite(bitmapFocus, bitmapNonFocus, format, createRect(0, 0, bitmapNonFocus));
	}

	/**
	 * The non-focus id comes first here, the reverse of the file variant, so callers pass
	 * (nonFocus, focus). Equal ids share one decoded bitmap instead of decoding twice.
	 */
	public Sprite newSprite(int drawableIdNonFocus, int drawableIdFocus, PixelFormat format) {

		Bitmap bitmapFocus = getOptimizedBitmap(drawableIdFocus, format);
		bitmapFocus = resizeBitmap(bitmapFocus, false);
		Bitmap bitmapNonFocus = bitmapFocus;
		if (drawableIdNonFocus != drawableIdFocus) {
			bitmapNonFocus = getOptimizedBitmap(drawableIdNonFocus, format);
			bitmapNonFocus = resizeBitmap(bitmapNonFocus, false);
		}
		if (bitmapFocus == null || bitmapNonFocus == null) {
			return null;
		}
		return new Sprite(bitmapFocus, bitmapNonFocus, format, createRect(0, 0, bitmapNonFocus));
	}

	/**
	 *
	 * @param fileName
	 *            - name of the asset file we are intending to load.
	 * @param format
	 *            - The format Eg - ARGB888.
	 * @return The decoded Bitmap, or null if it could not be loaded. */
	private Bitmap getOptimizedBitmap(String fileName, PixelFormat format) {

		Bitmap.Config config = getConfig(format);
		// Now set the options
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inPreferredConfig = config;
		// fetch the Actual Image dimensions first
		options.inJustDecodeBounds = true;
		// The bounds pass only fills options.outWidth and outHeight. The bitmap it returns is null
		// and is discarded.
		getBitmap(GraphicsHelper.imageFolder, fileName, options);
		// Now actually load the Image.
		options.inJustDecodeBounds = false;
		// inJustDecodeBounds must be false again here, or this call also returns null and the
		// sprite fails to load.
		return getBitmap(GraphicsHelper.imageFolder, fileName, options);
	}

	/**
	 *
	 * @param drawableId
	 *            - id of the resource drawable we are intending to load.
	 * @param format
	 *            - The format Eg - ARGB888.
	 * @return The decoded Bitmap, or null if it could not be loaded. */
	private Bitmap getOptimizedBitmap(int drawableId, PixelFormat format) {

		Bitmap.Config config = getConfig(format);
		// Now set the options
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inPreferredConfig = config;
		// fetch the Actual Image dimensions first
		options.inJustDecodeBounds = true;
		// Same two-pass order as the asset loader, using the resource drawable instead of an asset
		// path.
		BitmapFactory.decodeResource(context.getResources(), drawableId, options);
		// Now actually load the Image.
		options.inJustDecodeBounds = false;
		return BitmapFactory.decodeResource(context.getResources(), drawableId, options);
	}

	/** This is an auxilliary function to be called by {@link #newSprite(String)}
	 * to load the corresponding file either from the image folder of assets or,
	 * failing that, from the root image folder.
	 *
	 * @param folderName
	 *            - the Enclosing folder's name.
	 * @param fileName
	 *            - The name of the actual Image file which is to be searched
	 *            inside the assets. Eg - name.png.
	 * @param options
	 *            - the options that help achieve the Image loading. Eg
	 *            inPreferredConfig.
	 * @return The value of the Bitmap corresponding to that file. */
	Bitmap getBitmap(String folderName, String fileName, BitmapFactory.Options options) {

		// Each call looks in GraphicsHelper.imageFolder first and, if that yields no bitmap,
		// recurses exactly once into rootImageFolder with hasSearchedOnce set. The flag is what
		// stops the recursion.
		Bitmap bitmap = null;
		InputStream in = null;
		try {
			in = assets.open(folderName + File.separator + fileName);
			bitmap = BitmapFactory.decodeStream(in, null, options);
			// The exception is thrown only on the second, root-folder attempt of a full decode:
			// the file opened but could not be decoded. A missing file raises IOException instead
			// and just yields null.
			if (!options.inJustDecodeBounds && bitmap == null) {
				if(hasSearchedOnce) {
					throw new RuntimeException("Could not load bitmap from " + folderName + File.separator + fileName + ";'");
				}
			}
		} catch (IOException e) {
			// The log is only written on the full decode, so a failed bounds pass does not log
			// twice.
			if(!options.inJustDecodeBounds) {
				Logger.info("Couldn't find " + fileName + " in " + GraphicsHelper.imageFolder
						+ " Folder, Now trying to fetch from " + GraphicsHelper.rootImageFolder);
			}
		} finally {
			Util.closeStream(in);
		}
		// With inJustDecodeBounds set, decodeStream returns null even when the file exists, so the
		// bounds pass also goes on to the root folder.
		if (bitmap == null && !hasSearchedOnce) {
			hasSearchedOnce = true;
			bitmap = getBitmap(GraphicsHelper.rootImageFolder, fileName, options);
		}
		// The flag is reset after every call, including the nested one, so the next load again
		// starts at imageFolder.
		hasSearchedOnce = false;
		return bitmap;
	}

	/**
	 *
	 * @param bitmap
	 *            - the loaded Sprite Bitmap.
	 * @param isBg
	 *            - whether its a bg Image or not. This is so because bg images
	 *            must be scaled to the entire screen sizes whereas others only
	 *            by ImageScale Factor.
	 * @return The properly resized bitmap of this image loaded. */
	private Bitmap resizeBitmap(Bitmap bitmap, boolean isBg) {

		if (bitmap == null) {
			return null; // Loading failed, nothing to resize
		}
		// Backgrounds are stretched to the exact screen size, so their aspect ratio can change.
		// Other images keep their ratio and are scaled by imageScaleFactor and truncated. For
		// example, 200x100 at factor 1.5 gives 300x150. A result of 0 makes createScaledBitmap
		// throw IllegalArgumentException.
		int xSize = isBg ? GraphicsHelper.getScreenWidth() : (int) (bitmap.getWidth() * GraphicsHelper.imageScaleFactor);
		int ySize = isBg ? GraphicsHelper.getScreenHeight() : (int) (bitmap.getHeight() * GraphicsHelper.imageScaleFactor);
		return Bitmap.createScaledBitmap(bitmap, xSize, ySize, true);
	}

	@Override
	public void clear(int color) {

		canvas.drawColor(color);
	}

	@Override
	public void drawPixel(int x, int y, int color) {

		// Changes the shared paint's color, which stays in effect for later default-paint draws.
		paint.setColor(color);
		canvas.drawPoint(x, y, paint);
	}

	@Override
	public void drawLine(float x, float y, float x2, float y2, int color) {

		paint.setColor(color);
		canvas.drawLine(x, y, x2, y2, paint);
	}

	@Override
	public void drawLine(float x, float y, float x2, float y2, Paint paint) {

		canvas.drawLine(x, y, x2, y2, paint);
	}

	@Override
	public void drawRect(int x, int y, int width, int height, int color) {

		// Sets color and FILL style on the shared paint; later draws that use the default paint
		// inherit both.
		paint.setColor(color);
		paint.setStyle(Paint.Style.FILL);
		drawRect(x, y, width, height, paint);
	}

	public void drawRect(int x, int y, int width, int height, Paint paint) {

		paint.setStyle(Paint.Style.FILL);
		// The far edge is x + width - 1; for example, x 0 and width 10 give right 9. This also
		// forces FILL on the caller's paint.
		canvas.drawRect(x, y, x + width - 1, y + height - 1, paint);
	}

	/** Draws a region of the corresponding Sprite to the canvas.
	 *
	 * @param image
	 *            - the Sprite which we are intending to render.
	 * @param x
	 *            - the X position on the canvas
	 * @param y
	 *            - the Y position on the canvas
	 * @param srcX
	 *            - the starting portion of the X
	 * @param srcY
	 *            - the starting portion of the Y
	 * @param srcWidth
	 *            - the width of the portion we are interested in.
	 * @param srcHeight
	 *            - the height of the portion we are interested in.
	 * @param paint
	 *            - the paint we are intending to draw it with. */
	@Override
	public void drawSprite(Sprite image, int x, int y, int srcX, int srcY, int srcWidth, int srcHeight, Paint paint) {

		// The two shared rects are overwritten on every call, so no Rect is allocated per draw.
		// Ends are computed as start + size - 1; for example, srcX 32 and srcWidth 16 give left 32
		// and right 47. Source and destination get the same size, so the region is not scaled.
		srcRect.left = srcX;
		srcRect.right = srcX + srcWidth - 1;
		srcRect.top = srcY;
		srcRect.bottom = srcY + srcHeight - 1;
		destRect.left = x;
		destRect.top = y;
		destRect.right = x + srcWidth - 1;
		destRect.bottom = y + srcHeight - 1;
		Bitmap bitmap = image.bitmap;

		canvas.drawBitmap(bitmap, srcRect, destRect, paint);
	}

	public void drawSprite(final Sprite image, final int x, final int y, final int srcX, final int srcY, final int srcWidth, final int srcHeight) {

		drawSprite(image, x, y, srcX, srcY, srcWidth, srcHeight, paint);
	}

	public void drawSprite(Sprite image, int x, int y, int width, int height, Paint paint) {

		destRect.left = x;
		destRect.top = y;
		// The whole sprite is stretched to width by height at (x, y).
		destRect.right = x + width;
		destRect.bottom = y + height;
		canvas.drawBitmap(image.bitmap, null, destRect, paint);
	}

	public void drawSprite(Sprite image, int x, int y, int width, int height) {

		drawSprite(image, x, y, width, height, paint);
	}

	@Override
	public void drawSprite(Sprite sprite, int x, int y, Paint paint) {

		canvas.drawBitmap(sprite.bitmap, x, y, paint);
	}

	/** Draws the corresponding Sprite to the canvas
	 *
	 * @param sprite
	 *            - the Sprite which we are intending to render. */
	public void drawSprite(Sprite sprite, int x, int y) {

		drawSprite(sprite, x, y, paint);
	}

	public void drawSprite(Sprite image, Matrix matrix, Paint paint) {

		canvas.drawBitmap(image.bitmap, matrix, paint);
	}

	/** Draws the corresponding Sprite with the Transform Matrix associated to
	 * the canvas
	 *
	 * @param image
	 *            - the Sprite which we are intending to render.
	 * @param matrix
	 *            - the Transform Matrix associated. */
	public void drawSprite(Sprite image, Matrix matrix) {

		drawSprite(image, matrix, paint);
	}

	public void drawSprite(Sprite image, Rect src, RectF rect, Paint paint) {

		canvas.drawBitmap(image.bitmap, src, rect, paint);
	}

	/** Draws a portion of the corresponding Sprite into the destination rect
	 * of the canvas
	 *
	 * @param image
	 *            - the Sprite which we are intending to render.
	 * @param src
	 *            - Source data
	 * @param rect
	 *            - Destination data */
	public void drawSprite(Sprite image, Rect src, RectF rect) {

		drawSprite(image, src, rect, paint);
	}

	/** Draws the whole corresponding Sprite into its own rect on the canvas
	 *
	 * @param image
	 *            - the sprite which we are intending to render. */
	public void drawSprite(Sprite image) {

		// A null source draws the whole bitmap into the rect made when the sprite was loaded.
		drawSprite(image, null, image.rect, paint);
	}

	public void drawBitmap(Bitmap image, float x, float y, Paint paint) {

		canvas.drawBitmap(image, x, y, paint);
	}

	/** Draws the corresponding Bitmap at the given position of the canvas
	 *
	 * @param image
	 *            - the Bitmap which we are intending to render.
	 * @param x
	 *            - the left position
	 * @param y
	 *            - the top position */
	public void drawBitmap(Bitmap image, float x, float y) {

		drawBitmap(image, x, y, paint);
	}

	public void drawBitmap(Bitmap bitmap, Rect src, RectF rect, Paint paint) {

		canvas.drawBitmap(bitmap, src, rect, paint);
	}

	/** Draws a portion of the corresponding Bitmap into the destination rect
	 * of the canvas
	 *
	 * @param bitmap
	 *            - the Bitmap which we are intending to render.
	 * @param src
	 *            - Source data
	 * @param rect
	 *            - Destination data */
	public void drawBitmap(Bitmap bitmap, Rect src, RectF rect) {

		drawBitmap(bitmap, src, rect, paint);
	}

	public void drawBitmap(Bitmap bitmap, Matrix matrix, Paint paint) {

		canvas.drawBitmap(bitmap, matrix, paint);
	}

	/** Draws a shape given a Path for it with black paint.
	 *
	 * @param path
	 *            - the Path object with which the shape is drawn */
	@Override
	public void drawPath(Path path) {

		// Leaves the shared paint black after the call.
		paint.setColor(Color.BLACK);
		drawPath(path, paint);
	}

	/** Draws a shape given a Path for it with the paint provided.
	 *
	 * @param path
	 *            - the Path object with which the shape is drawn
	 * @param paint
	 *            - the paint to be used for drawing */
	@Override
	public void drawPath(Path path, Paint paint) {

		canvas.drawPath(path, paint);
	}

	/** Draws shape represented by a Circle onto the canvas with a provided
	 * radius and the center
	 *
	 * @param x
	 *            - the explicit X co-ordinate of the Center
	 * @param y
	 *            - the explicit Y co-ordinate of the Center
	 * @param radius
	 *            - the explicit radius of the Circle */
	@Override
	public void drawCircle(float x, float y, float radius) {

		paint.setColor(Color.BLACK);
		// STROKE stays on the shared paint, so a later default-paint draw that does not set a
		// style draws outlines.
		paint.setStyle(Paint.Style.STROKE);
		drawCircle(x, y, radius, paint);
	}

	/** Draws shape represented by a Circle onto the canvas with a provided
	 * radius and the center
	 *
	 * @param centerX
	 *            - the X co-ordinate of the Center
	 * @param centerY
	 *            - the Y co-ordinate of the Center
	 * @param radius
	 *            - the explicit radius of the Circle
	 * @param paint
	 *            - the Paint to be used for drawing */
	@Override
	public void drawCircle(float centerX, float centerY, float radius, Paint paint) {

		canvas.drawCircle(centerX, centerY, radius, paint);
	}

	/** Draws the given text onto the canvas at the provided position
	 *
	 * @param x
	 *            - the X co-ordinate
	 * @param y
	 *            - the Y co-ordinate
	 * @param text
	 *            - the Text to be drawn */
	public void drawText(float x, float y, String text) {

		drawText(text, x, y, paint);
	}

	/** Draws the given text onto the canvas at the provided position
	 *
	 * @param text
	 *            -the Text to be drawn
	 * @param x
	 *            - the X co-ordinate
	 * @param y
	 *            - the Y co-ordinate
	 * @param paint
	 *            - the Paint to be used for drawing */
	public void drawText(String text, float x, float y, Paint paint) {

		canvas.drawText(text, x, y, paint);
	}

	/** This is used to store the previous translation,scaling,rotation
	 * positions. */
	public void saveCanvas() {

		// Every save needs a matching restoreCanvas; Canvas.restore throws IllegalStateException
		// when there are more restores than saves.
		canvas.save();
	}

	public void translate(float x, float y) {

		canvas.translate(x, y);
	}

	/** Used to rotate the canvas by a given angle.
	 *
	 * @param angleInDegree
	 *            - the angle by which we should be rotating by */
	public void rotate(float angleInDegree) {

		canvas.rotate(angleInDegree);
	}

	/** Used to rotate around a given pivot by a given angle.
	 *
	 * @param angleInDegree
	 *            - the angle by which we should be rotating by
	 * @param centerX
	 *            - the centerX (float) by which the rotation should happen.
	 * @param centerY
	 *            - the centerY (float) by which the rotation should happen. */
	public void rotate(final float angleInDegree, final float centerX, final float centerY) {

		canvas.rotate(angleInDegree, centerX, centerY);
	}

	public void scale(float x, float y) {

		// Scales about the origin (0, 0).
		scale(x, y, 0, 0);
	}

	public void scale(float x, float y, float pX, float pY) {

		canvas.scale(x, y, pX, pY);
	}

	public void restoreCanvas() {

		canvas.restore();
	}

	/** Returns the according image configuration according to the PixelFormat.
	 *
	 * @param format
	 * @return the corresponding Config of the Bitmap. */
	private Bitmap.Config getConfig(PixelFormat format) {

		// Any format not listed here yields a null config.
		switch (format) {
			case RGB565:
				return Bitmap.Config.RGB_565;
			case ARGB4444:
				return Bitmap.Config.ARGB_4444;
			case ARGB8888:
				return Bitmap.Config.ARGB_8888;
			default:
				return null;
		}
	}

	public void setFilterBitmapFlag(boolean b) {

		paint.setFilterBitmap(b);
	}

	public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
		// Raw height and width of image
		final int height = options.outHeight;
		final int width = options.outWidth;
		int inSampleSize = 1;

		// The ratios use integer division and are not rounded to powers of two. For example,
		// 1000x800 with a request of 200x200 gives a height ratio of 4, so 4. 300x100 gives a
		// height ratio of 0, then a width ratio of 1, so 1. reqWidth and reqHeight must be
		// non-zero once this branch is taken, or the division throws ArithmeticException.
		if (height > reqHeight || width > reqWidth) {
			final int heightRatio = height / reqHeight;
			final int widthRatio = width / reqWidth;

			// Use the height ratio when it is at least 2, otherwise the width
			// ratio; ratios below 2 mean no subsampling.
			inSampleSize = heightRatio >= 2 ? heightRatio : widthRatio;
			// The height ratio wins whenever it is at least 2, even if the width ratio is larger.
			// For example, 2000x400 with a request of 200x200 gives 2, not 10.
			inSampleSize = inSampleSize < 2 ? 1 :inSampleSize;
		}
		return inSampleSize;
	}

	/**
	 * Must be called before any draw, clear or transform method.
	 */
	public void setCanvas(Canvas canvas) {

		this.canvas = canvas;
	}

	@Override
	public Canvas getCanvas() {
		return canvas;
	}
}
