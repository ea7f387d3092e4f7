/*
 * Receives SlideSwitch state changes made by the user's touch.
 */
package com.garberia.util.voice;

/**
 * 滑动开关状态回调
 */
public interface VoiceCallback {
	void onOpen();

	void onClose();
}
