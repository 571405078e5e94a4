package com.google.android.gms.games;

import com.google.android.gms.common.api.GoogleApiClient;

/** Stand-in for Play Games: the player signed in on a client. */
public final class Games {
	public static final class Players {
		/** The signed-in player, or null when nobody is signed in. */
		public static Player getCurrentPlayer(GoogleApiClient client) {
			String name = client.getPlayerName();
			return name == null ? null : new Player(name);
		}
	}
}
