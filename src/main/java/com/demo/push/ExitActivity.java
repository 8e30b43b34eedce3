/*
 * Shows an exit screen with close, yes and no buttons, plus an optional list of other games built
 * from static lists that other code fills in. Close and no call the static GameToExit's
 * onGameToCancel and finish the activity; yes calls onGameToRelease and only logs. A game row's
 * download button checks the network, shows the shared progress dialog and runs DownloadTask.
 * DownloadTask's DownloadState callback posts message 0 or 1 to handler, which shows a success or
 * failure toast and dismisses the dialog.
 */
package com.demo.push;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.quaridex.data.GameInfo;
import com.quaridex.push.DownLoad;
import com.quaridex.push.DownloadState;
import com.quaridex.push.GameToExit;
import com.quaridex.push.HttpConnect;
import com.quaridex.push.PushApplication;

import java.util.List;

/**
 * 退出界面
 * 
 * 
 */
public class ExitActivity extends Activity {
	private ListView listMoreGame;
	private TextView exitMoreGameTV;
	private GameInfoAdpter gameInfoAdpter;
	private Button closeBtn, yesBtn, noBtn;
	private ProgressDialog pd;
	/**
	 * Read by the adapter at each position, and getCount returns its size, so it must be non-null
	 * whenever the adapter is attached.
	 */
	public static List<GameInfo> listGameInfos;
	/**
	 * Indexed in parallel with listGameInfos: position i in both lists is the same game, so it
	 * needs at least as many entries as listGameInfos.
	 */
	public static List<Bitmap> listGameIcons;
	/**
	 * Static callback set through setGameToExit; when it is null the buttons only finish the
	 * activity or log.
	 */
	private static GameToExit gte;
	/**
	 * The DownloadState callback is created inside doInBackground, so it may run off the UI
	 * thread; sending a message here moves the toast and pd.dismiss onto the thread that created
	 * the activity. what 0 means success, 1 failure, and any other value is ignored.
	 */
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			if (msg.what == 0) {
				Toast.makeText(ExitActivity.this,
						getString(R.string.p_downloadsuccess), Toast.LENGTH_SHORT)
						.show();
				pd.dismiss();
			} else if (msg.what == 1) {
				Toast.makeText(ExitActivity.this,
						getString(R.string.p_downloadfail),
						Toast.LENGTH_SHORT).show();
				pd.dismiss();
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// requestWindowFeature has to run before setContentView, or Android rejects the request.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.exit);
		closeBtn = (Button) findViewById(R.id.moregame_close);
		yesBtn = (Button) findViewById(R.id.exit_yes);
		noBtn = (Button) findViewById(R.id.exit_no);
		listMoreGame = (ListView) findViewById(R.id.list1);
		exitMoreGameTV = (TextView) findViewById(R.id.exit_moregame);
		closeBtn.setOnClickListener(closeBtnListener);
		yesBtn.setOnClickListener(yesBtnListener);
		noBtn.setOnClickListener(noBtnListener);
		// The context is used only to get the LayoutInflater for the row views.
		gameInfoAdpter = new GameInfoAdpter(PushApplication.instance);
		// The list is attached only when at least one icon exists; with no icons the list stays
		// empty and the heading text is cleared instead.
		if (listGameIcons != null && listGameIcons.size() >= 1) {
			listMoreGame.setAdapter(gameInfoAdpter);
		} else {
			// 如果用户没有配置图片，关掉文本。
			exitMoreGameTV.setText(null);
		}
		// One dialog is created here and reused by every download click; the handler dismisses it
		// when each download reports back.
		pd = new ProgressDialog(ExitActivity.this);
		pd.setTitle(getString(R.string.p_prompt));
		pd.setMessage(getString(R.string.p_downloading));
	}

