/*
 * Socket client for one game name: host and port are set before open() connects, and nextMessage
 * returns the oldest received message or null.
 */
package com.brariren.net;

public final class GameConnection extends SocketClient {
	private String gameName;

	public GameConnection(String host, int port, String gameName) {
		this.host = host;
		this.port = port;
		this.gameName = gameName;

		// create receive thread, data sending utility(create PacketSender)
		open();
	}

	@Override
	public final String getGameName() {
		return gameName;
	}
    
	public final Message2 nextMessage() {
		return received.size() == 0 ? null : (Message2)received.remove(0);
	}
}
