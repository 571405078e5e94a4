package com.facebook.share.model;

import android.net.Uri;
import android.os.Bundle;

/**
 * Stand-in for Facebook's link share content: title, description, URL and image URL, kept as the
 * extras that the share dialog is started with.
 */
public final class ShareLinkContent {
	private final Bundle fields;

	private ShareLinkContent(Bundle fields) {
		this.fields = fields;
	}

	public Bundle getFields() {
		return fields;
	}

	public static class Builder {
		private final Bundle fields = new Bundle();

		public Builder setContentTitle(String title) {
			fields.putString("title", title);
			return this;
		}

		public Builder setContentDescription(String description) {
			fields.putString("description", description);
			return this;
		}

		public Builder setContentUrl(Uri url) {
			fields.putString("url", url.toString());
			return this;
		}

		public Builder setImageUrl(Uri imageUrl) {
			fields.putString("imageUrl", imageUrl.toString());
			return this;
		}

		public ShareLinkContent build() {
			return new ShareLinkContent(fields);
		}
	}
}
