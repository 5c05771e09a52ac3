/*
 * Sends queued HTTP POST requests one at a time on a background thread and reports each outcome to
 * a single listener. enqueue appends a request under the instance lock and starts the thread when
 * none is marked running. run takes requests from the front, tries each up to three times, and
 * sleeps a second whenever the queue is empty. The running flag and the queue field are shared
 * between callers and the thread, and stop clears both so the loop ends after its current pass.
 */
package com.gt.socialwe.net;

import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Vector;

public final class NetWorker implements Runnable {
    /**
     * Last issued request id; the first enqueue returns 1.
     */
    private int counter = 0;
    private volatile boolean running;

    private Vector queue;
    private NetCallback listener;

	public NetWorker() {
		queue = new Vector(3 * 2);
	}

    /**
     * Returns the response body on HTTP 200 and null for any other status, disconnecting in every
     * case; connection and I/O errors are thrown to the caller.
     */
    private static byte[] post(String url, byte[] data) throws IOException {
        HttpURLConnection conn = null;
        InputStream in = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setDoInput(true);
            conn.setDoOutput(true);
            conn.setUseCaches(false);
            conn.setRequestMethod("POST");
            conn.setRequestProperty("Content-length", "" + data.length);
            conn.setRequestProperty("Content-Type", "application/octet-stream");
            conn.setRequestProperty("Charset", "UTF-8");
            
            OutputStream out = conn.getOutputStream();
            out.write(data);
            Log.i("netlog", " send netData.......");
            
            out.close();
            
            int nRes = conn.getResponseCode();
            int nLen = conn.getContentLength();
            
            if (HttpURLConnection.HTTP_OK == nRes) {
            	Log.i("netlog", " send netData succeed!");
            	in = conn.getInputStream();
            	
            	int ch;
            	// A content length of -1 means the server sent none, so the body is copied byte by
            	// byte until end of stream.
            	if (nLen == -1) {
            		ByteArrayOutputStream baos = new ByteArrayOutputStream();
            		while ((ch = in.read()) != -1) {
                        baos.write(ch);
                    }
                    
                    data = baos.toByteArray();
                    baos.close();
                } else {
                	data = new byte[nLen];
                    int offset = 0;
                    int actual;
                    // Stops when the declared length is filled or the stream ends early, in which
                    // case the tail of the array stays zero.
                    while (offset != nLen && (actual = in.read(data, offset, nLen - offset)) != -1) {
                        offset += actual;
                    }
                }
                
                return data;
            } else {
            	in = null;
            }
        } finally {
            try {
            	if (in != null) {
	                in.close();
            	}
            	
                if (conn != null) {
	                conn.disconnect();
                }
            } catch (IOException e) {
            	e.printStackTrace();
            }
        }
        
        return null;
    }
	
    public final synchronized int enqueue(String url, byte[] data) {
    	System.out.println("URL: " + url);
		// Returns -1 without queuing when the URL is null.
		int id = -1;
		if (url != null) {
			// stop() nulls the queue, so a new one is made here for enqueues after stopping.
			if (queue == null) {
				queue = new Vector(3);
			}

			counter++;

			NetRequest item = new NetRequest(this, counter, url, data);
			queue.addElement(item);
			// Setting running before starting the thread, inside this synchronized method, keeps a
			// second enqueue from starting another thread.
			if (!running) {
				Log.i("netlog", " net startWork!");
				
				running = true;
				Thread thread = new Thread(this);
				thread.start();
			}
			
			id = counter;
		}
		
		return id;
    }
    
    public final void stop() {
    	running = false;
    	queue = null;
    }
    
    public final void setListener(NetCallback listener) {
    	this.listener = listener;
    }
    
	@Override
	public final void run() {
		while (running) {
			Vector queue = this.queue; // stop() may clear the field meanwhile
			if (queue != null && queue.size() > 0) {
				int requestID;
				String url;
				byte[] data = null;
				synchronized (queue) {
					NetRequest item = (NetRequest)queue.firstElement();
					queue.removeElementAt(0);
					url = item.url;
					data = item.body;
					requestID = item.requestId;
				}
				
				byte[] result = null;
				for (int i = 0; i < 3; i++) {
					System.out.println("----neting:" + i);
					Log.i("netlog", i + " net ready get netData by " + url);
					Log.i("netlog", i + " net post netData size:" + data.length);
					try {
						result = post(url, data);
					} catch (Exception e) {
						e.printStackTrace();
					}
					// A null or empty body counts as failure: wait 600 ms and retry, so three
					// failures cost about 1.8 s of sleeping before onError.
					if (result == null || result.length <= 0) {
						try {
							Thread.sleep(600);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
					} else {
						break;
					}
				}
				
				// Callbacks run on this worker thread, not the caller's, and onError carries no
				// request id.
				if (listener != null) {
					if (result == null || result.length == 0) {
						listener.onError();
					} else if (result.length != 0) {
						Log.i("netlog", " get netData!");
						listener.onResponse(requestID, result);
					}
				}
			} else {
				try {
					Thread.sleep(1000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		}
	}
}
