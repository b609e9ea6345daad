// Stand-in for Google Play services' Nearby Message: the bytes one device publishes.
package com.google.android.gms.nearby.messages;

public class Message {
    private final byte[] mContent;

    public Message(byte[] content) {
        mContent = content;
    }

    public byte[] getContent() {
        return mContent;
    }
}
