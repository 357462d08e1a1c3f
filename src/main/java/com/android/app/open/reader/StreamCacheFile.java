/*
 * Copies an input stream into a ".tmp" file under a cache directory below the storage root, then
 * reopens that copy for random-access reading. The constructor does the whole copy through
 * writeStream before any other call can be made. openReader can then be called repeatedly, and
 * each call hands the caller a new read-only handle. getBytesWritten reports the length of the
 * copy, which callers can use as its readable size.
 */
package com.android.app.open.reader;

import com.android.app.open.util.StoragePaths;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;

public final class StreamCacheFile
{

	private File tempFile;
	private int bytesWritten = 0;
	private StringBuilder buffer;

	/**
	 * An IOException is printed, not rethrown, so after a failed copy getBytesWritten returns 0.
	 */
	public StreamCacheFile(InputStream is, String filename, String cacheDirName)
	{
		try
		{
			writeStream(is, filename, cacheDirName);
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}

	}

	public final int getBytesWritten()
	{
		return bytesWritten;
	}

	private void writeStream(InputStream is, String filename, String cacheDirName) throws IOException
	{
		int bufferSize = 16 * 1024;
		buffer = new StringBuilder();
		byte[] tmpBytes = new byte[bufferSize];

		File cd = new File(StoragePaths.getRootDir() + cacheDirName + "/" + filename);

		if (filename.contains("/"))
		{
			if (!cd.exists())
			{
				StoragePaths.ensureDirectory(cd);
			}
		}
		else
		{
			try
			{
				if (!cd.exists())
				{
					if (cd.isDirectory())
					{
						if (!cd.exists())
							cd.mkdir();
					}
					else
					{
						File fd = cd.getParentFile();
						if (!fd.exists()) 
							fd.mkdir();
					}
				}

			}
			catch (Exception e)
			{
				e.printStackTrace();
			}

		}
		// When the name has no separator, lastIndexOf gives -1, so the whole name is kept.
		String fn = filename.substring(filename.lastIndexOf(File.separator) + 1);

		// The copy sits beside the path's last segment: filename "books/a.txt" in cache dir
		// "cache" gives "a.txt.tmp" inside root + "cache/books".
		tempFile = new File(cd.getParent(), fn + ".tmp");
		// a non-empty cached copy is reused as is
		if (tempFile.exists() && tempFile.length() > 0)
		{
			bytesWritten = (int) (tempFile.length());
			is.close();
			return;
		}
		RandomAccessFile tmpStream = null;
		try
		{
			tmpStream = new RandomAccessFile(tempFile, "rw");

			BufferedInputStream buf = new BufferedInputStream(is, bufferSize);

			while (true)
			{
				int ret = buf.read(tmpBytes, 0, tmpBytes.length);
				if (ret == -1)
					break;
				tmpStream.write(tmpBytes, 0, ret);
				bytesWritten += ret;

				buffer.append(tmpBytes);
			}

		}
		catch (IOException e)
		{
			// A partial copy is not kept, so it is never reused as complete.
			bytesWritten = 0;
			tempFile.delete();
			throw e;
		}
		finally
		{
			if (tmpStream != null)
				tmpStream.close();
			if (is != null)
				try
				{
					is.close();
				}
				catch (IOException ex)
				{
					return;
				}

		}

	}

	/**
	 * Returns null when the copy cannot be opened; the caller must close the file it receives.
	 */
	public final RandomAccessFile openReader()
	{
		RandomAccessFile reader = null;

		try
		{
			reader = new RandomAccessFile(tempFile, "r");
		}
		catch (FileNotFoundException e)
		{
			e.printStackTrace();
		}
		return reader;

	}

}
