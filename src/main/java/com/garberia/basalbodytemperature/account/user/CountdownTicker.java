package com.garberia.basalbodytemperature.account.user;

public final class CountdownTicker implements Runnable {
	final ChinaRegistActivity activity;

	public CountdownTicker(ChinaRegistActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		// Sends tick message 7 to activity.countdownHandler about once per second while canResend is
		// true.
		while(activity.canResend){
		     try {
		    	 Thread.sleep(1000);
		    	 ChinaRegistActivity.sendMessage(7,null,activity.countdownHandler);
		   } catch (Exception e) {
		}
		}
	}
}
