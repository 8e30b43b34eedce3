package com.socoGameEngine;

/**
 * The module shown while the next module initializes. Its state runs 1 (covering the old
 * module), 2 (loading), 3 (uncovering the new module), 4 (done).
 */
public abstract class Loading extends Module {

	/** Progress of the next module's initialize, 0 to 100, set by GameManager. */
	public static volatile int Time = 0;

	protected byte B_state;

	public abstract byte getLoadingState();

	/** Called before a new loading starts. */
	public abstract void reset();

	/** Called when a loading has ended. */
	public abstract byte release();
}
