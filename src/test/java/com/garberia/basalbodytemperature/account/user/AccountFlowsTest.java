/*
 * Runs the recovery and sign-up screens against a SoapServer that is started before each test and
 * stopped after it. The same SOAP methods are also called directly, to set up accounts and to
 * check the outcome by logging in. waitFor and nextStarted cope with the screens' background calls
 * by polling: each round sleeps in real time and advances the main looper. The SMS test runs with
 * zh resources on ChinaRegistActivity_new; the e-mail test uses default resources and
 * EnglishRegistActivity_new.
 */
package com.garberia.basalbodytemperature.account.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.garberia.basalbodytemperature.R;
import com.garberia.util.DataHelper;
import com.garberia.util.net.SoapClient;

import java.time.Duration;
import java.util.HashMap;
import java.util.function.BooleanSupplier;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import stubs.soapserver.SoapServer;

/** Password reset by SMS (values-zh) and sign-up / reset by e-mail (default flavour) through the screens. */
@RunWith(RobolectricTestRunner.class)
public class AccountFlowsTest {
    private SoapServer server;

    @Before
    public void start() throws Exception {
        server = SoapServer.startForApp();
    }

    @After
    public void stop() {
        server.stop();
    }

    /**
     * Polls up to 200 rounds, each sleeping 50 ms and advancing the looper 100 ms, which is about
     * 10 s of real time. It returns quietly on timeout, leaving the caller's asserts to fail.
     */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    static Intent nextStarted() throws InterruptedException {
        // Peeking first leaves the intent in place until one exists; the final get removes only
        // that one. The application-level record catches starts from any activity.
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /**
     * kv holds alternating keys and values, and null values are passed on as given. An odd count
     * throws ArrayIndexOutOfBoundsException.
     */
    private static JSONObject call(String method, Object... kv) throws Exception {
        HashMap<String, Object> p = new HashMap<>();
        for (int i = 0; i < kv.length; i += 2) p.put((String) kv[i], kv[i + 1]);
        return new JSONObject(SoapClient.callForString(method, p));
    }

    /**
     * Returns only err_code, which the tests treat as success when it is 0.
     */
    private static int login(String account, String password) throws Exception {
        String sent = new DataHelper(RuntimeEnvironment.getApplication()).encrypt(password);
        return call("Login3", "username", account, "password", sent, "loginIP", null, "appId", 202, "language", "en")
                .getInt("err_code");
    }

    @Test
    @Config(qualifiers = "zh")
    public void smsResetReplacesThePassword() throws Exception {
        String phone = "13600004444";
        // Requesting the code first is what gives registerCode a value for the Register2 payload.
        call("GetSMSVerifyCodeForRegister2", "phoneNumber", phone, "ip", null, "appId", 202);
        JSONObject d = new JSONObject().put("type", 2).put("phone", phone)
                .put("verify_code", server.service().registerCode(phone)).put("appid", 202).put("password", "oldpass1");
        call("Register2", "dataJson", d.toString());

        // IsRegistration false opens the screen on its password-reset path.
        Intent start = new Intent(RuntimeEnvironment.getApplication(), ChinaRegistActivity_new.class);
        start.putExtra("IsRegistration", false);
        ChinaRegistActivity_new screen = Robolectric.buildActivity(ChinaRegistActivity_new.class, start).setup().get();
        type(screen, R.id.user_g_forget_pre_step_android_forget_phone_email_et, phone);
        screen.findViewById(R.id.user_regist_phone_action_send_code).performClick();
        // The forgotten-password code exists on the server only once the screen's send-code call
        // has completed.
        waitFor(() -> server.service().forgotCode(phone) != null);
        type(screen, R.id.et_resetpwd_phonenum, server.service().forgotCode(phone));
        screen.findViewById(R.id.user_forgot_reset_et).performClick();
        Intent toPassword = nextStarted();
        assertEquals(SetPassWordActivity.class.getName(), toPassword.getComponent().getClassName());
        assertTrue(!toPassword.getBooleanExtra("IsRegistration", true));
        screen.canResend = false;

        SetPassWordActivity set = Robolectric.buildActivity(SetPassWordActivity.class, toPassword).setup().get();
        type(set, R.id.set_new_password, "newpass2");
        type(set, R.id.shut_down_again, "newpass2");
        set.findViewById(R.id.btns_set_new_password).performClick();
        Intent toLogin = nextStarted();
        assertEquals(UserLoginActivity_new.class.getName(), toLogin.getComponent().getClassName());
        // After the reset, only the new password logs in.
        assertEquals(0, login(phone, "newpass2"));
        assertNotEquals(0, login(phone, "oldpass1"));
    }

    @Test
    public void emailSignUpAndReset() throws Exception {
        String email = "anna@example.com";
        Intent start = new Intent(RuntimeEnvironment.getApplication(), EnglishRegistActivity_new.class);
        start.putExtra("IsRegistration", true);
        EnglishRegistActivity_new screen = Robolectric.buildActivity(EnglishRegistActivity_new.class, start).setup().get();
        // The button is enabled by hand so that the click reaches the empty e-mail check.
        screen.findViewById(R.id.next_register_button).setEnabled(true);
        screen.findViewById(R.id.next_register_button).performClick();   // empty e-mail
        assertEquals(screen.getString(R.string.str_self_notice_errorAccount), ShadowToast.getTextOfLatestToast());
        // The empty e-mail must not start any activity.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());

        type(screen, R.id.autocomplete_emailP, email);
        screen.findViewById(R.id.next_register_button).performClick();
        Intent toPassword = nextStarted();
        // The e-mail is passed on to the password screen in the phonenum extra.
        assertEquals(email, toPassword.getStringExtra("phonenum"));
        SetPassWordActivity set = Robolectric.buildActivity(SetPassWordActivity.class, toPassword).setup().get();
        type(set, R.id.set_new_password, "secret1");
        type(set, R.id.shut_down_again, "secret1");
        set.findViewById(R.id.btns_set_new_password).performClick();
        Intent toLogin = nextStarted();
        assertEquals(UserLoginActivity_new.class.getName(), toLogin.getComponent().getClassName());
        // Sign-up must send a mail, and the address is verified on the server before the login is
        // tried.
        assertNotNull(server.service().lastMail(email));
        server.service().verifyEmail(email);
        assertEquals(0, login(email, "secret1"));

        Intent reset = new Intent(RuntimeEnvironment.getApplication(), EnglishRegistActivity_new.class);
        reset.putExtra("IsRegistration", false);
        EnglishRegistActivity_new resetScreen = Robolectric.buildActivity(EnglishRegistActivity_new.class, reset).setup().get();
        type(resetScreen, R.id.autocomplete_emailP, email);
        resetScreen.findViewById(R.id.next_register_button).performClick();
        // The mail sent by the reset no longer starts with http, so the wait ends when it has
        // arrived.
        waitFor(() -> !server.service().lastMail(email).startsWith("http"));
        assertNotEquals(0, login(email, "secret1"));
        // The new password is the reset mail with every non-digit removed, and only that password
        // logs in.
        assertEquals(0, login(email, server.service().lastMail(email).replaceAll("\\D", "")));
    }
}
