/*
 * Fills CustomActivity's feedback fields directly and checks that submitButton is only enabled for
 * text that is long enough. It then checks that a submit adds a sent Reply to the shared
 * conversation, stores the contact e-mail on feedbackAgent, clears the text and shows the success
 * toast.
 */
package com.garberia.basalbodytemperature.account.umengfb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.garberia.basalbodytemperature.R;
import com.umeng.fb.model.Reply;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Feedback: under five characters the submit stays off; a longer text is sent and the form cleared. */
@RunWith(RobolectricTestRunner.class)
public class FeedbackTest {

	@Test
	public void shortFeedbackCannotBeSentAndALongerOneIsSent() throws Exception {
		CustomActivity a = Robolectric.buildActivity(CustomActivity.class).setup().get();
		// This text has six characters with its spaces but four without, and it keeps the button
		// off, so the length check is applied to the trimmed text.
		a.contactEdit.setText(" abcd ");
		assertFalse(a.submitButton.isEnabled());

		a.accountEdit.setText("someone@example.com");
		a.contactEdit.setText("The chart is great");
		assertTrue(a.submitButton.isEnabled());
		a.submitButton.performClick();
		// The send does not finish before performClick returns. This loop waits up to 50 rounds of
		// 20 ms for contactEdit to be emptied.
		for (int i = 0; i < 50 && a.contactEdit.length() > 0; i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}

		// conversation is a static field, so the reply is read from the class and not from the
		// activity.
		List<Reply> replies = CustomActivity.conversation.getReplyList();
		Reply last = replies.get(replies.size() - 1);
		assertEquals("The chart is great", last.content);
		assertEquals("sent", last.status);
		assertEquals("someone@example.com", a.feedbackAgent.getUserInfo().getContact().get("email"));
		assertEquals(0, a.contactEdit.length());
		assertEquals(a.getString(R.string.umeng_sentsuccess), ShadowToast.getTextOfLatestToast());
	}
}
