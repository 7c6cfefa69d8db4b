/*
 * Static helpers for the game's Android layer: device detection, store-page launching, toasts,
 * stream closing, random numbers, view-tree walks, and screenshot capture and sharing. The class
 * can't be instantiated. Several methods share static state: the isAVD and isAndroid flags set by
 * initilizeDeviceSettings, one Random used by every random helper, and one StringBuilder reused by
 * buildUrl. Store launches first call isInternetConnected, which shows a toast when offline. The
 * share paths render a layout to a bitmap with getBitmapFromlayoutId, write it to MediaStore, then
 * hand the Uri to a chooser.
 */
package com.ralvitor.plantrescue.framework.utils;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.IBinder;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.ralvitor.plantrescue.framework.TouchEvent;
import com.ralvitor.plantrescue.framework.impl.GameActivity;
import com.ralvitor.plantrescue.framework.impl.ScreenHandler;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Calendar;
import java.util.List;
import java.util.Random;

public class Util {
	/**
	 * Set to true by isAVD() when the build product looks like an emulator image; nothing in this
	 * class sets it back to false.
	 */
	public static boolean isAVD=false;
	/**
	 * Starts true and is only cleared by checkHardwareVendorName. The launch methods read the
	 * isAndroid() method instead, which also tests the device name, so the two can disagree on a
	 * device that matches both checks.
	 */
	public static boolean isAndroid=true;
	public static final String URL_Z10_GET_MORE_APPS=new String("http://appworld.blackberry.com/webstore/vendor/");
	public static final String URL_Z10_BUY_PRO=new String("http://appworld.blackberry.com/webstore/content/");
	public static final String URL_Z10_REVIEW=new String("http://appworld.blackberry.com/webstore/content/");
	public static final String URL_PB_GET_MORE_APPS=new String("market://search?q=");
	public static final String URL_PB_REVIEW=new String("market://details?id=");
	public static final String URL_PB_BUY_PRO=new String("market://details?id=");
	
	/**
	 * Milliseconds in one day: 1000*60*60*24 = 86,400,000. The product is computed in int, where
	 * it fits, and then widened to long. Divide a millisecond span by it to get whole days.
	 */
	public static final long MILLIS_TO_DAYS=1000*60*60*24;
	
	private Util(){}
	
	/**
	 * Call once at startup so the static flags reflect the device. The return values of the three
	 * checks are discarded; only their side effects on isAVD and isAndroid matter.
	 */
	public static void initilizeDeviceSettings(){
		isAVD();
		isAndroid();
		checkHardwareVendorName();
	}
	
	/**
	 * Reads a string from the application's manifest meta-data bundle. Returns null when the app
	 * has no meta-data, when the key is absent, or when the package lookup fails.
	 */
	public static String getInfoFromMetadata(Context context,String key){
		try {
			ApplicationInfo ai = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
			if (ai.metaData != null) 
				return ai.metaData.getString(key);
		} catch (PackageManager.NameNotFoundException e) {
		       e.printStackTrace();
		    }
		return null;
	}
	
	public static boolean isAVD(){
		boolean flag=false;
		// Any PRODUCT value containing "sdk" counts as an emulator.
		if(Build.PRODUCT.contains("sdk")){
			isAVD=true;
			flag=true;
		}
		return flag;
	}
	
	public static String checkHardwareVendorName(){
		String hardwareVendor=Build.BRAND;
		// The comparison ignores case, and it only ever moves the flag from true to false.
		if(hardwareVendor.equalsIgnoreCase("BlackBerry"))
			isAndroid=false;
		return hardwareVendor;
	}
	
	/**
	 * Reuses a fragment already registered under tag and just shows it. Otherwise it creates one
	 * reflectively, which needs a public no-argument constructor, and adds it without a container.
	 * The returned flag is never assigned, so the result is false.
	 */
	public static boolean showFragment(FragmentManager fm,String className,String tag){
		Fragment f=fm.findFragmentByTag(tag);
		boolean addedTOBackStack=false;
		FragmentTransaction ft=fm.beginTransaction();
		if(f!=null)
			ft.show(f);
		else {
			try {
				f=(Fragment) Class.forName(className).newInstance();
				
			} catch (InstantiationException e) {
				e.printStackTrace();
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			} catch (ClassNotFoundException e) {
				e.printStackTrace();
			}
		
			ft.add(f, tag);
		}
			// Committing while allowing state loss lets this run after the activity has saved its
			// state, at the cost of the transaction possibly being lost on restore.
			ft.commitAllowingStateLoss();
		return addedTOBackStack;
	}
	
