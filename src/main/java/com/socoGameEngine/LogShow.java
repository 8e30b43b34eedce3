package com.socoGameEngine;

public class LogShow {
	/** Whether the engine writes its log. */
	public static boolean SHOWLOG = true;
}
