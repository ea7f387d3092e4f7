package com.garberia.basalbodytemperature;

import java.io.File;

import org.junit.runner.Description;
import org.junit.runner.notification.RunListener;

/**
 * Empties the test JVM's Android data folder (ANDROID_DATA, set by the pom under target/) before its tests
 * run, so that each test class starts from a fresh install. Each test class runs in a JVM of its own.
 */
public class FreshDataFolder extends RunListener {

	@Override
	public void testRunStarted(Description description) {
		delete(new File(System.getenv("ANDROID_DATA")));
	}

	private static void delete(File file) {
		File[] children = file.listFiles();
		if (children != null)
			for (File child : children)
				delete(child);
		file.delete();
	}
}
