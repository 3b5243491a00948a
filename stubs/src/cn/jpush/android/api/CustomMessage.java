// Stand-in for CustomMessage of the JPush SDK: a custom (pass-through) message.
package cn.jpush.android.api;

import java.io.Serializable;

public class CustomMessage implements Serializable {
    public String message;

    @Override
    public String toString() {
        return "CustomMessage{message=" + message + "}";
    }
}
