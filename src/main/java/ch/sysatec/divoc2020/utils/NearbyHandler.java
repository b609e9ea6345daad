package ch.sysatec.divoc2020.utils;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.util.Log;
import android.widget.Toast;

import com.google.android.gms.nearby.Nearby;
import com.google.android.gms.nearby.messages.Message;
import com.google.android.gms.nearby.messages.MessageListener;
import com.google.android.gms.nearby.messages.Strategy;
import com.google.android.gms.nearby.messages.SubscribeOptions;

/**
 * Publishes this device's name over Nearby Messages. init subscribes over BLE only, and results go
 * to BeaconMessageReceiver.
 */
public class NearbyHandler {
    /**
     * The Nearby message object for the current user.
     */
    private Message mMessage;
    private MessageListener mMessageListener;

    private Activity mActivity;
    private Context mContext;

    private static final String TAG = "NEARBY";

    public NearbyHandler(Activity activity, Context context) {
        mActivity = activity;
        mContext = context;

        // Create nearby message
        mMessage = new Message(getDeviceName().getBytes());

        // Listener for messages nearby, setup for beacon found/lost
        mMessageListener = new MessageListener() {
            // This listener is used only by the foreground subscription. Background results arrive
            // at the broadcast receiver instead.
            @Override
            public void onFound(Message message) {
                String messageAsString = new String(message.getContent());
                Toast.makeText(mContext, "Found message: " + messageAsString, Toast.LENGTH_LONG)
                        .show();
                Log.d(TAG, "Found message: " + messageAsString);
            }
            @Override
            public void onLost(Message message) {
                String messageAsString = new String(message.getContent());
                Toast.makeText(
                        mContext, "Lost sight of message: " + messageAsString, Toast.LENGTH_LONG)
                        .show();
                Log.d(TAG, "Lost sight of message: " + messageAsString);
            }
        };
    }

    /**
     *  Initialize nearby functionality
     */
    public void init() {
        setupBackgroundSubscribe();
        setupPublish();
    }

    /**
     *  Stop nearby functionality
     */
    public void stopNearby() {
        stopBackgroundSubscribe();
        stopPublish();
    }

    /**
     * Publish the device name.
     */
    private void setupPublish() {
        Nearby.getMessagesClient(mActivity).publish(mMessage);
    }

    /**
     * Unpublish published device name.
     */
    private void stopPublish() {
        // Clearing the message makes a second stop a no-op instead of a second unpublish.
        if (mMessage != null) {
            Nearby.getMessagesClient(mActivity).unpublish(mMessage);
            mMessage = null;
        }
    }

    /**
     * Subscribe to nearby changes in the foreground. This
     * will allow intensive scanning since it is client-lifetime scoped.
     */
    private void setupForegroundSubscribe() {

        // The strategy sets options for Nearby detection
        Strategy strategy =  new Strategy.Builder()
                .setDistanceType(Strategy.DISTANCE_TYPE_EARLIEST).build();

        SubscribeOptions options = new SubscribeOptions.Builder()
                .setStrategy(strategy).build();

        Nearby.getMessagesClient(mActivity).subscribe(mMessageListener, options);

        Log.d(TAG, "Nearby started (foreground).");
    }

    /**
     * Subscribe to nearby changes in the background. This
     * allows beacon detection while app is in background (screen off).
     */
    private void setupBackgroundSubscribe() {

        // We will use only BLE
        SubscribeOptions options = new SubscribeOptions.Builder()
                .setStrategy(Strategy.BLE_ONLY).build();

        // Results are delivered through a PendingIntent rather than a listener, so detection
        // continues while the app is in the background.
        Nearby.getMessagesClient(mActivity).subscribe(getPendingIntent(), options);

        Log.d(TAG, "Nearby started (background).");
    }

    /**
     * Unsubscribe from nearby changes for the foreground
     */
    private void stopForegroundSubscribe() {
        Nearby.getMessagesClient(mActivity).unsubscribe(mMessageListener);

        Log.d(TAG, "Nearby stopped (foreground).");
    }

    /**
     * Unsubscribe from nearby changes for the background
     */
    private void stopBackgroundSubscribe() {
        // Unsubscribing works only because getPendingIntent rebuilds a matching PendingIntent. The
        // subscription stays active if it changes.
        Nearby.getMessagesClient(mActivity).unsubscribe(getPendingIntent());

        Log.d(TAG, "Nearby stopped (background).");
    }

    /**
     * Get pending intent for Nearby background scanning.
     * @return pending intent from broadcast receiver.
     */
    private PendingIntent getPendingIntent() {
        Intent intent = new Intent(mActivity, BeaconMessageReceiver.class);
        // The request code 0 and the target component identify the PendingIntent. Setup and stop
        // must build them identically.
        return PendingIntent.getBroadcast(mActivity, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
    }

    /**
     * Gets device name.
     * @return device name.
     */
    private String getDeviceName() {
        String manufacturer = Build.MANUFACTURER;
        String model = Build.MODEL;
        // The check ignores case. Manufacturer "abc" with model "Abc Z1" gives "Abc Z1", and model
        // "Z1" gives "Abc Z1".
        if (model.toLowerCase().startsWith(manufacturer.toLowerCase())) {
            return capitalize(model);
        } else {
            return capitalize(manufacturer) + " " + model;
        }
    }

    /**
     * Capitalizes text.
     * @param s String that will be capitalized.
     * @return Input string capitalized.
     */
    private String capitalize(String s) {
        // Null or empty input gives "". Only the first character is ever changed.
        if (s == null || s.length() == 0) {
            return "";
        }
        char first = s.charAt(0);
        if (Character.isUpperCase(first)) {
            return s;
        } else {
            return Character.toUpperCase(first) + s.substring(1);
        }
    }
}
