/*
 * Adds nothing to ObservableBase; its only constructor just calls the parent's.
 */
package app.core;

public class BaseModel extends ObservableBase
{
	public BaseModel ()
	{
		super();
	}
}
