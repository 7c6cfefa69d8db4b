package com.ralvitor.plantrescue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.media.MediaPlayer;
import android.view.View;

import com.ralvitor.plantrescue.framework.impl.Music;
import com.ralvitor.plantrescue.plants_rescue.media.GameSound;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.FileOutputStream;
import java.lang.reflect.Field;

/**
 * The host's part of a run: what Android itself would do for the game. It gives the media player
 * its media info, starts the launcher activity from its intent, and forgets the game's
 * singletons between tests, as a new process would.
 */
public final class GameHost {

	private GameHost() {
	}

	/** Forgets the singletons a previous test's process left and gives the media player its info. */
	public static void newProcess() throws Exception {
		forget("com.ralvitor.plantrescue.plants_rescue.setting.GameHandler", "inctance");
		forget("com.ralvitor.plantrescue.plants_rescue.media.GameSound", "instance");
		forget("com.ralvitor.plantrescue.plants_rescue.dialogs.GameDialogs", "instance");
		forget("com.ralvitor.plantrescue.plants_rescue.level.LevelHandler", "inctance");
		forget("com.ralvitor.plantrescue.plants_rescue.timer.GameTimer", "gameTimer");
		forget("com.ralvitor.plantrescue.plants_rescue.gamedata.GameData", "instance");
		ShadowMediaPlayer.setMediaInfoProvider(
				(DataSource source) -> new ShadowMediaPlayer.MediaInfo(3600000, 0));
	}

	private static void forget(String className, String field) throws Exception {
		Field f = Class.forName(className).getDeclaredField(field);
		f.setAccessible(true);
		f.set(null, null);
	}

	/** Starts the activity that the package's launcher intent resolves to, as Android would. */
	public static Activity launch() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setPackage(context.getPackageName());
		ResolveInfo info = context.getPackageManager().queryIntentActivities(intent, 0).get(0);
		intent.setClassName(context, info.activityInfo.name);
		Class<? extends Activity> start = Class.forName(info.activityInfo.name)
				.asSubclass(Activity.class);
		return Robolectric.buildActivity(start, intent).setup().get();
	}

	/** The media player behind one of GameSound's music tracks, e.g. "bg" or "bgGamePlay". */
	public static MediaPlayer music(String track) throws Exception {
		Object sound = GameSound.getInstance();
		Field music = GameSound.class.getDeclaredField(track);
		music.setAccessible(true);
		Field player = Music.class.getDeclaredField("mediaPlayer");
		player.setAccessible(true);
		return (MediaPlayer) player.get(music.get(sound));
	}

	/** Draws a view as the screen shows it and writes it as a PNG. */
	public static Bitmap screenshot(View view, String path) throws Exception {
		Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(),
				Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(bitmap));
		try (FileOutputStream out = new FileOutputStream(path)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		return bitmap;
	}
}
