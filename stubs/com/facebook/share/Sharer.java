package com.facebook.share;

/** Stand-in for Facebook's sharer: the result of a share that succeeded. */
public interface Sharer {
	class Result {
	}
}
