package com.garberia.basalbodytemperature.account.user;

/**
 * Calls postSendTimeout about once per second until activity.canResend reads false.
 */
public final class VerificationTicker implements Runnable {
	final VerificationActivity activity;

	public VerificationTicker(VerificationActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		while(activity.canResend){
		     try {
		    	 Thread.sleep(1000);
		    	 VerificationActivity.postSendTimeout(activity);
		   } catch (Exception e) {
		}
		}
	}
}
