package com.fentera.growaway_360;

/** The map screen (type only: the map is not in this project). */
public class GameMap2 {
}
