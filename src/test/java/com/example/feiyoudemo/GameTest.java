/*
 * Robolectric tests that launch MainActivity against GameBackend, which is started before each
 * test. They drive the page's JavaScript bridge, registered as "android", through reflection, and
 * also press the five test buttons and the back key. Assertions read three sides: the last URL
 * loaded into the WebView, which holds either the page load or a javascript:onFYCallback answer;
 * the request lines GameBackend records; and the state kept in the VivoUnionSDK stub and in
 * SharedPreferences. Asynchronous work is moved on with AppRun.pass, await and settle, so each
 * step waits for its visible effect before the next one. Paths put into GameBackend.htmlRoutes are
 * the failure cases that the tests expect the app to reject.
 */
package com.example.feiyoudemo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.net.Uri;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;

import com.lib.master.AppRun;
import com.lib.master.SharedPreferenceUtil;
import com.sgls.vv01.vivo.R;
import com.vivo.unionsdk.open.OrderResultInfo;
import com.vivo.unionsdk.open.VivoPayInfo;
import com.vivo.unionsdk.open.VivoUnionSDK;

import backend.GameBackend;

import java.lang.reflect.Method;
import java.time.Duration;
import java.util.Arrays;
import java.util.Map;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The game screen: the page, the android bridge (init, login, logout, pay, role report), the
 * back key and the five test buttons, against the backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class GameTest {
    /**
     * Role JSON for onSubmitUserInfo, where %s is the action code. The tests show 0 sent as
     * enterGame, 1 as createRole, and 9 producing no game_role request at all.
     */
    private static final String ROLE = "{\"uid\":\"1\",\"roleId\":\"r-7\",\"roleName\":\"Mage\",\"gameLevel\":\"12\","
            + "\"zoneId\":\"3\",\"zoneName\":\"S3\",\"roleCTime\":1700000000000,\"cp_timestamp\":\"1700000000\",\"action\":\"%s\"}";
    private MainActivity game;
    private WebView webView;

    @Before
    public void backendAndNoAccount() throws Exception {
        // Clears html routes left by an earlier test and signs the Vivo stub out, so each test
        // starts with normal answers and no account.
        GameBackend.start();
        GameBackend.htmlRoutes.clear();
        VivoUnionSDK.signInAs(null, null);
    }

    private void launch() {
        // setup drives create, start and resume, so the activity's own start-up has run before the
        // WebView is looked up.
        game = Robolectric.buildActivity(MainActivity.class).setup().get();
        webView = game.findViewById(R.id.webview);
    }

    private void launchGame() {
        launch();
        // The page URL is loaded only after device init succeeds, as
        // aRefusedOrMalformedDeviceInitLoadsNoPage shows, so this waits until the WebView has
        // loaded something.
        AppRun.await(() -> lastUrl() != null);
    }

    private String lastUrl() {
        return shadowOf(webView).getLastLoadedUrl();
    }

    private void call(String method, Object... args) throws Exception {
        // Invokes the first public method with the given name. Overloads are not told apart, so a
        // bridge method name must be unique.
        Object bridge = shadowOf(webView).getJavascriptInterface("android");
        for (Method m : bridge.getClass().getMethods()) {
            if (m.getName().equals(method)) {
                // Needed when the bridge's class is not public, because invoking even a public
                // method through a non-public class otherwise fails Java's access check.
                m.setAccessible(true);
                m.invoke(bridge, args);
                return;
            }
        }
        throw new AssertionError("no bridge method " + method);
    }

    private String pref(String key) {
        return (String) SharedPreferenceUtil.getPreference(game, key, "");
    }

    private int asked(String start) {
        int n = 0;
        // Walks a snapshot array rather than the live list, so requests recorded during the loop
        // cannot disturb it.
        for (String request : GameBackend.requests.toArray(new String[0])) {
            n += request.startsWith(start) ? 1 : 0;
        }
        return n;
    }

    /**
     * Signs the stub in, then runs the page's init and login. Passing 5 seconds lets the delayed
     * login work run, and the final wait lasts until the page receives its 'login' callback.
     */
    private void initAndLogIn(String openid) throws Exception {
        VivoUnionSDK.signInAs("Tester", openid);
        launchGame();
        call("onInit");
        call("onLogin");
        AppRun.pass(Duration.ofSeconds(5));
        AppRun.await(() -> lastUrl().contains("'login'"));
    }

    @Test
    public void loadsTheGamePageAndServesTheLoadingImageFromAssets() throws Exception {
        launchGame();
        // The page URL is the H5 address with packageName and a t parameter added.
        assertTrue(lastUrl(), lastUrl().startsWith(GameBackend.H5_URL + "?packageName=com.sgls.vv01.vivo&t="));
        assertNotNull(shadowOf(webView).getJavascriptInterface("android"));
        // loadingBg2.jpg gets local data, while other files under the same path get null, which
        // leaves the WebView to fetch them itself.
        assertNotNull(shadowOf(webView).getWebViewClient().shouldInterceptRequest(webView,
                request("https://cdn.example/H5download/other/loadingBg2.jpg")).getData());
        assertNull(shadowOf(webView).getWebViewClient().shouldInterceptRequest(webView,
                request("https://cdn.example/H5download/other/logo.jpg")));
    }

    @Test
    public void aRefusedOrMalformedDeviceInitLoadsNoPage() {
        // First case: a stored expired token makes device init refuse, and no page loads.
        SharedPreferenceUtil.savePreference(RuntimeEnvironment.getApplication(), "token", "expired-session");
        launch();
        AppRun.settle();
        assertNull(lastUrl());
        // Second case: device/init answers with HTML, which also leaves the WebView with no page.
        GameBackend.htmlRoutes.add("device/init");
        launch();
        AppRun.settle();
        assertNull(lastUrl());
    }

    @Test
    public void initAnswersThePageThenActivatesTheDevice() throws Exception {
        launchGame();
        call("onInit");
        // The page hears ret 1 with channel vivo straight away, and the Vivo privacy consent is
        // set.
        assertEquals("javascript:onFYCallback('onInit','{\"ret\":\"1\",\"channel\":\"vivo\"}')", lastUrl());
        assertTrue(VivoUnionSDK.privacyAgreed);
        // Activation runs after a delay, so 2.5 seconds pass before the wait for a stored
        // device_code begins.
        AppRun.pass(Duration.ofMillis(2500));
        AppRun.await(() -> !pref("device_code").isEmpty());
        assertTrue(asked("POST /go/device/active {") > 0);
    }

    @Test
    public void loginAnswersTheUserThenPollsOrdersAndDeliversMissedOnes() throws Exception {
        initAndLogIn("openid-login");
        JSONObject user = payload(lastUrl());
        assertEquals(1, user.getInt("ret"));
        // The login payload repeats the uid and token the app has stored.
        assertEquals(pref("uid"), user.getString("uid"));
        assertEquals(pref("token"), user.getString("token"));
        assertEquals("Tester", user.getString("userName"));
        // Login is followed by exactly one poll of the report list that carries the new token.
        AppRun.await(() -> asked("GET /go/pay/reportList token=" + pref("token")) == 1);

        int orders = VivoUnionSDK.payInfos.size();
        call("onPay", "{\"amount\":\"3\",\"productName\":\"gems\",\"cpOrderId\":\"c-1\"}");
        AppRun.await(() -> VivoUnionSDK.payInfos.size() > orders);
        // Marks the order just made as missed on the Vivo side. The next login must complete it by
        // its transaction id, T-login, and then store a payCheckTime other than "0".
        VivoUnionSDK.addMissedOrder(new OrderResultInfo(last(VivoUnionSDK.payInfos).cpOrderNo, "T-login"));
        call("onLogin");
        AppRun.await(() -> VivoUnionSDK.completedOrders.contains("T-login"));
        AppRun.await(() -> !((String) SharedPreferenceUtil.getPreference(game, "payCheckTime", "0")).equals("0"));
    }

    @Test
    public void aCancelledLoginAnswersRetZero() throws Exception {
        launchGame();
        call("onLogin");
        AppRun.pass(Duration.ofSeconds(5));
        // No account is signed in, so the login answer is ret 0.
        assertEquals("javascript:onFYCallback('login','{\"ret\":0}')", lastUrl());
    }

    @Test
    public void logoutFromThePageAndFromVivoTellThePage() throws Exception {
        String logout = "javascript:onFYCallback('logout','{\"ret\":\"1\"}')";
        launchGame();
        call("onLogout");
        assertEquals(logout, lastUrl());
        initAndLogIn("openid-logout");
        // A sign-out started on the Vivo side reaches the page as the same logout callback.
        VivoUnionSDK.signOutAccount();
        assertEquals(logout, lastUrl());
    }

    @Test
    public void payMakesAnOrderInFenAndVivoAnswersUnpaid() throws Exception {
        initAndLogIn("openid-pay");
        int before = VivoUnionSDK.payInfos.size();
        call("onPay", "{\"amount\":\"6\",\"productName\":\"60 gems\",\"productId\":\"p1\",\"cpOrderId\":\"c-6\"}");
        AppRun.await(() -> VivoUnionSDK.payInfos.size() > before);
        VivoPayInfo order = last(VivoUnionSDK.payInfos);
        // Amount "6" becomes "600" in the Vivo order, a scaling by 100, and extUid is the
        // signed-in openid.
        assertEquals("600", order.orderAmount);
        assertEquals("openid-pay", order.extUid);
        assertTrue(asked("POST /go/pay/makeOrder {") > 0);

        // The stub's default pay result is a closed dialog, which shows the failed toast;
        // setNextPayResult(0) makes the next pay succeed.
        game.findViewById(R.id.btn_pay).performClick();
        AppRun.await(() -> "支付失败:close dialog".equals(ShadowToast.getTextOfLatestToast()));
        VivoUnionSDK.setNextPayResult(0);
        game.findViewById(R.id.btn_pay).performClick();
        AppRun.await(() -> "支付成功:null".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void aRefusedOrderShowsTheBackendMessageAndFails() {
        launchGame();
        game.findViewById(R.id.btn_pay).performClick();
        // Two toasts appear: the backend's refusal message first, then the failed pay result.
        AppRun.await(() -> ShadowToast.shownToastCount() == 2);
        assertTrue(ShadowToast.showedToast("please log in first"));
        assertEquals("支付失败:close dialog", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void roleReportsGoToTheBackendWithTheDeviceCode() throws Exception {
        launchGame();
        call("onInit");
        AppRun.pass(Duration.ofMillis(2500));
        AppRun.await(() -> !pref("device_code").isEmpty());
        int roles = VivoUnionSDK.roleInfos.size();
        // Baselines, because the recorded request list may already hold earlier entries; later
        // checks compare against them.
        int levelUps = asked("POST /go/game_role/levelUp");
        call("onSubmitUserInfo", String.format(ROLE, "0"));
        AppRun.await(() -> asked("POST /go/game_role/enterGame") == 1);
        assertEquals(roles + 1, VivoUnionSDK.roleInfos.size());
        assertEquals("r-7", last(VivoUnionSDK.roleInfos).roleId);
        // The enterGame report carries the device_code stored at activation.
        assertTrue(lastRequest("POST /go/game_role/enterGame").contains("\"device_code\":\"" + pref("device_code") + "\""));

        // Same role with cp_timestamp removed, so the createRole report sends 0 in its place.
        call("onSubmitUserInfo", String.format(ROLE, "1").replace(",\"cp_timestamp\":\"1700000000\"", ""));
        AppRun.await(() -> asked("POST /go/game_role/createRole") == 1);
        assertTrue(lastRequest("POST /go/game_role/createRole").contains("\"cp_timestamp\":0"));

        int reports = asked("POST /go/game_role/");
        // Action 9 sends no game_role report, so both counts stay equal to their baselines.
        call("onSubmitUserInfo", String.format(ROLE, "9"));
        AppRun.settle();
        assertEquals(reports, asked("POST /go/game_role/"));
        assertEquals(levelUps, asked("POST /go/game_role/levelUp"));
    }

    @Test
    public void htmlAnswersFailTheirCallsWithoutEndingTheGame() throws Exception {
        int actives = asked("POST /go/device/active");
        int orders = asked("POST /go/pay/makeOrder");
        int confirms = asked("POST /go/pay/reportConfirm");
        int retries = asked("POST /go/payCallback/huaweiRetry");
        // With these three routes answering HTML, login answers ret 0, activation is tried once
        // but stores no device_code, and the pay button fails.
        GameBackend.htmlRoutes.addAll(Arrays.asList("device/active", "user/channelLogin", "pay/makeOrder"));
        initAndLogIn("openid-html");
        assertEquals("javascript:onFYCallback('login','{\"ret\":0}')", lastUrl());
        AppRun.await(() -> asked("POST /go/device/active") == actives + 1);
        game.findViewById(R.id.btn_pay).performClick();
        AppRun.await(() -> "支付失败:close dialog".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("", pref("device_code"));

        GameBackend.htmlRoutes.clear();
        call("onLogin");
        AppRun.await(() -> !pref("token").isEmpty());
        call("onPay", "{\"amount\":\"1\",\"productName\":\"gems\",\"cpOrderId\":\"c-html\"}");
        // orders + 2 counts the order that failed from the button earlier plus this one.
        AppRun.await(() -> asked("POST /go/pay/makeOrder") == orders + 2);
        AppRun.settle();
        // Now confirm and retry answer HTML. The missed order reaches each route once, yet
        // payCheckTime stays "0" and T-html is never completed.
        GameBackend.htmlRoutes.addAll(Arrays.asList("pay/reportConfirm", "payCallback/huaweiRetry"));
        VivoUnionSDK.addMissedOrder(new OrderResultInfo("c-html", "T-html"));
        call("onLogin");
        AppRun.await(() -> asked("POST /go/pay/reportConfirm") == confirms + 1
                && asked("POST /go/payCallback/huaweiRetry") == retries + 1);
        AppRun.settle();
        assertEquals("0", SharedPreferenceUtil.getPreference(game, "payCheckTime", "0"));
        assertFalse(VivoUnionSDK.completedOrders.contains("T-html"));
    }

    @Test
    public void backAsksVivoToQuitAndCancelStays() {
        launchGame();
        game.onBackPressed();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Cancel keeps the game open.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        AppRun.pass(Duration.ZERO);
        assertFalse(game.isFinishing());

        game.onBackPressed();
        AlertDialog again = ShadowAlertDialog.getLatestAlertDialog();
        // Confirming the quit ends the process, which AppRun.exits catches, and the activity is
        // left finishing.
        assertTrue(AppRun.exits(() -> {
            again.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            AppRun.pass(Duration.ZERO);
        }));
        assertTrue(game.isFinishing());
    }

    @Test
    public void theTestButtonsDriveTheSdk() {
        VivoUnionSDK.signInAs("Tester", "openid-buttons");
        launchGame();
        game.findViewById(R.id.btn_init).performClick();
        assertEquals("SDK初始化成功", ShadowToast.getTextOfLatestToast());
        game.findViewById(R.id.btn_login).performClick();
        AppRun.await(() -> ("登录成功：" + pref("token")).equals(ShadowToast.getTextOfLatestToast()));
        game.findViewById(R.id.btn_pay).performClick();
        AppRun.await(() -> "支付失败:close dialog".equals(ShadowToast.getTextOfLatestToast()));
        int reports = asked("POST /go/game_role/levelUp");
        game.findViewById(R.id.btn_role_report).performClick();
        AppRun.await(() -> asked("POST /go/game_role/levelUp") == reports + 1);
        // The role button reports the fixed role id 123456789 as a levelUp.
        assertTrue(lastRequest("POST /go/game_role/levelUp").contains("\"role_id\":\"123456789\""));
        game.findViewById(R.id.btn_logout).performClick();
    }

    private static <T> T last(java.util.List<T> list) {
        return list.get(list.size() - 1);
    }

    private static String lastRequest(String start) {
        String found = null;
        for (String request : GameBackend.requests.toArray(new String[0])) {
            // Overwrites on each match, so it ends on the last one; it returns null when nothing
            // matches.
            found = request.startsWith(start) ? request : found;
        }
        return found;
    }

    private static JSONObject payload(String jsCode) throws Exception {
        // Takes the text between ",'" and the closing "')". For
        // javascript:onFYCallback('login','{...}') that text is the JSON object.
        String json = jsCode.substring(jsCode.indexOf(",'") + 2, jsCode.length() - 2);
        return new JSONObject(json);
    }

    private static WebResourceRequest request(String url) {
        // Only the URL matters to the interceptor here; the other members return fixed values, and
        // the headers are null.
        return new WebResourceRequest() {
            public Uri getUrl() {
                return Uri.parse(url);
            }

            public boolean isForMainFrame() {
                return false;
            }

            public boolean isRedirect() {
                return false;
            }

            public boolean hasGesture() {
                return false;
            }

            public String getMethod() {
                return "GET";
            }

            public Map<String, String> getRequestHeaders() {
                return null;
            }
        };
    }
}
