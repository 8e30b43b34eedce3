package com.fentera.growaway_360;

/** Messages handed to the game by MainActivity.receiveMessage; none is sent yet. */
public class GameHandler {
	public static void receiveMessage(int flag) {
	}
}
