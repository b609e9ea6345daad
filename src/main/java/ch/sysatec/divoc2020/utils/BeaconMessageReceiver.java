/*
 * Each broadcast carries one found-or-lost result. handleIntent unpacks it and calls the matching
 * callback, which only logs the message bytes under the NEARBY tag, decoded with the platform
 * default charset.
 */
package ch.sysatec.divoc2020.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.google.android.gms.nearby.Nearby;
import com.google.android.gms.nearby.messages.Message;
import com.google.android.gms.nearby.messages.MessageListener;

/*
    This class receives the results of NearbyHandler's background subscription.
*/
public class BeaconMessageReceiver extends BroadcastReceiver {
    private static final String TAG = "NEARBY";

    @Override
    public void onReceive(Context context, Intent intent) {
        Nearby.getMessagesClient(context).handleIntent(intent, new MessageListener() {
            @Override
            public void onFound(Message message) {
                // NearbyHandlerTest matches these exact texts, so changing them breaks it.
                Log.d(TAG, "Found message: " + new String(message.getContent()));
            }

            @Override
            public void onLost(Message message) {
                Log.d(TAG, "Lost sight of message: " + new String(message.getContent()));
            }
        });
    }
}
