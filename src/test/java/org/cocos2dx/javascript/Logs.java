package org.cocos2dx.javascript;

import org.robolectric.shadows.ShadowLog;

import java.util.List;
import java.util.stream.Collectors;

/** What reached the scripts and the analytics, read from the app's log. */
final class Logs {

    static List<String> of(String tag) {
        return ShadowLog.getLogsForTag(tag).stream().map(item -> item.msg).collect(Collectors.toList());
    }

    static List<String> scripts() {
        return of("Cocos2dxJavascriptJavaBridge");
    }

    static String lastScript() {
        List<String> scripts = scripts();
        return scripts.get(scripts.size() - 1);
    }

    /** Waits for the first message under the tag that starts with the text. */
    static String await(String tag, String start) throws InterruptedException {
        for (int i = 0; i < 300; i++) {
            for (String message : of(tag)) {
                if (message.startsWith(start)) {
                    return message;
                }
            }
            Thread.sleep(100);
        }
        throw new AssertionError("no " + tag + " log starting with " + start);
    }
}