	/**
	 * Opens an asset at folder + separator + fileName and decodes it into a Drawable. A null
	 * folder is treated as empty. Returns null when the asset can't be opened, and the stream is
	 * closed either way.
	 */
	public static  Drawable getDrawable(Resources resources,String folder,String fileName) {
		if(folder==null)
			folder="";
		Drawable drawable = null;
		AssetManager assetManager = resources.getAssets();
		InputStream inputStream = null;
		try {
			inputStream = assetManager.open(folder + File.separator + fileName);
			drawable = Drawable.createFromResourceStream(resources, null, inputStream, null);
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			closeInputStream(inputStream);
		}
		return drawable;
	}
	
	/**
	 * Opens a store search page only when some network is connected; offline, isInternetConnected
	 * shows a toast and nothing starts. On Android the template string is appended to the market
	 * search prefix, and otherwise the numeric vendor id is appended to the vendor prefix.
	 */
	public static final void launchGetMoreApps(Context context,int VENDOR_ID_ZEN10 , String  packageNameTemplate) {
		Intent intent=null;
		if(isInternetConnected(context)){
		if(isAndroid())
			intent=new Intent(android.content.Intent.ACTION_VIEW, 
			Uri.parse(buildUrl(URL_PB_GET_MORE_APPS,packageNameTemplate)));
		else
			intent=new Intent(android.content.Intent.ACTION_VIEW, 
					Uri.parse(buildUrl(URL_Z10_GET_MORE_APPS,String.valueOf(VENDOR_ID_ZEN10))));
		context.startActivity(intent);
		}
	}
	
	/**
	 * Same connectivity gate and branching as launchGetMoreApps. The package name or the numeric
	 * id is appended to the matching review prefix.
	 */
	public static final void launchReview(Context context,int APPWORLD_ID , String pkg) {
		Intent intent=null;
		if(isInternetConnected(context)){
		if(isAndroid())
			intent=new Intent(android.content.Intent.ACTION_VIEW, Uri.parse(buildUrl(URL_PB_REVIEW,pkg)));
		else
			intent=new Intent(android.content.Intent.ACTION_VIEW,
					Uri.parse(buildUrl(URL_Z10_REVIEW,String.valueOf(APPWORLD_ID))));
		context.startActivity(intent);
		}
	}
	
	/**
	 * Same pattern again, using the buy-pro prefixes. The id and the package come from the caller,
	 * so one build can point both branches at the paid app.
	 */
	public static final void buyPro(Context context,int buyProAPPWORLDID,String buyProPKG) {
		Intent intent =null;
		if(isInternetConnected(context)){
		if(isAndroid())
			intent=new Intent(android.content.Intent.ACTION_VIEW, Uri.parse(buildUrl(URL_PB_BUY_PRO,buyProPKG)));
		else
			intent=new Intent(android.content.Intent.ACTION_VIEW, 
					Uri.parse(buildUrl(URL_Z10_BUY_PRO,String.valueOf(buyProAPPWORLDID))));
		context.startActivity(intent);
		}
	}
	

	/**
	 * Shared buffer for buildUrl. It is cleared at the start of every call, so concurrent calls
	 * from different threads must not overlap.
	 */
	private static StringBuilder stringBuilder=new StringBuilder();
	/**
	 * Concatenates its arguments in order. For example, (URL_PB_REVIEW, pkg) yields the market
	 * details prefix immediately followed by pkg.
	 */
	private static String buildUrl(String... strList){
		stringBuilder.delete(0, stringBuilder.length());
		for(String str:strList)
		stringBuilder.append(str);
		return stringBuilder.toString();
	}

	public static final boolean isAndroid() {
		// Returns true for every brand other than the vendor compared here. For that vendor it
		// returns true only when the device name matches the one tested.
		return ((!Build.BRAND.equalsIgnoreCase("Blackberry")) || Build.DEVICE.equalsIgnoreCase("playbook"));
	}
	
