/*
 * Registers a member through direct SoapClient calls to a local SoapServer, then fills and clicks
 * UserLoginActivity_new under Robolectric and checks what the login leaves behind. A right
 * password must store the member id and user name in AppPrefs, set the id and a client key on the
 * Config application, and start PerfectActivity. A wrong password must only show the server's
 * message in a toast.
 */
package com.garberia.basalbodytemperature.account.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.garberia.basalbodytemperature.R;
import com.garberia.util.common.AppPrefs;
import com.garberia.util.config.Config;
import com.garberia.util.net.SoapClient;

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
import org.robolectric.shadows.ShadowToast;

import stubs.soapserver.SoapServer;

/** Log in on UserLoginActivity_new against the web service stand-in. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    private static final String PHONE = "13900002222";
    private SoapServer server;

    @Before
    public void registerMember() throws Exception {
        server = SoapServer.startForApp();
        HashMap<String, Object> p = new HashMap<>();
        p.put("phoneNumber", PHONE);
        p.put("ip", null);
        p.put("appId", 202);
        // The reply is not read, because the call only makes the server hold a register code for
        // PHONE, which the next step reads back from the server.
        SoapClient.callForString("GetSMSVerifyCodeForRegister2", p);
        JSONObject data = new JSONObject();
        data.put("type", 2).put("phone", PHONE).put("verify_code", server.service().registerCode(PHONE))
                .put("appid", 202).put("password", "secret1").put("ip", "127.0.0.1");
        HashMap<String, Object> r = new HashMap<>();
        r.put("dataJson", data.toString());
        // An err_code of 0 marks success, so a failed sign-up stops here rather than showing up
        // later as a login failure.
        assertEquals(0, new JSONObject(SoapClient.callForString("Register2", r)).getInt("err_code"));
    }

    @After
    public void stop() {
        server.stop();
    }

    /**
     * Polls up to 200 times with 50 ms sleeps, about ten seconds, and idles the main looper each
     * round so that callbacks posted by the login's background work run. On timeout it returns
     * quietly and the asserts that follow report the failure.
     */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static UserLoginActivity_new logIn(String account, String password) {
        UserLoginActivity_new activity = Robolectric.buildActivity(UserLoginActivity_new.class).setup().get();
        ((EditText) activity.findViewById(R.id.code_login)).setText(account);
        ((EditText) activity.findViewById(R.id.password_login)).setText(password);
        // The click only starts the login, so callers must use waitFor before they check any
        // result.
        activity.findViewById(R.id.btn_login).performClick();
        return activity;
    }

    @Test
    public void loginSavesSessionAndOpensProfileScreen() throws Exception {
        logIn(PHONE, "secret1");
        // Peeking leaves the intent queued, so getNextStartedActivity below still finds it.
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        // Advances the main looper's clock two seconds so that tasks posted with a delay also run
        // before the checks.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));

        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull(next);
        // A new member has no base info yet: the profile screen follows.
        assertEquals(PerfectActivity.class.getName(), next.getComponent().getClassName());
        int memberId = server.service().memberId(PHONE);
        assertEquals(memberId, AppPrefs.getMemberId(RuntimeEnvironment.getApplication()));
        assertEquals(PHONE, AppPrefs.getUserName(RuntimeEnvironment.getApplication()));
        Config config = (Config) RuntimeEnvironment.getApplication();
        assertEquals(memberId, config.getMemberId());
        assertNotNull(config.getClientKey());
    }

    @Test
    public void wrongPasswordShowsServerMessage() throws Exception {
        logIn(PHONE, "wrong99");
        waitFor(() -> ShadowToast.getLatestToast() != null);

        String shown = ShadowToast.getTextOfLatestToast();
        assertNotNull(shown);
        assertTrue(shown, shown.contains("wrong password"));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        // The stored id must differ from the registered member's id, which shows that a refused
        // login writes no session.
        assertNotEquals(server.service().memberId(PHONE), AppPrefs.getMemberId(RuntimeEnvironment.getApplication()));
    }
}
