/*
 * Holds one integer theme setting alongside a JSON values holder: onValuesHolderAssigned reads the
 * theme from the holder, using 1 when it is absent, and refreshJson writes the field back, each
 * after its superclass step.
 */
package com.vm.settings;

import com.vm.json.JsonValuesHolderFactory;

public class ThemeSettings extends Settings {
    private static final String	THEME				= "theme";
    private static final int DEFAULT_THEME = 1;

    private int theme;

    public ThemeSettings(JsonValuesHolderFactory jsonValuesHolderFactory) {
        super(jsonValuesHolderFactory);
        theme = DEFAULT_THEME;
    }

    public ThemeSettings(JsonValuesHolderFactory jsonValuesHolderFactory, int theme) {
        super(jsonValuesHolderFactory);
        this.theme = theme;
    }

    /**
     * Does not assign theme itself, so it stays 0 unless onValuesHolderAssigned sets it.
     */
    public ThemeSettings(JsonValuesHolderFactory jsonValuesHolderFactory, String jsonStr) {
        super(jsonValuesHolderFactory, jsonStr);
    }

    @Override
    protected void onValuesHolderAssigned() {
        super.onValuesHolderAssigned();
        theme  = getIntValue(THEME, DEFAULT_THEME);
    }

    @Override
    protected void refreshJson() {
        super.refreshJson();
        setIntValue(THEME, theme);
    }

    public int getTheme() {
        return theme;
    }

    /**
     * Changes only the field; the JSON copy is updated on the next refreshJson.
     */
    public void setTheme(int theme) {
        this.theme = theme;
    }
}
