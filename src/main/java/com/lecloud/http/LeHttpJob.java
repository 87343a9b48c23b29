/*
 * Describes a queued HTTP request by network mode, action, URI and body. It can be turned into a
 * JSON object, and into Base64 of that JSON for storage. fromJson reverses the encoding: it
 * decodes Base64, parses the JSON, and fills in default values when that fails.
 */
package com.lecloud.http;

import android.util.Base64;

import org.json.JSONException;
import org.json.JSONObject;

public class LeHttpJob {

	public static final int NET_ANY = 0;
	public static final int NET_WIFI = 1;

	public static final int ACTION_POST = 0;
	public static final int ACTION_GET = 1;
	/**
	 * _id and fromDB are not written by toJson, so they are lost on a round trip through toString
	 * and fromJson.
	 */
	public int _id;
	public int netMode;
	public int action;
	public boolean fromDB;

	public String uri;
	public String body;

	public String toString() {
		// The JSON text is turned into bytes with the platform charset, then encoded with
		// Base64.DEFAULT, which adds line breaks; the plain JSON is returned if encoding throws.
		String s = toJson().toString();
		try {
			return new String(Base64.encode(s.getBytes(), Base64.DEFAULT),
					"UTF-8");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return s;
	}

	public JSONObject toJson() {

		JSONObject json = new JSONObject();

		try {
			json.put("mode", netMode);
			json.put("action", action);
			json.put("uri", uri);
			json.put("body", body);
		} catch (JSONException e) {
		}

		return json;
	}

	public static LeHttpJob fromJson(String str) {

		try {
			// If decoding throws, str keeps its old value, so plain JSON is still parsed below.
			str = new String(Base64.decode(str.getBytes("UTF-8"),
					Base64.DEFAULT), "UTF-8");
		} catch (Exception e) {
			e.printStackTrace();
		}

		LeHttpJob job = new LeHttpJob();

		try {
			JSONObject json = new JSONObject(str);
			// Missing keys give 0, that is NET_ANY and ACTION_POST; bad JSON leaves an empty job
			// with those defaults and null uri and body.
			job.netMode = json.optInt("mode");
			job.action = json.optInt("action");
			if (json.has("uri"))
				job.uri = json.getString("uri");
			if (json.has("body"))
				job.body = json.getString("body");
		} catch (JSONException e) {
		}

		return job;
	}
}
