package com.garberia.util.omeview.viewflow;

import android.os.AsyncTask;
import android.view.animation.AnimationUtils;

/**
 * Fade-out timer of a CircleFlowIndicator: once the indicator has been left alone for its fade-out
 * time (mode, in ms) it fades the indicator out; the animation listener then hides it. restart()
 * starts the wait again.
 */
final class IndicatorLoader extends AsyncTask<Void, Void, Void> {

	final CircleFlowIndicator indicator;
	boolean running = true;
	private int elapsed = 0;

	IndicatorLoader(CircleFlowIndicator indicator, byte unused) {
		this.indicator = indicator;
	}

	public final synchronized void restart() {
		elapsed = 0;
	}

	@Override
	protected Void doInBackground(Void... params) {
		while (running) {
			try {
				Thread.sleep(1);
				synchronized (this) {
					elapsed++;
					if (elapsed >= indicator.mode)
						running = false;
				}
			} catch (InterruptedException e) {
				running = false;
			}
		}
		return null;
	}

	@Override
	protected void onPostExecute(Void result) {
		indicator.animation = AnimationUtils.loadAnimation(indicator.getContext(), android.R.anim.fade_out);
		indicator.animation.setAnimationListener(indicator.animationListener);
		indicator.startAnimation(indicator.animation);
	}
}
