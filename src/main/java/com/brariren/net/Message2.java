/*
 * Holds one protocol message and encodes it for sending; PacketDecoder builds instances from
 * received bytes. encode writes a 12-byte head (game-name hash, body length, event type), then
 * four strings, each a two-byte length and its bytes. eventTypeName looks up names of public int
 * fields prefixed S_, C_ or SB_, gathered once by the static block.
 */
package com.brariren.net;

import java.lang.reflect.Field;
import java.util.TreeMap;
import java.util.Vector;

public class Message2
{
	private static Field[] fields = Message2.class.getFields();
	private static TreeMap eventNames = new TreeMap();
	
	static {//setup eventTypeNames
		for(int i=0; i<fields.length; i++)
			if ( fields[i].getName().startsWith("S_") ||  
				 fields[i].getName().startsWith("C_") ||
				 fields[i].getName().startsWith("SB_"))
			{
				try {
					int typeId = fields[i].getInt(fields[i]);
					eventNames.put(new Integer(typeId), fields[i].getName());
				}
				catch(Exception ex) {}
			}
	}

	// variables
	private int eventType;
	private String accountId, sessionId, gameName = "7", message;
	private Vector chunks;
	private int[] encodedData;
	private int byteCount = 0;
	/**
	 * Earliest send time in milliseconds for ConnectionController's pending queue; 0 means send at
	 * once.
	 */
	long timestamp = 0;

	// constructor
	public Message2() {}
	public Message2(int eventType) {
		this.eventType = eventType;
	}

	public Message2(int eventType, String sessionId, String accountId) {
		this(eventType, sessionId, accountId, "");
	}

	public Message2(int eventType, String sessionId, String accountId, String message) {
		this.eventType = eventType;
		this.sessionId = sessionId;
		this.accountId = accountId;
		this.message = message;
	}
	public static String eventTypeName(int eventType)
	{
		String name = (String)eventNames.get(new Integer(eventType));
		return (name==null) ? "" : name;
	}
	
	//write a long as four bytes into chunks
	private void writeLong(long l) {
		byteCount += 4;
		chunks.add(toBytes(l));
	}

	// encode a long into four bytes
	private static int[] toBytes(long i) {
		int[] result = new int[4];

		result[3] = (int)(i % 256);
		result[2] = (int)(i >>> 8) % 256;
		result[1] = (int)(i >>> 16) % 256;
		result[0] = (int)(i >>> 24) % 256;
		return result;
	}
	
	//a string is written as a two-byte length followed by its bytes
	private void writeString(String s) {
		if (s == null)
			s = "";
		// Bytes above 127 become negative ints here, which the sender still writes as the same
		// byte.
		byte[] b = s.getBytes();
		int len = b.length;
		int[] bs = new int[len];

		for(int i=0; i<len; i++)
			bs[i] = b[i];

		byteCount += 2;
		chunks.add(new int[] { (len >>> 8) % 256, len % 256 });

		byteCount += len;
		chunks.add(bs);
	}

	public final void setGameName(String gameName) {
		this.gameName = gameName;
	}

	/**
	 * Rebuilds chunks on every call. gameName must be non-null, since its hash is taken. The
	 * length field is byteCount minus the first 8 bytes. Example: game "7", no session, account
	 * "ab", empty message gives 12 + 3 + 2 + 4 + 2 = 23 bytes, length 15.
	 */
	public final int[] encode() {
		//register the vector for storing byte-array
		chunks = new Vector();
		StringBuffer summary = new StringBuffer();

		if (gameName != null)
			summary.append(gameName);
		if (sessionId != null)
			summary.append(sessionId);
		if (accountId != null)
			summary.append(accountId);
		if (message != null)
			summary.append(message);

		writeLong(gameName.hashCode());//hash of the game name
		writeLong(0);//byte array lenght will be add later
		writeLong(eventType);    
		writeString(gameName);
		writeString(sessionId);
		writeString(accountId);
		writeString(message);
		//fill byte array length in byteCount
		chunks.set(1, toBytes(byteCount - 8));

		//copy chunks to encodeData array
		encodedData = new int[byteCount];
		int index = 0;
		for(int i=0; i<chunks.size(); i++)
			for(int j=0,c[]=(int[])chunks.get(i); j<c.length; j++)
				encodedData[index++] = c[j];
		
		//dump
		String output = "";
		for (int i = 0; i < encodedData.length; i++)
		{
			if(i%10==0)
				output += "\n";
			output += encodedData[i]+" ";
		}
		
		return encodedData;
	}
	public final String getAccountId() {return  accountId;}
	public final void setAccountId(String accountId) { this.accountId = accountId; }

	public final String getMessage() { return message; }
	public final void setMessage(String message) { this.message = message; }
	
	public final int getEventType() { return eventType; }

	public final void setSessionId(String sessionId) {
	        this.sessionId = sessionId;
	}

	public final String getSessionId() {
	        return sessionId;
	}
	
	public final String getEventName()
	{
		 return Message2.eventTypeName(eventType);
	}
}
