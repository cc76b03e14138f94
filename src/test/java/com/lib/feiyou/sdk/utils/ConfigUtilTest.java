/*
 * Tests ConfigUtil against a Robolectric application. Some tests feed it assets or an APK built on
 * the fly. A small helper zips one entry into a temporary .apk; the tests then serve it through a
 * ContextWrapper's AssetManager or point the app's sourceDir at it. Other tests read the merged
 * manifest and the game screen's start-up directly.
 */
package com.lib.feiyou.sdk.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.ContextWrapper;
import android.content.res.AssetManager;
import android.content.res.Resources;

import com.example.feiyoudemo.MainActivity;
import com.lib.master.FYMasterSdk;

import java.io.File;
import java.io.FileOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Config: sdk.properties through initApplication, the manifest's meta-data, the channel id and
 * the version.
 */
@RunWith(RobolectricTestRunner.class)
public class ConfigUtilTest {
    /**
     * Robolectric gives each test a fresh application, so the sourceDir change in the last test
     * does not carry over.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /** A temporary APK (a zip) holding one entry; its path. */
    private static String apk(String entry, String text) throws Exception {
        // The temporary file is removed only when the JVM exits.
        File apk = File.createTempFile("app", ".apk");
        apk.deleteOnExit();
        // Try-with-resources closes the stream, and so writes the zip's central directory, before
        // the path is handed out; an unclosed zip would not be readable as an asset path or
        // channel source.
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(apk))) {
            zip.putNextEntry(new ZipEntry(entry));
            zip.write(text.getBytes());
        }
        return apk.getPath();
    }

    @Test
    public void theGameScreenLoadsSdkPropertiesThroughInitApplication() {
        // Clearing the singleton's configInfo first means the assertions can only pass if creating
        // MainActivity loads the config again.
        FYMasterSdk.getInstance().configInfo = null;
        Robolectric.buildActivity(MainActivity.class).create();
        assertEquals(0, FYMasterSdk.getInstance().configInfo.getErrorCode());
        assertEquals("feiyoudemo", FYMasterSdk.getInstance().configInfo.getGameName());
        assertFalse(FYMasterSdk.getInstance().configInfo.isProDebug());
    }

    @Test
    public void aMissingSdkPropertiesGivesErrorCodeOne() {
        // Resources.getSystem() carries only framework assets, so the app's sdk.properties cannot
        // be found through this context.
        ContextWrapper noAssets = new ContextWrapper(app) {
            @Override
            public AssetManager getAssets() {
                return Resources.getSystem().getAssets();
            }
        };
        assertEquals(1, ConfigUtil.loadConfig(noAssets, new String[]{"yhxy"}).getErrorCode());
    }

    @Test
    public void aDebugValueOtherThanZeroSwitchesDebugOn() throws Exception {
        // The fresh AssetManager holds only the temporary APK, so sdk.properties here is the
        // two-line text given, with debug=on.
        AssetManager assets = new AssetManager();
        assets.addAssetPath(apk("assets/sdk.properties", "game=other\ndebug=on\n"));
        ContextWrapper debugOn = new ContextWrapper(app) {
            @Override
            public AssetManager getAssets() {
                return assets;
            }
        };
        assertTrue(ConfigUtil.loadConfig(debugOn, new String[0]).isProDebug());
    }

    @Test
    public void theManifestGivesChannelAppIdAndVersion() {
        // Each expected value comes from the test build's manifest and version. getSubChannel
        // gives null, while getAppgameCpsId gives an empty string.
        assertEquals("vivo", ConfigUtil.getChannel(app));
        assertEquals("1001", ConfigUtil.getAppgameAppId(app));
        assertNull(ConfigUtil.getSubChannel(app));
        assertTrue(ConfigUtil.isCombine(app));
        assertEquals("", ConfigUtil.getAppgameCpsId(app));
        assertEquals("1.0.2", ConfigUtil.getVersionName(app));
        assertEquals(1, ConfigUtil.getVersionCode(app));
    }

    @Test
    public void theChannelIdIsWhatFollowsTheApksMtchannelEntry() throws Exception {
        // The APK holds the single entry META-INF/mtchannel_ad_7, and the expected id is its name
        // after the mtchannel_ prefix.
        app.getApplicationInfo().sourceDir = apk("META-INF/mtchannel_ad_7", "");
        assertEquals("ad_7", ConfigUtil.getChannelId(app));
    }
}
