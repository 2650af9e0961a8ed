package app.core;

// Simple base class used for scheduling a task to be executed at some point later
public abstract class TaskScheduler
{
	/**
	 * Implementations report whether they can still run posted tasks.
	 */
	public abstract boolean isRunning();
	public abstract void post (final Runnable r);
	public abstract void remove (final Runnable r);
}
