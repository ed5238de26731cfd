package standin;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the app's one server (quotes, pushes and trading), on the loopback address.
 * Not the real server: a small program that answers every request from the data it holds
 * (stubs/data) and from what it was asked before.
 * <p>
 * Frame, both ways: int length, short kind, int sequence, int screenId, short status, short count,
 * then count times (short type, int length, bytes). Kind 0 carries quote packets; a quote frame
 * with no packets is a heartbeat, answered with the pushes. Sequence 0 is a push.
 */
public class StandInServer
{
	private final ServerSocket server;
	private final List<DataOutputStream> clients = new CopyOnWriteArrayList<DataOutputStream>();
	final List<String[]> indexes = new ArrayList<String[]>();
	final List<String> infos = new ArrayList<String>();
	private final Map<String, Integer> devices = new HashMap<String, Integer>();
	/** Where the data files are: stubs/data under the folder the program runs in. */
	static final String DATA = "stubs/data";
	final TradeDesk desk;
	/** The quotes, the market lists and the option contracts, with the server's clock. */
	public final Quotes quotes;
	private volatile int busy;

	public StandInServer(int port) throws IOException
	{
		load();
		desk = new TradeDesk();
		quotes = new Quotes();
		server = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
		Thread t = new Thread(this::accept, "stand-in");
		t.setDaemon(true);
		t.start();
	}

	public static void main(String[] args) throws Exception
	{
		new StandInServer(args.length > 0 ? Integer.parseInt(args[0]) : 12808);
		System.out.println("stand-in server on 127.0.0.1");
		Thread.sleep(Long.MAX_VALUE);
	}

	public int getPort()
	{
		return server.getLocalPort();
	}

	public void close() throws IOException
	{
		server.close();
		for (DataOutputStream out : clients)
			out.close();
	}

	/** The lines of a data file in stubs/data, split at '|', without comments. */
	static List<String[]> data(String name) throws IOException
	{
		List<String[]> lines = new ArrayList<String[]>();
		for (String line : new String(java.nio.file.Files.readAllBytes(java.nio.file.Paths.get(DATA, name)), StandardCharsets.UTF_8).split("\n"))
			if (!line.trim().isEmpty() && !line.startsWith("#"))
				lines.add(line.trim().split("\\|", -1));
		return lines;
	}

	private void load() throws IOException
	{
		for (String[] f : data("market.txt"))
		{
			if (f[0].equals("index"))
				indexes.add(new String[] { f[1], f[2], f[3] });
			else if (f[0].equals("info"))
				infos.add(f[1]);
		}
	}

	private void accept()
	{
		try
		{
			while (true)
			{
				Socket s = server.accept();
				Thread t = new Thread(() -> serve(s), "client");
				t.setDaemon(true);
				t.start();
			}
		}
		catch (IOException e)
		{
		}
	}

	private void serve(Socket s)
	{
		DataOutputStream out = null;
		try
		{
			DataInputStream in = new DataInputStream(new BufferedInputStream(s.getInputStream()));
			out = new DataOutputStream(new BufferedOutputStream(s.getOutputStream()));
			clients.add(out);
			while (true)
			{
				in.readInt();
				int kind = in.readUnsignedShort();
				int seq = in.readInt();
				int screenId = in.readInt();
				in.readShort();
				int count = in.readUnsignedShort();
				List<Record> request = new ArrayList<Record>();
				for (int i = 0; i < count; i++)
				{
					int type = in.readUnsignedShort();
					byte[] data = new byte[in.readInt()];
					in.readFully(data);
					request.add(new Record(type, data));
				}
				List<Record> reply = new ArrayList<Record>();
				if (kind == 0)
					reply = quote(request);
				else if (kind == 21000)
					for (Record r : request)
						reply.add(new Record(r.type, desk.answer(r.data)));
				else if (kind == 20000)
					for (Record r : request)
						reply.add(new Record(r.type, Login.exchange(desk, r.data)));
				else if (kind == 1904)
					for (Record r : request)
						if (r.type == 1903)
							reply.add(new Record(r.type, Service.info(desk, r.data)));
				if (kind == 0 && busy > 0)
				{
					busy--;
					write(out, kind, seq, screenId, 302, new ArrayList<Record>());
				}
				else
					write(out, kind, seq, screenId, 200, reply);
			}
		}
		catch (IOException e)
		{
			clients.remove(out);
		}
	}

