package com.facebook.share;

import android.util.Log;

import com.facebook.AccessToken;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.share.model.SharePhoto;
import com.facebook.share.model.SharePhotoContent;

/**
 * Stand-in for Facebook's share API, which posts without a dialog: the post goes through only when
 * the current token holds publish_actions. Facebook's server is not here, so the post is logged.
 */
public final class ShareApi {
	public static void share(SharePhotoContent content, FacebookCallback<Sharer.Result> callback) {
		AccessToken token = AccessToken.getCurrentAccessToken();
		if (token == null || !token.getPermissions().contains("publish_actions")) {
			callback.onError(new FacebookException("publish_actions not granted"));
			return;
		}
		for (SharePhoto photo : content.getPhotos()) {
			Log.i("ShareApi", "posted photo " + photo.getBitmap().getWidth() + "x"
					+ photo.getBitmap().getHeight() + " caption: " + photo.getCaption());
		}
		callback.onSuccess(new Sharer.Result());
	}
}
