/*
 * Fetches the device's OAID, VAID and AAID through MdidSdkHelper and hands the result to an
 * AppIdsUpdater. getDeviceIds first initializes the library certificate. It tries a
 * server-supplied certificate from preferences, then the last certificate that worked, then an
 * asset file, and it stops at the first success. It then starts the lookup. Failure codes are
 * turned into an empty IdSupplierImpl so the updater still gets a call, while the async code
 * leaves the library to call onSupport later. isCertInit is kept per instance, so a later call on
 * the same object skips certificate loading after a success.
 */
package com.zendeno.fygamesdk.util;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.bun.miitmdid.core.MdidSdkHelper;
import com.bun.miitmdid.interfaces.IIdentifierListener;
import com.bun.miitmdid.interfaces.IdSupplier;
import com.bun.miitmdid.pojo.IdSupplierImpl;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class OaidHelper implements IIdentifierListener {

    /**
     * 定义SDK版本号，用于校验SDK版本是否匹配
     */
    public static final int HELPER_VERSION_CODE = 20240726;

    private boolean isCertInit = false; // 是否已经执行过证书初始化，证书加载只需要执行一次，防止重复加载
    public static final String TAG = "DemoHelper";

    private final AppIdsUpdater appIdsUpdater;

    /**
     * 日志文件打印开关
     */
    public boolean isSDKLogOn = true;

    /**
     * Receives the supplier from onSupport, which is the only place in this class that calls
     * onIdsValid.
     */
    public interface AppIdsUpdater {
        void onIdsValid(IdSupplier idSupplier);
    }

    /**
     * 用来获取oaid,vaid,aaid
     *
     * @param _appIdsUpdater 回调接口
     */
    public OaidHelper(AppIdsUpdater _appIdsUpdater) {
        if (MdidSdkHelper.SDK_VERSION_CODE != HELPER_VERSION_CODE) {
            Log.w(TAG, "SDK version not match." + MdidSdkHelper.SDK_VERSION_CODE);
        }
        appIdsUpdater = _appIdsUpdater;
    }

    public void getDeviceIds(Context cxt) {
        // Requests all three ids.
        getDeviceIds(cxt, true, true, true);
    }

    /**
     * 获取设备标识对应的id（OAID、VAID、AAID）
     * 证书依次尝试：服务端下发的证书、本地缓存的正确证书、assets中的证书
     */
    public void getDeviceIds(Context cxt, boolean getOaidEn, boolean getVaidEn, boolean getAaidEn) {
        Log.e(TAG, "----oaid 2.5.1  ---11111---" + System.currentTimeMillis());
        int code = 0;
        // Asset name built from the package name, e.g. com.example.game.cert.pem for the package
        // com.example.game.
        String cert = cxt.getPackageName() + ".cert.pem";
        String certFromServer = (String) SharedPreferenceUtil2.getPreference(cxt, "oaidCert", "");
        // 服务端证书中的空格还原为换行，证书头尾标记中的空格保留
        String certFromServer2 =certFromServer.replace("BEGIN CERTIFICATE","BEGINCERTIFICATE").replace("END CERTIFICATE","ENDCERTIFICATE");
        // E.g. "-----BEGIN CERTIFICATE----- AAA BBB -----END CERTIFICATE-----" becomes the two
        // marker lines with AAA and BBB each on a line of its own. This works because the spaces
        // inside the markers are removed before this replace and put back after it.
        certFromServer2 = certFromServer2.replace(" ", "\n");
        certFromServer2 = certFromServer2.replace("BEGINCERTIFICATE","BEGIN CERTIFICATE").replace("ENDCERTIFICATE","END CERTIFICATE");
        // Runs only if no certificate is initialized yet and the server value is non-empty.
        if (!isCertInit && certFromServer != null && !certFromServer.equals("")) {
            try {
                Log.w(TAG, "cert:" + certFromServer2);
                // Only Error is caught. A thrown Error leaves isCertInit false, so the next source
                // is tried.
                isCertInit = MdidSdkHelper.InitCert(cxt, certFromServer2);
            } catch (Error error) {
                error.printStackTrace();
            }

            if (!isCertInit) {
                Toast.makeText(cxt, "请检查服务端设置的oaid证书", Toast.LENGTH_LONG).show();
                Log.w(TAG, "getDeviceIds: cert init failed" + "服务器返回证书初始化失败");
            } else {
                // Caching the working certificate under correct_cert lets the next stage reuse it
                // when the server value is later missing.
                SharedPreferenceUtil2.savePreference(cxt, "correct_cert", certFromServer2);
            }

        }
        String localCorrectCert = (String) SharedPreferenceUtil2.getPreference(cxt, "correct_cert", "");
        if (!isCertInit && localCorrectCert != null && !localCorrectCert.equals("")) {
            try {
                Log.w(TAG, "localCorrectCert:" + localCorrectCert);
                isCertInit = MdidSdkHelper.InitCert(cxt, localCorrectCert);
            } catch (Error error) {
                error.printStackTrace();
            }
            if (!isCertInit) {
                Log.w(TAG, "getDeviceIds: cert init failed" + "本地缓存证书初始化失败");
            } else {
                // Saves the value that was just read back under the same key, so correct_cert
                // keeps its content.
                SharedPreferenceUtil2.savePreference(cxt, "correct_cert", localCorrectCert);
            }
        }
        // Last resort is the asset file, which is read twice: once for the log and once for
        // InitCert. If it cannot be read, loadPemFromAssetFile returns an empty string, and that
        // string is still passed to InitCert.
        if (!isCertInit) {
            try {
                Log.w(TAG, "assertcert:" + loadPemFromAssetFile(cxt, cert));
                isCertInit = MdidSdkHelper.InitCert(cxt, loadPemFromAssetFile(cxt, cert));
            } catch (Error error) {
                error.printStackTrace();
            }

            if (!isCertInit) {
                Log.w(TAG, "getDeviceIds: cert init failed");
            }
        }
        try {
            // Sets the library timeout to 5000 ms before the lookup starts.
            MdidSdkHelper.setGlobalTimeout(5000l);
        } catch (Error error) {
            error.printStackTrace();
        }

        // Only Error is caught here. If InitSdk throws one, it counts as an SDK call error
        // (1008615), and the empty answer is passed on below.
        try {
            code = MdidSdkHelper.InitSdk(cxt, isSDKLogOn, getOaidEn, getVaidEn, getAaidEn, this);
        } catch (Error error) {
            error.printStackTrace();
            code = 1008615;
        }

        // 这些code用来指示获取信息失败的原因
        if (code == 1008616) {
            // Each failure branch calls onSupport directly, so the updater is notified
            // synchronously, before getDeviceIds returns.
            Log.w(TAG, "cert not init or check not pass");
            IdSupplierImpl idSupplier = new IdSupplierImpl();  //创建一个空实现，返回默认值
            onSupport(idSupplier);
        } else if (code == 1008612) {
            Log.w(TAG, "device not supported");
            IdSupplierImpl idSupplier = new IdSupplierImpl();  //创建一个空实现，返回默认值
            onSupport(idSupplier);
        } else if (code == 1008613) {
            Log.w(TAG, "failed to load config file");
            IdSupplierImpl idSupplier = new IdSupplierImpl();
            onSupport(idSupplier);
        } else if (code == 1008611) {
            Log.w(TAG, "manufacturer not supported");
            IdSupplierImpl idSupplier = new IdSupplierImpl();
            onSupport(idSupplier);
        } else if (code == 1008614) {
            // This branch makes no call; the library is left to invoke onSupport once the ids are
            // ready.
            Log.i(TAG, "result delay (async)");
            //这里告知客户端等待异步回调，获取异步的id
        } else if (code == 1008610) { //同步方式直接获取到Oaid等id,无需等待回调，注意:这个是特殊情况
            // Only logged; this method makes no onSupport call in this case.
            Log.i(TAG, "result ok (sync)");
        } else if (code == 1008615) {
            Log.w(TAG, "sdk call error");
            IdSupplierImpl idSupplier = new IdSupplierImpl();
            onSupport(idSupplier);
        } else {
            // An unlisted code is only logged, so the updater gets no call from this method.
            Log.w(TAG, "getDeviceIds: unknown code: " + code);
        }
    }

    /**
     * SDK查询OAID等信息回调接口
     *
     * @param idSupplier 参数中包含了OAID相关信息和错误码
     */
    @Override
    public void onSupport(IdSupplier idSupplier) {
        // A null supplier or a missing updater ends the call after a warning, and nothing is
        // forwarded.
        if (idSupplier == null) {
            Log.w(TAG, "onSupport: supplier is null");
            return;
        }
        if (appIdsUpdater == null) {
            Log.w(TAG, "onSupport: callbackListener is null");
            return;
        }

        boolean isSupport = idSupplier.isSupported();
        boolean isLimited = idSupplier.isLimited();
        String oaid = idSupplier.getOAID();
        String vaid = idSupplier.getVAID();
        String aaid = idSupplier.getAAID();

        Log.d(TAG, "onSupport: ids: " + "\n" +
                "support: " + (isSupport ? "true" : "false") + "\n" +
                "limit: " + (isLimited ? "true" : "false") + "\n" +
                "OAID: " + oaid + "\n" +
                "VAID: " + vaid + "\n" +
                "AAID: " + aaid + "\n");

        Log.e(TAG, "----22222---" + System.currentTimeMillis());
        // The supplier is forwarded even when isSupported is false or isLimited is true, so the
        // receiver must check those flags.
        appIdsUpdater.onIdsValid(idSupplier);
    }

    /**
     * load cert data from pem file
     */
    public static String loadPemFromAssetFile(Context context, String assetsFileName) {
        // Each line is joined back with '\n', so the result ends with a newline. On IOException
        // the method logs and returns an empty string.
        try {
            InputStream is = context.getAssets().open(assetsFileName);
            BufferedReader br = new BufferedReader(new InputStreamReader(is));
            StringBuilder sb = new StringBuilder();
            String line;
            while ((line = br.readLine()) != null) {
                sb.append(line);
                sb.append('\n');
            }
            return sb.toString();
        } catch (IOException e) {
            Log.e(TAG, "loadPemFromAssetFile failed");
        }
        return "";
    }
}
