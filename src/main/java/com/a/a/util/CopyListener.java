/*
 * Progress callback for stream copying; returning false asks the copy to stop.
 */
package com.a.a.util;

public interface CopyListener {

	boolean onBytesCopied(int current, int total);
}
