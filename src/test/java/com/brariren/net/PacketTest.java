/*
 * Encodes two Message2 packets one after the other and feeds them byte by byte into a
 * PacketAssembler, which must split them apart and decode each one into the client's received
 * list.
 */
package com.brariren.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.Vector;

import org.junit.Test;

/** The packet format both ways: Message2.encode, then PacketAssembler and PacketDecoder. */
public class PacketTest {

    @Test
    public void packetsRoundTripOneAfterAnother() {
        // getGameName returns "7pk", matching setGameName below; received must exist before any
        // packet completes.
        SocketClient client = new SocketClient() {
            @Override
            public String getGameName() {
                return "7pk";
            }
        };
        client.received = new Vector();
        PacketAssembler assembler = new PacketAssembler(client);
        Message2 first = new Message2(1601, "s1", "player1", "10,100,@14");
        first.setGameName("7pk");
        Message2 second = new Message2(2061, null, "player1", "");
        second.setGameName("7pk");
        // Both encodings go into one assembler back to back, so it has to find where the first
        // packet ends.
        for (Message2 message : new Message2[] {first, second}) {
            for (int b : message.encode()) {
                assembler.accept(b);
            }
        }
        assertEquals(2, client.received.size());
        Message2 got = (Message2) client.received.get(0);
        assertEquals(1601, got.getEventType());
        assertEquals("s1", got.getSessionId());
        assertEquals("player1", got.getAccountId());
        assertEquals("10,100,@14", got.getMessage());
        got = (Message2) client.received.get(1);
        assertEquals(2061, got.getEventType());
        // A null session and an empty message both decode as null.
        assertNull(got.getSessionId());
        assertNull(got.getMessage());
    }
}