	public static boolean isInternetConnected(Context context) {
		return isInternetConnected(context, true);
	}

	/**
	 * Returns true on the first network that reports connected; the assignment inside the if keeps
	 * connected true for that return. If none is connected, or the list is empty, it returns false
	 * and, when showToast is set, tells the user.
	 */
	public static boolean isInternetConnected(Context context, boolean showToast) {
		boolean connected = false;
		ConnectivityManager connectionManager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo[] informations = connectionManager.getAllNetworkInfo();
		for (NetworkInfo networkInfo : informations) {
			if (connected = networkInfo.isConnected()) {
				return connected;
			}
		}
		if (showToast) {
			showToast(context, "Not Connected To Internet");
		}
		return connected;
	}
	
	public static void showToast(Context context,String msg,int duration)
	{
		Toast.makeText(context, msg, duration).show();
	}
	
	/**
	 * Shows a short toast from any thread. Off the UI thread the context must be an Activity so
	 * the toast can be posted with runOnUiThread. A wrong context type or any other exception is
	 * caught and only logged.
	 */
	public static void showToast(final Context context,final String msg)
	{ 
		try
		{
		if(isUIThread())
		{   
			Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();		
		}
		else
		{
			((Activity)context).runOnUiThread(new Runnable() {
				@Override
				public void run() {
					Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();	
				}
			});
		}
		}catch(Exception e)
		{
			Logger.error("Show Toast Non Ui "+e);
		}
	}
	
	public static boolean isUIThread()
	{
		// Compares the main looper's thread with the current thread, so it is true only on the UI
		// thread.
		return Looper.getMainLooper().getThread() == Thread.currentThread();
	}
	
    /**
     * Encodes as JPEG at quality 80, so any alpha is dropped. The context argument is not used.
     */
    public static byte[] getByteArrayOfBitmap(Context context, Bitmap imageBitmap) {
    	ByteArrayOutputStream baos = new ByteArrayOutputStream();  
    	imageBitmap.compress(Bitmap.CompressFormat.JPEG, 80, baos);
    	return  baos.toByteArray();
    }
    
    /**
     * Strict bounds with right and bottom reduced by 1. For a rect with left 0 and right 10, x
     * must lie strictly between 0 and 9, so a touch at exactly 0 or 9 is rejected.
     */
    public static final boolean isInBounds(TouchEvent event, RectF touchRect) {
		return event.x > touchRect.left && event.x < touchRect.right - 1 && event.y > touchRect.top
				&& event.y < touchRect.bottom - 1;
	}
    
    public static boolean checkMinApiVersion(int expectedVersion){
    	return Build.VERSION.SDK_INT >= expectedVersion;
    }

    private static Random random=new Random();
    /**
     * Returns a value from 0 to max-1; max must be positive or nextInt throws.
     */
    public static int getRandom(int max){
    	return random.nextInt(max);
    }
    
    /**
     * max must be above min. The result is min to max-1.
     */
    public static int getRandom(int min,int max){
    	return min+random.nextInt(max-min);
    }
    
    /**
     * Starts from a uniform value in [0,1) and adds num when the draw falls below num. With num
     * 0.3, a draw of 0.1 becomes 0.4 and a draw of 0.5 stays 0.5, so for num up to 1 the result is
     * never below num.
     */
    public static float getRandomFloat(float num){
    	float temp=random.nextFloat();
    	if(temp<num)
    		temp+=num;
    	return temp;
    }
    
    public static float getRandomFloat(float min,float max){
    	// Uniform in [min, max). For example, min 2 and max 4 with a draw of 0.25 gives 2.5.
    	return min+random.nextFloat()*(max-min);
    }
    
    /**
     * Null-tolerant recycle. The bitmap must not be drawn after this.
     */
    public static void disposeBitmap(Bitmap b){
    	if(b!=null)
    		b.recycle();
    }
    
    public static void closeInputStream(InputStream in){
    	if(in!=null){
    		try {
				in.close();
			} catch (IOException e) {
				Logger.error("Error in closing stream");
			}
    	}
    }
    
