/*
 * Relaunches SplashActivity from a received broadcast, copying every extra of the broadcast onto
 * the new intent and logging those extras first. The log tag and message are built at run time by
 * decodeString from encodedTable.
 */
package com.zenridor.melrorixCnMobile.noti;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

public class CustomNotiReceiverClass extends BroadcastReceiver {
    private static final byte[] encodedTable = {
        60, 47, -67, 53, -10, -3, 6, -5, -2, -40, -55, -3, -6, 0, -3, 26, -38, -10, 6, 18,
        -24, -3, -7, -9, -18, 12, -18, 42, -46, 6, -23, -5, 78, -31, 21, -78, -10, -11, 10,
        -14, -11, 65, -62, -3, -20, 42, -56, -1, -3, 12, -23, 70, -6, 4, -31, 21
    };
    private static int seed = 77;

    @Override
    public void onReceive(Context context, Intent intent) {
        Intent tImage = new Intent(context, SplashActivity.class);
        // A receiver's Context has no activity task, so NEW_TASK is needed for startActivity;
        // SINGLE_TOP with CLEAR_TOP reuses a SplashActivity already on the task instead of
        // stacking another.
        tImage.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        tImage.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        tImage.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        tImage.putExtras(intent.getExtras());

        Log.d(decodeString(encodedTable[13], encodedTable[13], -encodedTable[47]).intern(),
                decodeString(-encodedTable[47], -encodedTable[47], encodedTable[13]).intern() + intent.getExtras());

        context.startActivity(tImage);

    }

    // Rebuilds an obfuscated string from the offsets stored in encodedTable
    private static String decodeString(int lengthKey, int valueKey, int positionKey) {
        // Byte 0 is the value itself; each later byte is the previous one minus the next table
        // entry minus 5, starting at entry position+1. With hibyte 0, String(byte[], int) turns
        // each byte b into char b & 0xff.
        int index = 0;
        byte[] table = encodedTable;
        int length = lengthKey * 46 + 4;
        int position = 6 - positionKey * 3;
        int value = 80 - valueKey * 45;
        byte[] buffer = new byte[length];
        if (table == null) {
            value = length + -position - 5;
        }
        while (true) {
            buffer[index++] = (byte) value;
            position++;
            if (index == length) {
                return new String(buffer, 0);
            }
            value = value + -table[position] - 5;
        }
    }
}
