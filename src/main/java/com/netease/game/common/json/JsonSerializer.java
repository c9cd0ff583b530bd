package com.netease.game.common.json;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.JavaType;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.SerializationFeature;

/**
 * JSON to and from objects (bean properties and public fields, Jackson). Unknown JSON properties
 * are ignored. Small JSON integers read into Object become Integer. Bad, empty or null input gives
 * null; nothing throws.
 */
public class JsonSerializer {
	private static final JsonSerializer instance = new JsonSerializer();

	private final ObjectMapper mapper = new ObjectMapper();

	private JsonSerializer() {
		mapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
		mapper.configure(SerializationFeature.FAIL_ON_EMPTY_BEANS, false);
	}

	public static JsonSerializer getInstance() {
		return instance;
	}

	public <T> T deserialize(String json, Class<T> c) {
		try {
			return json == null ? null : mapper.readValue(json, c);
		} catch (Exception e) {
			return null;
		}
	}

	/** A generic type, e.g. (json, ArrayList.class, Notice.class) for ArrayList&lt;Notice&gt;. */
	public <T> T deserialize(String json, Class<T> raw, Class<?>... typeArgs) {
		try {
			JavaType type = mapper.getTypeFactory().constructParametricType(raw, typeArgs);
			return json == null ? null : mapper.<T>readValue(json, type);
		} catch (Exception e) {
			return null;
		}
	}

	public String serialize(Object o) {
		try {
			return mapper.writeValueAsString(o);
		} catch (Exception e) {
			return null;
		}
	}
}
