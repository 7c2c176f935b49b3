/*
 * Base for typed settings over a JsonValuesHolder. The constructor asks the factory for a holder
 * built from the given JSON and then calls onValuesHolderAssigned, so a subclass copies stored
 * values into its fields. toStringValue calls refreshJson to copy fields back into the holder,
 * then serialises the holder. The typed get and set helpers pass straight through to the holder.
 */
package com.vm.settings;

import com.vm.json.JsonValuesHolder;
import com.vm.json.JsonValuesHolderFactory;

import java.util.List;

/**
 * Settings kept in a JSON holder. Subclasses read their fields in onValuesHolderAssigned (called
 * from this constructor, so those fields take no initializer) and write them in refreshJson.
 */
public abstract class Settings {
    private final JsonValuesHolderFactory jsonFactory;
    /**
     * Created once in the constructor and never replaced; all subclass reads and writes go through
     * it.
     */
    private final JsonValuesHolder values;

    public Settings(JsonValuesHolderFactory jsonFactory) {
        this(jsonFactory, null);
    }

    public Settings(JsonValuesHolderFactory jsonFactory, String json) {
        this.jsonFactory = jsonFactory;
        // The one-argument constructor passes null here; what holder that yields is up to the
        // factory.
        this.values = jsonFactory.create(json);
        // Each override calls super first, so every class level reads its own keys, from Settings
        // down to the subclass.
        onValuesHolderAssigned();
    }

    protected void onValuesHolderAssigned() {
    }

    protected void refreshJson() {
    }

    public String toStringValue() {
        // Without this step, values changed through setters would not appear in the output.
        refreshJson();
        return values.toString();
    }

    protected JsonValuesHolderFactory getJsonFactory() {
        return jsonFactory;
    }

    protected int getIntValue(String key, int defaultValue) {
        return values.getIntValue(key, defaultValue);
    }

    protected void setIntValue(String key, int value) {
        values.setIntValue(key, value);
    }

    protected boolean getBooleanValue(String key, boolean defaultValue) {
        return values.getBooleanValue(key, defaultValue);
    }

    protected void setBooleanValue(String key, boolean value) {
        values.setBooleanValue(key, value);
    }

    protected float getFloatValue(String key, float defaultValue) {
        return values.getFloatValue(key, defaultValue);
    }

    protected void setFloatValue(String key, float value) {
        values.setFloatValue(key, value);
    }

    protected String getStringValue(String key, String defaultValue) {
        return values.getStringValue(key, defaultValue);
    }

    protected void setStringValue(String key, String value) {
        values.setStringValue(key, value);
    }

    protected List<JsonValuesHolder> getListValue(String key) {
        return values.getListValue(key);
    }

    protected void setListValue(String key, List<JsonValuesHolder> list) {
        values.setListValue(key, list);
    }
}
