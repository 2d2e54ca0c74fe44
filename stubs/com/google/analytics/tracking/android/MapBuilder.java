// Stand-in for Google Analytics v3 (com.google.analytics.tracking.android), which no registry
// serves: builds an event hit's parameters, leaving out those that are null.
package com.google.analytics.tracking.android;

import java.util.HashMap;
import java.util.Map;

public class MapBuilder {
	private final Map<String, String> params = new HashMap<String, String>();

	public static MapBuilder createEvent(String category, String action, String label, Long value) {
		MapBuilder builder = new MapBuilder();
		builder.set("&t", "event");
		builder.set("&ec", category);
		builder.set("&ea", action);
		builder.set("&el", label);
		builder.set("&ev", value == null ? null : value.toString());
		return builder;
	}

	private void set(String key, String value) {
		if (value != null) {
			params.put(key, value);
		}
	}

	public Map<String, String> build() {
		return new HashMap<String, String>(params);
	}
}
