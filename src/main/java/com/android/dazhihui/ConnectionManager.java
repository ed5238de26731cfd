/*
 * Owns a single TCP connection and all traffic over it. send() queues each request on a single
 * writer thread, which opens the socket lazily, numbers the request and records it in pending,
 * keyed by sequence. A daemon reader thread decodes each reply frame, looks up its sequence in
 * pending, and posts the reply to the screen that sent it through deliver() on the main looper.
 * When the socket fails, every pending request is answered with an empty Response. A
 * self-reposting tick on the UI thread drives refreshes and heartbeats until stop() is called.
 */
package com.android.dazhihui;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.Hashtable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import android.os.Handler;
import android.os.Looper;

import com.android.dazhihui.net.Request;
import com.android.dazhihui.net.Response;
import com.android.dazhihui.trade.service.PacketRecord;
import com.android.dazhihui.util.AppUtil;

/**
 * The one connection to the server named in AppConfig2. Requests go out in order on a writer
 * thread; a reader thread hands each reply, on the UI thread, to the screen that sent it, and a
 * push (sequence 0) to the screen in front. A timer ticks the front screen AppConfig2.refreshBase
 * times a second.
 * <p>
 * Frame, both ways: int length, short kind (the request type), int sequence, int screenId,
 * short status, short count, then count times (short type, int length, bytes).
 */
public class ConnectionManager
{
	public Socket socket;
	/**
	 * The screen that the tick drives and that unmatched replies go to. attach() replaces it.
	 */
	private WindowsManager window;
	private final Handler ui = new Handler(Looper.getMainLooper());
	/**
	 * All socket writes, connects and closes run on this one thread, so frames never interleave.
	 */
	private ExecutorService writer = Executors.newSingleThreadExecutor();
	private DataOutputStream out;
	/**
	 * Only the writer thread touches this, so increments need no lock.
	 */
	private int sequence;
	/**
	 * Maps a sequence to {sending window, request, tag}. The writer thread and the reader thread
	 * both use it; Hashtable synchronizes each call.
	 */
	private final Hashtable<Integer, Object[]> pending = new Hashtable<Integer, Object[]>();
	/**
	 * Once false, the tick stops reposting and deliveries already queued on the UI thread are
	 * dropped.
	 */
	private boolean running = true;

	private final Runnable tick = new Runnable()
	{
		public void run()
		{
			if (!running)
				return;
			WindowsManager w = window;
			if (w != null && !w.isFinishing())
			{
				w.advanceFlash();
				w.onPauseScreen();
				// Counts ticks until the screen's period is up. On expiry the screen's current
				// request is resent if it has one, otherwise it sends a heartbeat.
				if (++w.refreshCounter >= AppConfig2.refreshBase * w.refreshSeconds)
				{
					w.resetRefresh();
					if (w.currentRequest != null)
						send(w.currentRequest);
					else
						w.sendHeartbeat();
				}
			}
			// Reposts itself. refreshBase must stay between 1 and 1000: 10 gives a 100 ms tick.
			ui.postDelayed(this, 1000 / AppConfig2.refreshBase);
		}
	};

	/**
	 * Binds to the screen in front, queues the first connect on the writer thread, and starts
	 * ticking one period later.
	 */
	public ConnectionManager()
	{
		attach(WindowsManager.current());
		connect();
		ui.postDelayed(tick, 1000 / AppConfig2.refreshBase);
	}

	public void attach(WindowsManager w)
	{
		window = w;
	}

	public void connect()
	{
		writer.execute(new Runnable()
		{
			public void run()
			{
				open();
			}
		});
	}

	/**
	 * Runs only on the writer thread. It returns true at once if a socket is already open, so
	 * after closeSocket() the next send reconnects.
	 */
	private boolean open()
	{
		if (socket != null)
			return true;
		try
		{
			Socket s = new Socket();
			// Gives up after 5000 ms, and the IOException is logged with false returned.
			s.connect(new InetSocketAddress(AppConfig2.serverHost, AppConfig2.serverPort), 5000);
			out = new DataOutputStream(new BufferedOutputStream(s.getOutputStream()));
			// The field is set only after the output stream exists, so a half-built connection is
			// never seen as open.
			socket = s;
			final DataInputStream in = new DataInputStream(new BufferedInputStream(s.getInputStream()));
			Thread reader = new Thread("reader")
			{
				public void run()
				{
					// The reader keeps its own socket reference so that, on failure, it can tell
					// whether it still owns the live connection.
					read(socket, in);
				}
			};
			reader.setDaemon(true);
			reader.start();
			return true;
		}
		catch (IOException e)
		{
			AppUtil.log("connect", e.toString());
			return false;
		}
	}

	/** A quote request with no tag: its reply comes tagged -1369, which the trade screens pass over. */
	public void send(Request request)
	{
		send(request, -1369);
	}

