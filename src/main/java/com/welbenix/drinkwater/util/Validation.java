/*
 * Static helpers for string checks and short toast messages.
 */
package com.welbenix.drinkwater.util;

import android.content.Context;
import android.util.Patterns;
import android.widget.Toast;

public class Validation {

    /**
     * True for null, for empty text, or for text that Patterns.EMAIL_ADDRESS does not fully match.
     */
    public static boolean isInvalidEmailAddress(String emailAddress) {
        return (emailAddress == null || emailAddress.length() < 1 || !Patterns.EMAIL_ADDRESS
                .matcher(emailAddress).matches());
    }

    public static boolean isNullOrEmptyString(String string) {
        // A string of spaces has length above 0, so it counts as non-empty.
        return (string == null || string.length() < 1);
    }

    public static void showToastMsg(Context pContext, String pMsg) {
        Toast.makeText(pContext, pMsg, Toast.LENGTH_SHORT).show();
    }
}
