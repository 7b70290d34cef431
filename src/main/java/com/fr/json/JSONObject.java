/*
 * Wraps an org.json object, with chainable boolean puts and writing of the result to a Writer.
 */
package com.fr.json;

import java.io.Writer;

/**
 * A JSON object, written by org.json.
 */
public class JSONObject {

	private final org.json.JSONObject json = new org.json.JSONObject();

	public JSONObject put(String key, boolean value) {
		json.put(key, value);
		return this;
	}

	public Writer write(Writer writer) {
		return json.write(writer);
	}
}
