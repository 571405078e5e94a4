package com.facebook.login;

import android.app.Activity;
import android.content.Intent;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;

import java.util.ArrayList;
import java.util.Collection;

/**
 * Stand-in for Facebook's login: starts the login screen for result with the permissions asked
 * for; a login that succeeds makes a current token with those permissions, or with the ones that
 * the answer names as granted.
 */
public class LoginManager {
	private static final String ACTION_LOGIN = "com.facebook.LOGIN";
	private static final int REQUEST_CODE = 64206;
	private static final LoginManager instance = new LoginManager();
	private ArrayList<String> askedPermissions = new ArrayList<String>();

	public static LoginManager getInstance() {
		return instance;
	}

	public void registerCallback(CallbackManager callbackManager,
			FacebookCallback<LoginResult> callback) {
		callbackManager.registerCallback(REQUEST_CODE, callback,
				new CallbackManager.Success<LoginResult>() {
					@Override
					public LoginResult resultOf(Intent data) {
						// The answer may name fewer permissions than were asked for: those
						// the user granted.
						AccessToken.setCurrentAccessToken(new AccessToken(
								data != null && data.hasExtra("permissions")
										? data.getStringArrayListExtra("permissions")
										: askedPermissions));
						return new LoginResult();
					}
				});
	}

	public void logInWithReadPermissions(Activity activity, Collection<String> permissions) {
		logIn(activity, permissions);
	}

	public void logInWithPublishPermissions(Activity activity, Collection<String> permissions) {
		logIn(activity, permissions);
	}

	private void logIn(Activity activity, Collection<String> permissions) {
		askedPermissions = new ArrayList<String>(permissions);
		activity.startActivityForResult(new Intent(ACTION_LOGIN)
				.putStringArrayListExtra("permissions", askedPermissions), REQUEST_CODE);
	}

	public void logOut() {
		AccessToken.setCurrentAccessToken(null);
	}
}
