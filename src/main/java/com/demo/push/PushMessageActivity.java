/*
 * Shows one pushed message whose title, content, URLs and mid-title arrive as Intent extras under
 * the public key constants. onCreate fills in the text, uses the download URL's suffix to decide
 * whether the main button fetches an APK, and starts PictureTask. PictureTask loads the small
 * picture and icon with getBitMap and then shows either the images or an error inside the loading
 * layout. The download and picture buttons start DownloadTask, whose DownloadState callback posts
 * 0 or 1 to handler. The handler toasts the result and dismisses the shared progress dialog, and a
 * missing URL posts 1 directly so the dialog still closes.
 */
package com.demo.push;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.quaridex.push.DownLoad;
import com.quaridex.push.DownloadState;
import com.quaridex.push.HttpConnect;
import com.quaridex.push.PushApplication;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

/**
 * 推送内容界面
 * 
 */
public class PushMessageActivity extends Activity {
	private RelativeLayout PushPDLayout;
	private ImageView pushMessageImg, pushMessageIcon;
	private ProgressBar pb;
	private TextView pushMessageTitleTV, pushMessageContentTV,
			pushMessageTypeTV, pushMessageSizeTV, pushErrorTV;
	private Button cancelBtn, downloadBtn, pictureDownloadBtn;
	private String title, content, downloadUrl, pictureUrl, smallPictureUrl,
			iconUrl, midTitle;
	/**
	 * Extra keys the sender must use; note that the constant MidTitile holds the key "MidTitle".
	 */
	public static final String IconUrl = "IconUrl";
	public static final String Title = "Title";
	public static final String Content = "Content";
	public static final String DownloadUrl = "DownloadUrl";
	public static final String PictureUrl = "PictureUrl";
	public static final String MidTitile = "MidTitle";
	public static final String SmallPictureUrl = "SmallPictureUrl";
	private ProgressDialog pd;
	/**
	 * True only when downloadUrl's suffix is exactly "apk"; the main button uses it to choose
	 * which URL to fetch.
	 */
	private boolean isDownload;

