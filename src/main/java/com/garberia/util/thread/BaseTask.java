package com.garberia.util.thread;

import com.garberia.util.entiy.FamilyDTO;

/**
 * Empty Runnable that holds a FamilyDTO for subclasses.
 */
public class BaseTask implements Runnable
{
	protected FamilyDTO family;

	public BaseTask(FamilyDTO family)
	{
		super();
		this.family = family;
	}

	@Override
	public void run() {
	}
	
	private String description;

	@Override
	public String toString()
	{
		// description is never assigned here, so this returns null.
		return description;
	}

}
