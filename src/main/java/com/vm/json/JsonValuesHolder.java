package com.vm.json;

import java.util.List;

/**
 * A JSON object's values; toString() gives its JSON text.
 */
public interface JsonValuesHolder {
    boolean getBooleanValue(String key, boolean defaultValue);

    void setBooleanValue(String key, boolean value);

    int getIntValue(String key, int defaultValue);

    void setIntValue(String key, int value);

    float getFloatValue(String key, float defaultValue);

    void setFloatValue(String key, float value);

    String getStringValue(String key, String defaultValue);

    void setStringValue(String key, String value);

    /** The nested object under key, or null. */
    JsonValuesHolder getObjectValue(String key);

    /** The objects of the array under key; empty when there is none. */
    List<JsonValuesHolder> getListValue(String key);

    /** Values must come from the same factory as this holder. */
    void setListValue(String key, List<JsonValuesHolder> values);
}
