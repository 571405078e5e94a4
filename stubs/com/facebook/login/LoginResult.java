package com.facebook.login;

/** Stand-in for the result of a Facebook login that succeeded. */
public class LoginResult {
}
