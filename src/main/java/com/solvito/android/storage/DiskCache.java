package com.solvito.android.storage;

import android.content.Context;
import android.net.Uri;
import android.os.Environment;

import com.solvito.util.Logs;
import com.solvito.util.StreamUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 
 * Filestore based cache implementation
 */
public class DiskCache implements CacheStore
{
    private static final String logTag = Logs.buildTag("kkutils", DiskCache.class);
    
    private final CacheKeyGenerator keyGenerator;
    protected final Context context;

    private File cacheDir;
    private final StorageEnvironment environment;
    private final ConcurrentHashMap<Uri, String> keyCache;
    private static CacheStore instance;
    
    /* Gets the shared instance of the disk cache. */
    public static synchronized CacheStore getInstance(final Context context)
    {
        if (instance == null)
        {
            instance = new DiskCache(context);
        }
        return instance;
    }
    
    protected DiskCache(final Context context)
    {
        // Default environment reads the real external storage state and directory.
        this(context, new StorageEnvironment()
        {
            @Override
            public final String getStorageState()
            {
                return Environment.getExternalStorageState();
            }
            
            @Override
            public final File getExternalDir()
            {
                return Environment.getExternalStorageDirectory();
            }
        }, new ConcurrentHashMap<Uri, String>());
    }

    private DiskCache(final Context context, final StorageEnvironment environment,
            final ConcurrentHashMap<Uri, String> keyCache)
    {
        this.context = context;
        this.keyGenerator = new CacheKeyGenerator();
        // getBaseDirectory runs before environment and keyCache are assigned, so an override must
        // not use them.
        this.cacheDir = getBaseDirectory();
        this.environment = environment;
        this.keyCache = keyCache;
    }

    protected File getBaseDirectory()
    {
        return null;
    }

    public final boolean delete(final Uri uri)
    {
        final String path = resolveFile(uri, this.context);
        final File file = new File(path);
        // A missing file counts as deleted, so deleting twice still returns true.
        return !file.exists() || file.delete();
    }

    public boolean exists2(Uri uri)
    {
        String path = resolveFile(uri, this.context);
        File file = new File(path);
        return file.exists();
    }

    
    /**
     * @param uri
     *            The file to try and open in the cache.
     * @return an open stream on the cached file.
     * @throws CacheAccessError
     *             if the file is missing, cannot be opened or is zero length.
     */
	public final InputStream open(Uri uri) throws CacheAccessError
	{
		FileInputStream fis = null;
		final String path = resolveFile(uri, this.context);
		String errMessage = null;
		IOException exception = null;
		File file = new File(path);
		if (file.exists())
		{
			try
			{
				fis = new FileInputStream(path);
				// available() is only an estimate, but here zero is taken to mean an empty file,
				// which is reported as a failure.
				int available = fis.available();
				if (available == 0)
				{
					errMessage = "file is zero length";
					// The opened stream is dropped here without being closed.
					fis = null;
				}
			}
			catch (FileNotFoundException e)
			{
				// A file deleted between the exists check and the open lands here with no message,
				// only the cause.
				fis = null;
				exception = e;
			}
			catch (IOException ex)
			{
				exception = ex;
				errMessage = "io exception reading from stream";

			}
		}
		else
		{
			errMessage = "file does not exist";
		}
		if (fis == null)
		{
			// The message or cause may be null depending on which path failed.
			throw new CacheAccessError(errMessage, exception);
		}
		return fis;
	}

    /**
     * @param uri
     *            the key of the entry to write.
     * @param inputStream
     *            the data to store; it is closed afterwards.
     * @return true once the data has been written.
     * @throws CacheAccessError
     *             if the data could not be written.
     */
	public boolean write(final Uri uri, final InputStream inputStream)
			throws CacheAccessError
	{
		final String path = resolveFile(uri, this.context);
		FileOutputStream outStream = null;
		try
		{
			final File destination = new File(path);
			final File parent = destination.getParentFile();
			if (!parent.exists())
			{
				// The mkdirs result is ignored; a failure surfaces as an IOException from the
				// FileOutputStream.
				parent.mkdirs();
			}
			outStream = new FileOutputStream(destination);
			StreamUtils.copy(inputStream, outStream);
			return true;
		}
		catch (IOException e)
		{

			throw new CacheAccessError(e);
		}
		finally
		{
			// Both streams are closed on success and on failure, so callers must not reuse
			// inputStream.
			StreamUtils.closeQuietly(outStream);
			StreamUtils.closeInputQuietly(inputStream);
		}
	}
    
    
    private synchronized String resolveFile(final Uri input, final Context context)
    {
        // Paths are memoized per Uri, so a cache folder chosen once stays in each cached path even
        // if it later disappears.
        String path = this.keyCache.get(input);
        if (path == null)
        {
            // The folder is chosen again when none is set or it has been removed, for example when
            // external storage was unmounted.
            if (this.cacheDir == null || !this.cacheDir.exists())
            {
                this.cacheDir = null;
                if (Environment.MEDIA_MOUNTED.equals(this.environment.getStorageState()))
                {
                    //
                    // Prefer the app's cache folder on external storage, hidden
                    // from the media scanner by a .nomedia file.
                    //
                    final File externalDir = new File(this.environment.getExternalDir().getAbsolutePath()
                            + String.format("/Android/data/%s/cache/", context.getPackageName()));
                    // mkdirs returns false if the folder already exists, so an existing external
                    // folder is accepted as well.
                    if (externalDir.exists() || externalDir.mkdirs())
                    {
                        final File nomedia = new File(externalDir, ".nomedia");
                        // An already present .nomedia file means the external folder is ready.
                        if (nomedia.exists())
                        {
                            this.cacheDir = externalDir;
                        }
                        else
                        {
                            try
                            {
                                nomedia.createNewFile();
                                if (nomedia.exists())
                                {
                                    this.cacheDir = externalDir;
                                }
                            }
                            catch (final IOException e)
                            {
                                // fall back to the internal cache below
                            }
                        }
                    }
                }
                //
                // if we were unable to set up a folder on external storage,
                // fall back to the internal cache dir
                //
                if (this.cacheDir == null)
                {
                    this.cacheDir = context.getCacheDir();
                }
            }
            final StringBuilder builder = new StringBuilder();
            builder.append(this.cacheDir.getAbsolutePath());
            builder.append(File.separator);
            builder.append(this.keyGenerator.generateKey(input));
            path = builder.toString();
            // Concurrent callers may both compute the path; the put is idempotent because the key
            // depends only on the Uri.
            this.keyCache.put(input, path);
        }
        return path;
    }

    public interface StorageEnvironment
    {
        public String getStorageState();

        public File getExternalDir();
    }
}