    /**
     * Flushes before closing. Failures are logged, not thrown, so callers can't tell whether
     * buffered data reached the target.
     */
    public static void closeOutputStream(OutputStream out){
    	if(out!=null){
    		try {
    			out.flush();
				out.close();
			} catch (IOException e) {
				Logger.error("Error in closing stream");
			}
    	}
    }
    
    /**
     * Routes to the matching closer by runtime type; any other object, including null, is ignored.
     */
    public static void closeStream(Object stream){
    	if(stream instanceof OutputStream)
    		closeOutputStream((OutputStream) stream);
    	else if(stream instanceof InputStream)
    		closeInputStream((InputStream) stream);
    }
    
    public static void setTextInTextView(View v,String text){
    	((TextView)v).setText(text);
    }

    
    /**
     * Toggles the stored sound flag and shows the image for the new state: if sound was on, the
     * off image is shown and false is stored, and vice versa.
     */
    public static void switchSoundButtonImage(View v,int soundOffImg,int soundOnImg,String sharedPreferenceName,String key){
  	boolean isSoundOn=Store.getBoolean(v.getContext(), sharedPreferenceName, key);
  	if(isSoundOn){
  		v.setBackgroundResource(soundOffImg);
  		Store.putBoolean(v.getContext(), sharedPreferenceName, false, key);
  	}
  	else{
  		v.setBackgroundResource(soundOnImg);
  		Store.putBoolean(v.getContext(), sharedPreferenceName, true, key);
  	}
    }
    
    /**
     * Only reflects the stored flag on the button and never writes it. Use it to restore the image
     * when a screen opens.
     */
    public static void setSoundButtonImage(View v,int soundOffImg,int soundOnImg,String sharedPreferenceName,String key){
  	boolean isSoundOn=Store.getBoolean(v.getContext(), sharedPreferenceName, key);
  	if(isSoundOn)
  		v.setBackgroundResource(soundOnImg);
  	else
  		v.setBackgroundResource(soundOffImg);
    }
    
    /**
     * Checks the names returned by fileList, the files in the app's private storage, for an exact
     * match.
     */
    public static boolean wasFileSaved(Context context,String fileName){
  	  String files[]=context.fileList();
  	  return fileExist(files, fileName);
     }
  	
  	/**
  	 * Linear scan with case-sensitive equals. An empty array gives false.
  	 */
  	public static boolean fileExist(String files[],String fileName){
  	  boolean flag=false;
  	  for(String file:files){
  		  if(file.equals(fileName)){
  			 flag=true;
  			 break;
  		  }
  	  }
  	  return flag;
  	}
  		
    /**
     * Walks the whole tree depth-first. For each child with a background it clears the drawable's
     * callback so it no longer points back at the view, then drops the drawing cache and the
     * background.
     */
    public static void unbindDrawable(ViewGroup viewGroup){
        for(int i=0;i<viewGroup.getChildCount();i++){
    	View child=viewGroup.getChildAt(i);
    	if(child.getBackground()!=null){
    		child.getBackground().setCallback(null);
    		child.destroyDrawingCache();
    		child.setBackgroundResource(0);
    	}
    	if(child instanceof ViewGroup)
    		unbindDrawable((ViewGroup)child);
        }
    }
   
    /**
     * Both calls only ask the runtime for a collection; neither guarantees that one runs.
     */
    public static void callGC(){
    	Runtime.getRuntime().gc();
        System.gc();
    }
    
    public static void displayToast(Context context,String msg,int duration){
    	Toast.makeText(context, msg, duration).show();
    	}
    	/**
    	 * Same as displayToast but centred on screen with no offset.
    	 */
    	public static void displayToastInCenter(Context context,String msg,int duration){
    	Toast toast = Toast.makeText(context, msg, duration);
    	toast.setGravity(Gravity.CENTER, 0, 0);
    	toast.show();
    	}
    	/**
    	 * The flag parameter is not passed on; HIDE_NOT_ALWAYS is always used. The token usually
    	 * comes from a view's window token.
    	 */
    	public static void hideSoftKeyBoard(Context context,IBinder token,int flag){
    	InputMethodManager inputManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
    	inputManager.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
    	}

