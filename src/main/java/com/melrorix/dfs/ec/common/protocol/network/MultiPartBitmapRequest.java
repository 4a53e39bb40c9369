package com.melrorix.dfs.ec.common.protocol.network;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/**
 * A multipart/form-data POST of bitmaps (as JPEG parts) with text fields.
 */
public class MultiPartBitmapRequest extends SimpleRequest {
	private String[] imgNameList;
	private String[] detailUqNo;
	private Bitmap[] imgList;
	private HashMap<String, String> textParam;

	public void setImgParameter(String[] imgNameList, String[] detailUqNo, Bitmap[] imgList, HashMap<String, String> textParam) {
		this.imgNameList = imgNameList;
		this.detailUqNo = detailUqNo;
		this.imgList = imgList;
		this.textParam = textParam;
	}

	@Override
	protected void writeBody(HttpURLConnection conn) throws IOException {
		String boundary = "----MultiPartBitmap" + System.currentTimeMillis();
		conn.setDoOutput(true);
		conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
		ByteArrayOutputStream body = new ByteArrayOutputStream();
		if (textParam != null) {
			for (Map.Entry<String, String> e : textParam.entrySet()) {
				write(body, "--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + e.getKey() + "\"\r\n\r\n"
						+ (e.getValue() == null ? "" : e.getValue()) + "\r\n");
			}
		}
		if (imgList != null) {
			for (int i = 0; i < imgList.length; i++) {
				if (imgList[i] == null) continue;
				String name = imgNameList != null && i < imgNameList.length ? imgNameList[i] : "image" + i;
				String file = detailUqNo != null && i < detailUqNo.length ? detailUqNo[i] + ".jpg" : name + ".jpg";
				write(body, "--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + name + "\"; filename=\"" + file
						+ "\"\r\nContent-Type: image/jpeg\r\n\r\n");
				imgList[i].compress(Bitmap.CompressFormat.JPEG, 90, body);
				write(body, "\r\n");
			}
		}
		write(body, "--" + boundary + "--\r\n");
		try (OutputStream os = conn.getOutputStream()) {
			body.writeTo(os);
		}
	}

	private static void write(ByteArrayOutputStream out, String s) {
		out.write(s.getBytes(StandardCharsets.UTF_8), 0, s.getBytes(StandardCharsets.UTF_8).length);
	}
}
