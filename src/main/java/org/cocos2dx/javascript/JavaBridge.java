/*
 * Static entry points called from the Cocos2d-x JavaScript side, plus the replies, which are sent
 * by evaluating JavaBridge_* functions through Cocos2dxJavascriptJavaBridge on the GL thread. Ads
 * go through CotuIronsource, and its RewardVideo result becomes JavaBridge_OpenAdCallback. A
 * payment starts in JavaOrderPay with a CyggSDK order. On success, requestPayResult checks the
 * order id on the server up to ten times, first two seconds after the order and then one check
 * after another, and ends with JavaBridge_OrderPayCallback "1" or "0". The payment path and
 * getUserId share mUserId, which loginSuccess sets, so the role id is only filled in if login
 * happened before the payment.
 */
package org.cocos2dx.javascript;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.stw.cygg.CyggSDK;
import com.stw.cygg.bean.ProductInfo;
import com.stw.cygg.bean.RoleInfo;
import com.stw.cygg.struct.callback.Callback3;

import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;

public class JavaBridge {

    /**
     * The last order id returned by CyggSDK; the delayed check task reads it when it fires.
     */
    private static String cOrderId = "";
    /**
     * Empty until loginSuccess; used as the role id for payments and as the user id sent to
     * JavaScript.
     */
    private static String mUserId = "";
    /**
     * Counts check attempts across calls to requestPayResult; reset to 0 when a result matches or
     * when the checks give up.
     */
    private static int payResultRequestTimes = 0;


    /**
     * Only ids that start with "video" are handled; any other id does nothing and gets no
     * callback.
     */
    public static void JavaOpenAd(String adID) {
        if (adID.startsWith("video")) {
            CotuIronsource.getInstance().openVideoAd(new RewardVideo() {
                @Override
                public void isGiveReward(boolean isGiveReward) {
                    if (isGiveReward) {
                        JavaBridge_OpenAdCallback(1);
                    } else {
                        JavaBridge_OpenAdCallback(0);
                    }
                }
            });
        }
    }

    public static void openNativeAd(final String adID, String content, String adiconMarginTop, String adId) {
        Log.d("111111","openNativeAd = ");
    }

    public static void closeNativeAd() {

    }

    /**
     * Non-video ids return true without any check.
     */
    public static boolean JavaIsAdReady(String adID) {
        if (adID.startsWith("video")) {
            return CotuIronsource.getInstance().isAdReady();
        } else {
            return true;
        }
    }

    public static void JavaCloseAd(String adID) {

    }

    /**
     * Logs a Firebase "purchase" event before the payment is tried, so the event is recorded even
     * if the order fails. It then asks CyggSDK to pay in USD, using the current mUserId as the
     * role id and a fixed server id "1".
     */
    public static void JavaOrderPay(final String productId, final String amount, final String productName) {
        Log.d("11111", "进入Android 支付");
        Log.d("11111", "productId = " + productId);
        Log.d("11111", "amount = " + amount);
        Log.d("11111", "productName =" + productName);
        Bundle bundle = new Bundle();
        bundle.putString("item_id", productId);
        bundle.putString("item_name", productName);
        bundle.putString("Amount", amount);
        bundle.putString("content_type", "pay");
        AppActivity.getInstance().mFirebaseAnalytics.logEvent("purchase", bundle);

        ProductInfo productInfo = new ProductInfo();
        productInfo.setProductId(productId);
        productInfo.setAmount(amount);
        productInfo.setCurrency("USD");
        productInfo.setProductName(productName);
        RoleInfo roleInfo = new RoleInfo();
        roleInfo.setRoleId(mUserId);
        roleInfo.setServerId("1");
        CyggSDK.getInstance().pay(productInfo, roleInfo, new JSONObject(), new Callback3() {

            @Override
            public void success(String orderId) {
                Log.d("11111", "orderId: " + orderId);
                cOrderId = orderId;
                TimerTask timerTask = new TimerTask() {
                    @Override
                    public void run() {
                        requestPayResult(cOrderId, mUserId, productId, amount, productName);
                    }
                };
                // The first server check runs 2000 ms after the order id arrives, on the Timer's
                // own background thread.
                new Timer().schedule(timerTask, 2000);
            }

            @Override
            public void failed(String msg) {
                Log.d("11111111", "failed orderId " + msg);
                // JavaScript evaluation is posted to the GL thread because the script engine runs
                // there, while SDK callbacks can arrive on other threads.
                AppActivity.getInstance().runOnGLThread(new Runnable() {
                    @Override
                    public void run() {
                        Cocos2dxJavascriptJavaBridge.evalString("JavaBridge_OrderPayCallback(\"0\")");
                    }
                });

            }
        });
    }

