/*
 * Deferred action that sets the switch button's checked state to the value captured at
 * construction.
 */
package com.garberia.util.omeview;

final class SwitchCheckedTask implements Runnable{
	  final SwitchButton switchButton;
	  final boolean checked;

	  SwitchCheckedTask(SwitchButton switchButton , boolean checked) {
		this.switchButton = switchButton;
		this.checked = checked;
	  }

	  public void run() {
		  	this.switchButton.setChecked(checked);
	  }
}
