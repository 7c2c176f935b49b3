package com.vm.json;

public interface JsonValuesHolderFactory {
    JsonValuesHolder create();

    /** Null or empty text gives an empty holder. */
    JsonValuesHolder create(String json);
}
