/*
 * Exercises ZendenoSDKMasterAsyTask against the GameBackend server, along with the HttpUtil
 * helpers and SharedPreferenceUtil. Each request reports through one shared callback into a
 * one-element array. code() waits on the main looper until that slot is filled, then parses the
 * JSON code field. Sent requests are checked against GameBackend.requests, where each is logged as
 * method, path and then the query or body.
 */
package com.lib.master.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.lib.master.AppRun;
import com.lib.master.SharedPreferenceUtil;

import backend.GameBackend;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The HTTP client against the backend stand-in, its helpers, and the preferences it reads.
 */
@RunWith(RobolectricTestRunner.class)
public class HttpTest {
    /**
     * Requests, preferences and the saved token all use the Robolectric application as their
     * context.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Holds the raw response, or the word cancelled; it starts null so that code() and the retry
     * test can wait for it.
     */
    private final String[] answer = {null};
    private final ZendenoHttpCallBack callBack = new ZendenoHttpCallBack() {
        @Override
        public void onResponse(String response) {
            answer[0] = response;
        }

        @Override
        public void onCancel() {
            // After a cancel the slot is not JSON, so only the retry test, which compares the text
            // directly, expects this path.
            answer[0] = "cancelled";
        }
    };

    @Before
    public void backend() throws Exception {
        GameBackend.start();
    }

    /**
     * Blocks for up to AppRun's timeout, then throws if the answer has no integer code, for
     * example after a cancel.
     */
    private int code() throws Exception {
        AppRun.await(() -> answer[0] != null);
        return new JSONObject(answer[0]).getInt("code");
    }

    @Test
    public void getSendsAQueryAndPostAJsonBody() throws Exception {
        Map<String, Object> query = new HashMap<>();
        query.put("token", "t-get");
        // The GET parameters go into the query string, logged here as token=t-get.
        ZendenoSDKMasterAsyTask.newInstance().doGet(app, "https://sdk.gamehub.example/go/pay/reportList", query, callBack);
        assertEquals(0, code());
        assertTrue(GameBackend.requests.contains("GET /go/pay/reportList token=t-get"));

        // The slot is cleared so the second code() waits for the POST's answer instead of reading
        // the GET's.
        answer[0] = null;
        Map<String, Object> body = new HashMap<>();
        body.put("role_id", "r-post");
        // The body map is sent as JSON. The fourth argument is passed as null.
        ZendenoSDKMasterAsyTask.newInstance().doPost(app, "https://sdk.gamehub.example/go/game_role/levelUp", body, null, callBack);
        assertEquals(0, code());
        assertTrue(GameBackend.requests.contains("POST /go/game_role/levelUp {\"role_id\":\"r-post\"}"));
    }

    @Test
    public void aSavedTokenGoesAsAuthorization() throws Exception {
        // A saved token goes out with the request, and the backend answers an unknown one with
        // code 10011.
        SharedPreferenceUtil.savePreference(app, "token", "never-issued");
        ZendenoSDKMasterAsyTask.newInstance().doGet(app, "https://sdk.example/go/device/init", null, callBack);
        assertEquals(10011, code());
    }

    @Test
    public void aFailingServerIsTriedThreeTimesThenCancelled() {
        ZendenoSDKMasterAsyTask.newInstance().doGet(app, "https://sdk.gamehub.example/go/nowhere", null, callBack);
        AppRun.await(() -> answer[0] != null);
        assertEquals("cancelled", answer[0]);
        int tries = 0;
        // Counts logged requests whose path starts with /go/nowhere. Three are expected before
        // onCancel fires, meaning the first try plus two retries.
        for (String request : GameBackend.requests.toArray(new String[0])) {
            tries += request.startsWith("GET /go/nowhere") ? 1 : 0;
        }
        assertEquals(3, tries);
    }

    @Test
    public void httpUtilJoinsQueriesAndBodies() {
        Map<String, Object> none = new HashMap<>();
        Map<String, Object> two = new LinkedHashMap<>();
        two.put("a", 1);
        two.put("b", "x y");
        // An empty map gives an empty string both as query and as JSON, and leaves a URL
        // unchanged.
        assertEquals("", HttpUtil.prepareParam(none));
        // Values are not URL-encoded, so the space in "x y" survives. The pairs follow the map's
        // iteration order, which is why a LinkedHashMap is used.
        assertEquals("a=1&b=x y", HttpUtil.prepareParam(two));
        assertEquals("", HttpUtil.JSONParams(none));
        assertEquals("{\"a\":1,\"b\":\"x y\"}", HttpUtil.JSONParams(two));
        assertEquals("u", HttpUtil.addParamToUrl("u", none));
        assertEquals("u?a=1&b=x y", HttpUtil.addParamToUrl("u", two));
        // When the URL already has a query, the new pairs are joined to it with & rather than a
        // second ?.
        assertEquals("u?c=3&a=1&b=x y", HttpUtil.addParamToUrl("u?c=3", two));
    }

    @Test
    public void preferencesKeepEachTypeAndRefuseOthers() {
        SharedPreferenceUtil.savePreference(app, "i", 7);
        SharedPreferenceUtil.savePreference(app, "l", 8L);
        SharedPreferenceUtil.savePreference(app, "f", 1.5f);
        SharedPreferenceUtil.savePreference(app, "b", true);
        SharedPreferenceUtil.savePreference(app, "s", "text");
        // Saving null must leave the key absent, as contains() below shows.
        SharedPreferenceUtil.savePreference(app, "n", null);
        assertEquals(7, SharedPreferenceUtil.getPreference(app, "i", 0));
        assertEquals(8L, SharedPreferenceUtil.getPreference(app, "l", 0L));
        assertEquals(1.5f, SharedPreferenceUtil.getPreference(app, "f", 0f));
        assertEquals(true, SharedPreferenceUtil.getPreference(app, "b", false));
        assertEquals("text", SharedPreferenceUtil.getPreference(app, "s", ""));
        assertEquals("none", SharedPreferenceUtil.getPreference(app, "missing", "none"));
        assertFalse(SharedPreferenceUtil.contains(app, "n"));
        // Double is not among the handled types, so both saving and reading one throw
        // IllegalArgumentException.
        assertThrows(IllegalArgumentException.class, () -> SharedPreferenceUtil.savePreference(app, "d", 1.0));
        assertThrows(IllegalArgumentException.class, () -> SharedPreferenceUtil.getPreference(app, "d", 1.0));
    }
}
