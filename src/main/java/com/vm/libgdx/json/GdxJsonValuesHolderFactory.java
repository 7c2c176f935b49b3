/*
 * Implements the JSON holder interfaces over libGDX JsonValue trees. The shared factory parses
 * text with JsonReader or starts an empty object. Each Holder reads a named child with a default
 * and writes by replacing that child. Nested objects and array elements are wrapped in place, so
 * writes through them change the parent tree, and toString prints standard JSON.
 */
package com.vm.libgdx.json;

import com.badlogic.gdx.utils.JsonReader;
import com.badlogic.gdx.utils.JsonValue;
import com.badlogic.gdx.utils.JsonWriter;
import com.vm.json.JsonValuesHolder;
import com.vm.json.JsonValuesHolderFactory;

import java.util.ArrayList;
import java.util.List;

public class GdxJsonValuesHolderFactory implements JsonValuesHolderFactory {
    private static final GdxJsonValuesHolderFactory INSTANCE = new GdxJsonValuesHolderFactory();

    public static GdxJsonValuesHolderFactory get() {
        return INSTANCE;
    }

    @Override
    public JsonValuesHolder create() {
        return new Holder(new JsonValue(JsonValue.ValueType.object));
    }

    @Override
    public JsonValuesHolder create(String json) {
        if (json == null || json.isEmpty()) {
            return create();
        }
        // Malformed text makes JsonReader throw its SerializationException. Text that is an array
        // or a single value still parses and is wrapped as it is.
        return new Holder(new JsonReader().parse(json));
    }

    private static class Holder implements JsonValuesHolder {
        private final JsonValue json;

        Holder(JsonValue json) {
            this.json = json;
        }

        private void put(String key, JsonValue value) {
            // Removing first keeps one child per key. The new child is added last, so a changed
            // key moves to the end of the output.
            json.remove(key);
            json.addChild(key, value);
        }

        @Override
        public boolean getBooleanValue(String key, boolean defaultValue) {
            return json.getBoolean(key, defaultValue);
        }

        @Override
        public void setBooleanValue(String key, boolean value) {
            put(key, new JsonValue(value));
        }

        @Override
        public int getIntValue(String key, int defaultValue) {
            return json.getInt(key, defaultValue);
        }

        @Override
        public void setIntValue(String key, int value) {
            put(key, new JsonValue(value));
        }

        @Override
        public float getFloatValue(String key, float defaultValue) {
            return json.getFloat(key, defaultValue);
        }

        /**
         * Widening 1.1f to double directly would store 1.100000023841858.
         */
        @Override
        public void setFloatValue(String key, float value) {
            // through the float's own text, so 1.1f is written as 1.1
            put(key, new JsonValue(Double.parseDouble(Float.toString(value))));
        }

        @Override
        public String getStringValue(String key, String defaultValue) {
            return json.getString(key, defaultValue);
        }

        @Override
        public void setStringValue(String key, String value) {
            put(key, new JsonValue(value));
        }

        @Override
        public JsonValuesHolder getObjectValue(String key) {
            JsonValue object = json.get(key);
            // A non-object under the key, such as a number, gives null just as a missing key does.
            return object == null || !object.isObject() ? null : new Holder(object);
        }

        @Override
        public List<JsonValuesHolder> getListValue(String key) {
            List<JsonValuesHolder> list = new ArrayList<JsonValuesHolder>();
            JsonValue array = json.get(key);
            // Children form a linked list through child and next. Non-object elements are skipped,
            // and a missing key gives an empty list.
            for (JsonValue c = array == null ? null : array.child; c != null; c = c.next) {
                if (c.isObject()) {
                    list.add(new Holder(c));
                }
            }
            return list;
        }

        @Override
        public void setListValue(String key, List<JsonValuesHolder> values) {
            JsonValue array = new JsonValue(JsonValue.ValueType.array);
            for (JsonValuesHolder value : values) {
                // Needs a holder from this factory, or the cast throws ClassCastException; its
                // JsonValue is linked into the array itself.
                array.addChild(((Holder) value).json);
            }
            put(key, array);
        }

        @Override
        public String toString() {
            return json.toJson(JsonWriter.OutputType.json);
        }
    }
}
