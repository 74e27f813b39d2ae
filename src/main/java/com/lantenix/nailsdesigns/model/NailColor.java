package com.lantenix.nailsdesigns.model;

/**
 * Nail color. NailModel writes it with writeSerializable, so the constant names must stay.
 */
public enum NailColor {
    RED,
    PINK,
    PURPLE,
    BLUE,
    GREEN,
    YELLOW,
    ORANGE,
    BROWN,
    BLACK,
    WHITE,
    GOLD,
    SILVER,
    ALL
}
