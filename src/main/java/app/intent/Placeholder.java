/*
 * Holder for a single static method that does nothing.
 */
package app.intent;

public final class Placeholder {
    public static void noOp() {}
}
