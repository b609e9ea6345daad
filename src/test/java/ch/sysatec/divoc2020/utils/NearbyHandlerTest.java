/*
 * Drives NearbyHandler through MainActivity on the in-process Nearby medium in the stubs, using
 * the application context as a second device. The medium tells Contexts apart by identity, so this
 * context counts as a device separate from the activity. One test subscribes from it and expects
 * to find the name the activity publishes, then to lose it on destroy. The other publishes and
 * unpublishes a message from it and checks BeaconMessageReceiver's log lines, which must stop
 * after destroy.
 */
package ch.sysatec.divoc2020.utils;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import ch.sysatec.divoc2020.MainActivity;

import com.google.android.gms.nearby.Nearby;
import com.google.android.gms.nearby.messages.Message;
import com.google.android.gms.nearby.messages.MessageListener;
import com.google.android.gms.nearby.messages.Strategy;
import com.google.android.gms.nearby.messages.SubscribeOptions;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class NearbyHandlerTest {
    /** Another device on the stand-in's medium. */
    private final Context mOtherDevice = RuntimeEnvironment.getApplication();

    @Test
    public void startedAppPublishesItsNameUntilDestroyed() {
        // The expected names capitalise the manufacturer and do not repeat it when the model
        // already begins with it: samsung plus "samsung SM-G973F" gives "Samsung SM-G973F", while
        // google plus "Pixel 4" gives "Google Pixel 4".
        assertPublishedName("samsung", "samsung SM-G973F", "Samsung SM-G973F");
        assertPublishedName("google", "Pixel 4", "Google Pixel 4");
    }

    private void assertPublishedName(String manufacturer, String model, String expected) {
        ShadowBuild.setManufacturer(manufacturer);
        ShadowBuild.setModel(model);
        // setup publishes the name before this listener exists; subscribe replays messages that
        // are already published, so the find happens inside the subscribe call.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        List<String> seen = new ArrayList<>();
        MessageListener listener = new MessageListener() {
            @Override
            public void onFound(Message message) {
                seen.add("found " + new String(message.getContent()));
            }

            @Override
            public void onLost(Message message) {
                seen.add("lost " + new String(message.getContent()));
            }
        };
        SubscribeOptions options = new SubscribeOptions.Builder().setStrategy(Strategy.BLE_ONLY).build();
        Nearby.getMessagesClient(mOtherDevice).subscribe(listener, options);
        // Delivery is synchronous, so the list is checked without idling the looper.
        assertEquals(List.of("found " + expected), seen);

        controller.destroy();
        // Destroy calls stopNearby, whose unpublish reaches this listener as a lost.
        assertEquals(List.of("found " + expected, "lost " + expected), seen);
        // The medium's lists are static, so without this the listener would still be called during
        // the second assertPublishedName run.
        Nearby.getMessagesClient(mOtherDevice).unsubscribe(listener);
    }

    @Test
    public void backgroundResultsReachTheReceiverUntilDestroyed() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        Message message = new Message("Pixel 7".getBytes());

        passBy(message);
        // Each found and lost goes to the activity's PendingIntent subscription as a broadcast,
        // and BeaconMessageReceiver logs each one.
        assertEquals(List.of("Found message: Pixel 7", "Lost sight of message: Pixel 7"), messageLogs());

        controller.destroy();
        passBy(message);
        // Still two lines: once the activity is destroyed its subscription is gone, so a new pass
        // logs nothing.
        assertEquals(2, messageLogs().size());
    }

    /** The other device publishes the message, then unpublishes it. */
    private void passBy(Message message) {
        Nearby.getMessagesClient(mOtherDevice).publish(message);
        Nearby.getMessagesClient(mOtherDevice).unpublish(message);
        // Broadcasts sent through the PendingIntent wait on the main looper; idling delivers them
        // to the receiver.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static List<String> messageLogs() {
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("NEARBY")) {
            // Lines starting with "Nearby " are dropped, so only the found and lost lines from
            // BeaconMessageReceiver remain.
            if (!item.msg.startsWith("Nearby ")) {
                messages.add(item.msg);
            }
        }
        return messages;
    }
}
