/*
 * Writes each path in _files as one entry of a zip archive at _zipFile, creating the archive's
 * folder first if needed. Any failure is logged rather than thrown.
 */
package syvirix.rancher.com.rancher.Information;

import android.util.Log;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Packs the given files (each under its own file name) into one zip archive; the counterpart of
 * Decompressdb. Errors are logged and not passed to the caller.
 */
public class Ziprancherdb
{
	/**
	 * Copy chunk size in bytes, also used as the read buffer size.
	 */
	private static final int BUFFER = 8192;
	private String[] _files;
	private String _zipFile;

	public Ziprancherdb(String[] files, String zipFile)
	{
		_files = files;
		_zipFile = zipFile;
	}

	public void zip()
	{
		try
		{
			File parent = new File(_zipFile).getParentFile();
			if (parent != null && !parent.isDirectory())
			{
				parent.mkdirs();
			}
			ZipOutputStream out = new ZipOutputStream(new BufferedOutputStream(new FileOutputStream(_zipFile)));
			try
			{
				byte[] data = new byte[BUFFER];
				for (String name : _files)
				{
					BufferedInputStream origin = new BufferedInputStream(new FileInputStream(name), BUFFER);
					try
					{
						// Entries use only the file name, so folders are dropped. Two inputs with
						// the same name make putNextEntry throw a ZipException, which is logged
						// and ends the archive at that point.
						out.putNextEntry(new ZipEntry(new File(name).getName()));
						int count;
						while ((count = origin.read(data, 0, BUFFER)) != -1)
						{
							out.write(data, 0, count);
						}
						out.closeEntry();
					}
					finally
					{
						origin.close();
					}
				}
			}
			finally
			{
				// Closing writes the zip's central directory; an archive whose stream is never
				// closed cannot be read.
				out.close();
			}
		}
		catch (Exception e)
		{
			Log.e("error", "Zip exception", e);
		}
	}
}
