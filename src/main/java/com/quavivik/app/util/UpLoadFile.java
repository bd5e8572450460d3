/*
 * Both public methods send the file through post, which builds the multipart body by hand over
 * HttpURLConnection and returns the answer text. They then hand that text to parse, which maps it
 * with Gson onto the result class each caller expects. post returns null and logs the reason on a
 * non-200 status or any IOException. parse passes that null on and also returns null for malformed
 * JSON. The token is read afresh from RemoteServiceFactory on every upload.
 */
package com.quavivik.app.util;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.quavivik.app.vo.UpFileResult;
import com.quavivik.app.vo.UpFileResult1;
import com.quavivik.services.RemoteServiceFactory;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.UUID;

/**
 * Uploads a picture (the callers re-encode it as JPEG first) as a multipart/form-data POST
 * (part "file") with the user's token, and
 * parses the JSON answer. Blocking: call it off the main thread. null when the upload or the
 * parsing fails.
 */
public class UpLoadFile {

	private static final String PART_NAME = "file";

	public static UpFileResult uploadFile(File file, String url) {
		return parse(post(file, url), UpFileResult.class);
	}

	public static UpFileResult1 uploadFile1(File file, String url) {
		return parse(post(file, url), UpFileResult1.class);
	}

	private static <T> T parse(String json, Class<T> type) {
		if (json == null) {
			return null;
		}
		try {
			return new Gson().fromJson(json, type);
		} catch (JsonSyntaxException e) {
			RbLog.e("UpLoadFile", "bad answer: " + json);
			return null;
		}
	}

	private static String post(File file, String url) {
		// A random UUID as the boundary makes it unlikely that the marker occurs inside the image
		// bytes.
		String boundary = UUID.randomUUID().toString();
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(15000);
			conn.setReadTimeout(30000);
			conn.setDoOutput(true);
			conn.setUseCaches(false);
			conn.setRequestMethod("POST");
			conn.setRequestProperty("Accept", "application/json");
			conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
			String token = RemoteServiceFactory.getInstance().getUserToken();
			// A missing token is sent as an empty header rather than left out.
			conn.setRequestProperty("UserToken", token == null ? "" : token);

			DataOutputStream out = new DataOutputStream(conn.getOutputStream());
			out.writeBytes("--" + boundary + "\r\n");
			out.writeBytes("Content-Disposition: form-data; name=\"" + PART_NAME + "\"; filename=\""
					+ file.getName() + "\"\r\n");
			// The part always declares image/jpeg, whatever the file holds; the blank line ends
			// the part headers.
			out.writeBytes("Content-Type: image/jpeg\r\n\r\n");
			FileInputStream in = new FileInputStream(file);
			try {
				byte[] buf = new byte[8192];
				int n;
				while ((n = in.read(buf)) != -1) {
					out.write(buf, 0, n);
				}
			} finally {
				in.close();
			}
			// The closing marker carries two trailing dashes; without it the server cannot tell
			// where the file ends.
			out.writeBytes("\r\n--" + boundary + "--\r\n");
			out.flush();
			out.close();

			int status = conn.getResponseCode();
			if (status != HttpURLConnection.HTTP_OK) {
				RbLog.e("UpLoadFile", "upload to " + url + " answered " + status);
				return null;
			}
			return read(conn.getInputStream());
		} catch (IOException e) {
			RbLog.e("UpLoadFile", "upload to " + url + " failed: " + e);
			return null;
		} finally {
			if (conn != null) {
				// disconnect runs on success and on every failure path, including the early return
				// for a bad status.
				conn.disconnect();
			}
		}
	}

	private static String read(InputStream in) throws IOException {
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		byte[] buf = new byte[4096];
		int n;
		while ((n = in.read(buf)) != -1) {
			bos.write(buf, 0, n);
		}
		in.close();
		return bos.toString("UTF-8");
	}
}
