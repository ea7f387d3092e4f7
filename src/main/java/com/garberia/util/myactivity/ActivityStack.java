/*
 * Keeps a process-wide stack of activities and finishes them from the top down or by class. push
 * adds to the top and creates the stack on first use. finishAbove and finishAll repeatedly take
 * the top entry and pass it to finishAndRemove, which calls finish() and drops the entry from the
 * stack. finishClasses scans from the bottom instead.
 */
package com.garberia.util.myactivity;

import android.app.Activity;
import android.util.Log;

import java.util.Stack;

public final class ActivityStack {
	  public static void push(Activity activity)
	  {
	    if (activities == null)
	      activities = new Stack();
	    activities.add(activity);
	  }

	  /**
	   * Matches on exact class, so a subclass of cls does not stop the loop; e.g. with A, B, C
	   * pushed, finishAbove(A.class) finishes C, then B, and leaves A, and if no entry matches,
	   * the stack is emptied.
	   */
	  public static void finishAbove(Class<?> cls) {
	    if (activities != null)
	      while (true) {
	        if (activities.isEmpty()) {
	          return;
	        }
	        Activity activity = peek();
	        if (activity == null) {
	          return;
	        }
	        if (activity.getClass().equals(cls)) {
	          return;
	        }
	        finishAndRemove(activity);
	      }
	  }

	  public static void finishAll() {
	    if (activities != null)
	      while (true) {
	        if (activities.isEmpty()) {
	          return;
	        }
	        Activity activity = peek();
	        if (activity == null) {
	          return;
	        }
	        if (activity.getClass().equals(null)) {
	          return;
	        }
	        finishAndRemove(activity);
	      }
	  }

	  public static void finishClasses(Class<?>[] classes) {
	    if (activities != null)
	      for (int i = 0; i < activities.size(); ++i) {
	        Activity activity = activities.get(i);
	        for (Class<?> cls : classes) {
	          Log.v("tkz", "iii::" + i);
	          if (activity.getClass().equals(cls)) {
	            Log.v("tkz", "k::" + cls.getName());
	            finishAndRemove(activity);
	            // The next entry has moved into slot i, so it is looked at next.
	            i--;
	            break;
	          }
	          else {
	            Log.v("tkz", "\u951f\u65a4\u62f7\u951f\u65a4\u62f7\u7275\u951f\u65a4\u62f7\u951f\ufffd" + activity.getClass().getName());
	          }
	        }
	      }
	  }

	  private static Activity peek() {
	    return activities.lastElement();
	  }

	  private static void finishAndRemove(Activity activity) {
	    if (activity != null) {
	      activity.finish();
	      activities.remove(activity);
	    }
	  }

	  private static Stack<Activity> activities;
	}
