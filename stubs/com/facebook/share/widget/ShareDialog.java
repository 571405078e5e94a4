package com.facebook.share.widget;

import android.app.Activity;
import android.content.Intent;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareLinkContent;

/** Stand-in for Facebook's share dialog: started for result with the link content as extras. */
public class ShareDialog {
	public static final String ACTION_SHARE = "com.facebook.SHARE";
	private static final int REQUEST_CODE = 64207;
	private final Activity activity;

	public ShareDialog(Activity activity) {
		this.activity = activity;
	}

	public static boolean canShow(Class<?> contentType) {
		// Always true here; Facebook's checks whether the installed app or a web fallback can show
		// that content type.
		return true;
	}

	public void registerCallback(CallbackManager callbackManager,
			FacebookCallback<Sharer.Result> callback) {
		callbackManager.registerCallback(REQUEST_CODE, callback,
				new CallbackManager.Success<Sharer.Result>() {
					@Override
					public Sharer.Result resultOf(Intent data) {
						return new Sharer.Result();
					}
				});
	}

	public void show(ShareLinkContent content) {
		activity.startActivityForResult(new Intent(ACTION_SHARE).putExtras(content.getFields()),
				REQUEST_CODE);
	}
}
