// Stand-in for the Cygg billing and sign-in service: signs in a guest whose id is made once and kept
// on the device; a payment is unpaid unless a test's own call has set the next one to pay.
package com.stw.cygg;

import android.app.Activity;
import android.content.SharedPreferences;

import com.alibaba.fastjson.JSONObject;
import com.stw.cygg.bean.ProductInfo;
import com.stw.cygg.bean.RoleInfo;
import com.stw.cygg.struct.callback.Callback3;

import java.util.UUID;

public class CyggSDK {

    private static final CyggSDK sInstance = new CyggSDK();
    private String mPaidOrderId;

    public static CyggSDK getInstance() {
        return sInstance;
    }

    public void login(Activity activity, Callback3 callback) {
        SharedPreferences preferences = activity.getSharedPreferences("cygg", Activity.MODE_PRIVATE);
        String userId = preferences.getString("guestId", null);
        if (userId == null) {
            userId = UUID.randomUUID().toString();
            preferences.edit().putString("guestId", userId).apply();
        }
        callback.success(userId);
    }

    /** For tests: the next payment pays, under this order id. */
    public void setPaidOrderId(String orderId) {
        mPaidOrderId = orderId;
    }

    public void pay(ProductInfo productInfo, RoleInfo roleInfo, JSONObject extra, Callback3 callback) {
        String orderId = mPaidOrderId;
        mPaidOrderId = null;
        if (orderId == null) {
            callback.failed("unpaid");
        } else {
            callback.success(orderId);
        }
    }
}
