/*
 * Sends a multipart/form-data POST made of text fields and files and returns the raw response
 * body. Callers add parts with addParam and addFile, then call execute. execute opens the
 * connection, writes the file parts, then the text parts, then the closing boundary, and reads the
 * whole reply into memory. Any exception is printed and gives null. The connection and output
 * stream are held in fields that each execute call replaces.
 */
package com.bm.yyzj.utils;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public class MultipartRequest {
	/**
	 * Each part begins with "--" plus this string, and the body ends with it followed by "--". The
	 * string must not occur inside any value or file content.
	 */
	String boundary = "--------httppost123"; 
	HttpURLConnection connection;
	Map<String,String> textParams = new HashMap<String, String>();
	Map<String,File> fileParams = new HashMap<String, File>();
	DataOutputStream outputStream;
	URL url;

	public MultipartRequest(String urlString) throws MalformedURLException {
		// The URL passes through ServerUrlRewriter.rewrite before parsing, so a malformed
		// rewritten URL makes the constructor throw.
		this.url = new URL(com.bm.yyzj.net.ServerUrlRewriter.rewrite(urlString));
	}

	private String urlEncode(String text) throws UnsupportedEncodingException {
		return URLEncoder.encode(text, "utf8");
	}

	private byte[] readFileBytes(File file) throws IOException {
		FileInputStream fileInputStream = new FileInputStream(file);
		ByteArrayOutputStream buffer = new ByteArrayOutputStream();

		int nRead;
		byte[] data = new byte[1024];

		// Copies the file in 1024-byte chunks until read returns -1, so the whole file is held in
		// memory before it is written.
		while ((nRead = fileInputStream.read(data)) != -1) {
			buffer.write(data, 0, nRead);
		}
		fileInputStream.close();
		return buffer.toByteArray();
	}

	private void configureConnection() throws IOException {
		connection = (HttpURLConnection) this.url.openConnection();
		connection.setDoOutput(true);
		connection.setUseCaches(false);
		connection.setConnectTimeout(10 * 1000);
		connection.setRequestMethod("POST");
		connection.setRequestProperty("Accept-Charset", "utf-8");
		connection.setRequestProperty("Content-Type", "multipart/form-data;charset=" + "utf-8" + "; boundary=" + boundary);
	}

	private void writeTextParts() throws IOException {
		String key;
		String value;
		Set<String> keySet = textParams.keySet();
		// HashMap iteration order is unspecified, so parts may go out in a different order from
		// the one they were added in.
		for (Iterator<?> it = keySet.iterator(); it.hasNext();) {
			key = (String) it.next();
			value = textParams.get(key);
			outputStream.writeBytes("--" + boundary + "\r\n");
			outputStream.writeBytes("Content-Disposition: form-data; name=\"" + key + "\"" + "\r\n");
			outputStream.writeBytes("\r\n");
			// Values are URL-encoded before sending, so "a b" arrives as "a+b" and the server must
			// decode it. A null value throws here, and execute then returns null.
			outputStream.writeBytes(this.urlEncode(value) + "\r\n");
		}
	}

	private void writeFileParts() throws IOException {
		String key;
		File file;
		Set<String> keySet = fileParams.keySet();
		for (Iterator<?> it = keySet.iterator(); it.hasNext();) {
			key = (String) it.next();
			file = fileParams.get(key);
			outputStream.writeBytes("--" + boundary + "\r\n" );
			// The file name is URL-encoded in the same way, and no Content-Type header is written
			// for the part.
			outputStream.writeBytes("Content-Disposition: form-data; name=\"" + key + "\"" + "; filename=\"" + this.urlEncode(file.getName()) + "\"" + "\r\n");
			outputStream.writeBytes("\r\n");
			outputStream.write(this.readFileBytes(file));
			outputStream.writeBytes("\r\n");
		}
	}
	private void writeEndBoundary() throws IOException {
		outputStream.writeBytes("--" + boundary + "--\r\n");
		outputStream.writeBytes("\r\n");
	}
	public void addFile(String key, File file) {
		fileParams.put(key, file);
	}

	public void addParam(String key, String value) {
		textParams.put(key, value);
	}

	/**
	 * Calling this again reuses the same maps, so every part added so far is sent again.
	 */
	public byte[] execute() {
		try {
			this.configureConnection();
			connection.connect();
			outputStream = new DataOutputStream(connection.getOutputStream());
			this.writeFileParts();
			this.writeTextParts();
			this.writeEndBoundary();
			outputStream.flush();

			InputStream inputStream = connection.getInputStream();
			ByteArrayOutputStream buffer = new ByteArrayOutputStream();
			int ch;
			// Reads the reply one byte at a time until -1. For HTTP error statuses getInputStream
			// throws an IOException, which ends in the null return.
			while ((ch = inputStream.read()) != -1){
				buffer.write(ch);
			}
			connection.disconnect();

			return buffer.toByteArray();
		} catch (SocketTimeoutException e) { 
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Reached only after an exception; it disconnects whatever connection the field holds.
		if (connection != null) {
			connection.disconnect();
		}
		return null;
	}
}
