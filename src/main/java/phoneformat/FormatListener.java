/*
 * Callback given a formatted string and a flag saying whether its format is valid.
 */
package phoneformat;

public abstract class FormatListener {
    public abstract void onFormatted(final String s, final boolean validFormat);
}
