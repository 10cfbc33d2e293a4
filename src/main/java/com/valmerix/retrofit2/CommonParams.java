package com.valmerix.retrofit2;

import java.util.LinkedHashMap;
import java.util.Map;

/** The form fields of one API request, in the order they were added. */
public class CommonParams {
    private final Map<String, String> map;

    public CommonParams(Builder builder) {
        this.map = new LinkedHashMap<>(builder.map);
    }

    public Map<String, String> getMap() {
        return map;
    }

    @Override
    public String toString() {
        return map.toString();
    }

    public static class Builder {
        private final Map<String, String> map = new LinkedHashMap<>();

        // A null value is sent as an empty field.
        public Builder add(Object value, String key) {
            map.put(key, value == null ? "" : String.valueOf(value));
            return this;
        }

        public CommonParams build() {
            return new CommonParams(this);
        }
    }
}
