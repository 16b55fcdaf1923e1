/*
 * Checks that starting the activity sends the signed-in guest id to the scripts, and that the ad
 * lifecycle follows the activity's resume and pause.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AppActivityTest {

    @Test
    public void startSendsTheSignedInIdToTheScripts() {
        // Before any activity exists, getUserId sends no script at all.
        JavaBridge.getUserId();
        assertEquals(List.of(), Logs.scripts());

        ActivityController<AppActivity> controller = Robolectric.buildActivity(AppActivity.class).setup();
        String sent = Logs.lastScript();
        // The Cygg stub's guest id is a random UUID string: 36 characters of hex digits and
        // dashes.
        assertTrue(sent, sent.matches("JavaBridge_UserIdCallback\\(\"[-0-9a-f]{36}\"\\)"));

        JavaBridge.getUserId();
        // After sign-in, getUserId sends the same callback script again.
        assertEquals(List.of(sent, sent), Logs.scripts());

        controller.pause();
        // setup() resumes the activity, so onResume is logged before pause() adds onPause.
        assertEquals(List.of("onResume", "onPause"), Logs.of("IronSource"));
    }
}
