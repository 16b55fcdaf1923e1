// Stand-in for the Cygg service's callback.
package com.stw.cygg.struct.callback;

public interface Callback3 {
    void success(String result);
    void failed(String msg);
}
