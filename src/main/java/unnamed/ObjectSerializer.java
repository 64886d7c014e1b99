package unnamed;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.UnsupportedEncodingException;

/**
 * class to help with object -> File serialization. Essentially this is just a
 * thin layer on Java Streaming code - ObjectOutputStream/ObjectInputStream.
 * This layer makes sure that the streams are closed, and adds String encoding
 * of serialized objects.
 */
public final class ObjectSerializer {

	/**
	 * Creates the file if needed; the stream is closed by writeToStream.
	 */
	public static void writeToFile(Object item, File file) throws IOException {
		file.createNewFile();
		FileOutputStream fout = new FileOutputStream(file);

		writeToStream(item, fout);

	}

	public static void writeToStream(Object item, FileOutputStream fout)
			throws IOException {
		ObjectOutputStream oout = null;
		try {
			oout = new ObjectOutputStream(fout);
			oout.writeObject(item);
			// Syncs to disk before closing so the data survives a crash right after return.
			fout.getFD().sync();
		} finally {
			if (oout != null) {
				try {
					// Closing the object stream also closes fout; the second close is then a
					// no-op.
					oout.close();
				} catch (IOException e) {
					// ignore error - nothing we can do at this point.
				}
			}
			if (fout != null) {
				try {
					fout.close();
				} catch (IOException e) {
					// ignore error - nothing we can do at this point.
				}
			}
		}
	}

	public static Object readFromFile(File file)
			throws ClassNotFoundException, IOException {
		FileInputStream fin = new FileInputStream(file);

		return readFromStream(fin);
	}

	public static Object readFromStream(FileInputStream fin)
			throws IOException, ClassNotFoundException {
		Object item = null;
		ObjectInputStream oin = null;

		try {
			oin = new ObjectInputStream(fin);
			// Both streams are closed even if reading throws.
			item = oin.readObject();
		} finally {
			if (oin != null) {
				try {
					oin.close();
				} catch (IOException e) {
					// ignore error - nothing we can do at this point.
				}
			}

			if (fin != null) {
				try {
					fin.close();
				} catch (IOException e) {
					// ignore error - nothing we can do at this point.
				}
			}

		}

		return item;
	}

	/**
	 * Java serialization encoded through ByteCodec; returns null if encoding fails.
	 */
	public static String serializeToString(Object item) {
		String result = null;

		ByteArrayOutputStream bout = new ByteArrayOutputStream();
		ObjectOutputStream oout;
		try {
			oout = new ObjectOutputStream(bout);
			oout.writeObject(item);
			oout.close();
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}

		// Only reached when writing succeeded, so the bytes are complete.
		byte[] raw = bout.toByteArray();

		try {
			result = new String(ByteCodec.encode(raw),
					"utf-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}

		return result;
	}

	public static Object deserializeFromString(String serialized) {
		// serializeToString gives null when writing failed; that reads back as null too.
		if (serialized == null) {
			return null;
		}
		ByteArrayInputStream bin = null;
		ObjectInputStream oin;
		// Stays empty when decoding fails, which makes the object stream throw and the result stay
		// null.
		byte[] encoded = new byte[0];
		try {
			encoded = ByteCodec
					.decode(serialized.getBytes("utf-8"));
		} catch (UnsupportedEncodingException e1) {
			e1.printStackTrace();
		}

		bin = new ByteArrayInputStream(encoded);
		Object result = null;
		try {
			oin = new ObjectInputStream(bin);
			result = oin.readObject();
			oin.close();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		}

		// Null on any read error.
		return result;
	}
}
