package standin;

import java.io.IOException;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.temporal.ChronoUnit;
import java.time.temporal.TemporalAdjusters;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import standin.StandInServer.Body;
import standin.StandInServer.Reader;
import standin.StandInServer.Record;

/**
 * Part of the stand-in server (stubs/, not the real server).
 * The stand-in's quotes: the instruments of market.txt (quote lines), the boards each market list
 * shows (list lines) and the option contracts (series lines), priced by Black-Scholes from their
 * underlying's prices on the server's date. Answers the option table (2987), the lists (2955), an
 * instrument's static info (2939, one reply for each code the asked one starts) and price (2940),
 * and the server's clock (2963). Prices travel as whole numbers at their decimals; rates in
 * hundredths.
 */
public class Quotes
{
	static final double RATE = 0.03;

	/** One instrument; the option fields only for contracts. */
	static class Quote
	{
		String board, code, name;
		int dec, type, mark;
		double close, open, last, high, low;
		long amount, volume;
		double ratio, turnover, speed, commission, pe, pb;
		int market, monthsAhead, unit;
		Quote underlying;
		boolean call;
		double strike, iv, hv;
	}

	private final List<Quote> quotes = new ArrayList<Quote>();
	private final Map<String, Quote> byCode = new HashMap<String, Quote>();
	private final Map<Integer, List<String>> lists = new HashMap<Integer, List<String>>();
	/** The server's clock: this machine's unless set. */
	private volatile LocalDateTime clock;

	Quotes() throws IOException
	{
		for (String[] f : StandInServer.data("market.txt"))
		{
			if (f[0].equals("quote"))
			{
				Quote q = new Quote();
				q.board = f[1];
				q.code = f[2];
				q.name = f[3];
				q.dec = Integer.parseInt(f[4]);
				q.type = Integer.parseInt(f[5]);
				q.mark = Integer.parseInt(f[6]);
				double[] v = new double[13];
				for (int i = 0; i < v.length; i++)
					v[i] = Double.parseDouble(f[7 + i]);
				q.close = v[0];
				q.open = v[1];
				q.last = v[2];
				q.high = v[3];
				q.low = v[4];
				q.amount = (long) v[5];
				q.volume = (long) v[6];
				q.ratio = v[7];
				q.turnover = v[8];
				q.speed = v[9];
				q.commission = v[10];
				q.pe = v[11];
				q.pb = v[12];
				add(q);
			}
			else if (f[0].equals("list"))
				lists.put(Integer.valueOf(f[1]), Arrays.asList(f[2].split(",")));
			else if (f[0].equals("series"))
				series(f);
		}
	}

	/** A call and a put for each strike of the series, numbered on from its first code. */
	private void series(String[] f)
	{
		String first = f[10];
		long number = Long.parseLong(first.substring(2));
		for (String k : f[5].split(","))
			for (int side = 0; side < 2; side++)
			{
				Quote o = new Quote();
				o.board = "OPT";
				o.market = Integer.parseInt(f[1]);
				o.underlying = byCode.get(f[2]);
				o.monthsAhead = Integer.parseInt(f[4]);
				o.strike = Double.parseDouble(k);
				o.call = side == 0;
				o.iv = Double.parseDouble(f[6]);
				o.hv = Double.parseDouble(f[7]);
				o.unit = Integer.parseInt(f[8]);
				o.dec = Integer.parseInt(f[9]);
				o.type = o.market == 1 ? 13 : 17;
				o.code = first.substring(0, 2) + String.format("%08d", number++);
				o.name = f[3];
				add(o);
			}
	}

	private void add(Quote q)
	{
		quotes.add(q);
		byCode.put(q.code, q);
	}

	/** A contract is named by its series, side, month and strike, e.g. 50ETF购3月2450. */
	private String name(Quote q)
	{
		if (!q.board.equals("OPT"))
			return q.name;
		return q.name + (q.call ? "购" : "沽") + expiry(q).getMonthValue() + "月" + Math.round(q.strike * (q.dec == 4 ? 1000 : 1));
	}

