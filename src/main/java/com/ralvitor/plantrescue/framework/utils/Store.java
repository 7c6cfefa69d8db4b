package com.ralvitor.plantrescue.framework.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;

/**
 * kEY names a SharedPreferences file for the primitive getters and putters, but a private data
 * file for getObject and putObject. The same kEY reaches two separate stores.
 */
public class Store {

	private Store() {

	}

	private static SharedPreferences getSharedPrefrences(Context context,
			String kEY) {
		return context.getSharedPreferences(kEY, Context.MODE_PRIVATE);
	}

	private static Editor getEditor(Context context, String kEY) {
		return getSharedPrefrences(context, kEY).edit();
	}

	/**
	 * Reads the file named kEY, not preferences; null on any read or class failure.
	 */
	public static Object getObject(Context context, String kEY) {
		return deserialize(context, kEY);
	}

	/**
	 * Absent keys read as 0.
	 */
	public static int getInt(Context context, String kEY, String sharedkey) {
		return getInt(context, kEY, sharedkey, 0);
	}

	public static int getInt(Context context, String kEY, String sharedkey,
			int defaultval) {
		return getSharedPrefrences(context, kEY).getInt(sharedkey, defaultval);
	}

	/**
	 * Absent keys read as true, not false.
	 */
	public static boolean getBoolean(Context context, String kEY,
			String sharedkey) {
		return getSharedPrefrences(context, kEY)
				.getBoolean(sharedkey, true);
	}

	public static boolean getBoolean(Context context, String kEY,
			String sharedkey, boolean defaultval) {
		return getSharedPrefrences(context, kEY).getBoolean(sharedkey,
				defaultval);
	}

	public static String getString(Context context, String kEY, String sharedkey) {
		// Absent keys read as null.
		return getSharedPrefrences(context, kEY).getString(sharedkey, null);
	}

	public static float getFloat(Context context, String kEY, String sharedkey) {
		return getSharedPrefrences(context, kEY).getFloat(sharedkey, 0f);
	}

	public static float getFloat(Context context, String kEY,
			String sharedkey, float defaultval) {
		return getSharedPrefrences(context, kEY).getFloat(sharedkey,
				defaultval);
	}

	public static long getLong(Context context, String kEY, String sharedkey,
			long deafultval) {
		return getSharedPrefrences(context, kEY).getLong(sharedkey, deafultval);
	}

	public static long getLong(Context context, String kEY, String sharedkey) {
		return getSharedPrefrences(context, kEY).getLong(sharedkey, 0l);
	}

	public static void putObject(Context context, String kEY, Object obj) {
		serialized(context, kEY, obj);
	}

	/**
	 * Putters take the value before the key, while getters take the key last; swapping two String
	 * arguments in putString compiles silently.
	 */
	public static void putFloat(Context context, String kEY, float data,
			String key) {
		Editor editor = getEditor(context, kEY);
		editor.putFloat(key, data);
		commit(editor);
	}

	public static void putString(Context context, String kEY, String data,
			String key) {
		Editor editor = getEditor(context, kEY);
		editor.putString(key, data);
		commit(editor);
	}

	public static void putBoolean(Context context, String kEY, boolean data,
			String key) {
		Editor editor = getEditor(context, kEY);
		editor.putBoolean(key, data);
		commit(editor);
	}

	public static void putInt(Context context, String kEY, int data, String key) {
		Editor editor = getEditor(context, kEY);
		editor.putInt(key, data);
		commit(editor);
	}

	public static void putLong(Context context, String kEY, long data,
			String key) {
		Editor editor = getEditor(context, kEY);
		editor.putLong(key, data);
		commit(editor);
	}

	private static FileOutputStream getOutputStream(Context context, String kEY)
			throws FileNotFoundException {
		return context.openFileOutput(kEY, Context.MODE_PRIVATE);
	}

	private static FileInputStream getInputStream(Context context, String kEY)
			throws IOException {
		return context.openFileInput(kEY);
	}

	/**
	 * commit() writes synchronously on the calling thread and returns whether the write succeeded;
	 * that result is not checked here.
	 */
	private static void commit(Editor editor) {
		editor.commit();
	}

	private static void serialized(Context context, String kEY, Object object) {
		FileOutputStream fout = null;
		ObjectOutputStream oos = null;
		try {
			fout = getOutputStream(context, kEY);
			oos = new ObjectOutputStream(fout);
			oos.writeObject(object);
		} catch (Exception e) {

			// Logger prints only while its debug flag is on, so a failed write is otherwise
			// silent.
			Logger.error(e.getMessage());

		} finally {

			close(null, fout);
			close(null, oos);

		}
	}

	private static Object deserialize(Context context, String kEY) {

		ObjectInputStream ois = null;
		FileInputStream fin = null;
		try {

			fin = getInputStream(context, kEY);
			ois = new ObjectInputStream(fin);
			Object obj = ois.readObject();
			return obj;

		} catch (Exception e) {
			try {

				// Wrapped and caught only to log; the caller still gets null.
				throw new Exception(e + "");

			} catch (Exception e1) {

				Logger.error(e1.getMessage());

			}
		} finally {

			close(ois, null);
			close(fin, null);

		}
		return null;
	}

	private static void close(InputStream is, OutputStream os) {
		if (is != null) {
			try {
				is.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		if (os != null) {
			try {
				// Flush before close so buffered serialized bytes reach the file.
				os.flush();
				os.close();

			} catch (IOException e1) {
				e1.printStackTrace();
			}
		}
	}

}
