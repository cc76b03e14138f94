/*
 * Checks device identity: the cleaned device name and user agent, the device UUID and the OAID
 * from OaidHelper. The OAID is checked across the certificate cached under oaidCert, which is the
 * one device/init supplies, and the one OaidHelper caches under correct_cert. Each OAID check
 * starts the GameBackend server to get a valid certificate, then replaces or corrupts the cached
 * values to see which source OaidHelper falls back to.
 */
package com.zendeno.fygamesdk.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.bun.miitmdid.interfaces.IdSupplier;
import com.lib.feiyou.sdk.TeltaDexDeviceInfo;
import com.lib.master.CommonUtil;
import com.lib.zendeno.sdk.utils.OaidUtil;

import backend.GameBackend;

import java.util.UUID;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowToast;

/**
 * Device identity: the device info and user agent, the device uuid, and the OAID through
 * OaidHelper's certificates and the two caches.
 */
@RunWith(RobolectricTestRunner.class)
public class DeviceIdTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /** The backend's certificate as device/init sends it. */
    private static String serverCertificate() throws Exception {
        GameBackend.start();
        return GameBackend.certificatePem;
    }

    /**
     * found[0] is read as soon as getDeviceIds returns, so the test expects onIdsValid to have run
     * by then; if it has not, the result is null.
     */
    private String oaid() {
        String[] found = {null};
        new OaidHelper(new OaidHelper.AppIdsUpdater() {
            @Override
            public void onIdsValid(IdSupplier idSupplier) {
                found[0] = idSupplier.getOAID();
            }
        }).getDeviceIds(app);
        return found[0];
    }

    @Test
    public void deviceInfoCleansTheNamesAndTheUserAgentCarriesThem() {
        ShadowBuild.setManufacturer("Ac me");
        ShadowBuild.setModel("Mi 小\t");
        TeltaDexDeviceInfo info = TeltaDexDeviceInfo.getInstance(app).buildDeviceInfo();
        // Spaces and the tab are removed and the manufacturer is upper-cased. The non-ASCII
        // character appears as its UTF-8 bytes, percent-encoded.
        assertEquals("ACME-Mi%E5%B0%8F", info.getDevice());
        assertEquals("android", info.getOs());
        assertEquals("", info.getDeviceId());
        String agent = CommonUtil.getUserAgent(app);
        // The agent must carry the same cleaned name, the OS version, then the package name and
        // version name.
        assertTrue(agent, agent.contains("(ACME-Mi%E5%B0%8F; android " + info.getOsVersion() + ") com.sgls.vv01.vivo/1.0.2"));
    }

    @Test
    public void theDeviceUuidIsMadeOnceAndKept() {
        String uuid = CommonUtil.getDeviceUuid(app);
        // Parsing the value and printing it back must give the same string, so it has to be a UUID
        // in canonical lower-case form.
        assertEquals(uuid, UUID.fromString(uuid).toString());
        assertEquals(uuid, CommonUtil.getDeviceUuid(app));
    }

    @Test
    public void oaidHelperTriesTheServerThenTheCachedThenTheAssetCertificate() throws Exception {
        String server = serverCertificate();
        SharedPreferenceUtil2.savePreference(app, "oaidCert", server);
        String oaid = oaid();
        assertFalse(oaid.isEmpty());
        String cached = (String) SharedPreferenceUtil2.getPreference(app, "correct_cert", "");
        // The cached copy must be multi-line PEM: apart from the spaces inside the BEGIN and END
        // markers, it must hold none.
        assertTrue(cached.startsWith("-----BEGIN CERTIFICATE-----\nMII"));
        assertFalse(cached.replace("N CERTIFICATE", "").replace("D CERTIFICATE", "").contains(" "));

        // With the oaidCert value unusable, the same OAID must still come back from the cached
        // correct_cert, and a toast is shown.
        SharedPreferenceUtil2.savePreference(app, "oaidCert", "-----BEGIN CERTIFICATE----- AAAA -----END CERTIFICATE-----");
        assertEquals(oaid, oaid());
        assertEquals("请检查服务端设置的oaid证书", ShadowToast.getTextOfLatestToast());

        // Once the cached copy is unusable too, the OAID comes back empty.
        SharedPreferenceUtil2.savePreference(app, "correct_cert", "no certificate");
        assertEquals("", oaid());
    }

    @Test
    public void oaidUtilAndOaIdUtilsKeepTheOaidFound() throws Exception {
        SharedPreferenceUtil2.savePreference(app, "oaidCert", serverCertificate());
        // initOAID stores the OAID it finds in OaidUtil.oaid, and OaIdUtils.getOAID and
        // OaidUtil.getOaid must both return that same value.
        OaidUtil.initOAID(app);
        assertNotEquals("", OaidUtil.oaid);
        assertEquals(OaidUtil.oaid, OaIdUtils.getOAID());
        assertEquals(OaidUtil.oaid, OaidUtil.getOaid());
    }
}
