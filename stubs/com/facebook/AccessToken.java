package com.facebook;

import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

/** Stand-in for Facebook's access token: the current token and the permissions it holds. */
public class AccessToken {
	private static AccessToken currentAccessToken;
	private final Set<String> permissions;

	public AccessToken(Collection<String> permissions) {
		this.permissions = new HashSet<String>(permissions);
	}

	public static AccessToken getCurrentAccessToken() {
		return currentAccessToken;
	}

	public static void setCurrentAccessToken(AccessToken accessToken) {
		currentAccessToken = accessToken;
	}

	/** There is no server to refresh the token from here. */
	public static void refreshCurrentAccessTokenAsync() {
	}

	public Set<String> getPermissions() {
		return permissions;
	}
}
