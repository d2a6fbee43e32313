/*
 * Rebuilds messages from bytes fed one at a time by ReaderThread. Bytes 4-7 give the body length,
 * and body bytes fill a new PacketDecoder. When the last body byte arrives, the decoded message is
 * appended to the client's received queue and the counters restart.
 */
package com.brariren.net;

public class PacketAssembler {
	private int byteCount = 0, x1 = 0, x2 = 0, x3 = 0;
	private char[] data = new char[1024*100];
	private int index, length, dataIndex = 0;
	private PacketDecoder decoder;
	private SocketClient client;
	
	public PacketAssembler(SocketClient client) {
		this.client = client;
	}
	   //packet format:
	   // bytes 0-3: header
	   // bytes 4-7: body length, big-endian (X1 X2 X3 X4)
	   // then length bytes of body (event type + strings), decoded by PacketDecoder
	public final void accept(int i) {
		if (dataIndex < data.length)
			data[dataIndex] = (char)i;
		if (byteCount < 4) {
			if (byteCount % 4 == 0) {
				x1 = i;
			}
			else if (byteCount % 4 == 1) {
				x2 = i;
			}
			else if (byteCount % 4 == 2) {
				x3 = i;
			}
		}
		else
		{
			if (byteCount<8)
			{
				if (byteCount % 4 == 0)
				{
					x1 = i;
				}
				else if (byteCount % 4 == 1)
				{
					x2=i;
				}
				else if (byteCount % 4 == 2)
				{
					x3 = i;
				}
				else{
					length=x1<<24 | x2<<16 | x3<<8 | i ;
				}
			}
			else
			{
				if (index == 0) {
					// A zero, negative or oversized length is clamped to 102400, so the body
					// buffer stays bounded.
					if (length <= 0 || length > 1024*100)//length out of range
					{
						length = 1024*100;
					}
					decoder = new PacketDecoder();
					decoder.data = new int[length];
				}
				if (index==length-1)///  length-1
				{
					decoder.data[index] = (char)i;
					Message2 message = decoder.decode();
					if(message!=null) {
						client.received.add(message);
					}
					
					// Reset to -1 because the increments at the end of accept bring them to 0 for
					// the next packet's first byte.
					length=-1; //restart length
					index=-1;
					byteCount=-1;
					dataIndex=-1;
					data=new char[1024*100];
					
				}else{
					decoder.data[index] = (char)i;
				}
					index++;
			}
			
		}
		byteCount++;
		dataIndex++;
	}
	
}
