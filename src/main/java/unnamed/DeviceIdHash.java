package unnamed;

import android.content.Context;
import android.provider.Settings;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Class to produce hashed IDs for the current device; uses the Android_Id and
 * hashes it with an MD5 algorithm to produce an obfuscated ID for the device.
 * If hashing fails, the method falls back to taking the first 32 chars of the
 * Android_Id only.
 * 
 */
public final class DeviceIdHash {
	/**
	 * MD5 of the Android ID as 32 uppercase hex digits, or the raw ID's first 32 chars.
	 */
	private final String hash;

	public DeviceIdHash(Context context) {
		String androidId = Settings.Secure.getString(context.getContentResolver(),
				Settings.Secure.ANDROID_ID);
		String hashed;

		try {
			MessageDigest digest = MessageDigest.getInstance("MD5");
			// Hashes only the first length() bytes, which matches the ID only while every char
			// encodes to one byte.
			digest.update(androidId.getBytes(), 0, androidId.length());
			// Signum 1 keeps the value positive; %032X left-pads with zeros so a digest with
			// leading zero bytes still gives 32 digits.
			hashed = String.format("%032X", new BigInteger(1, digest.digest()));
		} catch (NoSuchAlgorithmException e) {
			// Throws if the ID is shorter than 32 chars.
			hashed = androidId.substring(0, 32);
		}
		this.hash = hashed;
	}

	public final String getHash() {
		return hash;
	}
}