    /**
     * Each call counts one attempt, and the eleventh call in a row gives up with "0" and resets
     * the counter, so at most ten HTTP checks are made. For example, calls 1 to 10 each start a
     * thread; if none of them matches, the thread from call 10 calls again, the count reaches 11
     * and the failure callback fires.
     */
    public static void requestPayResult(final String orderId, final String userId, final String productId, final String amount, final String productName) {
        payResultRequestTimes++;
        if (payResultRequestTimes > 10) {
            payResultRequestTimes = 0;
            AppActivity.getInstance().runOnGLThread(new Runnable() {
                @Override
                public void run() {
                    Cocos2dxJavascriptJavaBridge.evalString("JavaBridge_OrderPayCallback(\"0\")");
                }
            });
            return;
        }

        new Thread() {
            @Override
            public void run() {
                // The server base comes from the payServer system property, with a built-in
                // default; orderId and userId are added to the query exactly as given.
                String payResult = GMHttps.doGet(System.getProperty("payServer", "http://203.0.113.10:8884") + "/getPayResult?" + "orderId=" + orderId + "&roleId=" + userId);
                Log.d("11111111", "payResult : " + payResult);
                // A reply counts as paid only if its text contains both the order id and the user
                // id; a null reply (network error or non-200) or any other text counts as not
                // paid.
                if (payResult != null && payResult.contains(orderId) && payResult.contains(userId)) {
                    payResult();
                    payResultRequestTimes = 0;
                    Bundle bundle = new Bundle();
                    bundle.putString("OrderId", orderId);
                    bundle.putString("UserId", userId);
                    bundle.putString("item_id", productId);
                    bundle.putString("item_name", productName);
                    bundle.putString("Amount", amount);
                    bundle.putString("content_type", "pay");
                    AppActivity.getInstance().mFirebaseAnalytics.logEvent("PayResult", bundle);

                } else {
                    // Retries at once with no delay; the new call starts another thread, and the
                    // attempt counter limits the chain.
                    requestPayResult(orderId, userId, productId, amount, productName);
                }
            }
        }.start();
    }

    public static void payResult() {
        AppActivity.getInstance().runOnGLThread(new Runnable() {
            @Override
            public void run() {
                Cocos2dxJavascriptJavaBridge.evalString("JavaBridge_OrderPayCallback(\"1\")");
            }
        });
    }

    /**
     * Replies to JavaScript only once a user id is known; before loginSuccess it only logs, and
     * JavaScript gets no callback.
     */
    public static void getUserId() {
        Log.d("11111", "getUserId~~~~~~~~");
        if (mUserId.equals("")) {
            Log.d("11111", "mUserId~~~~~~~~ " + mUserId);
        } else {
            AppActivity.getInstance().runOnGLThread(new Runnable() {
                @Override
                public void run() {
                    Log.d("11111", "mUserId~~~~~~~~ " + mUserId);
                    Cocos2dxJavascriptJavaBridge.evalString("JavaBridge_UserIdCallback(\"" + mUserId + "\")");
                }
            });
        }
    }

    /**
     * Stores the id first so that later payments and getUserId use it, then sends it to JavaScript
     * without waiting to be asked.
     */
    public static void loginSuccess(final String userId) {
        mUserId = userId;
        Log.d("11111", "loginSuccess~~~~~~~~ " + mUserId);

        AppActivity.getInstance().runOnGLThread(new Runnable() {
            @Override
            public void run() {
                Log.d("11111", "loginSuccess2~~~~~~~~ " + mUserId);
                Cocos2dxJavascriptJavaBridge.evalString("JavaBridge_UserIdCallback(\"" + mUserId + "\")");
            }
        });
    }

    /**
     * Receives 1 for a reward and 0 otherwise from JavaOpenAd's RewardVideo, and passes a string
     * code to JavaScript's JavaBridge_OpenAdCallback on the GL thread.
     */
    public static void JavaBridge_OpenAdCallback(int result) {
        Log.d("111111", "视频播放结果 result = " + result);
        if (result == 0) {
            AppActivity.getInstance().runOnGLThread(new Runnable() {
                @Override
                public void run() {
                    Cocos2dxJavascriptJavaBridge.evalString("JavaBridge_OpenAdCallback(\"1\")");
                }
            });
        } else {
            AppActivity.getInstance().runOnGLThread(new Runnable() {
                @Override
                public void run() {
                    Log.d("111111", "视频播放 成功回调 ");
                    Cocos2dxJavascriptJavaBridge.evalString("JavaBridge_OpenAdCallback(\"0\")");
                }
            });
        }
    }

    public static void tjEvent(String event) {

    }

    public static void tjEvent(String key, String paramName) {

    }

    public static void JavaShockPhone() {
        CotuIronsource.getInstance().shock();
    }

    /**
     * Returns true as soon as any network reports CONNECTED or CONNECTING, so a network that is
     * still connecting counts as online; no networks, or all of them disconnected, gives false.
     */
    public static boolean isNetworkConnected() {
        ConnectivityManager connectivityManager = (ConnectivityManager) AppActivity.getInstance().
                getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo[] networkInfos = connectivityManager.getAllNetworkInfo();
        if (connectivityManager != null) {
            if (networkInfos != null) {
                for (int i = 0; i < networkInfos.length; i++) {
                    if (networkInfos[i].getState() == NetworkInfo.State.CONNECTED
                            || networkInfos[i].getState() == NetworkInfo.State.CONNECTING) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Maps the default locale to the game's language index by the prefix of the language code, so
     * en_GB gives 2. Chinese is split by country: only CN gives 0, and any other country, for
     * example TW, gives 1. Languages not listed give -1.
     */
    public static int getLocalLanguage() {
        Locale locale = Locale.getDefault();
        String language = locale.getLanguage();
        String country = locale.getCountry();
        if (language.startsWith("zh")) {
            if (country.startsWith("CN")) {
                return 0; //简体中文
            } else {
                return 1; //繁体中文
            }
        } else if (language.startsWith("en")) {
            return 2; //英语
        } else if (language.startsWith("ja")) {
            return 3; //日语
        } else if (language.startsWith("es")) {
            return 4; //西班牙语
        } else if (language.startsWith("ar")) {
            return 5; //阿拉伯语
        } else if (language.startsWith("tr")) {
            return 6; //土耳其语
        } else if (language.startsWith("ru")) {
            return 7; //俄语
        }
        return -1; //其他语言
    }

    public static void JavaOpenUserPrivacy() {
    }
}