	/**
	 * The window is captured now, so the reply reaches the screen that sent it even if another
	 * screen is attached before the reply arrives.
	 */
	public void send(final Request request, final int tag)
	{
		final WindowsManager w = window;
		writer.execute(new Runnable()
		{
			public void run()
			{
				int seq = ++sequence;
				// The request is registered before it is written, so a fast reply finds its entry.
				// A failed write removes the entry again.
				pending.put(seq, new Object[] { w, request, tag });
				try
				{
					if (!open())
						throw new IOException("no connection");
					// The length counts every byte after itself: the 14 header bytes plus 6 bytes
					// and the data per record. For one record with 10 data bytes that is 14 + 16 =
					// 30.
					out.writeInt(14 + size(request.records));
					out.writeShort(request.type);
					out.writeInt(seq);
					out.writeInt(request.screenId);
					// Outgoing frames always carry 200 in the status field.
					out.writeShort(200);
					out.writeShort(request.records.length);
					for (PacketRecord r : request.records)
					{
						out.writeShort(r.getType());
						out.writeInt(r.getData().length);
						out.write(r.getData());
					}
					out.flush();
				}
				catch (IOException e)
				{
					pending.remove(seq);
					// Closing the socket makes the next send reconnect, and its reader ends with
					// the pending requests failed.
					closeSocket();
					// A Response with status 0 and no records marks the failure for deliver().
					deliver(w, new Response(request, tag, 0, null));
				}
			}
		});
	}

	/**
	 * Each record adds a 2-byte type, a 4-byte length and its data.
	 */
	private static int size(PacketRecord[] records)
	{
		int n = 0;
		for (PacketRecord r : records)
			n += 6 + r.getData().length;
		return n;
	}

	private void read(Socket s, DataInputStream in)
	{
		try
		{
			while (true)
			{
				// The length, kind and screenId are read and discarded. Replies are matched by
				// sequence alone.
				in.readInt();
				in.readUnsignedShort();
				int seq = in.readInt();
				in.readInt();
				int status = in.readShort();
				PacketRecord[] records = new PacketRecord[in.readUnsignedShort()];
				for (int i = 0; i < records.length; i++)
				{
					int type = in.readUnsignedShort();
					byte[] data = new byte[in.readInt()];
					in.readFully(data);
					records[i] = new PacketRecord(type, data);
				}
				Object[] p = pending.remove(seq);
				// A sequence not found in pending (a push, or a request already failed) goes to
				// the currently attached window with tag -1369 and no request.
				if (p == null)
					deliver(window, new Response(null, -1369, status, records));
				else
					deliver((WindowsManager) p[0], new Response((Request) p[1], (Integer) p[2], status, records));
			}
		}
		catch (IOException e)
		{
			// Only the reader of the current socket cleans up. A reader whose socket has already
			// been replaced must not fail the requests sent on the new one.
			if (s == socket)
			{
				closeSocket();
				// Iterates over a copy of the keys, because entries are removed while looping.
				for (Integer seq : new java.util.ArrayList<Integer>(pending.keySet()))
				{
					Object[] p = pending.remove(seq);
					deliver((WindowsManager) p[0], new Response((Request) p[1], (Integer) p[2], 0, null));
				}
			}
		}
	}

	/**
	 * Hands a reply to its screen on the UI thread, unless the connection has stopped since. A
	 * failed quote request runs onNetworkError; a failed tagged request reaches the screen with no
	 * records.
	 */
	private void deliver(final WindowsManager w, final Response response)
	{
		// With no window, as when no screen was current at construction, the reply is dropped.
		if (w == null)
			return;
		ui.post(new Runnable()
		{
			public void run()
			{
				if (!running)
					return;
				// Any progress dialog is dismissed for every reply, failures included.
				if (w.progress != null)
					w.progress.dismiss();
				// Only a failed type-0 request takes this path. A push has records, and a failed
				// trade request reaches the screen with null records.
				if (response.getRecords() == null && response.getRequestType() == 0)
				{
					w.onNetworkError();
					return;
				}
				// Both handlers receive every reply, in this order.
				w.handleResponse(response);
				w.handlePacket(response);
			}
		});
	}

	/**
	 * Synchronized because both the writer thread and the reader thread call it.
	 */
	private synchronized void closeSocket()
	{
		try
		{
			if (socket != null)
				socket.close();
		}
		catch (IOException e)
		{
		}
		socket = null;
	}

	/**
	 * Queued behind earlier sends, so those are written before the close.
	 */
	public void disconnect()
	{
		writer.execute(new Runnable()
		{
			public void run()
			{
				closeSocket();
			}
		});
	}

	/**
	 * Call this last. The shut-down executor rejects later send, connect and disconnect calls, and
	 * the socket itself is not closed here.
	 */
	public void stop()
	{
		running = false;
		ui.removeCallbacks(tick);
		writer.shutdown();
		AppConfig2.connection = null;
	}
}