	static void write(DataOutputStream out, int kind, int seq, int screenId, int status, List<Record> records) throws IOException
	{
		synchronized (out)
		{
			int length = 14;
			for (Record r : records)
				length += 6 + r.data.length;
			out.writeInt(length);
			out.writeShort(kind);
			out.writeInt(seq);
			out.writeInt(screenId);
			out.writeShort(status);
			out.writeShort(records.size());
			for (Record r : records)
			{
				out.writeShort(r.type);
				out.writeInt(r.data.length);
				out.write(r.data);
			}
			out.flush();
		}
	}

	/** Answers the next n quote requests with status 302 (busy: ask again), as an overloaded server does. */
	public void busy(int n)
	{
		busy = n;
	}

	/** Sends one quote packet to every client now, as the server's operator does. */
	public void push(int type, Body body) throws IOException
	{
		List<Record> records = new ArrayList<Record>();
		records.add(new Record(type, body.bytes()));
		for (DataOutputStream out : clients)
			try
			{
				write(out, 0, 0, 0, 200, records);
			}
			catch (IOException e)
			{
				clients.remove(out);
			}
	}

	/** Adds a commentary title; it is pushed to every client as the newest (2602). */
	public void addInfo(String title) throws IOException
	{
		synchronized (infos)
		{
			infos.add(title);
		}
		push(2602, infoList());
	}

	private List<Record> quote(List<Record> request) throws IOException
	{
		List<Record> reply = new ArrayList<Record>();
		if (request.isEmpty())
			reply.add(new Record(2207, flashIndex().bytes()));
		for (Record r : request)
		{
			Reader in = new Reader(r.data);
			Body out = new Body();
			switch (r.type)
			{
			case 2948:
				in.readByte();
				String code = in.readString();
				int user;
				synchronized (devices)
				{
					Integer known = devices.get(code);
					user = known != null ? known : 1001 + devices.size();
					devices.put(code, user);
				}
				out.writeString(String.format("139%08d", user)).writeInt(user);
				break;
			case 2602:
				out = infoList();
				break;
			default:
				quotes.answer(r.type, r.data, reply);
				continue;
			}
			reply.add(new Record(r.type, out.bytes()));
		}
		return reply;
	}

	/** The index ticker: each index's last price and change, red when up, green when down. */
	private Body flashIndex() throws IOException
	{
		Body out = new Body().writeShort(indexes.size());
		for (String[] x : indexes)
		{
			long last = Long.parseLong(x[1]), close = Long.parseLong(x[2]);
			String text = String.format("%s %.2f %+.2f%%", x[0], last / 100.0, (last - close) * 100.0 / close);
			out.writeString(text).writeInt(last >= close ? 0xFF0000 : 0x00C000).writeInt(0).writeInt(0).writeInt(0);
		}
		return out;
	}

	/** The commentary titles, newest first, with the count and the newest's number. */
	private Body infoList() throws IOException
	{
		synchronized (infos)
		{
			Body out = new Body().writeShort(infos.size()).writeShort(infos.size()).writeShort(infos.size());
			for (int i = infos.size() - 1; i >= 0; i--)
				out.writeString(infos.get(i));
			return out;
		}
	}

	static class Record
	{
		final int type;
		final byte[] data;

		Record(int type, byte[] data)
		{
			this.type = type;
			this.data = data;
		}
	}

	/** A packet body being written, in the app's order and widths. */
	public static class Body
	{
		private final ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		private final DataOutputStream out = new DataOutputStream(bytes);

		public Body writeByte(int v) throws IOException
		{
			out.writeByte(v);
			return this;
		}

		public Body writeShort(int v) throws IOException
		{
			out.writeShort(v);
			return this;
		}

		public Body writeInt(int v) throws IOException
		{
			out.writeInt(v);
			return this;
		}

		public Body writeString(String s) throws IOException
		{
			out.writeUTF(s);
			return this;
		}

		byte[] bytes()
		{
			return bytes.toByteArray();
		}
	}

	static class Reader
	{
		private final DataInputStream in;

		Reader(byte[] data)
		{
			in = new DataInputStream(new java.io.ByteArrayInputStream(data));
		}

		int readByte() throws IOException
		{
			return in.readUnsignedByte();
		}

		int readShort() throws IOException
		{
			return in.readUnsignedShort();
		}

		int readInt() throws IOException
		{
			return in.readInt();
		}

		String readString() throws IOException
		{
			return in.readUTF();
		}
	}
}
