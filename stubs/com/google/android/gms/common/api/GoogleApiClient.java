package com.google.android.gms.common.api;

/**
 * Stand-in for Google Play services' API client: nobody is signed in until a test's own call signs
 * a player in.
 */
public class GoogleApiClient {
	private String playerName;

	public void signIn(String displayName) {
		playerName = displayName;
	}

	public String getPlayerName() {
		return playerName;
	}
}
