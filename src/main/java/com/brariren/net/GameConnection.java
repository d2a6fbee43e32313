package com.brariren.net;

public final class GameConnection extends SocketClient {
	private String key;

	public GameConnection(String host, int port, String key) {
		this.host = host;
		this.port = port;
		this.key = key;

		// create receive thread, data sending utility(create PacketSender)
		open();
	}

	@Override
	public final String getKey() {
		return key;
	}
    
	public final Message2 nextMessage() {
		return received.size() == 0 ? null : (Message2)received.remove(0);
	}
}
