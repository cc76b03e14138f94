/*
 * Drives FYPermissionUtil's permission flow on a Robolectric activity. The tests check it through
 * the dialogs it shows, the permission requests it records and a callback flag. Answers are fed in
 * by calling onRequestPermissionsResult directly, with request code 10288 for the phone group and
 * 10289 for storage. After each step the main looper is advanced by 1 ms so that posted work runs.
 */
package com.lib.feiyou.sdk.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.pm.PackageManager;

import com.lib.master.AppRun;

import java.time.Duration;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * The permission flow a game starts: an explanation dialog for each group, phone then storage,
 * and the callback once storage is answered.
 */
@RunWith(RobolectricTestRunner.class)
public class FYPermissionUtilTest {
    /**
     * A one-element array lets the callback lambda set a flag; a plain local boolean could not be
     * assigned from inside it.
     */
    private final boolean[] called = {false};

    /**
     * isOpenAccredit is static and one test turns it off, so it is set back on after each test.
     */
    @After
    public void switchOn() {
        FYPermissionUtil.isOpenAccredit = true;
    }

    @Test
    public void explainsPhoneThenStorageAndCallsBackAfterTheStorageAnswer() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FYPermissionUtil.initPermission(activity, () -> called[0] = true);
        // Advancing the clock lets the work initPermission posts run; before this no dialog is
        // shown.
        AppRun.pass(Duration.ofMillis(1));
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        assertEquals(2, dialogs.size());
        assertTrue(AppRun.texts(dialogs.get(0).getWindow().getDecorView()).startsWith("信息标识"));
        assertTrue(AppRun.texts(dialogs.get(1).getWindow().getDecorView()).startsWith("储存空间"));
        // Both explanation dialogs are already open at this point, yet the last request recorded
        // is the storage code, 10289.
        assertEquals(10289, shadowOf(activity).getLastRequestedPermission().requestCode);

        // A denied phone answer must close the first dialog and show a third one while storage is
        // requested again. The callback still must not fire, since it waits for the storage
        // answer.
        FYPermissionUtil.onRequestPermissionsResult(activity, 10288, FYPermissionGroup.PHONE,
                new int[]{PackageManager.PERMISSION_DENIED});
        AppRun.pass(Duration.ofMillis(1));
        assertFalse(dialogs.get(0).isShowing());
        assertEquals(3, ShadowDialog.getShownDialogs().size());
        assertEquals(FYPermissionGroup.STORAGE[0], shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
        assertFalse(called[0]);

        // The callback runs on the storage answer itself, with no clock advance, even though both
        // storage permissions were denied.
        FYPermissionUtil.onRequestPermissionsResult(activity, 10289, FYPermissionGroup.STORAGE,
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        assertTrue(called[0]);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void switchedOffItCallsBackAtOnceAndAsksNothing() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Turned off, initPermission must call back synchronously: the flag is checked before the
        // looper is advanced, and no permission request may appear afterwards.
        FYPermissionUtil.isOpenAccredit = false;
        FYPermissionUtil.initPermission(activity, () -> called[0] = true);
        assertTrue(called[0]);
        AppRun.pass(Duration.ofMillis(1));
        assertNull(shadowOf(activity).getLastRequestedPermission());
    }
}
