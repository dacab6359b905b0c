package com.telteno.commons.java.vfs;

import com.telteno.common.io.ByteArray;
import com.telteno.common.io.ClosingUtils;
import com.telteno.common.io.IOUtils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import org.apache.commons.vfs2.FileObject;
import org.apache.commons.vfs2.FileSystemException;
import org.apache.commons.vfs2.FileUtil;
import org.apache.commons.vfs2.Selectors;

/**
 * Utilities to manage FileObjects
 */
public abstract class FileObjectUtils
{
	/**
	 * Reads the contents of a file into a String.
	 * 
	 * @param fileObject
	 *            - the file to read
	 * @param encoding
	 *            - the encoding to use
	 * @return the file contents, never <code>null</code>
	 * @throws IOException
	 *             in case of an I/O error
	 */
	public static String readFileToString(FileObject fileObject, String encoding) throws IOException
	{
		ByteArray bytes = readFileToByteArray(fileObject);
		// Only the first getSize() bytes are decoded, because the backing array returned by
		// getBytes() may be longer than the valid content.
		return new String(bytes.getBytes(), 0, bytes.getSize(), encoding);
	}
	
	/**
	 * Reads the contents of a file into a byte array.
	 * 
	 * @param fileObject
	 *            the file to read
	 * @return the file contents, never <code>null</code>
	 * @throws IOException
	 *             in case of an I/O error
	 */
	public static ByteArray readFileToByteArray(FileObject fileObject) throws IOException
	{
		// Loads the entire file content into memory, so it suits only files that fit in the heap.
		return new ByteArray(FileUtil.getContent(fileObject));
	}
	
	/**
	 * Writes a String to a file creating the file if it does not exist.
	 * 
	 * @param fileObject
	 *            - the file to write
	 * @param content
	 *            - the content to write
	 * @param encoding
	 *            - the encoding to use
	 * @throws IOException
	 *             in case of an I/O error
	 */
	public static void writeStringToFile(FileObject fileObject, String content, String encoding)
			throws IOException
	{
		byte[] bytes = content.getBytes(encoding);
		writeByteArrayToFile(fileObject, bytes);
	}
	
	/**
	 * Writes a byte array to a file creating the file if it does not exist.
	 * 
	 * @param fileObject
	 *            - the file to write
	 * @param content
	 *            - the content to write
	 * @throws IOException
	 *             in case of an I/O error
	 */
	public static void writeByteArrayToFile(FileObject fileObject, byte[] content)
            throws IOException
	{
		writeByteArrayToFile(fileObject, new ByteArray(content));
	}

	/**
	 * Writes data from an byte array to a file creating the file if it does not
	 * exist.
	 * 
	 * @param fileObject
	 *            - the file to write
	 * @param content
	 *            - the content to write
	 * @throws IOException
	 *             in case of an I/O error
	 */
	public static void writeByteArrayToFile(FileObject fileObject, ByteArray content)
            throws IOException
    {
    	OutputStream out = null;
        try {
            out = fileObject.getContent().getOutputStream();
            out.write(content.getBytes(), 0, content.getSize());
            // Closed explicitly inside the try so that a failure while flushing on close
            // propagates as an IOException instead of being swallowed by the quiet close below.
            out.close();
        } 
        finally
        {
        	// Runs even when the write or the explicit close throws, so the stream is never left
        	// open; after a successful close this second close is expected to do nothing.
        	ClosingUtils.closeQuietly(out);
        }
    }

	/**
	 * Write data from an input stream to a file creating the file if it does not
	 * exist. The input stream is not closed.
	 * 
	 * @param fileObject
	 *            - the file to write
	 * @param in
	 *            - the stream to read the content from
	 * @throws IOException
	 *             in case of an I/O error
	 */
	public static void writeStreamToFile(FileObject fileObject, InputStream in) throws IOException
	{
		OutputStream out = null;
		try
		{
			out = fileObject.getContent().getOutputStream();
			// Copies in chunks of 8192 bytes until the input stream is exhausted, so the whole
			// content never has to be held in memory.
			IOUtils.copyStream(in, out, 8192);
			// Same as the byte array variant: an explicit close lets flush errors reach the
			// caller, and only the output stream is closed, never the input stream.
			out.close();
		}
		finally
		{
			ClosingUtils.closeQuietly(out);
		}
	}

	/**
	 * Get a <code>File</code> that points to given FileObject
	 * 
	 * @param fileObject
	 *            the fileObject
	 * @return the corresponding <code>File</code> object
	 * 
	 * @throws FileSystemException
	 *             in case of an I/O error
	 */
	public static File toFile(FileObject fileObject) throws FileSystemException
	{
		// Replicates just this file (SELECT_SELF, not its children) into local storage through the
		// owning file system, so the returned File can be a local copy rather than the original
		// location.
		return fileObject.getFileSystem().replicateFile(fileObject, Selectors.SELECT_SELF);
	}
}
