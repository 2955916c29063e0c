/*
 * put serializes the value in memory, wraps the bytes with its lifetime in seconds and writes them
 * to a file named by the MD5 of the key. get reads the whole file back, lets TimestampCodec judge
 * expiry, then unwraps and deserializes. Exceptions are only printed, so put gives the caller no
 * sign of failure.
 */
package com.bm.yyzj.stamp;

import com.bm.yyzj.utils.Md5Util;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * Keeps serialized objects as files in one folder, each stamped with its lifetime by TimestampCodec.
 * An expired or unreadable entry reads as null.
 */
public class ObjectCache {

	private final File dir;

	public ObjectCache(File dir) {
		this.dir = dir;
	}

	private File fileFor(String key) {
		return new File(dir, Md5Util.md5(key));
	}

	/**
	 * A key already stored is overwritten, since the same MD5 file name is opened for writing.
	 */
	public void put(String key, Serializable value, int seconds) {
		try {
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			ObjectOutputStream out = new ObjectOutputStream(bytes);
			out.writeObject(value);
			out.close();
			// The file is opened only after serialization has succeeded, so a value that cannot be
			// serialized leaves any earlier entry in place.
			FileOutputStream file = new FileOutputStream(fileFor(key));
			file.write(TimestampCodec.wrap(seconds, bytes.toByteArray()));
			file.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public Object get(String key) {
		File file = fileFor(key);
		if (!file.isFile()) {
			return null;
		}
		try {
			byte[] data = new byte[(int) file.length()];
			DataInputStream in = new DataInputStream(new FileInputStream(file));
			in.readFully(data);
			in.close();
			if (TimestampCodec.isExpired(data)) {
				// An expired file is deleted, so later calls for that key stop at the isFile
				// check.
				file.delete();
				return null;
			}
			ObjectInputStream objects = new ObjectInputStream(new ByteArrayInputStream(TimestampCodec.unwrap(data)));
			Object value = objects.readObject();
			objects.close();
			return value;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
}
