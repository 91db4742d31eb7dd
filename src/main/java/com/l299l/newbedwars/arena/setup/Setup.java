/*
 * The setup modes of an arena; advanced mode shows the extra settings in the setup GUIs.
 */
package com.l299l.newbedwars.arena.setup;

public enum Setup {
    BASIC_SETUP,
    ADVANCED_SETUP
}