    	/**
    	 * Renders the layout to an image, stores it in MediaStore and offers it through a share
    	 * chooser. The context must be an Activity, because the chooser is started for a result
    	 * with uniqueId as the request code. If no activity handles the intent, nothing happens
    	 * and no message is shown.
    	 */
    	public static void shareViaEmail(Context context,String shareText,int appNameId,int layoutId,int uniqueId){
    	Toast.makeText(context, "please wait", Toast.LENGTH_SHORT).show();
    		String appName=context.getResources().getString(appNameId);
    		// A null Uri means the image couldn't be stored, which leads to the apology toast
    		// below.
    		Uri uri=getFileUriFromDrawingCache(context,layoutId,appName);
    			
    		if(uri!=null){
    		Intent emailIntent= new Intent(Intent.ACTION_SEND);
    		emailIntent.setType("message/rfc822"); 
    		emailIntent.putExtra(Intent.EXTRA_SUBJECT, appName);
    		emailIntent.putExtra(Intent.EXTRA_TEXT, shareText);
    		emailIntent.putExtra(Intent.EXTRA_STREAM,uri);
    		List<ResolveInfo> infos=context.getPackageManager().queryIntentActivities(emailIntent, 0);
    		if(infos.size()>0){
    				Intent intent=Intent.createChooser(emailIntent,"Share");
    		((Activity) context).startActivityForResult(intent,uniqueId);
    	}
    	} else {
    		Toast.makeText(context, "Sorry! please try later.", Toast.LENGTH_SHORT).show();
    	}
    	}
    	
    	/**
    	 * Same flow as the layout-based variant, but it shares a bitmap the caller already has
    	 * instead of rendering one.
    	 */
    	public static void shareViaEmail(Context context,Bitmap bitmap,String shareText,int appNameId,int uniqueId){
    	Toast.makeText(context, "please wait", Toast.LENGTH_SHORT).show();
    		String appName=context.getResources().getString(appNameId);
    		Uri uri=getFileUriFromDrawingCache(context, bitmap,appName);
    			
    		if(uri!=null){
    		Intent emailIntent= new Intent(Intent.ACTION_SEND);
    		emailIntent.setType("message/rfc822"); 
    		emailIntent.putExtra(Intent.EXTRA_SUBJECT, appName);
    		emailIntent.putExtra(Intent.EXTRA_TEXT, shareText);
    		emailIntent.putExtra(Intent.EXTRA_STREAM,uri);
    		List<ResolveInfo> infos=context.getPackageManager().queryIntentActivities(emailIntent, 0);
    		if(infos.size()>0){
    				Intent intent=Intent.createChooser(emailIntent,"Share");
    		((Activity) context).startActivityForResult(intent,uniqueId);
    	}
    	} else {
    		Toast.makeText(context, "Sorry! please try later.", Toast.LENGTH_SHORT).show();
    	}
    	}
    	
