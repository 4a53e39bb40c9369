/*
 * Starts and stops an Android service whose action string is built at runtime by decodeString from
 * the byte table at the bottom, which also supplies that method's arguments. Each startGuard call
 * puts the listener and an interval in milliseconds into the Intent as extras, and stopGuard sends
 * a stop request with the same action. Every method reports failure by returning false instead of
 * throwing.
 */
package net.melvivio.ap.adbobserver;

import android.content.Context;
import android.content.Intent;

import java.io.Serializable;

public class ADBCheckServiceHelper {

    public static boolean startGuard(Context context, OnAdbCheckListener onAdbCheckListener) {
        try {
            if(context == null || onAdbCheckListener == null) {
                return  false;
            }

            Intent adbGuardIntent = new Intent(
                    decodeString(encodedStrings[18] - 1, 37, encodedStrings[27])
            );

            // The Serializable cast throws ClassCastException for a listener that does not
            // implement it, which the catch turns into false.
            adbGuardIntent.putExtra(
                    decodeString(encodedStrings[27], encodedStrings[27], -encodedStrings[10]),
                    (Serializable) onAdbCheckListener
            );
            // Uses a fixed 3000, matching the other overload's sec*1000 milliseconds for a
            // 3-second interval.
            adbGuardIntent.putExtra(
                    decodeString(encodedStrings[8], encodedStrings[8] | 7, encodedStrings[29]),
                    3000
            );
            context.startService(adbGuardIntent);
        }catch (Exception e) {
            return false;
        }
        return true;
    }

    public static boolean startGuard(Context context, OnAdbCheckListener onAdbCheckListener, int sec) {
        try {
            // Limiting sec to 1..300 caps the extra at 300000, so sec*1000 cannot overflow.
            if(context == null || onAdbCheckListener == null || sec <=0 || sec > 300) {
                return  false;
            }
            Intent adbGuardIntent = new Intent(
                    decodeString(encodedStrings[18] - 1, 37, encodedStrings[27])
            );
            adbGuardIntent.putExtra(
                    decodeString(encodedStrings[27], encodedStrings[27], -encodedStrings[10]),
                    (Serializable) onAdbCheckListener
            );
            adbGuardIntent.putExtra(
                    decodeString(encodedStrings[8], encodedStrings[8] | 7, encodedStrings[29]),
                    sec*1000
            );
            context.startService(adbGuardIntent);
        }catch (Exception e) {
            return false;
        }
        return true;
    }

    /**
     * A null context throws inside the try, so it returns false.
     */
    public static boolean stopGuard(Context context) {
        try {
            context.stopService(
                    new Intent(decodeString(encodedStrings[18] - 1, 37, encodedStrings[27]))
            );
        }catch (Exception e) {
            return false;
        }
        return true;
    }

    // Builds a string of (length + 8) chars from the delta table, starting at index (41 - offset).
    private static String decodeString(int length, int offset, int seed) {
        byte[] data = encodedStrings;
        int size = length + 8;
        int index = 41 - offset;
        // The first character is 110 - seed; each later one adds data[index] - 3 to the previous
        // one.
        int value = 110 - seed;
        int i = 0;
        byte[] retVal = new byte[size];
        int last = size - 1;

        while (true) {
            retVal[i] = (byte) value;
            // The loop reads size - 1 table bytes, starting at 41 - offset, and the caller's
            // arguments must keep that range inside the table.
            if (i == last) {
                // A high byte of 0 makes each char the unsigned value of its byte.
                return new String(retVal, 0);
            }
            i++;
            value = data[index] + value - 3;
            index++;
        }
    }

    /**
     * Table bytes serve both as deltas and as decodeString arguments in the calls above, so
     * changing any entry alters several strings.
     */
    private static final byte[] encodedStrings = new byte[] {
            95, 83, 33, 101, -6, 18, -67, 67, 8, -8, -2, -50, 54, 18, -63, 54, 6, 1, 16,
            -10, 20, -11, 16, 7, -14, 16, 8, 0, 1, 11, 8, -8, 16, -6, 9, -8, 12, -1, 6, 3, 10, 0, 13, 4, -12, 12, -6,
            16
    };
}
