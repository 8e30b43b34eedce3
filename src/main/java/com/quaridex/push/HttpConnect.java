/*
 * Sends requests to the push server and parses the replies: sendUrl appends the query that
 * getParams builds for the request code to the base url, then tries up to tries times with
 * 10-second timeouts, handing a 200 response body to a SAX parser driven by XMLContentHandler for
 * that code. netCheckIn lets callers skip all this when no network is connected.
 */
package com.quaridex.push;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

import javax.xml.parsers.SAXParserFactory;

/**
 * 向推送服务器发请求，并用XMLContentHandler解析返回的XML
 */
public class HttpConnect {

	//是否有可用的网络
	public static boolean netCheckIn(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	//发送请求，最多试tries次，解析成功返回true
	public boolean sendUrl(String url, int requestCode, int tries) {
		String request = url + getParams(requestCode);
		// A failed status or any exception moves to the next try; a tries of 0 sends nothing and
		// returns false.
		for (int i = 0; i < tries; i++) {
			HttpURLConnection conn = null;
			try {
				conn = (HttpURLConnection) new URL(request).openConnection();
				conn.setConnectTimeout(10000);
				conn.setReadTimeout(10000);
				if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
					continue;
				}
				InputStream is = conn.getInputStream();
				SAXParserFactory factory = SAXParserFactory.newInstance();
				factory.setNamespaceAware(true);
				factory.newSAXParser().parse(is, new XMLContentHandler(requestCode));
				is.close();
				return true;
			} catch (Exception e) {
				Log.e("info", "sendUrl " + request + " : " + e);
			} finally {
				// Runs on every try, including after continue and return, so each try's connection
				// is released.
				if (conn != null) {
					conn.disconnect();
				}
			}
		}
		return false;
	}

	//每个请求要带的参数
	private String getParams(int requestCode) {
		StringBuffer sb = new StringBuffer();
		// The query always starts with '?', so url must not carry a query of its own; a code not
		// listed below sends only GameId.
		sb.append("?GameId=").append(PushService.GAMEID);
		switch (requestCode) {
		case XMLContentHandler.UploadUserInfoCode:
			add(sb, "IMEI", PushService.IMEI);
			add(sb, "Model", PushService.Model);
			add(sb, "Version", PushService.VersionName);
			break;
		case XMLContentHandler.getVersionCode:
			add(sb, "Version", PushService.VersionName);
			break;
		case XMLContentHandler.PushMessageCode:
		case XMLContentHandler.getMyScoreCode:
			add(sb, "IMEI", PushService.IMEI);
			break;
		case XMLContentHandler.uploadScoreCode:
			add(sb, "IMEI", PushService.IMEI);
			add(sb, "Score", String.valueOf(PushApplication.Score));
			add(sb, "PlayerName", PushApplication.PlayName);
			break;
		case XMLContentHandler.getNewestScoreCode:
			add(sb, "Size", String.valueOf(PushApplication.Size));
			break;
		}
		return sb.toString();
	}

	private void add(StringBuffer sb, String name, String value) {
		try {
			// Null becomes empty and the value is UTF-8 URL-encoded, so a name "a b&c" is sent as
			// a+b%26c; Java always supports UTF-8, so the catch is not reached.
			sb.append('&').append(name).append('=')
					.append(URLEncoder.encode(value == null ? "" : value, "UTF-8"));
		} catch (java.io.UnsupportedEncodingException e) {
		}
	}
}