	/**
	 * 取消按钮监听器
	 */
	View.OnClickListener cancelBtnListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			finish();
		}
	};
	/**
	 * 下载/安装按钮监听器
	 */
	View.OnClickListener downloadBtnListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			if (HttpConnect.netCheckIn(PushMessageActivity.this)) {
				pd.show();
				// With no download URL, or a URL that is not an APK, the button fetches the large
				// picture with isAPK "false". An APK URL is fetched with "true". If the picture
				// URL it needs is missing, it posts failure message 1.
				if (downloadUrl == null) {
					// 没有下载地址时，直接下载大图
					if (pictureUrl != null) {
						new DownloadTask().execute(pictureUrl, "false");
					} else {
						// Posting 1 dismisses the dialog shown just above, since no download will
						// ever report back.
						handler.sendEmptyMessage(1);
					}
				} else if (isDownload) {
					new DownloadTask().execute(downloadUrl, "true");
				} else if (pictureUrl != null) {
					new DownloadTask().execute(pictureUrl, "false");
				} else {
					handler.sendEmptyMessage(1);
				}
			} else {
				Toast.makeText(PushMessageActivity.this,
						getString(R.string.p_pleasecheckyournetwork),
						Toast.LENGTH_SHORT).show();
			}
		}
	};
	/**
	 * 下载图片按钮监听器
	 */
	View.OnClickListener pictureDownloadBtnListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			if (HttpConnect.netCheckIn(PushMessageActivity.this)) {
				pd.show();
				if (pictureUrl != null) {
					new DownloadTask().execute(pictureUrl, "false");
				} else {
					handler.sendEmptyMessage(1);
				}
			} else {
				Toast.makeText(PushMessageActivity.this,
						getString(R.string.p_pleasecheckyournetwork),
						Toast.LENGTH_SHORT).show();
			}
		}
	};
	/**
	 * Receives the download outcome from DownloadState, which is created inside doInBackground,
	 * and shows the toast and dismisses the dialog on the thread that created the activity; 0 is
	 * success, 1 is failure.
	 */
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			if (msg.what == 0) {
				Toast.makeText(PushMessageActivity.this,
						getString(R.string.p_downloadsuccess),
						Toast.LENGTH_SHORT).show();
				pd.dismiss();
			} else if (msg.what == 1) {
				Toast.makeText(PushMessageActivity.this,
						getString(R.string.p_downloadfail),
						Toast.LENGTH_SHORT).show();
				pd.dismiss();
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pushmessage);
		pushMessageTitleTV = (TextView) findViewById(R.id.PushMessageTitle);
		pushMessageContentTV = (TextView) findViewById(R.id.PushMessageContent);
		pushMessageTypeTV = (TextView) findViewById(R.id.PushMessageType);
		pushMessageSizeTV = (TextView) findViewById(R.id.PushMessageSize);
		pushMessageImg = (ImageView) findViewById(R.id.PushMessagePicture);
		pushMessageIcon = (ImageView) findViewById(R.id.PushMessageIcon);
		pictureDownloadBtn = (Button) findViewById(R.id.PushMessagePictureDownloadBtn);
		downloadBtn = (Button) findViewById(R.id.DownloadButton);
		cancelBtn = (Button) findViewById(R.id.Cancel);
		PushPDLayout = (RelativeLayout) findViewById(R.id.PushPDLayout);
		pb = (ProgressBar) findViewById(R.id.PushProgressBar);
		pushErrorTV = (TextView) findViewById(R.id.PushErrorInfoTV);
		pictureDownloadBtn.setOnClickListener(pictureDownloadBtnListener);
		downloadBtn.setOnClickListener(downloadBtnListener);
		cancelBtn.setOnClickListener(cancelBtnListener);
		Intent intent = getIntent();
		title = intent.getStringExtra(Title);
		content = intent.getStringExtra(Content);
		downloadUrl = intent.getStringExtra(DownloadUrl);
		pictureUrl = intent.getStringExtra(PictureUrl);
		smallPictureUrl = intent.getStringExtra(SmallPictureUrl);
		iconUrl = intent.getStringExtra(IconUrl);
		midTitle = intent.getStringExtra(MidTitile);
		if (title != null) {
			pushMessageTitleTV.setText(title);
		}
		if (content != null) {
			pushMessageContentTV.setText(PushApplication.toContent(content));
		}
		if (midTitle != null) {
			// The mid-title is "type,size", e.g. "Puzzle,5M" sets type "Puzzle" and size "5M";
			// with one part, or with more than two, the size view is left untouched.
			String[] midTitleAry = midTitle.split(",");
			pushMessageTypeTV.setText(midTitleAry[0]);
			if (midTitleAry.length == 2) {
				pushMessageSizeTV.setText(midTitleAry[1]);
			}
		}
		// getSuffix函数取下载地址的后缀名，用来判断它是否是一个Apk文件
		if (downloadUrl != null) {
			// The comparison is case-sensitive: ".../a.apk" gives true, ".../a.APK" gives false.
			isDownload = getSuffix(downloadUrl).equals("apk");
			if (isDownload) {
				downloadBtn
						.setBackgroundResource(R.drawable.push_download_button);
			} else {
				downloadBtn.setBackgroundResource(R.drawable.affirm_button);
			}
		} else {
			isDownload = false;
			downloadBtn.setBackgroundResource(R.drawable.affirm_button);
		}
		// The loading layout stays visible with the error text hidden until PictureTask decides
		// what to show.
		PushPDLayout.setVisibility(View.VISIBLE);
		pushErrorTV.setVisibility(View.INVISIBLE);
		pd = new ProgressDialog(this);
		pd.setTitle(getString(R.string.p_prompt));
		pd.setMessage(getString(R.string.p_downloading));
		// Started last so the views, the URL fields and pd all exist before the task can touch
		// them.
		new PictureTask().execute((Object) null);
	}

	/**
	 * 取下载地址的后缀名
	 * 
	 * @param url
	 *            下载地址
	 * @return 文件后缀名
	 */
	public static String getSuffix(String url) {
		return url.substring(url.lastIndexOf(".") + 1, url.length());
	}

	/**
	 * 得到文件名称
	 * 
	 * @param url
	 *            下载地址
	 * @return 文件名称
	 */
	public static String getImgName(String url) {
		return url.substring(url.lastIndexOf("/") + 1, url.length());
	}

	/**
	 * 下载位图
	 * 
	 * @param context
	 *            程序上下文
	 * @param url
	 *            下载图片的地址
	 * @return 位图
	 */
	public static synchronized Bitmap getBitMap(Context context, String url) {
		// The static synchronized method locks on the class, so only one image fetch runs at a
		// time across all callers. A malformed URL or an I/O error returns the i_icon drawable,
		// but bytes that fail to decode give null.
		Bitmap bmp = null;
		URL myFileUrl;
		try {
			myFileUrl = new URL(url);
		} catch (MalformedURLException e1) {
			bmp = BitmapFactory.decodeResource(context.getResources(),
					R.drawable.i_icon);
			return bmp;
		}
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) myFileUrl
					.openConnection();
			conn.setDoInput(true);
			conn.connect();
			InputStream is = conn.getInputStream();
			int allLen, readLen, destPos = 0;
			byte[] temp = new byte[512];
			allLen = conn.getContentLength();
			// When the length is known, chunks of at most 512 bytes are copied into an exact-size
			// array, each read capped at the bytes still missing. For 1300 bytes that means reads
			// of 512, 512 and 276. An early end of stream stops the loop, and only destPos bytes
			// are decoded.
			if (allLen >= 0) {
				byte[] imgData = new byte[allLen];
				while (destPos < allLen
						&& (readLen = is.read(temp, 0,
								Math.min(temp.length, allLen - destPos))) > 0) {
					System.arraycopy(temp, 0, imgData, destPos, readLen);
					destPos += readLen;
				}
				bmp = BitmapFactory.decodeByteArray(imgData, 0, destPos);
			} else {
				// A content length of -1 means unknown, so the stream is decoded directly.
				bmp = BitmapFactory.decodeStream(is);
			}
		} catch (IOException e) {
			bmp = BitmapFactory.decodeResource(context.getResources(),
					R.drawable.i_icon);
		} finally {
			// Runs on success and on failure, so the connection is released in both cases.
			if (conn != null) {
				conn.disconnect();
			}
		}
		return bmp;
	}

	/**
	 * 图片异步任务
	 * 
	 */
	private class PictureTask extends AsyncTask<Object, Object, Object> {
		private Bitmap bmp, iconbmp;

		@Override
		protected Object doInBackground(Object... params) {
			// With no network both bitmaps stay null; onPostExecute checks the network again to
			// pick its message.
			if (HttpConnect.netCheckIn(PushMessageActivity.this)) {
				bmp = getBitMap(PushMessageActivity.this, smallPictureUrl);
				if (iconUrl != null) {
					iconbmp = getBitMap(PushMessageActivity.this, iconUrl);
				}
			}
			return null;
		}

		@Override
		protected void onPostExecute(Object result) {
			// No network shows the network message, a missing small-picture URL shows a network
			// error, and only the last branch shows images; the error branches hide the spinner
			// but keep the loading layout visible.
			if (!HttpConnect.netCheckIn(PushMessageActivity.this)) {
				pushErrorTV.setText(getString(R.string.p_pleasecheckyournetwork));
				pushErrorTV.setVisibility(View.VISIBLE);
				pb.setVisibility(View.INVISIBLE);
			} else if (smallPictureUrl == null) {
				pushErrorTV.setVisibility(View.VISIBLE);
				pushErrorTV
						.setText(getString(R.string.p_netword_error));
				pb.setVisibility(View.INVISIBLE);
			} else {
				pushMessageImg.setImageBitmap(bmp);
				// iconbmp stays null when iconUrl is null, which clears the icon view.
				pushMessageIcon.setImageBitmap(iconbmp);
				PushPDLayout.setVisibility(View.INVISIBLE);
			}
		}
	}

	/**
	 * 下载异步任务
	 * 
	 */
	private class DownloadTask extends AsyncTask<String, Object, Object> {
		private DownloadState dState;
		private boolean isAPK;

		@Override
		protected Object doInBackground(String... params) {
			dState = new DownloadState() {
				public void onDownloadState(boolean isDownload) {
					if (isDownload) {
						handler.sendEmptyMessage(0);
					} else {
						handler.sendEmptyMessage(1);
					}
				}
			};
			Log.i("info", "Task params[0] = " + params[0]);
			// new Boolean(String) is true only for "true" in any letter case, so the "false"
			// passed by the buttons gives false.
			isAPK = new Boolean(params[1]);
			if (isDownload) {
				// The file is saved under the URL's last path segment.
				DownLoad.download(params[0],
						PushMessageActivity.getImgName(params[0]),
						PushMessageActivity.this, isAPK, dState);
			} else {
				DownLoad.download(params[0],
						PushMessageActivity.getImgName(params[0]),
						PushMessageActivity.this, isAPK, dState);
			}
			return null;
		}

		/**
		 * Nothing happens here; the outcome is reported only through handler messages.
		 */
		@Override
		protected void onPostExecute(Object arg0) {

		}
	}
}