	/** Sets the server's clock; null: this machine's. */
	public void setClock(LocalDateTime time)
	{
		clock = time;
	}

	private LocalDateTime now()
	{
		LocalDateTime c = clock;
		return c != null ? c : LocalDateTime.now();
	}

	/** The fourth Wednesday of the contract's month: this month's while not past, else the next. */
	private LocalDate expiry(Quote o)
	{
		LocalDate today = now().toLocalDate();
		LocalDate month = today.withDayOfMonth(1);
		if (today.isAfter(fourthWednesday(month)))
			month = month.plusMonths(1);
		return fourthWednesday(month.plusMonths(o.monthsAhead));
	}

	private static LocalDate fourthWednesday(LocalDate month)
	{
		return month.with(TemporalAdjusters.dayOfWeekInMonth(4, DayOfWeek.WEDNESDAY));
	}

	/** Answers one quote packet into reply; a packet of another type is left alone. */
	void answer(int type, byte[] data, List<Record> reply) throws IOException
	{
		Reader in = new Reader(data);
		switch (type)
		{
		case 2987:
			reply.add(new Record(type, options(in)));
			break;
		case 2955:
			reply.add(new Record(type, list(in)));
			break;
		case 2939:
			String asked = in.readString();
			for (Quote q : quotes)
				if (q.code.equals(asked) || asked.length() > 0 && q.code.substring(2).startsWith(asked))
					reply.add(new Record(type, new Body().writeString(q.code).writeString(name(q)).writeByte(q.type).writeByte(q.dec)
						.writeShort(0).writeInt(scaled(q, price(q, 2))).bytes()));
			break;
		case 2940:
			Quote q = byCode.get(in.readString());
			if (q != null)
				reply.add(new Record(type, new Body().writeByte(0).writeInt(scaled(q, price(q, 0))).bytes()));
			break;
		case 2963:
			LocalDateTime t = now();
			reply.add(new Record(type, new Body().writeShort(t.getYear()).writeByte(t.getMonthValue()).writeByte(t.getDayOfMonth())
				.writeByte(t.getHour()).writeByte(t.getMinute()).writeByte(t.getSecond()).bytes()));
			break;
		}
	}

	/**
	 * 2987: the contracts of an option market (kind 2) or of an underlying (kind 1), sorted and
	 * paged as asked. Asked with fields 1, it only says whether the underlying has contracts.
	 */
	private byte[] options(Reader in) throws IOException
	{
		int kind = in.readByte();
		int fields = in.readInt();
		List<Quote> found = new ArrayList<Quote>();
		if (kind == 2)
		{
			int market = in.readShort();
			for (Quote q : quotes)
				if (q.board.equals("OPT") && q.market == market)
					found.add(q);
		}
		else
		{
			String code = in.readString();
			for (Quote q : quotes)
				if (q.board.equals("OPT") && q.underlying.code.equals(code))
					found.add(q);
		}
		int sort = in.readByte(), order = in.readByte();
		in.readByte();
		int start = in.readShort(), count = in.readShort();
		if (fields == 1)
			return new Body().writeInt(found.isEmpty() ? 0 : 1).bytes();
		List<Quote> page = page(sorted(found, sort, order), start, count);
		Body out = new Body().writeInt(fields).writeShort(found.size()).writeShort(page.size());
		for (Quote o : page)
			optionRow(o, out);
		return out.bytes();
	}

