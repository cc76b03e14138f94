/*
 * Runs the splash against the GameBackend server started before each test and checks the consent
 * dialog it raises after its 2 s delay. It also checks what agreeing or refusing does, the
 * preferences written from the device/init answer and the Agreement pages the dialog's links open.
 * The consent helper stores the splash it builds in a field, which later assertions use as the
 * context for preferences and started intents.
 */
package com.lib.master;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.KeyEvent;
import android.webkit.WebView;

import com.example.feiyoudemo.MainActivity;
import com.sgls.vv01.vivo.R;
import com.zendeno.fygamesdk.util.SharedPreferenceUtil2;

import backend.GameBackend;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProcess;

/**
 * The splash with the consent dialog, and the agreement pages it links to.
 */
@RunWith(RobolectricTestRunner.class)
public class SplashTest {
    /**
     * Set by consent(); it is null in tests that build their own splash.
     */
    private ZendenoSplashActivity splash;

    @Before
    public void backend() throws Exception {
        GameBackend.start();
        // htmlRoutes persists across tests, and one test adds device/init to it, so it is emptied
        // before each test.
        GameBackend.htmlRoutes.clear();
    }

    /**
     * Builds a fresh splash, runs its 2 s delay and waits for a dialog newer than the one present
     * before the call. Comparing against that earlier dialog lets the helper be called twice in
     * one test without returning the first dialog.
     */
    private Dialog consent() {
        Dialog before = ShadowDialog.getLatestDialog();
        splash = Robolectric.buildActivity(ZendenoSplashActivity.class).setup().get();
        AppRun.pass(Duration.ofSeconds(2));
        AppRun.await(() -> ShadowDialog.getLatestDialog() != before);
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void firstLaunchSavesTheUrlsAsksForConsentAndAgreeOpensTheGame() {
        Dialog dialog = consent();
        assertTrue(dialog.isShowing());
        // The agreement URLs and the OAID certificate are in preferences by the time the dialog
        // shows, so the device/init answer is saved before consent is asked.
        assertEquals("https://sdk.gamehub.example/agreement/privacy.html", SharedPreferenceUtil.getPreference(splash, "privacyUrl", ""));
        assertEquals("https://sdk.gamehub.example/agreement/user.html", SharedPreferenceUtil.getPreference(splash, "protocalUrl", ""));
        assertTrue(((String) SharedPreferenceUtil2.getPreference(splash, "oaidCert", "")).startsWith("-----BEGIN CERTIFICATE----- "));

        // The button with the login id is the dialog's agree button, as the assertions after it
        // show.
        dialog.findViewById(R.id.btn_bilibili_login).performClick();
        // A zero-length pass runs whatever the click posted to the main looper.
        AppRun.pass(Duration.ZERO);
        assertEquals(true, SharedPreferenceUtil.getPreference(splash, "fy_is_game_argree", false));
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void aRefusedOrMalformedConfigAnswerStillAsksForConsent() {
        // The saved token makes the backend refuse device/init, so no privacyUrl is saved, yet the
        // dialog must still appear and agreeing must still open the game.
        SharedPreferenceUtil.savePreference(RuntimeEnvironment.getApplication(), "token", "expired-session");
        Dialog dialog = consent();
        assertTrue(dialog.isShowing());
        assertEquals("", SharedPreferenceUtil.getPreference(splash, "privacyUrl", ""));
        dialog.findViewById(R.id.btn_bilibili_login).performClick();
        AppRun.pass(Duration.ZERO);
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());

        // The agreement flag is cleared so the second splash asks again, this time against an
        // answer served as HTML.
        SharedPreferenceUtil.savePreference(splash, "fy_is_game_argree", false);
        GameBackend.htmlRoutes.add("device/init");
        assertTrue(consent().isShowing());
    }

    @Test
    public void laterLaunchesSkipTheRequestAndTheDialog() {
        int asked = GameBackend.requests.size();
        // Only create() is run, so the flag can be saved before the 2 s delay expires and the
        // splash reads it.
        ZendenoSplashActivity later = Robolectric.buildActivity(ZendenoSplashActivity.class).create().get();
        SharedPreferenceUtil.savePreference(later, "fy_is_game_argree", true);
        AppRun.pass(Duration.ofSeconds(2));
        assertEquals(MainActivity.class.getName(), shadowOf(later).getNextStartedActivity().getComponent().getClassName());
        // settle() waits out any request still running, so that the two checks after it cannot
        // pass only because the backend had not been reached yet.
        AppRun.settle();
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals(asked, GameBackend.requests.size());
    }

    @Test
    public void refusingEndsTheProcess() {
        Dialog dialog = consent();
        // The refuse button must try System.exit, which AppRun.exits turns into a true result, and
        // must also kill the process's pid.
        assertTrue(AppRun.exits(() -> dialog.findViewById(R.id.txt_bilibili_register).performClick()));
        assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
        assertEquals(false, SharedPreferenceUtil.getPreference(splash, "fy_is_game_argree", false));
    }

    @Test
    public void theLinksOpenTheSavedAgreementsWhichCloseAndWalkBack() {
        Dialog dialog = consent();
        // Each link starts the Agreement activity, and only the type extra tells privacy (ysxy)
        // from user (yhxy).
        dialog.findViewById(R.id.txt_register_bilibili_private_protocol).performClick();
        Intent privacy = shadowOf(splash).getNextStartedActivity();
        assertEquals("ysxy", privacy.getStringExtra("type"));
        dialog.findViewById(R.id.txt_register_bilibili_protocol).performClick();
        Intent user = shadowOf(splash).getNextStartedActivity();
        assertEquals("yhxy", user.getStringExtra("type"));

        // The user page loads the protocalUrl saved from device/init.
        Agreement page = Robolectric.buildActivity(Agreement.class, user).setup().get();
        WebView web = (WebView) page.findViewById(R.id.web_agreement);
        assertEquals("https://sdk.gamehub.example/agreement/user.html", shadowOf(web).getLastLoadedUrl());
        // Two history entries give the WebView a page to return to, so the back key must call
        // goBack once instead of finishing the page.
        shadowOf(web).pushEntryToHistory("https://sdk.gamehub.example/agreement/user.html");
        shadowOf(web).pushEntryToHistory("https://sdk.gamehub.example/agreement/more.html");
        page.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(1, shadowOf(web).getGoBackInvocations());
        assertFalse(page.isFinishing());
        page.findViewById(R.id.txt_agreement_close).performClick();
        assertTrue(page.isFinishing());
    }

    @Test
    public void otherAgreementTypesLoadTheFixedPage() {
        // Any type other than the two used above loads this fixed address rather than a saved URL.
        Agreement page = Robolectric.buildActivity(Agreement.class, new Intent().putExtra("type", "other")).setup().get();
        WebView web = (WebView) page.findViewById(R.id.web_agreement);
        assertEquals("https://m.agreement-host.example/mbwwwChildAgreement", shadowOf(web).getLastLoadedUrl());
    }
}
