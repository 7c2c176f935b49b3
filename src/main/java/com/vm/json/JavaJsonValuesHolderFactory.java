/*
 * Implements the JSON holder interfaces over org.json. The shared factory parses text or creates a
 * JSONObject. Each Holder reads with the opt getters, which fall back to the given default, and
 * writes through one put that turns JSONException into IllegalArgumentException. Nested objects
 * and array elements are wrapped, not copied, so writes through them change the parent JSON.
 */
package com.vm.json;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class JavaJsonValuesHolderFactory implements JsonValuesHolderFactory {
    private static final JavaJsonValuesHolderFactory INSTANCE = new JavaJsonValuesHolderFactory();

    public static JavaJsonValuesHolderFactory get() {
        return INSTANCE;
    }

    @Override
    public JsonValuesHolder create() {
        return new Holder(new JSONObject());
    }

    @Override
    public JsonValuesHolder create(String json) {
        if (json == null || json.isEmpty()) {
            return create();
        }
        // Malformed text throws IllegalArgumentException wrapping the parse error.
        try {
            return new Holder(new JSONObject(json));
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    private static class Holder implements JsonValuesHolder {
        private final JSONObject json;

        Holder(JSONObject json) {
            this.json = json;
        }

        /**
         * JSONObject rejects non-finite numbers such as NaN, and here that surfaces as
         * IllegalArgumentException.
         */
        private void put(String key, Object value) {
            try {
                json.put(key, value);
            } catch (JSONException e) {
                throw new IllegalArgumentException(e);
            }
        }

        @Override
        public boolean getBooleanValue(String key, boolean defaultValue) {
            return json.optBoolean(key, defaultValue);
        }

        @Override
        public void setBooleanValue(String key, boolean value) {
            put(key, value);
        }

        @Override
        public int getIntValue(String key, int defaultValue) {
            return json.optInt(key, defaultValue);
        }

        @Override
        public void setIntValue(String key, int value) {
            put(key, value);
        }

        @Override
        public float getFloatValue(String key, float defaultValue) {
            return (float) json.optDouble(key, defaultValue);
        }

        /**
         * Widening 1.1f to double directly would store 1.100000023841858.
         */
        @Override
        public void setFloatValue(String key, float value) {
            // through the float's own text, so 1.1f is written as 1.1
            put(key, Double.valueOf(Float.toString(value)));
        }

        @Override
        public String getStringValue(String key, String defaultValue) {
            return json.optString(key, defaultValue);
        }

        @Override
        public void setStringValue(String key, String value) {
            put(key, value);
        }

        @Override
        public JsonValuesHolder getObjectValue(String key) {
            JSONObject object = json.optJSONObject(key);
            // Null when the key is missing or holds something other than an object.
            return object == null ? null : new Holder(object);
        }

        @Override
        public List<JsonValuesHolder> getListValue(String key) {
            List<JsonValuesHolder> list = new ArrayList<JsonValuesHolder>();
            JSONArray array = json.optJSONArray(key);
            // Elements that are not objects are skipped, so [{...}, 3, {...}] gives two holders. A
            // missing key or a non-array value gives an empty list.
            for (int i = 0; array != null && i < array.length(); i++) {
                JSONObject object = array.optJSONObject(i);
                if (object != null) {
                    list.add(new Holder(object));
                }
            }
            return list;
        }

        @Override
        public void setListValue(String key, List<JsonValuesHolder> values) {
            JSONArray array = new JSONArray();
            for (JsonValuesHolder value : values) {
                // The cast needs a holder from this factory; any other holder fails with
                // ClassCastException. The wrapped JSONObject itself goes into the array.
                array.put(((Holder) value).json);
            }
            put(key, array);
        }

        @Override
        public String toString() {
            return json.toString();
        }
    }
}
