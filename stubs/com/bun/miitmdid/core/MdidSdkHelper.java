/*
 * Stand-in for the MSA device-identifier SDK (com.bun.miitmdid), which is not served on the
 * registries here. Written from this app's calls only; see README.md.
 */
package com.bun.miitmdid.core;

import android.content.Context;
import android.provider.Settings;

import com.bun.miitmdid.interfaces.IIdentifierListener;
import com.bun.miitmdid.interfaces.IdSupplier;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.security.cert.CertificateFactory;
import java.util.UUID;

/**
 * InitCert accepts any text that parses as an X.509 PEM certificate. While the last certificate
 * given was refused (or none was given), InitSdk answers 1008616; else it hands the listener this
 * device's OAID at once and answers 1008610. The OAID is made from the device's ANDROID_ID, so
 * it stays the same.
 */
public class MdidSdkHelper {
    public static final int SDK_VERSION_CODE = 20240726;
    private static boolean certAccepted;

    public static boolean InitCert(Context context, String pem) {
        try {
            CertificateFactory.getInstance("X.509")
                    .generateCertificate(new ByteArrayInputStream(pem.getBytes(StandardCharsets.US_ASCII)));
        } catch (Exception e) {
            certAccepted = false;
            return false;
        }
        certAccepted = true;
        return true;
    }

    public static void setGlobalTimeout(long timeoutMillis) {
    }

    public static int InitSdk(Context context, boolean logOn, boolean getOaid, boolean getVaid, boolean getAaid,
                              IIdentifierListener listener) {
        if (!certAccepted) {
            return 1008616;
        }
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        final String oaid = UUID.nameUUIDFromBytes(("oaid:" + androidId).getBytes(StandardCharsets.UTF_8)).toString();
        listener.onSupport(new IdSupplier() {
            public boolean isSupported() {
                return true;
            }

            public boolean isLimited() {
                return false;
            }

            public String getOAID() {
                return oaid;
            }

            public String getVAID() {
                return "";
            }

            public String getAAID() {
                return "";
            }
        });
        return 1008610;
    }
}
