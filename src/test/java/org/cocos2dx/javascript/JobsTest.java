/*
 * Runs JavaBridge's device jobs against a freshly set-up AppActivity under Robolectric. It covers
 * ad readiness and the video callback, vibration, the network check and the mapping of the locale
 * to a language code. It also checks GMHttps GET and POST against a local PayServer.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Vibrator;

import com.ironsource.mediationsdk.IronSource;
import com.sun.net.httpserver.HttpServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.util.Locale;

import payserver.PayServer;

@RunWith(RobolectricTestRunner.class)
public class JobsTest {

    private AppActivity mActivity;

    @Before
    public void start() {
        // setup() runs create, start and resume, so each test begins after onCreate's ad init and
        // sign-in.
        mActivity = Robolectric.buildActivity(AppActivity.class).setup().get();
    }

    @Test
    public void videoAdRewardsWhenReadyAndOtherAdsAreAlwaysReady() {
        assertTrue(JavaBridge.JavaIsAdReady("video1"));
        assertTrue(JavaBridge.JavaIsAdReady("banner1"));
        // The IronSource stub plays the video through its listener at once, so the callback is
        // already logged when JavaOpenAd returns; "0" follows a played video.
        JavaBridge.JavaOpenAd("video1");
        assertEquals("JavaBridge_OpenAdCallback(\"0\")", Logs.lastScript());

        // Only video ads depend on IronSource availability: banner1 stays ready, and a failed show
        // gives callback "1".
        IronSource.setRewardedVideoAvailable(false);
        assertFalse(JavaBridge.JavaIsAdReady("video1"));
        assertTrue(JavaBridge.JavaIsAdReady("banner1"));
        JavaBridge.JavaOpenAd("video1");
        assertEquals("JavaBridge_OpenAdCallback(\"1\")", Logs.lastScript());
    }

    @Test
    public void shockVibratesFor50Milliseconds() {
        JavaBridge.JavaShockPhone();
        // The Vibrator shadow gives the duration of the last vibrate call.
        assertEquals(50, shadowOf((Vibrator) mActivity.getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds());
    }

    @Test
    public void networkIsConnectedOnlyWithANetwork() {
        assertTrue(JavaBridge.isNetworkConnected());
        // Robolectric starts with an active default network; turning it off must make the check
        // give false.
        shadowOf((ConnectivityManager) mActivity.getSystemService(Context.CONNECTIVITY_SERVICE)).setDefaultNetworkActive(false);
        assertFalse(JavaBridge.isNetworkConnected());
    }

    @Test
    public void localLanguageCodes() {
        String[] tags = {"zh-CN", "zh-TW", "en-US", "ja-JP", "es-ES", "ar-EG", "tr-TR", "ru-RU", "de-DE"};
        for (int i = 0; i < tags.length; i++) {
            Locale.setDefault(Locale.forLanguageTag(tags[i]));
            // The expected code is the tag's index for the first eight tags and -1 for any other.
            // For example ja-JP gives 3 and de-DE gives -1, and zh-CN and zh-TW give different
            // codes. The tag is the failure message.
            assertEquals(tags[i], i < 8 ? i : -1, JavaBridge.getLocalLanguage());
        }
    }

    @Test
    public void httpGivesTheBodyOfA200AnswerElseNull() throws IOException {
        // Port 0 lets the system pick a free port, which is read back from the server's address.
        HttpServer server = PayServer.start(0);
        String url = "http://127.0.0.1:" + server.getAddress().getPort();
        try {
            // PayServer writes "ok" with no line break, yet GMHttps gives it back ending in \r\n.
            assertEquals("ok\r\n", GMHttps.doPost(url + "/notify", "orderId=o1&roleId=u1"));
            // The notify above marked o1 paid for u1, so the query gets both fields back as JSON.
            assertEquals("{\"orderId\":\"o1\",\"roleId\":\"u1\"}\r\n", GMHttps.doGet(url + "/getPayResult?orderId=o1&roleId=u1"));
            // No context matches /missing, so HttpServer answers 404 and GMHttps gives null for
            // both GET and POST.
            assertNull(GMHttps.doGet(url + "/missing"));
            assertNull(GMHttps.doPost(url + "/missing", "orderId=o1"));
        } finally {
            // Stopped in finally so a failed assertion still frees the port.
            server.stop(0);
        }
    }
}
