/*
 * Handles a push broadcast by reading its extras through NotiKeyData, registering the login id as
 * active with DataManager, logging the extras and bringing MainActivity forward. Unlike the splash
 * receiver, it does not copy the extras onto the activity intent. decodeString builds the log
 * strings from encodedTable at run time.
 */
package com.zenridor.melrorixCnMobile.noti;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.zenridor.melrorixCnMobile.view.MainActivity;

import common.ActiveEntry;
import common.DataManager;
import common.NotiKeyData;

import org.json.JSONArray;

public class PushNotiReceiver extends BroadcastReceiver {
    private static final byte[] encodedTable = {
        123, 101, 6, 30, 4, 1, 52, 41, 2, -7, -22, 37, 9, -7, -19, 23,
        2, 6, 8, 17, -13, 17, -78, 30, -22, 77, 9, 10, -11, 13, 10, -66,
        61, 2, 19, -43, 55, 0, 2, -13, 22, -71, 5, -5, 30, -22, 9, 2, -7
    };
    private static int seed = 141;
    @Override
    public void onReceive(Context context, Intent intent) {
        Intent tImage = new Intent(context, MainActivity.class);

        tImage.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        tImage.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // REORDER_TO_FRONT moves an existing MainActivity to the top of its task rather than
        // creating a second one; NEW_TASK is required because the start comes from a receiver's
        // Context.
        tImage.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        NotiKeyData notiKeyData = new NotiKeyData(intent.getExtras());

        JSONArray active = new JSONArray();
        //액티브 등록작업
        active.put(ActiveEntry.create(notiKeyData.loginId));

        // registerActive gets a one-element array holding only the login id from the push extras.
        DataManager oDataManager = new DataManager(context);
        oDataManager.registerActive(active, null);

        Log.d(decodeString(encodedTable[5], encodedTable[5], encodedTable[37]).intern(),
                decodeString(encodedTable[37], encodedTable[37], encodedTable[5]).intern() + intent.getExtras());
        context.startActivity(tImage);

    }

    // Rebuilds an obfuscated string from the offsets stored in encodedTable
    private static String decodeString(int lengthKey, int positionKey, int valueKey) {
        int length = 43 - lengthKey * 39;
        int position = positionKey * 42 + 4;
        byte[] table = encodedTable;
        int index = -1;
        int value = 80 - valueKey * 45;
        byte[] buffer = new byte[length];
        // Each pass stores value, then adds table[position] and subtracts 4, so byte i+1 is byte i
        // plus the entry at start+i minus 4, reading from the start index itself. Hibyte 0 gives
        // each char the byte's low 8 bits.
        int lastIndex = length - 1;
        if (table == null) {
            value = lastIndex + value - 4;
            position++;
        }
        while (true) {
            index++;
            buffer[index] = (byte) value;
            if (index == lastIndex) {
                return new String(buffer, 0);
            }
            value = value + table[position] - 4;
            position++;
        }
    }
}
