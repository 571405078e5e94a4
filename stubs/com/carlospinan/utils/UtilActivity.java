/*
 * Setup always reports success from onCreate, never failure; each onResume copies the price, title
 * and description of every listed product found in the Billing catalogue into the static maps,
 * skipping unknown ones.
 */
package com.carlospinan.utils;

import android.os.Bundle;
import android.util.Log;

import com.google.android.gms.common.api.GoogleApiClient;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.cocos2dx.lib.Cocos2dxActivity;

/**
 * Replacement for the outside utility library that MainActivity extends: in-app billing, the Play
 * Games client and the answers to the native game.
 */
public abstract class UtilActivity extends Cocos2dxActivity {
	private static final String TAG = "UtilActivity";

	public static Map<String, String> _inAppItemPrice = new HashMap<String, String>();
	public static Map<String, String> _inAppItemDescription = new HashMap<String, String>();
	public static Map<String, String> _inAppItemTitle = new HashMap<String, String>();
	public ArrayList<String> _consumableInAppList = new ArrayList<String>();
	public ArrayList<String> _notConsumableInAppList = new ArrayList<String>();

	private Billing billing;
	private GoogleApiClient apiClient;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		apiClient = new GoogleApiClient();
		billing = new Billing();
		dealWithIabSetupSuccess();
	}

	@Override
	protected void onResume() {
		super.onResume();
		ArrayList<String> products = new ArrayList<String>(_consumableInAppList);
		products.addAll(_notConsumableInAppList);
		for (String product : products) {
			String[] details = billing.getDetails(product);
			if (details != null) {
				_inAppItemPrice.put(product, details[0]);
				_inAppItemTitle.put(product, details[1]);
				_inAppItemDescription.put(product, details[2]);
			}
		}
	}

	public GoogleApiClient getApiClient() {
		return apiClient;
	}

	public void sendNativeResponseOnOpenGLThread(final int type, final int result) {
		runOnGLThread(new Runnable() {
			@Override
			public void run() {
				nativeResponse(type, result);
			}
		});
	}

	/** Stand-in for the native game's JNI entry point, which is not in this project. */
	private static void nativeResponse(int type, int result) {
		Log.i(TAG, "nativeResponse " + type + " " + result);
	}

	protected abstract void dealWithIabSetupSuccess();

	protected abstract void dealWithIabSetupFailure();
}
