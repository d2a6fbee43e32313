/*
 * Base for a TCP game client: open() connects with a 2-second timeout, starts a ReaderThread that
 * fills received, and wraps the output stream in a PacketSender. Its public flags are set here, by
 * the reader thread and by ConnectionController, which polls them. sendMessage stamps each message
 * with the current game name, account id and session id before encoding it. run drains the
 * outgoing queue every 50 ms until halt.
 */
package com.brariren.net;

import com.brariren.games.MainActivity;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.UnknownHostException;
import java.util.Date;
import java.util.Vector;


public abstract class SocketClient extends Thread {
	//variables
	public String host;
	public int port;
	public String localAddress = "", localHostName = "";
	public int localPort = 0;
	/**
	 * active turns true only when ConnectionController sees the login reply; ReaderThread sets
	 * readError and clears connected and active.
	 */
	public boolean connected = false, readError = false, active = false, connectFailed = false;
	private volatile boolean running = true;
	/**
	 * Set by ConnectionController from the login reply; messages carry null until then.
	 */
	protected String sessionId;
	private String accountId = "";
	protected Vector received;
	private PacketSender sender;
	private Vector outgoing;
	private Socket socket = null; 

	private static final void pause(long millis) {
		try {
			Thread.sleep(millis);
		} catch(InterruptedException e) {
		}
	}

	private boolean connect() {
	   boolean isConnected = true;
      try {
            socket=new Socket();
            InetSocketAddress remote=new InetSocketAddress(host, port);
            // Blocks the calling thread for up to 2000 ms; since the GameConnection constructor
            // calls open, that is ConnectionController's thread.
            socket.connect(remote,2000);//2 second timeout
            socket.setTcpNoDelay(true);//disable Nagle

           MainActivity.instance.logDebug("connected...\nlocal:"+socket.getLocalAddress() + ":" + socket.getLocalPort()
             +"\nremote:" + socket.getInetAddress().getHostAddress() + ":" + socket.getPort());

            localAddress = socket.getLocalAddress().getHostAddress();
            localHostName = socket.getLocalAddress().getHostName();
            localPort = socket.getLocalPort();

            if(localAddress==null) localAddress="";
            if(localHostName==null) localHostName="";
            connected = true;
          
            long connectTime = System.currentTimeMillis();
         
   	}
   	catch (UnknownHostException uhe) {
   		connectFailed = true;
   		isConnected = false;
   	}
   	catch (Exception e) {
   		e.printStackTrace();
   		connectFailed = true;
   		isConnected = false;
   	}
   
      return isConnected;
	}
	
	public abstract String getGameName();

	public final Message2 createMessage(int eventType) {
		Message2 msg = new Message2(eventType, sessionId, accountId);
		msg.setGameName(getGameName());
		return msg;
	}
	
	//create and start receive thread, data sending utility(create PacketSender)
	public final void open() {
		received = new Vector();
		outgoing = new Vector();
		if (connect()) {
			InputStream istr = null;
			OutputStream ostr = null;

			try {
				istr = socket.getInputStream();
				ostr = socket.getOutputStream();
			}
	      catch (IOException ie) {
	    	 	MainActivity.instance.logDebug("I/O Exception");
	    	}
			//start receiver thread
			new ReaderThread(this, istr);
			sender = new PacketSender(ostr);
		} 
	}

	//output a Message2 packet
	protected final void sendMessage(Message2 message) {
		message.setGameName(getGameName());
		message.setAccountId(accountId);
		message.setSessionId(sessionId);
		if (sender != null){
			sender.write(message.encode());
		}
	}

	public final void setAccountId(String accountId) {
        this.accountId = accountId;
	}
	
	/**
	 * Event 1000; also stores id, so every later message carries it.
	 */
	public final void sendLogin(String id, String message) {
		Message2 msg = new Message2(1000);
		msg.setGameName(getGameName());
		this.accountId = id;
		msg.setAccountId(id);
		msg.setMessage(message);
		sendMessage(msg);
	}

	public final void sendEcho() {
	  MainActivity.instance.logDebug("send ECHO2 data to server.");
	   sendMessage(createMessage(1097));
	}

	/**
	 * Closing the socket makes ReaderThread's blocked read throw, which sets readError; close
	 * errors are ignored.
	 */
	public final void halt() {
		running = false;
		connected = false;
		try {
		   socket.close();
		 }
		 catch (Exception e) {}
	}

	@Override
	public void run() {
		if (connected) {
			pause(20);
			while(running) {
				while(outgoing.size() > 0) //if something('packet') in outgoing queue
					sendMessage((Message2)outgoing.remove(0)); //send out
				pause(50);
			}
		}
	}
}
