package com.telteno.common.io;

/**
 * A byte array with the number of valid bytes in it
 */
public class ByteArray
{
	private final byte[] bytes;

	/**
	 * @param bytes
	 *            - the backing array, all of it valid
	 */
	public ByteArray(byte[] bytes)
	{
		// The array is stored, not copied, so later changes by the caller show through here.
		this.bytes = bytes;
	}

	/**
	 * @return the backing array, which may be longer than {@link #getSize()}
	 */
	public byte[] getBytes()
	{
		return bytes;
	}

	/**
	 * @return the number of valid bytes in the backing array
	 */
	public int getSize()
	{
		// Always the full array length, so getBytes() never holds unused trailing bytes.
		return bytes.length;
	}
}
