/*
 * Collects a player name so a score can be uploaded. onCreate copies the "Score" extra into the
 * shared PushApplication.Score. The confirm button trims the name, checks the network and runs
 * UploadTast, which calls PushApplication.uploadScore in the background. On no network, success or
 * failure alike, the activity sets PushApplication.ResultCode with an empty Intent and finishes,
 * so only the toast tells the outcomes apart.
 */
package com.demo.push;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.quaridex.push.HttpConnect;
import com.quaridex.push.PushApplication;

/**
 * 玩家在线积分输入玩家名的界面
 * 
 */
public class InputNameActivity extends Activity {
	private EditText inputNameET;
	private Button affirmBtn;
	private ProgressDialog pd = null;
	private String playerName = null;
	Intent intent;

	@Override
	protected void onCreate(Bundle savedInstanceState) {// 重写的create方法
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// The fullscreen flag and the no-title feature are both set before setContentView so they
		// take effect for this layout.
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		super.onCreate(savedInstanceState);
		// 第二个参数表示全屏
		setContentView(R.layout.inputname);
		inputNameET = (EditText) findViewById(R.id.inputName);
		affirmBtn = (Button) findViewById(R.id.affirm);
		pd = new ProgressDialog(this);
		pd.setTitle(getString(R.string.p_prompt));
		pd.setMessage(getString(R.string.p_scoreIsLoading));
		affirmBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Kept in a field because UploadTast reads the name from its background thread.
				playerName = inputNameET.getText().toString().trim();// 获取玩家名

				// trim never returns null, so in practice only a blank entry stops here, and it
				// does so silently with the screen left open.
				if (playerName == null || playerName.equals(""))
					return;
				if (!HttpConnect.netCheckIn(InputNameActivity.this)) {
					Toast.makeText(InputNameActivity.this,
							getString(R.string.p_netWorkError),
							Toast.LENGTH_SHORT).show();
					Intent resultIntent = new Intent();
					// The caller gets the same result code here as after an upload attempt.
					setResult(PushApplication.ResultCode, resultIntent);
					finish();
					return;
				}
				pd.show();
				new UploadTast().execute((Object) null);// 执行异步任务
			}
		});
		intent = getIntent();
		// A missing extra stores -1, which is still uploaded as the score.
		PushApplication.Score = intent.getLongExtra("Score", -1);// 获得intent中携带的数据
		playerName = null;
	}

	/**
	 * 异步任务,用来上传积分
	 * 
	 */
	private class UploadTast extends AsyncTask<Object, Object, Object> {
		/**
		 * Written in doInBackground and read in onPostExecute, which AsyncTask runs after the
		 * background step has returned.
		 */
		protected boolean isUploadScoreSuccess = false;

		@Override
		protected Object doInBackground(Object... arg0) {
			// 上传积分
			isUploadScoreSuccess = PushApplication.uploadScore(
					PushApplication.Score, playerName);
			return null;
		}

		@Override
		protected void onPostExecute(Object result) {
			// The dialog is dismissed before finish so it is not left attached to a finishing
			// activity.
			pd.dismiss();
			if (isUploadScoreSuccess) {
				Toast.makeText(InputNameActivity.this,
						getString(R.string.p_scoreUploadSuccess),
						Toast.LENGTH_SHORT).show();
			} else {
				Toast.makeText(InputNameActivity.this,
						getString(R.string.p_scoreUploadError),
						Toast.LENGTH_SHORT).show();
			}
			Intent resultIntent = new Intent();
			setResult(PushApplication.ResultCode, resultIntent);
			finish();
		}

	}
}
