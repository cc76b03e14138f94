/*
 * Shows each dialog on a blank activity under a fixed screen qualifier, then reads the window's
 * layout params. At xhdpi one dp is two pixels, so 360dp is 720 px and 640dp is 1280 px. The
 * expected 756 px equals 720 × 1.05. In landscape the permission dialog must also swap its content
 * view for the landscape text.
 */
package com.lib.master;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import com.lib.zendeno.sdk.widget.FYPermissionSyncDialog;
import com.sgls.vv01.vivo.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The two dialog bases size their windows from the screen: the consent dialog in portrait, the
 * permission dialog pinned top-left in landscape.
 */
@RunWith(RobolectricTestRunner.class)
public class DialogSizeTest {

    @Test
    @Config(qualifiers = "w360dp-h640dp-port-xhdpi")
    public void inPortraitTheConsentDialogIsScaledFromItsWidth() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The dialog is sized only after show(); the params are read after that call.
        PrivacyDialog dialog = new PrivacyDialog(activity);
        dialog.show();
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        assertEquals(756, params.width);
        // The height is derived from the 756 px width: 756 × 1.0666667 × 0.9 ≈ 725.8, truncated by
        // the int cast to 725.
        assertEquals((int) (756 * 1.0666667f * 0.9f), params.height);
        assertEquals(Gravity.CENTER, params.gravity);
    }

    @Test
    @Config(qualifiers = "w640dp-h360dp-land-xhdpi")
    public void inLandscapeThePermissionDialogSitsTopLeftWithTheLongText() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FYPermissionSyncDialog dialog = new FYPermissionSyncDialog(activity, "why");
        dialog.show();
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        assertEquals(Gravity.TOP | Gravity.LEFT, params.gravity);
        // 1280 × 2.3 / 10 = 294.4, and the cast truncates it to 294 px.
        assertEquals((int) (1280 * 2.3 / 10), params.width);
        assertEquals(756, params.height);
        assertEquals(View.GONE, dialog.findViewById(R.id.tv_content).getVisibility());
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.tv_landscape_content).getVisibility());
    }
}
