package com.lib.master;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.webkit.WebView;

import com.example.feiyoudemo.MainActivity;
import com.sgls.vv01.vivo.R;

import backend.GameBackend;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * The app's start (README): launches the splash against the backend stand-in, agrees on the
 * consent dialog as a person would, and prints what the app shows. Not named like a test, so the
 * test run leaves it out.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() throws Exception {
        GameBackend.start();
        ZendenoSplashActivity splash = Robolectric.buildActivity(ZendenoSplashActivity.class).setup().get();
        System.out.println("== splash shown");
        AppRun.pass(Duration.ofSeconds(2));
        AppRun.await(() -> ShadowDialog.getLatestDialog() != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        System.out.println("== consent dialog:\n" + AppRun.texts(dialog.getWindow().getDecorView()));
        System.out.println("== pressing Agree");
        dialog.findViewById(R.id.btn_bilibili_login).performClick();
        AppRun.pass(Duration.ZERO);
        Intent next = shadowOf(splash).getNextStartedActivity();
        System.out.println("== splash finished: " + splash.isFinishing() + ", opens " + next.getComponent().getClassName());
        MainActivity game = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        WebView webView = game.findViewById(R.id.webview);
        AppRun.await(() -> shadowOf(webView).getLastLoadedUrl() != null);
        System.out.println("== game page: " + shadowOf(webView).getLastLoadedUrl());
        System.out.println("== the backend was asked:");
        for (String request : GameBackend.requests) {
            System.out.println("   " + request);
        }
    }
}
