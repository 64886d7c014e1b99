/*
 * Reports free space on external and internal storage in bytes, and converts byte counts to
 * megabytes. It returns -1 when external storage is not mounted or the storage path does not
 * exist.
 */
package unnamed;

import android.os.Environment;
import android.os.StatFs;

import com.solvito.util.Logs;

import java.io.File;
import java.io.FileNotFoundException;

public class StorageUtils {

	final static private String logTag = Logs.buildTag("KKUtils",
			StorageUtils.class);

	public static String formatMegabytes(long bytes) {
		// Divides as a double, so 1572864 bytes gives "1.5" and 1048576 gives "1.0".
		final long bytesPerMegabyte = 1024 * 1024;
		double d = bytesPerMegabyte;
		return String.valueOf(bytes / d);
	}

	private static long getAvailableBytes(String path)
			throws FileNotFoundException {

		File filePath = new File(path);

		if (!filePath.exists())
			throw new FileNotFoundException(path);

		StatFs stats = new StatFs(path);

		// The block count is widened to long before multiplying, so 3,000,000 blocks of 4096 bytes
		// give 12,288,000,000 rather than an overflowed int.
		long num = (long) stats.getAvailableBlocks();
		long size = stats.getBlockSize();

		return num * size;
	}

	// return number of bytes available
	public static long getExternalFreeBytes() {
		long freeBytes = -1;

		// check that the sdcard is mounted
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			try {
				String externalPath = Environment.getExternalStorageDirectory()
						.getAbsolutePath();
				freeBytes = getAvailableBytes(externalPath);
			} catch (FileNotFoundException e) {

			}
		} else {

		}

		return freeBytes;
	}

	public static long getInternalFreeBytes() {
		long freeBytes = -1;
		try {
			String internalPath = Environment.getDataDirectory()
					.getAbsolutePath();
			freeBytes = getAvailableBytes(internalPath);
		} catch (FileNotFoundException e) {

		}

		return freeBytes;
	}
}
