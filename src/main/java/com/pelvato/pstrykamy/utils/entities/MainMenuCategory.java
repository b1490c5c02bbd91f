package com.pelvato.pstrykamy.utils.entities;

/**
 * One entry of the main menu list: a background image (drawable resource id), a name and a
 * product type. MainMenuListAdapter skips its title styling for type 120.
 */
public class MainMenuCategory {

    private int backgroundId;
    private String name;
    private int type;

    public MainMenuCategory(int backgroundId, String name, int type) {
        this.backgroundId = backgroundId;
        this.name = name;
        this.type = type;
    }

    public int getBackgroundId() {
        return backgroundId;
    }

    public String getName() {
        return name;
    }

    public int getType() {
        return type;
    }
}
