/*
 * Helpers for the customer service HTTP layer: a success-code test and an image upload.
 * uploadImage returns at once and does its work on a new thread. It compresses the picture, turns
 * the bytes into text and adds signature, user and game fields from EfunGlobalCsConfig. It then
 * posts the result to image_uploadByChar.shtml with preferred and spare domains. The response code
 * is checked with isSuccess, and the outcome arrives later through UploadImageCallback.
 */
package com.talnora.os.global.cs.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.AsyncTask;

import com.talnora.core.tools.EfunLogUtil;
import com.talnora.core.tools.EfunStringUtil;
import com.talnora.core.url.EfunDynamicUrl;
import com.talnora.os.global.cs.common.config.EfunGlobalCsConfig;
import com.talnora.os.global.cs.http.HttpRequestClient;
import com.talnora.os.global.cs.http.bean.GlobalCsRequest;
import com.talnora.os.global.cs.http.callback.RequestCallback;

import java.io.ByteArrayOutputStream;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class HttpRequestUtils {

    /**
     * Returns true only for the exact strings "1000" and "e1000". Because equals is called on the
     * literals, a null, empty or any other code gives false without throwing.
     */
    public static boolean isSuccess(String code) {
        if ("1000".equals(code) || "e1000".equals(code))
            return true;
        return false;
    }

    public static void uploadImage(final Context cxt,
                                   final String imageUri, final UploadImageCallback callback) {

        new Thread() {
            @Override
            public void run() {
                super.run();
                // The path and both limits are passed as given, and the bytes of the returned
                // stream are what gets sent and named.
                ByteArrayOutputStream baos = PictureUtil.getCompressedBitmap(imageUri, 1920, 409600);
                // An empty result ends the thread after logging, and neither success nor fail is
                // called, so the caller hears nothing back.
                if (baos.size() == 0) {
                    EfunLogUtil.logE("上传图片大小为0！！！");
                    return;
                }
                // CommonUtil.byte2hex turns the compressed bytes into text so the image can travel
                // as the imgStr string parameter.
                String encodeFile = CommonUtil.byte2hex(baos.toByteArray());
                HashMap<String, String> paramsMap = new HashMap<String, String>();
                paramsMap.put("signature",
                        EfunGlobalCsConfig.getInstance().getSign());
                paramsMap.put("timestamp", EfunGlobalCsConfig.getInstance()
                        .getTimeStamp());
                paramsMap.put("userid", String.valueOf(EfunGlobalCsConfig.getInstance().getUid()));
                paramsMap.put(
                        "gameCode", EfunGlobalCsConfig.getInstance()
                                .getGameCode());
                // The name is derived from baos.toString(), which decodes the compressed bytes
                // with the default charset, so identical compressed output yields the same
                // imgName.
                paramsMap.put("imgName", EfunStringUtil.toMd5(baos.toString(), false));
                paramsMap.put("suffix", "jpg");
                paramsMap.put("group", "pfus");
                paramsMap.put("packageVersion", "1.0.0.0");
                paramsMap.put("language", EfunGlobalCsConfig.getInstance().getLanguage());
                paramsMap.put("imgStr", encodeFile);
                try {
                    // If the package lookup fails, gameVersion is left out and the upload still
                    // goes ahead.
                    paramsMap.put(
                            "gameVersion",
                            String.valueOf(cxt.getPackageManager().getPackageInfo(
                                    cxt.getPackageName(), 0).versionName));
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }
                // Only the first entry of each dynamic URL list is used. Unlike the presenters, no
                // addFixedParams call is made, so the signature, timestamp and user fields above
                // are added by hand.
                GlobalCsRequest request = new GlobalCsRequest.Builder()
                        .preferredDomain(EfunDynamicUrl.getDynamicUrls(cxt, "efunImgUploadPreferredUrl")[0])
                        .spareDomain(EfunDynamicUrl.getDynamicUrls(cxt, "efunImgUploadSpareUrl")[0])
                        .interfaceAddr("image_uploadByChar.shtml")
                        .params(paramsMap)
                        .callback(new RequestCallback() {
                            @Override
                            public void onSuccess(String result) {
                                try {
                                    JSONObject jsonObject = new JSONObject(
                                            result);
                                    // An early return happens only when the code passes and a
                                    // callback exists. A non-success code or a JSONException falls
                                    // through to fail().
                                    if (isSuccess(jsonObject.optString("code"))) {
                                        // optString returns an empty string when imgUrl is absent,
                                        // so success can be called with an empty URL.
                                        String imageUrl = jsonObject.optString("imgUrl");
                                        if (callback != null) {
                                            callback.success(imageUrl);
                                            return;
                                        }
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                if (callback != null) {
                                    callback.fail();
                                }
                            }

                            @Override
                            public void onError() {
                                EfunLogUtil.logI("TAG", "请求失败");
                                if (callback != null) {
                                    callback.fail();
                                }
                            }
                        })
                        .build();
                // Sent as POST on AsyncTask's shared thread pool, so the network call leaves this
                // new thread, which then ends.
                HttpRequestClient.newCall(request, cxt, HttpRequestClient.Request.POST, false)
                        .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            }
        }.start();
    }

    /**
     * uploadImage checks for a null callback before each call, so passing null only skips the
     * notifications.
     */
    public interface UploadImageCallback {

        void success(String imageUrl);

        void fail();
    }


}