    	/**
    	 * Inserts a JPEG entry into external MediaStore images, titled with appName, and writes
    	 * the rendered layout into it at quality 100. If insert fails, the stream open throws and
    	 * null is returned. If the write fails after the insert, the Uri of the created entry is
    	 * still returned.
    	 */
    	public static Uri getFileUriFromDrawingCache(Context context,int layoutId,String appName){
    	Bitmap bm=getBitmapFromlayoutId(context, layoutId);
    	ContentValues cv=new ContentValues();
    	cv.put(MediaStore.Images.Media.TITLE,appName);
    	cv.put(MediaStore.Images.Media.DESCRIPTION,"");
    	cv.put(MediaStore.Images.Media.MIME_TYPE,"image/jpeg");
    	Uri uri=null;
    	try {
    	uri=context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, cv);
    	// The stream is closed in the finally block so the content provider entry is released even
    	// when compress throws.
    	OutputStream outstream=context.getContentResolver().openOutputStream(uri);
    	try {
    	bm.compress(Bitmap.CompressFormat.JPEG, 100, outstream);
    	} finally {
    	outstream.close();
    	}
    	} catch(Exception e){
    	Log.e("Exception in image via email",""+e);
    	}
    	return uri;
    	}
    	/**
    	 * Identical to the layout version apart from taking the bitmap directly. The bitmap isn't
    	 * recycled here, so the caller keeps ownership.
    	 */
    	public static Uri getFileUriFromDrawingCache(Context context,Bitmap bitmap,String appName){
    	ContentValues cv=new ContentValues();
    	cv.put(MediaStore.Images.Media.TITLE,appName);
    	cv.put(MediaStore.Images.Media.DESCRIPTION,"");
    	cv.put(MediaStore.Images.Media.MIME_TYPE,"image/jpeg");
    	Uri uri=null;
    	try {
    	uri=context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, cv);
    	OutputStream outstream=context.getContentResolver().openOutputStream(uri);
    	try {
    	bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outstream);
    	} finally {
    	outstream.close();
    	}
    	} catch(Exception e){
    	Log.e("Exception in image via email",""+e);
    	}
    	return uri;
    	}
    	
    	/**
    	 * Builds a file Uri under the public Pictures directory in the appPath subfolder, creating
    	 * the folder if needed. fileFormate is appended as is, so it must include the dot, e.g.
    	 * "shot" + ".png" gives "shot.png". Returns null when storage isn't mounted or the folder
    	 * can't be made. The file itself isn't created.
    	 */
    	public static Uri getFileUri(Context context,String fileName,String fileFormate,String appPath){
    	Uri uri=null;
    	if(Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)){
    	File file=new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),appPath);
    	if(file.exists() || file.mkdirs()){
    	try {
    	uri=Uri.fromFile(new File(file.getPath()+File.separator+fileName+fileFormate));
    	} catch (NullPointerException e) {
    		
    	}
    	}
    	}
    	return uri;
    	}
    	
    	/**
    	 * Attaches the file Uri from getFileUri, which may be null, and opens a chooser titled
    	 * with appPath. When no app can handle the send, it shows the caller's message instead.
    	 */
    	public static void startEmailIntent(Context context,String fileName,String fileFormate,String appPath,String message){
    	Uri uri=getFileUri(context,fileName, fileFormate, appPath);
    	Intent emailIntent= new Intent(Intent.ACTION_SEND);
    	emailIntent.setType("image/png");
    	emailIntent.putExtra(Intent.EXTRA_SUBJECT, appPath);
    	emailIntent.putExtra(Intent.EXTRA_TEXT, "Email message text");
    	emailIntent.putExtra(Intent.EXTRA_STREAM,uri);
    	if(isIntentSafe(context, emailIntent))
    	context.startActivity(Intent.createChooser(emailIntent, appPath));
    	else 
    	Toast.makeText(context, message,Toast.LENGTH_LONG).show();
    	}
    	
    	/**
    	 * True when at least one activity resolves the intent, so starting it won't throw
    	 * ActivityNotFoundException.
    	 */
    	public static boolean isIntentSafe(Context context,Intent intent){
    	PackageManager packageManager=context.getPackageManager();
    	List<ResolveInfo> list=packageManager.queryIntentActivities(intent, 0);
    	return list.size()>0;
    	}
    	
    	public static String getTextFromEditText(View v){
    		String text=((EditText)v).getText().toString();
    		if(text==null)
    			text="";
    		return text;
    	}
    	
    	/**
    	 * A selected item whose text is "Select", in any case, is treated as no choice and returns
    	 * "". A spinner with no selection makes getSelectedItem return null, which throws here.
    	 */
    	public static String getTextFromSpinner(View v){
    		String text=((Spinner)v).getSelectedItem().toString();
    		if(text==null || text.equalsIgnoreCase("Select"))
    			text="";
    		return text;
    	}
    	
    	/**
    	 * Recurses into nested groups, so every Button in the tree gets the same listener,
    	 * including subclasses of Button.
    	 */
    	public static void setClickListenerOnButtons(ViewGroup viewGroup,View.OnClickListener clickListener){
            for(int i=0;i<viewGroup.getChildCount();i++){
        	View child=viewGroup.getChildAt(i);
        	if(viewGroup.getChildAt(i) instanceof Button){
        		viewGroup.getChildAt(i).setOnClickListener(clickListener);
        	}
        	if(child instanceof ViewGroup)
        		setClickListenerOnButtons((ViewGroup)child, clickListener);
            }
        }
        
    	
    	/**
    	 * Draws the view into an ARGB bitmap of its current size. The view must already be laid
    	 * out, because a zero width or height makes createBitmap throw. The format string only
    	 * names the file; the data is always JPEG. Returns false only when the output stream
    	 * couldn't be opened.
    	 */
    	public static boolean saveImageFromCanvas(View v,String appFolder,String name,String format){
    		Bitmap b=Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
    		Canvas canvas=new Canvas(b);
    		v.draw(canvas);
    		OutputStream outputStream=getImageOutputStream(appFolder,name,format);
    		boolean flag=true;
    		if(outputStream!=null){
    			b.compress(Bitmap.CompressFormat.JPEG,100,outputStream);
    			closeOutputStream(outputStream);
    		}
    		else{
    			Toast.makeText(v.getContext(), "Unable to save File", Toast.LENGTH_LONG).show();
    			flag=false;
    		}
    		return flag;
    	}
    	
    	/**
    	 * Creates Pictures/appName if needed and opens imagName+format in it. Returns null when
    	 * the directory can't be made or the file can't be opened, and the caller must close a
    	 * non-null stream.
    	 */
    	public static FileOutputStream getImageOutputStream(String appName,String imagName,String format){
    		FileOutputStream outputStream=null;
    		File mediaStorageDir = new File(Environment.getExternalStoragePublicDirectory(
    		    Environment.DIRECTORY_PICTURES), appName);
    		// Create the storage directory if it does not exist
    		if (! mediaStorageDir.exists()){
    		    if (! mediaStorageDir.mkdirs()){
    		        Log.d(appName, "failed to create directory");
    		    }
    		    else{
    		    	try {
						outputStream=new FileOutputStream(new File(mediaStorageDir.getPath() + File.separator+ imagName + format));
					} catch (FileNotFoundException e) {

					}
    		    }
    		}
    		else{
    			try {
					outputStream=new FileOutputStream(new File(mediaStorageDir.getPath() + File.separator+ imagName + format));
				} catch (FileNotFoundException e) {

				}
    		}
    		return outputStream;
    	}
    	
    	/**
    	 * Sums each direct child's measured height plus both paddings, so measure must have run
    	 * first. Three children of 40 with paddings 5 and 5 give 3 × (40 + 5 + 5) = 150.
    	 */
    	public static int calculateHeight(ViewGroup viewGroup,int paddingTop,int paddingBottom){
    		int height=0;
            for(int i=0;i<viewGroup.getChildCount();i++){
        	
        	height+=viewGroup.getChildAt(i).getMeasuredHeight();
        	height+=paddingTop;
        	height+=paddingBottom;
            }
            return height;
    	}
    	
    	/**
    	 * Loads the font from assets again at every group level. Because Button and EditText
    	 * extend TextView, they get the font too.
    	 */
    	public static void setTypeFaceOfTextViews(ViewGroup viewGroup,String fontName) {
    		Typeface typeface=getTypeface(viewGroup.getContext(), fontName);
    		for(int i=0;i<viewGroup.getChildCount();i++){
    			View child=viewGroup.getChildAt(i);
    			if(child instanceof ViewGroup)
    				setTypeFaceOfTextViews((ViewGroup) child, fontName);
    			if(child instanceof TextView)
    				((TextView)child).setTypeface(typeface);
    		}
    	}
    	
    	/**
    	 * Applies the font to EditText children of this group.
    	 */
    	public static void setTypeFaceOfEditTextViews(ViewGroup viewGroup,String fontName) {
    		Typeface typeface=getTypeface(viewGroup.getContext(), fontName);
    		for(int i=0;i<viewGroup.getChildCount();i++){
    			View child=viewGroup.getChildAt(i);
    			if(child instanceof ViewGroup)
    				setTypeFaceOfTextViews((ViewGroup) child, fontName);
    			if(child instanceof EditText)
    				((TextView)child).setTypeface(typeface);
    		}
    	}
    	
    	/**
    	 * Draws the outline first and the fill on top at the same point, so the fill covers the
    	 * inner half of the stroke. The caller's paint is left in FILL style with fillColor.
    	 */
    	public static void drawTextWithStroke(Canvas canvas,Paint textPaint,int strokeColor,int fillColor,String text,int xPixel,int yPixel){
    		textPaint.setStyle(Paint.Style.STROKE);
    		textPaint.setColor(strokeColor);
    		canvas.drawText(text, xPixel,yPixel,textPaint);
    		textPaint.setStyle(Paint.Style.FILL);
    		textPaint.setColor(fillColor);
    		canvas.drawText(text, xPixel,yPixel,textPaint);
    	}
    	
    	public static Typeface getTypeface(Context context,String fontFileName){
    		return Typeface.createFromAsset(context.getAssets(), fontFileName);
    	}
    	
    	/**
    	 * typefaceType is a style such as Typeface.BOLD or Typeface.ITALIC, applied over the asset
    	 * font.
    	 */
    	public static Typeface getTypeface(Context context,String fontFileName,int typefaceType){
    		Typeface typeface=Typeface.createFromAsset(context.getAssets(), fontFileName);
    		return Typeface.create(typeface, typefaceType);
    	}
    	
    	public static Intent getIntent(Context context,Class<?> c){
    		return new Intent(context, c);
    	}
    	
    	/**
    	 * Both operations are pre-concatenated, so points are rotated first, by the negated angle
    	 * about (pivotX, pivotY), and then translated by (translateX, translateY).
    	 */
    	public static void modifyMatrix(Matrix matrix,float translateX,float translateY,float rotation,float pivotX,float pivotY){
    		// Reset discards any earlier transform, so the matrix holds only this translate and
    		// rotate. The rotation is in degrees.
    		matrix.reset();
    		matrix.preTranslate(translateX, translateY);
    		matrix.preRotate(-rotation,pivotX,pivotY);
    	}
    	
    	/**
    	 * Absolute difference of two draws from 0 to range-1, so the result also lies in that
    	 * range. Small values dominate: with range 5, the result 4 comes only from (0,4) or (4,0),
    	 * 2 of 25 pairs, while 1 comes from 8 of them.
    	 */
    	public static int getRandomNumber(int range){
    		int num= Math.abs(random.nextInt(range)-random.nextInt(range));
    		num%=range;
    		return num;
    	}
    	
    	/**
    	 * Joins day of month, zero-based month, year and epoch seconds as unpadded decimal digits,
    	 * then parses the string as one long.
    	 */
    	public static long getTimeStamp(){
    		Calendar calendar=Calendar.getInstance();
    		StringBuilder sb=new StringBuilder();
    		sb.append(calendar.get(Calendar.DATE)).append(calendar.get(Calendar.MONTH)).append(calendar.get(Calendar.YEAR)).append(System.currentTimeMillis()/1000);
    		return Long.parseLong(sb.toString());
    	}
    	
    	/**
    	 * Reduces the timestamp to 0 through 13332.
    	 */
    	public static long getTrimedTimeStamp(){
    		return getTimeStamp()%13333L;
    	}
    	
    	/**
    	 * Renders into a bitmap the size of the default display. For the game layout the game's
    	 * graphics are pointed at this canvas and the current screen redraws into it. Otherwise
    	 * the view with that id is drawn, so the context must be an Activity showing it.
    	 */
    	public static Bitmap getBitmapFromlayoutId(Context context,int layoutId){
        	WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        	DisplayMetrics dm= new DisplayMetrics();
        	wm.getDefaultDisplay().getMetrics(dm);
        	Bitmap b=Bitmap.createBitmap(dm.widthPixels, dm.heightPixels, Bitmap.Config.ARGB_8888);
        	Canvas canvas=new Canvas(b);
        	if(layoutId==GameActivity.layoutId){
        		GameActivity activity=(GameActivity) context;
        		ScreenHandler screenHandler=activity.getCurrentScreen();
        		
        		activity.getGraphics().setCanvas(canvas);
        		screenHandler.drawView();
        	} else {
        		View v=((Activity)context).findViewById(layoutId);
        		v.setDrawingCacheEnabled(true);
        		v.draw(canvas);
        		v.setDrawingCacheEnabled(false);
        	}
        	// Halves both sides with a shift, e.g. 1080×1920 becomes 540×960, with filtering on,
        	// which quarters the memory of the returned image.
        	b=Bitmap.createScaledBitmap(b, b.getWidth()>>1, b.getHeight()>>1, true);
        	return b;
        	}
}
