package com.fentera.growaway_360;

/** The equipment screen (type only: the screen is not in the first commit). */
public class GameEquipMent2 {
}
