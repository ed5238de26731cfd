package standin;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * Part of the stand-in server (stubs/, not the real server).
 * The service information (kind 1904, item 1903): asked with a registered phone and its client
 * number, it answers with one text saying how far that phone's registration has come.
 */
public class Service
{
	static byte[] info(TradeDesk desk, byte[] data) throws IOException
	{
		DataInputStream in = new DataInputStream(new ByteArrayInputStream(data));
		String phone = in.readUTF(), client = in.readUTF();
		String text;
		synchronized (desk.clients)
		{
			if (desk.clients.containsKey(client))
				text = "手机号 " + phone + " 已开通手机委托，客户号 " + client + "。";
			else if (Login.texts.containsKey(phone))
				text = "手机号 " + phone + " 的验证码已发出，尚未验证。";
			else
				text = "手机号 " + phone + " 尚未注册手机委托。";
		}
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		new DataOutputStream(bytes).writeUTF(text);
		return bytes.toByteArray();
	}
}
