package com.telteno.commons.java.vfs;

import org.apache.commons.vfs2.FileObject;
import org.apache.commons.vfs2.FileSystemManager;
import org.apache.commons.vfs2.VFS;

/**
 * Copies the file at one VFS URI to another and prints the local file of the copy
 */
public class CopyExample
{
	public static void main(String[] args) throws Exception
	{
		FileSystemManager manager = VFS.getManager();
		// args[0] is the source and args[1] the target; the whole source is held in memory.
		FileObject target = manager.resolveFile(args[1]);
		FileObjectUtils.writeByteArrayToFile(target,
				FileObjectUtils.readFileToByteArray(manager.resolveFile(args[0])));
		// For a non-local target such as ram:, a local copy of the content is printed.
		System.out.println(FileObjectUtils.toFile(target));
	}
}
