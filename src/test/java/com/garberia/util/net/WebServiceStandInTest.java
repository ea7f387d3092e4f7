package com.garberia.util.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.garberia.util.DataHelper;
import com.garberia.util.entiy.Comment;
import com.garberia.util.entiy.ForumPost;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.soapserver.SoapServer;

/**
 * The app's SoapClient against the web service stand-in (stubs/server): accounts and one board round trip, with the
 * request shapes the app's tasks build and the fields their callers read.
 */
@RunWith(RobolectricTestRunner.class)
public class WebServiceStandInTest {
    private SoapServer server;

    @Before
    public void startServer() throws Exception {
        server = SoapServer.startForApp();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    private static JSONObject call(String method, Object... kv) throws Exception {
        HashMap<String, Object> params = new HashMap<>();
        for (int i = 0; i < kv.length; i += 2) params.put((String) kv[i], kv[i + 1]);
        String text = SoapClient.callForString(method, params);
        return new JSONObject(text);
    }

    private static String dataJson(Object... kv) {
        HashMap<String, Object> map = new HashMap<>();
        for (int i = 0; i < kv.length; i += 2) map.put((String) kv[i], kv[i + 1]);
        return new JSONObject(map).toString();
    }

    @Test
    public void registeredMemberLogsInAndWrongCodeOrPasswordIsRefused() throws Exception {
        String phone = "13800001111";
        assertEquals(0, call("GetSMSVerifyCodeForRegister2", "phoneNumber", phone, "ip", "127.0.0.1", "appId", 202)
                .getInt("err_code"));
        String code = server.service().registerCode(phone);

        JSONObject wrongCode = call("CheckSMSVerifyCodeForRegister", "phoneNumber", phone, "verifyCode", 1);
        assertNotEquals(0, wrongCode.getInt("err_code"));
        assertEquals(0, call("CheckSMSVerifyCodeForRegister", "phoneNumber", phone, "verifyCode",
                Integer.valueOf(code)).getInt("err_code"));

        JSONObject registered = call("Register2", "dataJson", dataJson("type", 2, "phone", phone, "verify_code", code,
                "appid", 202, "password", "secret1", "ip", "127.0.0.1"));
        assertEquals(0, registered.getInt("err_code"));
        int id = registered.getJSONObject("data").getInt("id");

        DataHelper dataHelper = new DataHelper(RuntimeEnvironment.getApplication());
        JSONObject login = call("Login3", "username", phone, "password", dataHelper.encrypt("secret1"),
                "loginIP", null, "appId", 202, "language", "en");
        assertEquals(0, login.getInt("err_code"));
        JSONObject data = login.getJSONObject("data");
        assertEquals(id, data.getInt("id"));
        assertEquals(registered.getJSONObject("data").getString("clientKey"), data.getString("clientKey"));
        assertEquals(0, data.getJSONObject("info").length());

        JSONObject wrong = call("Login3", "username", phone, "password", dataHelper.encrypt("secret2"),
                "loginIP", null, "appId", 202, "language", "en");
        assertNotEquals(0, wrong.getInt("err_code"));
        assertTrue(wrong.getString("msg").length() > 0);
    }

    @Test
    public void postedThreadIsListedAndTakesAComment() throws Exception {
        JSONObject posted = call("AddThread", "dataJson", dataJson("app_id", 202, "client_key", "k", "forum_id", 4,
                "member_id", 10001, "title", "Hello", "content", "first post"));
        assertEquals(0, posted.getInt("err_code"));
        int threadId = new JSONObject(posted.getString("data")).getInt("id");

        JSONObject list = call("GetBBSThreadsByForumId", "dataJson", dataJson("app_id", 202, "forum_id", 4,
                "member_id", 10001, "page_index", 1, "page_size", 15));
        JSONArray threads = list.getJSONObject("data").getJSONArray("threads");
        ForumPost first = ForumPost.parse(threads.getJSONObject(0));
        assertEquals(threadId, first.getId());
        assertEquals("Hello", first.getTitle());

        assertEquals(0, call("AddReview", "dataJson", dataJson("app_id", 202, "client_key", "k", "thread_id", threadId,
                "member_id", 2, "content", "welcome")).getInt("err_code"));
        JSONObject reviews = call("GetBBSReviewsByThreadId", "dataJson", dataJson("app_id", 202,
                "thread_id", threadId, "page_index", 1, "page_size", 15)).getJSONObject("data");
        assertEquals(1, reviews.getInt("total_number"));
        assertEquals("welcome", Comment.parse(reviews.getJSONArray("reviews").getJSONObject(0)).getContent());
    }
}
