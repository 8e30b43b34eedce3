package com.fentera.growaway_360;

/** The equipment screen (type only: the screen is not in this project). */
public class GameEquipMent2 {
}
