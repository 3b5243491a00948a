/*
 * Holds shared static state: a text string that starts empty and a copy-on-write listener list.
 */
package state;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class GlobalState {

    public static String text = "";

    public static List<Object> listeners = new CopyOnWriteArrayList<>();
}
