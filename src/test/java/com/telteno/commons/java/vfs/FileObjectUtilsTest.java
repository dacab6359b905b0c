/*
 * Checks FileObjectUtils round trips on local files under a JUnit temporary folder and on
 * in-memory ram files, both resolved through the shared VFS manager. Each test writes with one
 * helper and reads back with another or directly through java.nio, so a failure may come from
 * either side. Other tests check that a passed stream is left open, that toFile yields a readable
 * local file even for ram files, and which exceptions come from missing files and unknown
 * encodings.
 */
package com.telteno.commons.java.vfs;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.fail;

import com.telteno.common.io.ByteArray;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.UnsupportedEncodingException;
import java.nio.file.Files;

import org.apache.commons.vfs2.FileObject;
import org.apache.commons.vfs2.FileSystemException;
import org.apache.commons.vfs2.VFS;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class FileObjectUtilsTest
{
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	private FileObject local(String path) throws FileSystemException
	{
		// The folder is recreated for each test, so local files do not carry over between tests.
		return VFS.getManager().resolveFile(new File(folder.getRoot(), path).getPath());
	}

	private FileObject ram(String name) throws FileSystemException
	{
		// The class name prefix keeps these names apart from other users of the process-wide ram
		// file system.
		return VFS.getManager().resolveFile("ram:///" + getClass().getName() + "/" + name);
	}

	@Test
	public void writesAndReadsStringInEncoding() throws Exception
	{
		FileObject file = local("a/b/text.txt");
		FileObjectUtils.writeStringToFile(file, "caf\u00e9", "UTF-16LE");
		assertArrayEquals("caf\u00e9".getBytes("UTF-16LE"),
				Files.readAllBytes(new File(folder.getRoot(), "a/b/text.txt").toPath()));
		assertEquals("caf\u00e9", FileObjectUtils.readFileToString(file, "UTF-16LE"));
	}

	@Test
	public void writesAndReadsBytes() throws Exception
	{
		FileObject file = ram("bytes");
		FileObjectUtils.writeByteArrayToFile(file, new byte[] { 1, 2, 3, 4 });
		// The 2-byte write must replace the earlier 4 bytes rather than append, so the read has
		// size 2.
		FileObjectUtils.writeByteArrayToFile(file, new ByteArray(new byte[] { 5, 6 }));
		ByteArray read = FileObjectUtils.readFileToByteArray(file);
		assertArrayEquals(new byte[] { 5, 6 }, read.getBytes());
		assertEquals(2, read.getSize());
	}

	@Test
	public void writesStreamAndLeavesItOpen() throws Exception
	{
		final boolean[] closed = { false };
		// Values cycle through i mod 256 over 20000 bytes, so the copy spans several chunks unless
		// its buffer holds 20000.
		byte[] content = new byte[20000];
		for (int i = 0; i < content.length; i++)
		{
			content[i] = (byte) i;
		}
		ByteArrayInputStream in = new ByteArrayInputStream(content)
		{
			@Override
			public void close()
			{
				closed[0] = true;
			}
		};
		FileObject file = ram("stream");
		FileObjectUtils.writeStreamToFile(file, in);
		assertFalse(closed[0]);
		assertArrayEquals(content, FileObjectUtils.readFileToByteArray(file).getBytes());
	}

	@Test
	public void givesLocalFile() throws Exception
	{
		FileObject file = local("local.txt");
		FileObjectUtils.writeStringToFile(file, "here", "US-ASCII");
		// Canonical forms keep symbolic links in the temp path from breaking the match.
		assertEquals(new File(folder.getRoot(), "local.txt").getCanonicalFile(),
				FileObjectUtils.toFile(file).getCanonicalFile());

		FileObject remote = ram("remote");
		FileObjectUtils.writeStringToFile(remote, "copied", "US-ASCII");
		assertArrayEquals("copied".getBytes("US-ASCII"),
				Files.readAllBytes(FileObjectUtils.toFile(remote).toPath()));
	}

	@Test
	public void failsOnMissingFileAndUnknownEncoding() throws Exception
	{
		FileObject file = ram("encoding");
		try
		{
			FileObjectUtils.readFileToByteArray(ram("missing"));
			fail();
		}
		catch (FileSystemException expected)
		{
		}
		try
		{
			FileObjectUtils.writeStringToFile(file, "text", "no-such-encoding");
			fail();
		}
		catch (UnsupportedEncodingException expected)
		{
		}
		// A valid write first makes the next read fail on the encoding, not on a missing file.
		FileObjectUtils.writeStringToFile(file, "text", "US-ASCII");
		try
		{
			FileObjectUtils.readFileToString(file, "no-such-encoding");
			fail();
		}
		catch (UnsupportedEncodingException expected)
		{
		}
	}
}
