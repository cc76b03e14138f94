package com.lib.zendeno.sdk.api;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

/**
 * A splash screen: onSplashBefore runs before its layout is set, onSplashFinish when it is done.
 */
public abstract class TeltaDexActivity extends Activity {

    public abstract void onSplashBefore(Context context, Bundle savedInstanceState);

    public abstract void onSplashFinish();
}
