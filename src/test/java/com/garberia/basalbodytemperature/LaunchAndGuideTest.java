/*
 * Tests where LoadPage routes on launch and how GuideActivity's terms dialog gates its entries.
 * Launch tests build LoadPage, run 600 ms of looper time and read the first activity it started.
 * Guide tests build GuideActivity and drive the dialog through ShadowDialog's latest dialog and
 * direct clicks. Agreement is read back through AppPrefs.isAgreed, and each entry button is
 * checked by the class of the next started activity.
 */
package com.garberia.basalbodytemperature;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import com.garberia.basalbodytemperature.account.user.ChinaRegistActivity_new;
import com.garberia.basalbodytemperature.account.user.EnglishRegistActivity_new;
import com.garberia.basalbodytemperature.account.user.UserLoginActivity_new;
import com.garberia.basalbodytemperature.account.user.WelcomeActivity;
import com.garberia.util.common.AppPrefs;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/**
 * Launch routing of LoadPage and the guide's terms consent.
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchAndGuideTest {
	private Application app;

	@Before
	public void setUp() {
		app = RuntimeEnvironment.getApplication();
		// fromGuide is static, so it is set back to false before each test and a value from
		// another test cannot change routing.
		GuideActivity.fromGuide = false;
	}

	private Intent nextStarted() {
		return shadowOf(app).getNextStartedActivity();
	}

	private String startedFromLoadPage() {
		Robolectric.buildActivity(LoadPage.class).setup();
		// 600 ms of looper time lets LoadPage's delayed routing post run; the first started intent
		// is taken as the route, or null if none.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
		Intent next = nextStarted();
		return next == null ? null : next.getComponent().getClassName();
	}

	@Test
	public void firstStartGoesToGuideAndSetsUnit() {
		// With no member id saved, LoadPage routes to the guide.
		assertEquals(GuideActivity.class.getName(), startedFromLoadPage());
		// Default flavour (platform not "1") picks Fahrenheit.
		assertEquals(1, AppPrefs.getTemperatureUnit(app));
	}

	@Test
	public void memberWithBaseInfoGoesToMain() {
		AppPrefs.setMemberId(app, 42);
		// commit writes synchronously, so LoadPage sees the flag when it starts; a member id plus
		// "is_base_info" in the "garberia" prefs routes to the main screen.
		app.getSharedPreferences("garberia", Context.MODE_PRIVATE).edit().putBoolean("is_base_info", true).commit();
		assertEquals(MainActivity.class.getName(), startedFromLoadPage());
	}

	// The dialogs open synchronously; the looper is not run, so no timer posts of other screens run here.
	private static Dialog shownDialog() {
		Dialog dialog = ShadowDialog.getLatestDialog();
		// Fails when no dialog was shown or the latest one was closed.
		assertTrue(dialog != null && dialog.isShowing());
		return dialog;
	}

	@Test
	public void termsDialogLinksOpenAgreementAndPrivacy() {
		GuideActivity guide = Robolectric.buildActivity(GuideActivity.class).setup().get();
		// The guide shows the version text "v1.0".
		assertEquals("v1.0", ((TextView) guide.findViewById(R.id.tv_version)).getText().toString());
		Dialog terms = shownDialog();
		TextView text = (TextView) terms.findViewById(R.id.view_custom_dialog_context);
		ClickableSpan[] links = ((Spanned) text.getText()).getSpans(0, text.length(), ClickableSpan.class);
		// The terms text has exactly two links; the first one opens the agreement.
		assertEquals(2, links.length);
		links[0].onClick(text);
		Dialog agreement = shownDialog();
		// The agreement is a new dialog, not the terms dialog retitled.
		assertNotSame(terms, agreement);
		assertEquals(app.getString(R.string.guidance_agreement_title),
				((TextView) agreement.findViewById(R.id.view_custom_dialog_title)).getText().toString());
		agreement.findViewById(R.id.btn_agree).performClick();
		// Agree closes the agreement dialog.
		assertFalse(agreement.isShowing());
	}

	@Test
	public void disagreeKeepsLoginClosedAgreeOpensIt() {
		GuideActivity guide = Robolectric.buildActivity(GuideActivity.class).setup().get();
		// Drops the permission requests made at start.
		shadowOf(app).clearNextStartedActivities();
		Dialog terms = shownDialog();
		terms.findViewById(R.id.btn_disagree).performClick();
		assertFalse(terms.isShowing());
		// Disagree closes the dialog and saves no consent.
		assertFalse(AppPrefs.isAgreed(app));

		guide.findViewById(R.id.login).performClick();
		// Without consent, login starts nothing and shows the terms dialog again as a fresh
		// dialog.
		assertNull(nextStarted());
		Dialog again = shownDialog();
		assertNotSame(terms, again);
		again.findViewById(R.id.btn_agree).performClick();
		// Agreeing in the second dialog saves consent, which the following taps rely on.
		assertTrue(AppPrefs.isAgreed(app));

		guide.findViewById(R.id.login).performClick();
		assertEquals(UserLoginActivity_new.class.getName(), nextStarted().getComponent().getClassName());
		guide.findViewById(R.id.register).performClick();
		// In the default locale, register opens the English sign-up.
		assertEquals(EnglishRegistActivity_new.class.getName(), nextStarted().getComponent().getClassName());
		// Without a saved guest profile the guest entry starts with the welcome screens.
		guide.findViewById(R.id.enter).performClick();
		assertEquals(WelcomeActivity.class.getName(), nextStarted().getComponent().getClassName());
		// The guest entry sets fromGuide, which MainActivity checks for a guest start.
		assertTrue(GuideActivity.fromGuide);
	}

	@Test
	@Config(qualifiers = "zh")
	public void phonePlatformRegistersByPhone() {
		AppPrefs.setAgreed(app, true);
		GuideActivity guide = Robolectric.buildActivity(GuideActivity.class).setup().get();
		shadowOf(app).clearNextStartedActivities();
		// Under the "zh" qualifier the phone-only panel shows and register opens the China
		// sign-up; agreement is preset so the terms dialog does not block the tap.
		assertEquals(android.view.View.VISIBLE, guide.findViewById(R.id.guide_phone_only_panel).getVisibility());
		guide.findViewById(R.id.register).performClick();
		assertEquals(ChinaRegistActivity_new.class.getName(), nextStarted().getComponent().getClassName());
	}

	@Test
	public void termsDialogOnlyOnFirstRun() {
		Robolectric.buildActivity(GuideActivity.class).setup();
		// Dismissing without agreeing still counts as the first run.
		shownDialog().dismiss();
		Robolectric.buildActivity(GuideActivity.class).setup();
		// The second guide shows no dialog, so the latest one is still the dismissed terms dialog.
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
	}
}
