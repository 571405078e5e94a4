package com.facebook;

/** Stand-in for Facebook's error: a login or share that failed. */
public class FacebookException extends RuntimeException {
	public FacebookException(String message) {
		super(message);
	}
}
