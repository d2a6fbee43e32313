/*
 * Keeps one game server connection alive on its own thread, polling a GameConnection's flags with
 * a 5 ms pause per pass and turning them into a status code. While status is 0 or -200 it opens a
 * new connection, alternating between the two hosts. Once the socket is connected it sends the
 * login once. Once the server's login reply arrives, it flushes queued outgoing messages. The
 * login reply and keep-alives are handled here, other messages go to the MainActivity, and
 * shutdown ends the loop.
 */
package com.brariren.net;

import com.brariren.games.GameState;
import com.brariren.games.MainActivity;

import java.lang.reflect.Field;
import java.util.TreeMap;
import java.util.Vector;

public class ConnectionController extends Thread {
	private static Field[] fields = ConnectionController.class.getDeclaredFields();

	/**
	 * Static, so all instances share it: it is cleared once the login is sent and set back by
	 * shutdown, so a controller made after a shutdown logs in again.
	 */
	private static boolean loginPending = true;
	/**
	 * Maps values of static STATUS_ fields to their names for debug text; a field whose getInt
	 * throws is skipped by the empty catch.
	 */
	private static TreeMap statusNames;
	static {
		if (statusNames==null)
		{
			statusNames = new TreeMap();
			//[i]='STATUS_xx_xx'-->THEN CHECK FIELD[i] VAL
			for(int i=0; i<fields.length; i++) {
			
				boolean isStatus= fields[i].getName().startsWith("STATUS_");
				try {
					if(isStatus)
					{
						int typeId=fields[i].getInt(fields[i]);
						for (int j=0;j<100;j++)
						{
							Object msgOneTest = statusNames.get(new Integer(typeId));
							if(msgOneTest!=null)
								continue;
							else break;
						}
						
						statusNames.put(new Integer(typeId), fields[i].getName());
					}
				}
				catch(Exception ex) {}
			}
		}
		
	}

	private GameConnection connection;
	/**
	 * 0 at start, 10 while a new connection is made, 15 connected and logging in, 20 logged in,
	 * -100 disconnected, -200 connect failed; run reconnects while it is 0 or -200.
	 */
	private int status = 0;
	private boolean loggedIn = false;
	private boolean running = true;
    private boolean stopped = false;
	private MainActivity activity;
	private String account, password;
	private String gameName;
	private int disconnects = 0;
	private String[] hosts;
	private int port=8119;
	/**
	 * Attempts since the last active connection; (tryCount-1) % hosts.length picks the host, so
	 * attempts 1, 2, 3 go to primary, secondary, primary.
	 */
	private int tryCount = 0;
	private long tryStartTime = -1;
	private Vector pending;

	public ConnectionController(String primaryHost, String secondaryHost, int port, String account, String password, 
										 String gameName, MainActivity activity) {
	  super();
		pending = new Vector();
		this.account = account;
		this.password = password;
		this.gameName = gameName;
		this.activity = activity;
      
		hosts = new String[]{primaryHost, secondaryHost};
		start();
	}

	private static void pause(long millis, boolean log) {
		try {
			if (log) {
				String pauseStr = "pause "+millis;
			}
			Thread.sleep(millis);
		} catch(InterruptedException ie) {
		}
	}
	
	private static String statusName(int typeId)
	{
	   String showString="event type size:"+statusNames.size();
      String	name=(String)statusNames.get(new Integer(typeId));
      if (name==null)
      	 {
    	    for (int j=0;j<100;j++)
           {
    	    }
         return "";
    	 }
    else
           {
   	      return name;
        }
    
	}
	
	/**
	 * Acts only on a change, so each case runs once per transition even though run calls it every
	 * pass. For -200 it gives up, telling the user there is no server, once more than 10000 ms
	 * have passed since tryStartTime; otherwise it waits 500 ms before the next attempt. Example:
	 * a series starting at 0 ms only pauses on a failure at 4000 ms and shuts down on one at 10500
	 * ms.
	 */
	private void setStatus(int newStatus) {
		if (newStatus != status) {
		
		String showString = "---set status:" +newStatus+",:"+statusName(newStatus)+",origin:"+statusName(status);
		
			status = newStatus;
			switch(newStatus) {
			case -200: // connect failed
				long currentTime = System.currentTimeMillis();
				if (currentTime - tryStartTime > 10000) {
					MainActivity.addMessage(GameState.msgNoServer);
					shutdown();
					this.activity.clearLoginInputs();
				}
				else
					pause(500, true);
				break;
			case -100: // disconnected
				shutdown();
				disconnects++;
				activity.setViewState(-1);
				MainActivity.addMessage(GameState.msgConnectionLost);
				MainActivity.addErrorMessage(GameState.msgConnectionLost);
				break;
			case 15: // connected, logging in
				MainActivity.addErrorMessage(GameState.msgConnected);
				break;
			case 20: // logged in
				loggedIn = true;
				break;
			}
		}
	}
	
