/*
 * Extracts every entry of a zip archive into a target directory, creating that directory and any
 * missing parent folders. unzip streams each entry through one shared 8 KB buffer, overwrites
 * existing files, and skips entries whose canonical path lies outside the target. Any exception
 * inside is logged, so callers never see it.
 */
package syvirix.rancher.com.rancher.Information;

import android.util.Log;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class Decompressdb
{
	private String _zipFile;
	private String _location;

	public static void unzip(String file, String location) throws IOException
	{
			int size;
			byte[] buffer = new byte[8192];
			int BUFFER_SIZE = buffer.length;


			try
			{
				// A trailing separator is needed because entry names are appended directly, so
				// "out" plus "a.db" must become "out/a.db" rather than "outa.db".
				if ( !location.endsWith("/") )
				{
					location += "/";
				}
				File f = new File(location);
				if(!f.isDirectory())
				{
					f.mkdirs();
				}
				// entries that would resolve outside the target directory are skipped
				String canonicalLocation = f.getCanonicalPath() + File.separator;
				 ZipInputStream zin = new ZipInputStream(new BufferedInputStream(new FileInputStream(file), BUFFER_SIZE));
			    try
			    {
			        ZipEntry ze = null;
			    
			        while ((ze = zin.getNextEntry()) != null)
			        {
			        	// An entry name can contain segments such as "../". Comparing canonical
			        	// paths against canonicalLocation, which ends in a separator, also rejects
			        	// a sibling directory such as "out2" when the target is "out".
			        	String path = location + ze.getName();
			        	File unzipFile = new File(path);
			        	if ( !unzipFile.getCanonicalPath().startsWith(canonicalLocation) )
			        	{
			        		continue;
			        	}
			        	
			        	// A directory entry only creates folders. A file entry may arrive without
			        	// a preceding directory entry, which is why parent directories are checked
			        	// below.
			        	if (ze.isDirectory())
			        	{
			        		if(!unzipFile.isDirectory())
			        		{
			        			unzipFile.mkdirs();
			        		}
			        	}
			        	else
			        	{
			        		 // check for and create parent directories if they don't exist
			        		File parentDir = unzipFile.getParentFile();
			        		if ( null != parentDir )
			        		{
				        		if ( !parentDir.isDirectory() )
				        		{
				        			parentDir.mkdirs();
				        		}
			        		}
			        		 
			        		// Passing false truncates any existing file, so a re-extraction
			        		// overwrites earlier contents instead of appending.
			        		FileOutputStream out = new FileOutputStream(unzipFile, false);
					        BufferedOutputStream fout = new BufferedOutputStream(out, BUFFER_SIZE);
			        		try
			        		{
			        			// A return of -1 marks the end of the current entry, not of the
			        			// whole archive, so the next getNextEntry continues from there.
			        			while ( (size = zin.read(buffer, 0, BUFFER_SIZE)) != -1 )
			        			{
			        				fout.write(buffer, 0, size);
			        			}
			        			

			        			zin.closeEntry();
			        		}
							finally
							{
								// This finally flushes and closes each output file even if a read
								// fails, and the outer finally closes the zip stream.
								fout.flush();
								fout.close();
							}
			               
			        	}
			     
			        }
			        
			        
			    }
			    finally
			    {
			        zin.close();
			    }
			}
			catch (Exception e)
			{
				// The catch covers the whole extraction, so despite the throws clause, failures
				// surface only in the log.
				Log.e("error", "Unzip exception", e);
			}
	}
}
