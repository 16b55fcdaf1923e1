package org.cocos2dx.javascript;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Method;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;

/**
 * Starts the app as Android would, then plays the scripts' part as the engine does: each line of the
 * calls file (-Dcalls, default src/test/calls.txt) is a JavaBridge method and its arguments, split by '|'.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void run() throws Exception {
        ShadowLog.stream = System.out;
        Robolectric.buildActivity(AppActivity.class).create().start().resume();
        for (String line : Files.readAllLines(Paths.get(System.getProperty("calls", "src/test/calls.txt")))) {
            if (line.isBlank()) {
                continue;
            }
            String[] call = line.split("\\|");
            Object[] arguments = Arrays.copyOfRange(call, 1, call.length);
            Method method = Arrays.stream(JavaBridge.class.getMethods())
                    .filter(m -> m.getName().equals(call[0]) && m.getParameterCount() == arguments.length)
                    .findFirst().orElseThrow(() -> new NoSuchMethodException(line));
            System.out.println("> " + line + " returns " + method.invoke(null, arguments));
        }
    }
}
