package phoneformat;

import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.text.TextWatcher;

import java.util.regex.Pattern;

public class PhoneTextWatcher implements TextWatcher {
    /**
     * Each watcher owns its formatter, and format() clears and refills it on every call.
     */
    public final GroupingFormatter formatter = PhoneFormatUtils.createFormatter();
    public FormatListener listener;
    public boolean updating = false;
    public boolean skipNext;

    public PhoneTextWatcher() {
        this(GroupingFormatter.defaultSeparator);
    }

    /**
     * Constructor using a separator other than the default
     */
    public PhoneTextWatcher(char separator) {
        formatter.setSeparator(separator);
        this.formatter.clear();
    }

    @Override
    public synchronized void afterTextChanged(Editable text) {
        // While skipNext is set, every change is ignored until the field is emptied, which clears
        // the flag.
        if (skipNext) {
            skipNext = (text.length() != 0);
            return;
        }

        // Prevent reentrant calls
        if (updating) {
            return;
        }
        int selectFromEndToCursorPosition = Selection.getSelectionEnd(text);
        // A cursor at the end stays at the end of the formatted text. Otherwise it is mapped by
        // counting accepted characters before it.
        boolean needsToSetCursor = selectFromEndToCursorPosition == text.length();

        String formatted = format(text);

        if (!formatted.equals(text.toString())) {
            if (!needsToSetCursor) {
                int specialCharsFromBegginingToCursor = 0;

                // Count the accepted characters before the cursor, then place the cursor just
                // after the same count of them in the formatted text.
                for (int i = 0; i < text.length() && i < selectFromEndToCursorPosition; i++) {
                    char aChar = text.charAt(i);
                    if (PhoneFormatUtils.isSpecialChar(aChar)) {
                        specialCharsFromBegginingToCursor++;
                    }
                }
                selectFromEndToCursorPosition = 0;
                int foundSpecialChar = 0;
                for (int i = 0; i < formatted.length(); i++) {
                    if (foundSpecialChar == specialCharsFromBegginingToCursor) {
                        break;
                    }

                    char aChar = formatted.charAt(i);
                    if (PhoneFormatUtils.isSpecialChar(aChar)) {
                        foundSpecialChar++;
                    }

                    selectFromEndToCursorPosition++;

                }
                // No matching position found before the end: move the cursor to the start
                if (selectFromEndToCursorPosition == formatted.length()) {
                    selectFromEndToCursorPosition = 0;
                }
            } else {
                selectFromEndToCursorPosition = formatted.length();
            }
        }

        if (!needsToSetCursor) {
            // Steps the cursor left until it sits right after an accepted character. A cursor
            // starting at 1 or more never goes below 1.
            while (selectFromEndToCursorPosition - 1 > 0 && !PhoneFormatUtils.isSpecialChar(formatted.charAt(selectFromEndToCursorPosition - 1))) {
                selectFromEndToCursorPosition--;
            }
        }

        try {
            // The replace below fires afterTextChanged again synchronously. The updating flag
            // makes that nested call return without reformatting.
            updating = true;
            text.replace(0, text.length(), formatted, 0, formatted.length());
            updating = false;

            int finalSelectionPosition = selectFromEndToCursorPosition;

            Selection.setSelection(text, finalSelectionPosition);
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (listener != null) {
            // The listener gets the text without separators, plus true only when that is exactly
            // 11 digits.
            String f = stripSeparators(text);
            listener.onFormatted(f, isPhoneNumber(f));

        }
    }

    public boolean isPhoneNumber(String str) {
        String regex = "\\d{11}";
        // Pattern.matches needs the whole string to match, so any extra character fails.
        return Pattern.matches(regex, str);
    }

    @Override
    public void beforeTextChanged(CharSequence sequence, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence sequence, int start, int before, int count) {
    }

    public void setListener(FormatListener listener) {
        this.listener = listener;
    }

    /**
     * Format the string with the parser
     *
     * @param s - the string to be formatted
     * @return the formatted string
     */
    public String format(CharSequence s) {
        // Should already be cleared, but if we get some weird input, like if the user pastes
        // something into the EditText, best to clear then add all the characters
        formatter.clear();
        // lastDigit holds the previous accepted character, with 0 meaning none yet. Each one is
        // appended when the next is found and the last one after the loop, so every accepted
        // character reaches the formatter once, in order.
        char lastDigit = 0;
        String result = "";
        int len = s.length();

        for (int i = 0; i < len; i++) {
            char c = s.charAt(i);
            if (PhoneFormatUtils.isSpecialChar(c)) {
                // Don't send non-digits to the formatter
                // Automatically save each digit
                if (lastDigit != 0) {
                    // Format the phone number given the last digit:
                    result = formatter.append(lastDigit);
                }
                lastDigit = c;
            }
        }

        // Special case for last digit: Automatically add on
        // Only do second because we want the last digit added outside the formatter
        if (lastDigit != 0) {
            result = formatter.append(lastDigit);
        }

        // With the default space separator, trim drops a leading or trailing separator.
        result = result.trim();
        if (TextUtils.isEmpty(result)) {
            result = "";
        }

        return result;
    }

    public String stripSeparators(CharSequence result) {
        // Only the current separator is removed; all other characters stay.
        String sep = String.valueOf(formatter.getSeparator());
        String replace = result.toString().replace(sep, "");
        return replace;
    }
}