	/** One contract, in the order of the option table's rows. */
	private void optionRow(Quote o, Body out) throws IOException
	{
		double s = o.underlying.last, t = years(o);
		double[] g = blackScholes(o, s, t);
		double price = price(o, 0);
		double intrinsic = Math.max(o.call ? s - o.strike : o.strike - s, 0);
		double premium = ((o.call ? o.strike + price - s : s + price - o.strike) / s) * 100;
		double leverage = s / price;
		int moneyness = Math.abs(o.strike / s - 1) < 0.01 ? 3 : intrinsic > 0 ? 1 : 2;
		long volume = volume(o);
		out.writeString(o.code).writeString(name(o)).writeByte(o.dec).writeByte(0).writeShort(0);
		out.writeInt(scaled(o, price(o, 2))).writeInt(scaled(o, price)).writeInt(scaled(o, price(o, 1)));
		out.writeInt(scaled(o, price(o, o.call ? 3 : 4))).writeInt(scaled(o, price(o, o.call ? 4 : 3)));
		out.writeInt((int) Math.round(volume * price * o.unit / 10000)).writeInt((int) volume);
		fixed(out, o.iv * 100, 2);
		fixed(out, g[1], 4);
		fixed(out, g[2], 4);
		fixed(out, g[3], 4);
		fixed(out, g[4], 4);
		fixed(out, g[5], 4);
		fixed(out, leverage, 2);
		fixed(out, leverage * Math.abs(g[1]), 2);
		fixed(out, premium, 2);
		fixed(out, price - intrinsic, o.dec);
		fixed(out, intrinsic, o.dec);
		fixed(out, g[3], 4);
		out.writeByte(moneyness).writeInt(0).writeByte(0).writeInt((int) Math.round(o.strike * Math.pow(10, o.dec))).writeByte(0);
		fixed(out, o.hv * 100, 2);
		fixed(out, (intrinsic - price) / price * 100, 2);
		LocalDate expiry = expiry(o);
		out.writeByte(o.call ? 1 : 2).writeInt(expiry.getYear() * 10000 + expiry.getMonthValue() * 100 + expiry.getDayOfMonth());
		int last = scaled(o, price);
		out.writeInt(Math.max(last - 1, 0)).writeInt(last + 1).writeInt((int) volume * 3);
	}

	/** 2955: the instruments of a list's boards, sorted and paged, with the optional fields the flags ask for. */
	private byte[] list(Reader in) throws IOException
	{
		int market = in.readShort(), flags = in.readShort(), sort = in.readByte(), order = in.readByte();
		int start = in.readShort(), count = in.readShort();
		List<Quote> found = new ArrayList<Quote>();
		List<String> boards = lists.containsKey(market) ? lists.get(market) : Collections.<String> emptyList();
		for (Quote q : quotes)
			if (boards.contains(q.board))
				found.add(q);
		List<Quote> page = page(sorted(found, sort, order), start, count);
		Body out = new Body().writeShort(0).writeShort(flags).writeShort(found.size()).writeShort(page.size());
		for (Quote q : page)
		{
			out.writeString(q.code).writeString(q.name).writeByte(q.dec).writeByte(0);
			out.writeInt(scaled(q, q.close)).writeInt(scaled(q, q.open)).writeInt(scaled(q, q.last)).writeInt(scaled(q, q.high))
				.writeInt(scaled(q, q.low)).writeInt((int) q.amount);
			if ((flags & 1) != 0)
				out.writeShort(0).writeInt((int) q.volume);
			if ((flags & 8) != 0)
				out.writeShort(hundredths(q.ratio));
			if ((flags & 16) != 0)
				out.writeShort(hundredths(q.turnover));
			if ((flags & 32) != 0)
				out.writeShort(hundredths(q.speed));
			if ((flags & 64) != 0)
				out.writeShort(hundredths(q.commission));
			if ((flags & 128) != 0)
				out.writeByte(q.mark).writeInt(hundredths(q.pe)).writeInt(hundredths(q.pb));
		}
		return out.bytes();
	}

	/** The instruments in the order asked: by the sort type's value, 0 the larger first, 1 the smaller; type 0 as listed. */
	private List<Quote> sorted(List<Quote> found, int sort, int order)
	{
		List<Quote> list = new ArrayList<Quote>(found);
		if (sort != 0)
			list.sort(Comparator.comparingDouble(q -> key(q, sort)));
		if ((sort != 0) == (order == 0))
			Collections.reverse(list);
		return list;
	}

