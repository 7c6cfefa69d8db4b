/*
 * Static persistence helpers: primitive values go through SharedPreferences, and whole objects are
 * written and read with Java serialization. Each put opens a new editor and commits it at once, so
 * every call is saved on its own. Each get falls back to a default when the key is missing. Object
 * reads and writes catch their exceptions, report them through Logger, and leave the caller with
 * null or nothing.
 */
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
 * storeName names a SharedPreferences file for the primitive getters and putters, but a private
 * data file for getObject and putObject. The same storeName reaches two separate stores.
 */
public class Store {

	private Store() {

	}

	private static SharedPreferences getSharedPrefrences(Context context,
			String storeName) {
		// Android caches SharedPreferences by name, so repeated calls with the same storeName
		// return the same instance rather than rereading the file.
		return context.getSharedPreferences(storeName, Context.MODE_PRIVATE);
	}

	private static Editor getEditor(Context context, String storeName) {
		return getSharedPrefrences(context, storeName).edit();
	}

	/**
	 * Reads the file named storeName, not preferences; null on any read or class failure.
	 */
	public static Object getObject(Context context, String storeName) {
		return deserialize(context, storeName);
	}

	public static int getInt(Context context, String storeName, String key) {
		return getInt(context, storeName, key, 0);
	}

	public static int getInt(Context context, String storeName, String key,
			int defaultval) {
		return getSharedPrefrences(context, storeName).getInt(key, defaultval);
	}

	public static boolean getBoolean(Context context, String storeName,
			String key) {
		// Unlike the other one-key getters, which fall back to 0, 0f, 0 or null, a missing boolean
		// reads as true.
		return getSharedPrefrences(context, storeName)
				.getBoolean(key, true);
	}

	public static boolean getBoolean(Context context, String storeName,
			String key, boolean defaultval) {
		return getSharedPrefrences(context, storeName).getBoolean(key,
				defaultval);
	}

	public static String getString(Context context, String storeName, String key) {
		return getSharedPrefrences(context, storeName).getString(key, null);
	}

	public static float getFloat(Context context, String storeName, String key) {
		return getSharedPrefrences(context, storeName).getFloat(key, 0f);
	}

	public static float getFloat(Context context, String storeName,
			String key, float defaultval) {
		return getSharedPrefrences(context, storeName).getFloat(key,
				defaultval);
	}

	public static long getLong(Context context, String storeName, String key,
			long deafultval) {
		return getSharedPrefrences(context, storeName).getLong(key, deafultval);
	}

	public static long getLong(Context context, String storeName, String key) {
		return getSharedPrefrences(context, storeName).getLong(key, 0l);
	}

	public static void putObject(Context context, String storeName, Object obj) {
		serialized(context, storeName, obj);
	}

	/**
	 * The data argument comes before the key, the reverse of the order the getters use.
	 */
	public static void putFloat(Context context, String storeName, float data,
			String key) {
		Editor editor = getEditor(context, storeName);
		editor.putFloat(key, data);
		commit(editor);
	}

	public static void putString(Context context, String storeName, String data,
			String key) {
		Editor editor = getEditor(context, storeName);
		editor.putString(key, data);
		commit(editor);
	}

	public static void putBoolean(Context context, String storeName, boolean data,
			String key) {
		Editor editor = getEditor(context, storeName);
		editor.putBoolean(key, data);
		commit(editor);
	}

	public static void putInt(Context context, String storeName, int data, String key) {
		Editor editor = getEditor(context, storeName);
		editor.putInt(key, data);
		commit(editor);
	}

	public static void putLong(Context context, String storeName, long data,
			String key) {
		Editor editor = getEditor(context, storeName);
		editor.putLong(key, data);
		commit(editor);
	}

	private static FileOutputStream getOutputStream(Context context, String storeName)
			throws FileNotFoundException {
		return context.openFileOutput(storeName, Context.MODE_PRIVATE);
	}

	private static FileInputStream getInputStream(Context context, String storeName)
			throws IOException {
		return context.openFileInput(storeName);
	}

	private static void commit(Editor editor) {
		// commit writes to disk synchronously on the calling thread before it returns.
		editor.commit();
	}

	private static void serialized(Context context, String storeName, Object object) {
		FileOutputStream fout = null;
		ObjectOutputStream oos = null;
		try {
			// MODE_PRIVATE replaces any existing file, so the new object overwrites the previous
			// one stored under this storeName.
			fout = getOutputStream(context, storeName);
			oos = new ObjectOutputStream(fout);
			oos.writeObject(object);
		} catch (Exception e) {

			// Logger writes only while its debug flag is set, so a failed save, such as a
			// NotSerializableException, can pass without any output.
			Logger.error(e.getMessage());

		} finally {

			close(null, fout);
			close(null, oos);

		}
	}

	private static Object deserialize(Context context, String storeName) {

		ObjectInputStream ois = null;
		FileInputStream fin = null;
		try {

			fin = getInputStream(context, storeName);
			ois = new ObjectInputStream(fin);
			// The caller must cast the result, so a type mismatch surfaces there as a
			// ClassCastException, not here.
			return ois.readObject();

		} catch (Exception e) {
			try {

				throw new Exception(e + "");

			} catch (Exception e1) {

				Logger.error(e1.getMessage());

			}
		} finally {

			close(ois, null);
			close(fin, null);

		}
		// Reached only after a failure, such as a missing file on first use or a stored class that
		// cannot be resolved.
		return null;
	}

	/**
	 * Either argument may be null, and only the non-null streams are closed.
	 */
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
				// Output is flushed before it is closed so that buffered bytes reach the file.
				// Each close error is printed and swallowed.
				os.flush();
				os.close();

			} catch (IOException e1) {
				e1.printStackTrace();
			}
		}
	}

}
