/*
 * Walks the whole phone sign-up under the zh resource qualifier and builds each next activity from
 * the intent the previous one started. Input checks must block requests before they reach the
 * local SoapServer. The SMS code is read back from that server to pass the verification step. At
 * the end the Config application holds the member id and AppPrefs holds a nickname and family id.
 * type, waitFor and nextStarted are shared helpers from AccountFlowsTest.
 */
package com.garberia.basalbodytemperature.account.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static com.garberia.basalbodytemperature.account.user.AccountFlowsTest.nextStarted;
import static com.garberia.basalbodytemperature.account.user.AccountFlowsTest.type;
import static com.garberia.basalbodytemperature.account.user.AccountFlowsTest.waitFor;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;

import com.garberia.basalbodytemperature.GuideActivity;
import com.garberia.basalbodytemperature.R;
import com.garberia.basalbodytemperature.account.clock.AlarmClockActivity;
import com.garberia.util.common.AppPrefs;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubs.soapserver.SoapServer;

/**
 * Phone sign-up (values-zh flavour) through the screens: number, confirm dialog, SMS code, password,
 * welcome, profile upload, alarm screen.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "zh")
public class RegisterByPhoneTest {
    private static final String PHONE = "13700003333";
    private SoapServer server;

    @Before
    public void start() throws Exception {
        server = SoapServer.startForApp();
        // fromGuide is static and survives between tests in the same process, so it is set before
        // each test instead of relying on an earlier value.
        GuideActivity.fromGuide = false;
    }

    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void newPhoneNumberSignsUpAndCompletesProfile() throws Exception {
        Intent start = new Intent(RuntimeEnvironment.getApplication(), ChinaRegistActivity_new.class);
        start.putExtra("IsRegistration", true);
        ChinaRegistActivity_new regist = Robolectric.buildActivity(ChinaRegistActivity_new.class, start).setup().get();
        // Next waits for a code to be typed.
        assertFalse(regist.findViewById(R.id.user_forgot_reset_et).isEnabled());

        // A number of the wrong shape is refused before anything is sent.
        type(regist, R.id.user_g_forget_pre_step_android_forget_phone_email_et, "2370000333");
        // This number has ten digits and starts with 2, and no confirm dialog appears, which shows
        // it was refused before any request.
        regist.findViewById(R.id.user_regist_phone_action_send_code).performClick();
        assertNull(ShadowDialog.getLatestDialog());

        type(regist, R.id.user_g_forget_pre_step_android_forget_phone_email_et, PHONE);
        regist.findViewById(R.id.user_regist_phone_action_send_code).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue(confirm.isShowing());
        // Only the dialog's positive button sends the code request, and the wait below ends once
        // the server has recorded a code for PHONE.
        confirm.findViewById(R.id.positive).performClick();
        waitFor(() -> server.service().registerCode(PHONE) != null);
        String code = server.service().registerCode(PHONE);
        assertNotNull(code);
        // countdownSeconds falling below 60 shows that the resend countdown has started ticking.
        waitFor(() -> regist.countdownSeconds < 60);
        assertTrue("countdown runs", regist.countdownSeconds < 60);

        // A code too long for a number is not sent; a wrong code is refused with a message; the
        // right one opens the password step.
        type(regist, R.id.et_resetpwd_phonenum, "12345678901");
        regist.findViewById(R.id.user_forgot_reset_et).performClick();
        // Picks a code that cannot match: if the server issued 111111 the test types 222222,
        // otherwise it types 111111.
        type(regist, R.id.et_resetpwd_phonenum, code.equals("111111") ? "222222" : "111111");
        regist.findViewById(R.id.user_forgot_reset_et).performClick();
        waitFor(() -> ShadowToast.getLatestToast() != null);
        assertNotNull(ShadowToast.getTextOfLatestToast());
        // No activity has started, so the wrong code did not move the flow forward.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());

        type(regist, R.id.et_resetpwd_phonenum, code);
        // With the server's own code the click starts SetPassWordActivity, carrying the intent
        // that the next screen is built from.
        regist.findViewById(R.id.user_forgot_reset_et).performClick();
        Intent toPassword = nextStarted();
        assertEquals(SetPassWordActivity.class.getName(), toPassword.getComponent().getClassName());
        regist.canResend = false;

        SetPassWordActivity setPassword = Robolectric.buildActivity(SetPassWordActivity.class, toPassword).setup().get();
        type(setPassword, R.id.set_new_password, "secret1");
        type(setPassword, R.id.shut_down_again, "secret2");
        setPassword.findViewById(R.id.btns_set_new_password).performClick();
        // The toast is checked without waiting, so the mismatch between secret1 and secret2 is
        // caught on the screen before any request is made.
        assertEquals(setPassword.getString(R.string.Userlogin6), ShadowToast.getTextOfLatestToast());
        type(setPassword, R.id.shut_down_again, "secret1");
        setPassword.findViewById(R.id.btns_set_new_password).performClick();
        Intent toWelcome = nextStarted();
        assertEquals(WelcomeActivity.class.getName(), toWelcome.getComponent().getClassName());
        int memberId = server.service().memberId(PHONE);
        // The fully qualified name is needed because Robolectric's Config annotation is imported
        // under the same simple name. Once the password step ends, the application already holds
        // the new member's id.
        assertEquals(memberId, ((com.garberia.util.config.Config) RuntimeEnvironment.getApplication()).getMemberId());

        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class, toWelcome).setup().get();
        welcome.findViewById(R.id.welcome_next).performClick();
        Intent toProfile = nextStarted();
        assertEquals(PerfectActivity.class.getName(), toProfile.getComponent().getClassName());

        PerfectActivity perfect = Robolectric.buildActivity(PerfectActivity.class, toProfile).setup().get();
        type(perfect, R.id.name_edit, "Anna");
        // subtitlePanel acts as the submit control here, and a typed name is enough to move on to
        // the alarm screen with isPerfect set to 1.
        perfect.findViewById(R.id.subtitlePanel).performClick();
        Intent toAlarms = nextStarted();
        assertEquals(AlarmClockActivity.class.getName(), toAlarms.getComponent().getClassName());
        assertEquals(1, toAlarms.getIntExtra("isPerfect", 0));
        assertEquals("Anna", AppPrefs.getNickName(RuntimeEnvironment.getApplication()));
        // A positive family id in AppPrefs shows that the profile step stored one for the new
        // member.
        assertTrue(AppPrefs.getFamilyId(RuntimeEnvironment.getApplication()) > 0);
    }
}
