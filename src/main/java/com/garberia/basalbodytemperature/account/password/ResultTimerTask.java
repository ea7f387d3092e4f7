/*
 * Fired once by a Timer after the pattern is confirmed. It only calls the activity's
 * sendResultMessage.
 */
package com.garberia.basalbodytemperature.account.password;

import java.util.TimerTask;

/**
 * 密码确认后延时发送结果的任务
 *
 */
final class ResultTimerTask extends TimerTask {
	final SudokuActivity activity;

	ResultTimerTask(final SudokuActivity sudokuActivity) {
		this.activity = sudokuActivity;
	}

	@Override
	public final void run() {
		activity.sendResultMessage();
	}
}
