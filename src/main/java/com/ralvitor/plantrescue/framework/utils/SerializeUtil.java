/*
 * Saves one object to an app-private file with Java serialization, reads it back, and deletes the
 * file. A failure while saving or reading is logged, not thrown, and a failed read returns null.
 */
package com.ralvitor.plantrescue.framework.utils;

import android.content.Context;
import android.util.Log;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;

public class SerializeUtil {

	private SerializeUtil() {
	}

	public static void serialized(Context context, String fileName,
			Object toSaveObject) {
		FileOutputStream fout = null;
		ObjectOutputStream oos = null;
		try {
			// MODE_PRIVATE replaces any existing file of that name, so each save overwrites the
			// previous one.
			fout = context.openFileOutput(fileName, Context.MODE_PRIVATE);
			oos = new ObjectOutputStream(fout);
			oos.writeObject(toSaveObject);
		} catch (Exception e) {
			Log.e("Exception", "serialized" + e.getMessage());
		} finally {
			close(null, fout);
			close(null, oos);
		}
	}

	public static Object deserialized(Context context, String filename) {
		ObjectInputStream ois = null;
		InputStream fin = null;
		try {
			fin = context.openFileInput(filename);
			ois = new ObjectInputStream(fin);
			return ois.readObject();
		} catch (Exception e) {
			try {
				throw new Exception(e + "");
			} catch (Exception e1) {
				Log.e("Exception", "deserialized" + e.getMessage());
			}
		} finally {
			close(ois, null);
			close(fin, null);
		}
		// Reached only after a failure, such as a missing file or an unknown class, so callers
		// must handle null.
		return null;
	}

	public static boolean removeSerializedObject(Context context, String fileName) {
		return context.deleteFile(fileName);
	}

	/**
	 * Either stream may be null. A close error is printed and swallowed, so the other stream still
	 * gets closed.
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
				os.close();
			} catch (IOException e1) {
				e1.printStackTrace();
			}
		}
	}

}
