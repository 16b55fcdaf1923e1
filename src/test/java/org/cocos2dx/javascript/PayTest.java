/*
 * Drives JavaBridge.JavaOrderPay against a PayServer on a free port, with the Cygg stub deciding
 * whether each payment is paid. An unpaid order fails at once and logs a purchase event. A paid
 * order that the server already knows succeeds after polling. A paid order that the server never
 * hears of fails after ten polls.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.stw.cygg.CyggSDK;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;

import payserver.PayServer;

@RunWith(RobolectricTestRunner.class)
public class PayTest {

    private static final String PAY_CALLBACK = "JavaBridge_OrderPayCallback";

    private HttpServer mServer;
    private String mServerUrl;

    @Before
    public void start() throws IOException {
        mServer = PayServer.start(0);
        mServerUrl = "http://127.0.0.1:" + mServer.getAddress().getPort();
        // The pay server's address for the code under test, set before the activity is built.
        System.setProperty("payServer", mServerUrl);
        // Sign-in during setup logs the UserIdCallback script that the paid-order test reads back.
        Robolectric.buildActivity(AppActivity.class).setup();
    }

    @After
    public void stop() {
        // Each test gets a new server, so paid orders never carry over between tests.
        mServer.stop(0);
    }

    @Test
    public void unpaidOrderFailsAndLogsThePurchase() throws InterruptedException {
        JavaBridge.JavaOrderPay("gems_100", "0.99", "100 Gems");

        assertEquals(PAY_CALLBACK + "(\"0\")", Logs.lastScript());
        String purchase = Logs.await("FirebaseAnalytics", "purchase ");
        // The price string 0.99 reaches the analytics event as Amount, next to the product id and
        // name.
        assertTrue(purchase, purchase.contains("item_id=gems_100") && purchase.contains("item_name=100 Gems")
                && purchase.contains("Amount=0.99"));
    }

    @Test
    public void paidOrderSucceedsOnceTheServerConfirmsIt() throws InterruptedException {
        String sent = Logs.lastScript();
        // The id is the text between the quotes of JavaBridge_UserIdCallback("…"), the
        // 36-character guest UUID.
        String userId = sent.substring(sent.indexOf('"') + 1, sent.lastIndexOf('"'));
        CyggSDK.getInstance().setPaidOrderId("order-1");
        // The server confirms an order only when the roleId matches, so it is marked paid under
        // the signed-in user's id before the payment starts.
        GMHttps.doPost(mServerUrl + "/notify", "orderId=order-1&roleId=" + userId);

        JavaBridge.JavaOrderPay("gems_100", "0.99", "100 Gems");

        String payResult = Logs.await("FirebaseAnalytics", "PayResult ");
        assertTrue(payResult, payResult.contains("OrderId=order-1") && payResult.contains("UserId=" + userId));
        // "1" reports a confirmed payment; it arrives only after polling, so it is awaited.
        assertEquals(PAY_CALLBACK + "(\"1\")", Logs.await("Cocos2dxJavascriptJavaBridge", PAY_CALLBACK));
    }

    @Test
    public void paidOrderFailsAfterTenUnconfirmedPolls() throws InterruptedException {
        CyggSDK.getInstance().setPaidOrderId("order-2");

        JavaBridge.JavaOrderPay("gems_100", "0.99", "100 Gems");

        assertEquals(PAY_CALLBACK + "(\"0\")", Logs.await("Cocos2dxJavascriptJavaBridge", PAY_CALLBACK));
        // Each poll logs one payResult message under tag 11111111; with order-2 never notified,
        // all ten go unconfirmed before "0".
        assertEquals(10, Logs.of("11111111").stream().filter(message -> message.startsWith("payResult")).count());
    }
}
