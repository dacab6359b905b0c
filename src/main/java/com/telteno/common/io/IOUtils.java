package com.telteno.common.io;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Utilities for streams
 */
public abstract class IOUtils
{
	/**
	 * Copies an input stream to an output stream until the input is exhausted. Neither stream is
	 * closed.
	 * 
	 * @param in
	 *            - the stream to read
	 * @param out
	 *            - the stream to write
	 * @param bufferSize
	 *            - the size of the chunks copied
	 * @throws IOException
	 *             in case of an I/O error
	 */
	public static void copyStream(InputStream in, OutputStream out, int bufferSize) throws IOException
	{
		// bufferSize must be positive: zero makes read return 0 forever, and negative throws.
		byte[] buffer = new byte[bufferSize];
		int count;
		while ((count = in.read(buffer)) != -1)
		{
			// A read may fill less than the buffer, so only count bytes are written.
			out.write(buffer, 0, count);
		}
	}
}
