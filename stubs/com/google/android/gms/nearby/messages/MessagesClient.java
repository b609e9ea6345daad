// Stand-in for Google Play services' Nearby MessagesClient, which no registry serves. Instead of
// radios and Google's service it is one in-process medium: a message published through the client
// of one Context is found by the subscriptions made from other Contexts, and lost when unpublished.
// A listener subscription is called directly; a PendingIntent subscription is sent with the
// message, which handleIntent hands back to a listener.
package com.google.android.gms.nearby.messages;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

public class MessagesClient {
    private static final String EXTRA_CONTENT = "nearby.message.content";
    private static final String EXTRA_FOUND = "nearby.message.found";

    /** What one Context put on the medium: a Message, a MessageListener or a PendingIntent. */
    private static final class Entry {
        final Context context;
        final Object item;

        Entry(Context context, Object item) {
            this.context = context;
            this.item = item;
        }
    }

    private static final List<Entry> sPublished = new ArrayList<>();
    private static final List<Entry> sSubscriptions = new ArrayList<>();

    private final Context mContext;

    public MessagesClient(Context context) {
        mContext = context;
    }

    /**
     * Returns nothing and takes effect at once, unlike Play services, where publish, unpublish,
     * subscribe and unsubscribe return a Task.
     */
    public void publish(Message message) {
        sPublished.add(new Entry(mContext, message));
        announce(message, true);
    }

    public void unpublish(Message message) {
        if (sPublished.removeIf(p -> p.context == mContext && p.item == message)) {
            announce(message, false);
        }
    }

    /** Tells every subscription of other Contexts that this client's message is found or lost. */
    private void announce(Message message, boolean found) {
        for (Entry subscription : new ArrayList<>(sSubscriptions)) {
            deliver(mContext, message, subscription, found);
        }
    }

    public void subscribe(MessageListener listener, SubscribeOptions options) {
        subscribe((Object) listener);
    }

    public void subscribe(PendingIntent pendingIntent, SubscribeOptions options) {
        subscribe((Object) pendingIntent);
    }

    private void subscribe(Object subscriber) {
        Entry subscription = new Entry(mContext, subscriber);
        sSubscriptions.add(subscription);
        for (Entry published : new ArrayList<>(sPublished)) {
            deliver(published.context, (Message) published.item, subscription, true);
        }
    }

    public void unsubscribe(MessageListener listener) {
        sSubscriptions.removeIf(s -> s.item.equals(listener));
    }

    public void unsubscribe(PendingIntent pendingIntent) {
        sSubscriptions.removeIf(s -> s.item.equals(pendingIntent));
    }

    /** Hands a message that a PendingIntent subscription was sent back to the listener. */
    public void handleIntent(Intent intent, MessageListener listener) {
        byte[] content = intent.getByteArrayExtra(EXTRA_CONTENT);
        if (content == null) {
            return;
        }
        tell(listener, new Message(content), intent.getBooleanExtra(EXTRA_FOUND, false));
    }

    private static void tell(MessageListener listener, Message message, boolean found) {
        if (found) {
            listener.onFound(message);
        } else {
            listener.onLost(message);
        }
    }

    private static void deliver(Context publisher, Message message, Entry subscription,
                                boolean found) {
        if (subscription.context == publisher) {
            return;
        }
        if (subscription.item instanceof MessageListener) {
            tell((MessageListener) subscription.item, message, found);
            return;
        }
        Intent result = new Intent()
                .putExtra(EXTRA_CONTENT, message.getContent())
                .putExtra(EXTRA_FOUND, found);
        try {
            ((PendingIntent) subscription.item).send(subscription.context, 0, result);
        } catch (PendingIntent.CanceledException e) {
            sSubscriptions.remove(subscription);
        }
    }
}
