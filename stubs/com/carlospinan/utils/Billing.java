package com.carlospinan.utils;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the in-app billing service: setup succeeds, nothing is bought, and the catalogue is
 * empty until a test's own call adds a product.
 */
public class Billing {
	private static final Map<String, String[]> catalogue = new HashMap<String, String[]>();

	public static void addProduct(String id, String price, String title, String description) {
		catalogue.put(id, new String[] { price, title, description });
	}

	/** Price, title and description of a product in the catalogue; null for an unknown one. */
	String[] getDetails(String id) {
		return catalogue.get(id);
	}
}
