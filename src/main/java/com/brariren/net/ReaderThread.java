/*
 * Starts itself on construction and feeds each byte read from the socket to a PacketAssembler,
 * which queues finished messages on the client.
 */
package com.brariren.net;

import com.brariren.games.MainActivity;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;

public final class ReaderThread extends Thread {
	private SocketClient client;
	private DataInputStream istr;

	public ReaderThread(SocketClient c, InputStream s) {
		client = c;
		istr = new DataInputStream(s);
		start();
	}

	@Override
	public final void run() {
		PacketAssembler assembler = new PacketAssembler(client);
		try {
			int i;
			while(true) {
				i = istr.readUnsignedByte(); //read 1 byte
				if (i == -1) //end of stream
					return;
				assembler.accept(i);
			}
		} 
      catch(IOException ie) {
         // A closed socket or end of stream (EOFException from readUnsignedByte) ends here; the
         // flags tell ConnectionController the connection is lost.
         MainActivity.instance.logDebug("Reading:I/O Error");
		 client.readError = true;
		 client.connected = false;
		 client.active = false;
		 ie.printStackTrace();
      }
          
	}
}
