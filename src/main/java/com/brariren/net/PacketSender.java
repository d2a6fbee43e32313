/*
 * Writes an encoded message to the socket one byte at a time; an I/O error is logged, and the rest
 * of that message is skipped.
 */
package com.brariren.net;

import com.brariren.games.MainActivity;

import java.io.IOException;
import java.io.OutputStream;

public final class PacketSender {
	private OutputStream ostr;

	public PacketSender(OutputStream o) {
		ostr = o;
	}


	public final void write(int [] data) {
		try {
			for(int i=0; i<data.length; i++)
				ostr.write(data[i]);
		} catch(IOException ie) {
			MainActivity.instance.logDebug("sending:I/O Error1");
			ie.printStackTrace();
		}
	}
}