	/**
	 * 关闭按钮监听器
	 */
	View.OnClickListener closeBtnListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			if (gte != null) {
				gte.onGameToCancel();
			}
			ExitActivity.this.finish();
		}
	};
	/**
	 * 游戏退出监听器
	 */
	View.OnClickListener yesBtnListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			if (gte != null) {
				// Unlike the close and no buttons, this listener never calls finish.
				gte.onGameToRelease();
			}
			Log.i("info", "system exit.....");

		}
	};
	/**
	 * 取消退出监听器
	 */
	View.OnClickListener noBtnListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			if (gte != null) {
				gte.onGameToCancel();
			}
			ExitActivity.this.finish();
		}
	};

	/**
	 * @see android.app.Activity#onDestroy()
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		Log.i("info", "exitActivity onDestroy...");
	}

	/**
	 * Static, so the callback is shared by every instance of this activity and must be set before
	 * the screen is shown.
	 */
	public static void setGameToExit(GameToExit g) {
		gte = g;
	}

	/**
	 * 下载游戏数据列表适配器
	 */
	public class GameInfoAdpter extends BaseAdapter {
		private LayoutInflater mInflater;

		public GameInfoAdpter(Context context) {
			this.mInflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}

		@Override
		public int getCount() {
			// The row count comes from the game list alone, even though icons are looked up by the
			// same position.
			return listGameInfos.size();
		}

		@Override
		public Object getItem(int position) {
			return listGameInfos.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			ViewHolder holder;
			final GameInfo gInfo = listGameInfos.get(position);
			// A recycled row keeps its view lookups in a ViewHolder stored as the view's tag, so
			// findViewById runs only when a row is first inflated.
			if (convertView == null) {
				convertView = mInflater.inflate(R.layout.exititem, null);
				holder = new ViewHolder();
				holder.gameIcon = (ImageView) convertView
						.findViewById(R.id.moregame_icon);
				holder.gameName = (TextView) convertView
						.findViewById(R.id.moregame_name);
				holder.gameType = (TextView) convertView
						.findViewById(R.id.moregame_type);
				holder.gameDownloadBtn = (Button) convertView
						.findViewById(R.id.moregame_download);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			// When the icon at this position is null, the image view is left unchanged.
			if (listGameIcons != null && listGameIcons.get(position) != null) {
				holder.gameIcon.setImageBitmap(listGameIcons.get(position));
			}
			holder.gameName.setText(gInfo.getGameName());
			holder.gameType.setText(gInfo.getGameType());
			// The listener is replaced on every bind, so a recycled row downloads the gInfo of its
			// current position and not the one it was first built for.
			holder.gameDownloadBtn
					.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							// Without a network the dialog is never shown, so the handler never
							// has to dismiss it on this path.
							if (HttpConnect.netCheckIn(ExitActivity.this)) {
								pd.show();
								new DownloadTask()
										.execute(gInfo.getGameDUrl());
							} else {
								Toast.makeText(
										ExitActivity.this,
										ExitActivity.this
												.getString(R.string.p_pleasecheckyournetwork),
										Toast.LENGTH_SHORT).show();
							}
						}
					});
			return convertView;
		}

		class ViewHolder {
			ImageView gameIcon;
			TextView gameName;
			TextView gameType;
			Button gameDownloadBtn;
		}
	}

	/**
	 * 下载异步任务
	 */
	private class DownloadTask extends AsyncTask<String, Object, Object> {
		private DownloadState dState;

		@Override
		protected Object doInBackground(String... params) {
			// Maps the download's boolean outcome to handler message 0 (success) or 1 (failure).
			dState = new DownloadState() {
				public void onDownloadState(boolean isDownload) {
					if (isDownload) {
						handler.sendEmptyMessage(0);
					} else {
						handler.sendEmptyMessage(1);
					}
				}
			};
			DownLoad.download(params[0],
					PushMessageActivity.getImgName(params[0]), ExitActivity.this, true,
					dState);
			return null;
		}

		/**
		 * Nothing happens here; the result reaches the user only through the handler.
		 */
		@Override
		protected void onPostExecute(Object arg0) {

		}
	}
}
