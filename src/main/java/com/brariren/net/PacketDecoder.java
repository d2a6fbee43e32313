package com.brariren.net;

final class PacketDecoder {
    int[] data;
    private String accountId, sessionId, gameName, message;
    private int readIndex = 0;
    private int eventType;

    private int readByte() {
        return data[readIndex++];
    }

    private String readString() {
        int strLen = (readByte() << 8) | readByte();
        String lenStr = "get String,len:" + strLen;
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

        String typeStr = "\t\t read eventType==" + eventType;
        String typeNameStr = "\t\t read eventTypeName==" + Message2.eventTypeName(eventType);
        String gameNameStr = "\t\t read gameName==" + gameName;
        String sessionStr = "\t\t read sessionid==" + sessionId;
        String accountStr = "\t\t read accountid==" + accountId;
        String msgReadStr = "\t\t read message==" + message;

        String gameStr = "game name:" + gameName;
        String typeStr2 = "event type:" + eventType;
        String typeNameStr2 = "event Name:" + Message2.eventTypeName(eventType);
        String sessionStr2 = "sessionid:" + sessionId;
        String accountStr2 = "accout:" + accountId;

        StringBuffer robot = new StringBuffer();

        if (gameName != null)
            robot.append(gameName);
        if (sessionId != null)
            robot.append(sessionId);
        if (accountId != null)
            robot.append(accountId);
        if (message != null)
            robot.append(message);

        String lenStr2 = "MSG length:" + (message != null ? message.length() : 0);
        String msgStr = "MSG:" + message + "\n\n\n\n";
        return new Message2(eventType, sessionId, accountId, message);
    }
}
