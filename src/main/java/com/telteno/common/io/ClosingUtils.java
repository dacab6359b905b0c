package com.telteno.common.io;

import java.io.Closeable;
import java.io.IOException;

/**
 * Utilities to close resources
 */
public abstract class ClosingUtils
{
	/**
	 * Closes a resource, ignoring <code>null</code> and any I/O error of the close.
	 * 
	 * @param closeable
	 *            - the resource to close, may be <code>null</code>
	 */
	public static void closeQuietly(Closeable closeable)
	{
		if (closeable == null)
		{
			return;
		}
		try
		{
			// Only IOException is swallowed; a runtime exception from close still reaches the
			// caller.
			closeable.close();
		}
		catch (IOException e)
		{
			// ignored, as the name says
		}
	}
}
