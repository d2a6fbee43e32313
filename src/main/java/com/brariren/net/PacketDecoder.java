/*
 * Parses one packet body: a big-endian four-byte event type, then game name, session id, account
 * id and message, each a two-byte length and that many bytes.
 */
package com.brariren.net;

final class PacketDecoder {
    int[] data;
    private String accountId, sessionId, gameName, message;
    private int readIndex = 0;
    private int eventType;

    private int readByte() {
        return data[readIndex++];
    }

    /**
     * A zero length yields null, so an empty string from Message2.encode comes back as null. Each
     * byte becomes one char, so multi-byte text is not rejoined.
     */
    private String readString() {
        int strLen = (readByte() << 8) | readByte();
        if (strLen > 0) {
            char[] str = new char[strLen];
            for (int i = 0; i < strLen; i++) {
                str[i] = (char) readByte();
            }
            return new String(str);
        } else
            return null;
    }

    public final Message2 decode() {
        try {
            eventType = (readByte() << 24) | (readByte() << 16) | (readByte() << 8) | readByte();
            gameName = readString();
            sessionId = readString();
            accountId = readString();
            message = readString();
        } catch (ArrayIndexOutOfBoundsException e) {
            return null;
        }

        StringBuffer summary = new StringBuffer();

        if (gameName != null)
            summary.append(gameName);
        if (sessionId != null)
            summary.append(sessionId);
        if (accountId != null)
            summary.append(accountId);
        if (message != null)
            summary.append(message);

        return new Message2(eventType, sessionId, accountId, message);
    }
}
