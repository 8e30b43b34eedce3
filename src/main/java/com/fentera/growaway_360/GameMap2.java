package com.fentera.growaway_360;

/** The map screen (type only: the map is not in the first commit). */
public class GameMap2 {
}