	private double key(Quote q, int sort)
	{
		boolean option = q.board.equals("OPT");
		double last = price(q, 0), close = price(q, 2);
		switch (sort)
		{
		case 1:
		case 3:
			if (sort == 1 || option)
				return (last - close) / close;
			return q.amount;
		case 2:
			return option ? last : q.volume;
		case 4:
			return last;
		case 7:
			return volume(q) * 3;
		case 8:
			return volume(q);
		case 20:
			return q.ratio;
		case 21:
			return q.turnover;
		case 22:
			return (q.high - q.low) / q.close;
		case 23:
			return q.pe;
		case 24:
			return q.pb;
		case 25:
			return q.speed;
		case 26:
			return q.commission;
		}
		return 0;
	}

	private static List<Quote> page(List<Quote> list, int start, int count)
	{
		return list.subList(Math.min(start, list.size()), Math.min(start + count, list.size()));
	}

	/** A price of the instrument: 0 last, 1 open, 2 previous close, 3 high, 4 low; a contract's from its underlying's. */
	private double price(Quote q, int which)
	{
		if (!q.board.equals("OPT"))
			return new double[] { q.last, q.open, q.close, q.high, q.low }[which];
		double s = price(q.underlying, which);
		double p = blackScholes(q, s, years(q) + (which == 2 ? 1 / 365.0 : 0))[0];
		return Math.max(p, Math.pow(10, -q.dec));
	}

	/** Contracts near the money trade most. */
	private long volume(Quote o)
	{
		return Math.round(20000 / (1 + 20 * Math.abs(o.strike / o.underlying.last - 1)) / (o.market == 1 ? 1 : 10));
	}

	private double years(Quote o)
	{
		return Math.max(ChronoUnit.DAYS.between(now().toLocalDate(), expiry(o)), 1) / 365.0;
	}

	/** Price, delta, gamma, theta (a day), vega and rho (a percent) of the contract at underlying price s. */
	private static double[] blackScholes(Quote o, double s, double t)
	{
		double v = o.iv, k = o.strike, sq = Math.sqrt(t), disc = Math.exp(-RATE * t);
		double d1 = (Math.log(s / k) + (RATE + v * v / 2) * t) / (v * sq), d2 = d1 - v * sq;
		double pdf = Math.exp(-d1 * d1 / 2) / Math.sqrt(2 * Math.PI);
		double gamma = pdf / (s * v * sq), vega = s * pdf * sq / 100;
		if (o.call)
			return new double[] { s * cnd(d1) - k * disc * cnd(d2), cnd(d1), gamma, (-s * pdf * v / (2 * sq) - RATE * k * disc * cnd(d2)) / 365,
				vega, k * t * disc * cnd(d2) / 100 };
		return new double[] { k * disc * cnd(-d2) - s * cnd(-d1), cnd(d1) - 1, gamma, (-s * pdf * v / (2 * sq) + RATE * k * disc * cnd(-d2)) / 365,
			vega, -k * t * disc * cnd(-d2) / 100 };
	}

	/** The standard normal distribution function (Abramowitz and Stegun 26.2.17). */
	private static double cnd(double x)
	{
		double t = 1 / (1 + 0.2316419 * Math.abs(x));
		double p = Math.exp(-x * x / 2) / Math.sqrt(2 * Math.PI)
			* t * (0.319381530 + t * (-0.356563782 + t * (1.781477937 + t * (-1.821255978 + t * 1.330274429))));
		return x >= 0 ? 1 - p : p;
	}

	private static int scaled(Quote q, double price)
	{
		return (int) Math.round(price * Math.pow(10, q.dec));
	}

	private static int hundredths(double v)
	{
		return (int) Math.round(v * 100);
	}

	/** A value as an int at these decimals, then the decimals. */
	private static void fixed(Body out, double v, int dec) throws IOException
	{
		out.writeInt((int) Math.round(v * Math.pow(10, dec))).writeByte(dec);
	}
}
