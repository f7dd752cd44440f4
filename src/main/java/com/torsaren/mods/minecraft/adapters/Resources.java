package com.torsaren.mods.minecraft.adapters;

import java.io.Serializable;

/**
 * A resource pack's button: its label and its background colour ("#RRGGBB").
 */
public class Resources implements Serializable {
    private String name;
    private String color;

    public Resources(String name, String color) {
        this.name = name;
        this.color = color;
    }

    public String getName() {
        return name;
    }

    public String getColor() {
        return color;
    }
}
