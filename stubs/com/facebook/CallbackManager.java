package com.facebook;

import android.app.Activity;
import android.content.Intent;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for Facebook's callback manager: routes the answer to an activity started for result,
 * by its request code, to the callback that the login or share registered. RESULT_OK is a success,
 * RESULT_CANCELED with an "error" extra an error, anything else a cancel.
 */
public class CallbackManager {
	/** Turns the data of a RESULT_OK answer into the callback's result. */
	public interface Success<RESULT> {
		RESULT resultOf(Intent data);
	}

	private final Map<Integer, Object[]> callbacks = new HashMap<Integer, Object[]>();

	public <RESULT> void registerCallback(int requestCode, FacebookCallback<RESULT> callback,
			Success<RESULT> success) {
		callbacks.put(requestCode, new Object[] { callback, success });
	}

	@SuppressWarnings("unchecked")
	public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
		Object[] registered = callbacks.get(requestCode);
		if (registered == null) {
			return false;
		}
		FacebookCallback<Object> callback = (FacebookCallback<Object>) registered[0];
		if (resultCode == Activity.RESULT_OK) {
			callback.onSuccess(((Success<Object>) registered[1]).resultOf(data));
		} else if (resultCode == Activity.RESULT_CANCELED && data != null && data.hasExtra("error")) {
			callback.onError(new FacebookException(data.getStringExtra("error")));
		} else {
			callback.onCancel();
		}
		return true;
	}

	public static class Factory {
		public static CallbackManager create() {
			return new CallbackManager();
		}
	}
}
