/*
 * Keeps exactly CLOCK_COUNT clock settings, read from and written to a JSON list under one key of
 * the Settings store.
 */
package com.vm.clock;

import com.vm.json.JsonValuesHolder;
import com.vm.json.JsonValuesHolderFactory;
import com.vm.settings.Settings;

import java.util.ArrayList;
import java.util.List;

/**
 * Three clocks, stored as a list of ClockSettings JSON objects.
 */
public class ClocksSettings extends Settings {
    private static final String CLOCKS = "clocks";
    private static final int CLOCK_COUNT = 3;

    private List<ClockSettings> clocks;

    public ClocksSettings(JsonValuesHolderFactory jsonFactory) {
        super(jsonFactory);
    }

    public ClocksSettings(JsonValuesHolderFactory jsonFactory, String json) {
        super(jsonFactory, json);
    }

    @Override
    protected void onValuesHolderAssigned() {
        super.onValuesHolderAssigned();
        // The list is padded or cut to CLOCK_COUNT. With one stored object, clock 0 comes from
        // JSON and clocks 1 and 2 get defaults; a fourth stored object is dropped.
        List<JsonValuesHolder> stored = getListValue(CLOCKS);
        clocks = new ArrayList<ClockSettings>();
        for (int i = 0; i < CLOCK_COUNT; i++) {
            clocks.add(i < stored.size() ? ClockSettings.fromJson(stored.get(i)) : new ClockSettings());
        }
    }

    @Override
    protected void refreshJson() {
        super.refreshJson();
        List<JsonValuesHolder> list = new ArrayList<JsonValuesHolder>();
        for (ClockSettings clock : clocks) {
            list.add(clock.toJson(getJsonFactory()));
        }
        // All clocks are written back, so padded defaults become stored entries.
        setListValue(CLOCKS, list);
    }

    /**
     * Index must be below CLOCK_COUNT, or ArrayList throws IndexOutOfBoundsException.
     */
    public ClockSettings getSetting(int index) {
        return clocks.get(index);
    }
}
