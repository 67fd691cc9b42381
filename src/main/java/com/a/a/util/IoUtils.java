/*
 * Stream helpers for closing without errors, for draining a stream to its end and then closing it,
 * and for buffered copying that reports progress to a CopyListener, which may cancel the copy.
 */
package com.a.a.util;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public final class IoUtils {

	public static void closeSilently(Closeable closeable) {
		try {
			if (closeable != null)
				closeable.close();
		} catch (Exception e) {
		}
	}

	public static void readAndClose(InputStream inputStream) {
		byte[] bytes = new byte[32768];
		try {
			while (true) {
				// Reads and discards data in 32 KB chunks; a read error simply ends the drain, and
				// the stream is closed either way.
				int count = inputStream.read(bytes, 0, 32768);
				if (count == -1)
					break;
			}
		} catch (IOException e) {
		} finally {
			closeSilently(inputStream);
		}
	}

	// Stop only if the listener asks to and less than 75% has been copied
	private static boolean shouldStopCopying(CopyListener listener, int current, int total) {
		// Example: with a total of 1000, a listener that refuses at 700 bytes (70%) stops the
		// copy, but one that refuses at 800 bytes does not.
		boolean shouldStop = (listener != null) && (!listener.onBytesCopied(current, total)) && (current * 100 / total < 75);
		return shouldStop;
	}

	public static boolean copyStream(InputStream inputStream, OutputStream outputStream, CopyListener listener, int bufferSize) throws IOException {
		int current = 0;
		// available() is only an estimate; when it reports nothing, 512000 is assumed as the total
		// for progress percentages, so the reported current value can pass the total.
		int total = inputStream.available();
		if (total <= 0)
			total = 512000;

		byte[] bytes = new byte[bufferSize];

		// The listener is asked once before any reading, at 0 bytes; false there returns without
		// copying anything.
		if (!shouldStopCopying(listener, current, total)) {
			while (true) {
				int count = inputStream.read(bytes, 0, bufferSize);
				if (count == -1) {
					// Returns true only on reaching end of stream; the output is flushed, but
					// neither stream is closed here.
					outputStream.flush();
					return true;
				}
				outputStream.write(bytes, 0, count);
				current += count;
				if (shouldStopCopying(listener, current, total)) {
					break;
				}
			}
		}
		return false;
	}
}