	/**
	 * Sends from the head in order. A head with timestamp 0 or a time already reached goes out at
	 * once; a later one holds back everything behind it, and the loop repeats until its time
	 * comes, holding up the run loop meanwhile.
	 */
	private synchronized void flushPending() {
		//send queued packets whose send time has come
		if(pending.size()==0) return;
		while(pending.size() != 0) {
			Message2 m = (Message2)pending.get(0);
			if (m.timestamp==0 || System.currentTimeMillis()>=m.timestamp)
			{
			connection.sendMessage((Message2)pending.remove(0));
			}
		
		}
	}
	
	//close client thread
	public final void shutdown() {
        if (!stopped) {
            running = false;
            loggedIn = false;
            stopped = true;
            loginPending = true;
            if (connection != null)                
                connection.halt();
            
        }
	}
	//add the data package to the pending queue
	public final void sendMessage(int eventType, String data) {
		if (data == null)
			data = "";
		// Needs the connection that run creates on its first pass; the message only goes out on a
		// flush while the connection is active.
		Message2 m = connection.createMessage(eventType);
		m.setMessage(data);
		pending.add(m);
	    
	}

	public final void sendDelayed(int eventType, String data, long delay) {
		if (data == null)
			data = "";
		Message2 m = connection.createMessage(eventType);
		m.timestamp=System.currentTimeMillis()+delay;
		m.setMessage(data);
	
		pending.add(m);
	}

	public final boolean isLoggedIn() {
		return loggedIn;
	}

	@Override
	public void run() {
		MainActivity.addErrorMessage(GameState.msgTryConnect);
		while(running) {
			if (status == 0 || status == -200) {
				tryCount++;
				if (tryStartTime < 0) {
					tryStartTime = System.currentTimeMillis();
				}
				// new GameConnection for running client Thread,then open the thread and do reader,sender for I/O
				if (status != 0 && connection != null) {
					connection.halt();
				}
				int hostIndex=(tryCount - 1) % hosts.length;
				String host = hosts[hostIndex];
				String showString = "try "+tryCount+" times to connect to "+host+":"+port;
            MainActivity.instance.logDebug(showString);
					connection = new GameConnection(host, port, gameName);
				setStatus(10);
				connection.start();
				showString="=======================status:"+status;
			}
			if(connection.connectFailed) {
				setStatus(-200);
				continue;
			}
			// Disconnect is declared only after every already received message has been handed on,
			// so messages read before the error are still processed.
			if(connection.readError && connection.received.isEmpty()) {
				setStatus(-100);
				continue;
			}
			if(connection.active) {
				setStatus(20);
				flushPending();//send Message2 packet
				tryCount=0;
				if (tryStartTime != -1) {
					tryStartTime = -1;
				}
			}
			else if(connection.connected) {
				setStatus(15);
				if(loginPending==true)
				{
					// The login text joins, with commas, the password with a fixed suffix, the
					// local host name, address and port, the two GameState counts, and a trailing
					// 0.
					String loginData =  password + "<@>AND_2019040100" + "," +connection.localHostName+"/"+connection.localAddress+":"+connection.localPort; 
						String msg = loginData + "," + GameState.loginCount + "," + GameState.settleCount+",0";
						MainActivity.instance.logDebug("send LOGIN data to server.");
						
						connection.sendLogin(account, msg);

			       loginPending=false;
			   }
		   }
			Message2 message = connection.nextMessage();
			if (message != null) {
				// 1005 is the login reply: it marks the connection active and stores the session
				// id. An account of six or more characters is replaced by the id the server
				// returns, which later messages then carry.
				if(message.getEventType() == 1005) {
					setStatus(20);
					connection.active = true;
					connection.sessionId = message.getSessionId();
					if (account.length() >= 6) {
						account = message.getAccountId();
						connection.setAccountId(account);
				    }
               
                  GameState.account=account;
                	this.activity.handleMessage(message);

				MainActivity.instance.logDebug("Login success.id:" + account);
                
                } else if(message.getEventType() == 1095) {//keep alive
                	long deadLine = System.currentTimeMillis()-GameState.roundStartTime;
               	// A keep-alive is answered with an echo while less than 20000 ms have passed since
               	// GameState.roundStartTime; after that the controller shuts down.
               	if (System.currentTimeMillis()-GameState.roundStartTime < 20000L) {
                        connection.sendEcho();
                  }
                  else
                     shutdown();
                }else {
						activity.handleMessage(message);
				}
			}

			pause(5, false);
		}
	}
}
