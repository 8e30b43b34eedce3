/*
 * Shows a ranking screen with the user's own rank and score above a list of players, loading both
 * off the UI thread. onCreate binds the views and starts the first load through refresh, which
 * swaps the error text and refresh button for a progress overlay and runs a PlayerInfoTask. The
 * task's background step fills the shared myScore and playerInfos fields only when a network check
 * passes. Its UI-thread step then either shows an error with the refresh button or fills the
 * header and binds a new PlayerInfoAdpter to the list.
 */
package com.demo.push;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quaridex.data.MyScore;
import com.quaridex.data.PlayerInfo;
import com.quaridex.push.HttpConnect;
import com.quaridex.push.PushApplication;

import java.util.List;

public class RankActivity extends Activity {
	private List<PlayerInfo> playerInfos;
	private ListView playerInfoListView;
	private PlayerInfoAdpter playerInfoAdpter;
	private TextView errorTV, myNameTV, myScoreTV;
	private ProgressBar pb;
	private RelativeLayout pbLayout;
	private MyScore myScore;
	private Button refreshBtn;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Android requires window features to be requested before any content is set, so this call
		// must stay ahead of setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.rank);
		pbLayout = (RelativeLayout)findViewById(R.id.PDialogLayout);
		playerInfoListView = (ListView)findViewById(R.id.PlayerInfoListView);
		pb = (ProgressBar)findViewById(R.id.ProgressBar);
		errorTV = (TextView)findViewById(R.id.ErrorInfoTV);
		myNameTV = (TextView)findViewById(R.id.MyRank);
		myScoreTV = (TextView)findViewById(R.id.MyScore);
		refreshBtn = (Button)findViewById(R.id.rank_refresh);
		refreshBtn.setOnClickListener(refreshBtn_Listener);
		refresh();
	}
	/**
	 * On failure pbLayout stays visible and only the spinner is hidden, so only a successful run
	 * hides pbLayout.
	 */
	private void refresh()
	{
		errorTV.setVisibility(View.INVISIBLE);
		// Hiding the button stops a second task from starting while this one runs, and it
		// reappears only after a failed run.
		refreshBtn.setVisibility(View.INVISIBLE);
		pb.setVisibility(View.VISIBLE);
		pbLayout.setVisibility(View.VISIBLE);
		new PlayerInfoTask().execute();	
	}
	View.OnClickListener refreshBtn_Listener = new View.OnClickListener()
	{
		@Override
		public void onClick(View v) {
			refresh();
		}
		
	};
	/**
	 * Results go through the activity fields: doInBackground fills them and onPostExecute reads
	 * them on the UI thread. Each run clears them first, so a failed run shows no earlier result.
	 */
	private class PlayerInfoTask extends AsyncTask<Object, Object, Object> {

		@Override
		protected Object doInBackground(Object... arg0) {
			myScore = null;
			playerInfos = null;
			// When the check fails, both fetches are skipped and both fields stay null.
			if(HttpConnect.netCheckIn(RankActivity.this))
			{
				myScore = PushApplication.getMyScore(RankActivity.this);
				playerInfos = PushApplication.getNewestScore(10);
			}
			return null;
		}
		protected void onPostExecute(Object result) {
			// The network is checked a second time here. If it passed in the background but fails
			// now, the network error text is shown even when data was loaded.
			if(!HttpConnect.netCheckIn(RankActivity.this))
			{
				errorTV.setText(getString(R.string.p_netWorkError));
				errorTV.setVisibility(View.VISIBLE);
				pb.setVisibility(View.INVISIBLE);
				refreshBtn.setVisibility(View.VISIBLE);
			}
			else
			{
				// A null field here means its fetch failed. Both branches show the same message
				// and leave pbLayout visible.
				if(myScore == null)
				{
					errorTV.setText(getString(R.string.p_netword_error));
					errorTV.setVisibility(View.VISIBLE);
					pb.setVisibility(View.INVISIBLE);
					refreshBtn.setVisibility(View.VISIBLE);
				}
				else if(playerInfos == null)
				{
					errorTV.setText(getString(R.string.p_netword_error));
					errorTV.setVisibility(View.VISIBLE);
					pb.setVisibility(View.INVISIBLE);
					refreshBtn.setVisibility(View.VISIBLE);
				}
				else
				{
					// The rank and score are appended to the localized label strings.
					myNameTV.setText(getString(R.string.p_myrank) + myScore.getRank());
					myScoreTV.setText(getString(R.string.p_fenshu) + myScore.getScore());
					// Each successful run builds a fresh adapter over the new list rather than
					// changing the old one.
					playerInfoAdpter = new PlayerInfoAdpter(RankActivity.this,playerInfos);
					playerInfoListView.setAdapter(playerInfoAdpter);
					playerInfoAdpter.notifyDataSetChanged();
					pbLayout.setVisibility(View.INVISIBLE);
				}
			}
		}
		
	}
	/**
	 * Gives the list one row per entry of the list it was built with, in the same order.
	 */
	public class PlayerInfoAdpter extends BaseAdapter
	{
		private LayoutInflater mInflater;
		private List<PlayerInfo> playerInfos;
		
		public PlayerInfoAdpter(Context context,List<PlayerInfo> playerInfos){
			mInflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE); 
			this.playerInfos = playerInfos;
		}
		
		public int getCount() {
		
			return playerInfos.size();
		}
		
		public Object getItem(int position) {
		
			return playerInfos.get(position);
		}
		
		public long getItemId(int position) {
		
			// The position doubles as the id because the whole list is replaced on each refresh
			// instead of being edited.
			return position;
		}
		
		/**
		 * A reused row keeps its child views in a ViewHolder tag, so findViewById runs only when a
		 * row is first inflated.
		 */
		public View getView(int position, View convertView, ViewGroup parent) {
			PlayerInfo playerInfo = playerInfos.get(position);
			ViewHolder viewHolder = null;
			if(convertView == null)
			{
				convertView = mInflater.inflate(R.layout.rankitem, null);
				viewHolder = new ViewHolder();
							
				viewHolder.playerScoreTV = (TextView)convertView.findViewById(R.id.PlayerScore);
				viewHolder.playerRankTV = (TextView)convertView.findViewById(R.id.PlayerRank);
				viewHolder.playerNameTV = (TextView)convertView.findViewById(R.id.PlayerName);
				viewHolder.playerIcon = (ImageView)convertView.findViewById(R.id.player_icon);
				viewHolder.rankIcon = (ImageView)convertView.findViewById(R.id.rank_icon);
				convertView.setTag(viewHolder);
			}
			else
			{
				viewHolder = (ViewHolder)convertView.getTag();
			}
			
			// The rank text is placed between two localized strings, and the score is followed by
			// one.
			viewHolder.playerRankTV.setText(getString(R.string.p_di) +playerInfo.getRank() + getString(R.string.p_ming));
			viewHolder.playerScoreTV.setText(playerInfo.getScore() + getString(R.string.p_fen));
			viewHolder.playerNameTV.setText(playerInfo.getPlayerName());
			// The top three entries get their own player and medal icons
			if(position==0)
			{
				viewHolder.playerIcon.setImageResource(R.drawable.i_player1);
				viewHolder.rankIcon.setImageResource(R.drawable.rank_icon_first);
			}
			else if(position==1)
			{
				viewHolder.playerIcon.setImageResource(R.drawable.i_player2);
				viewHolder.rankIcon.setImageResource(R.drawable.rank_icon_second);
			}
			else if(position ==2)
			{
				viewHolder.playerIcon.setImageResource(R.drawable.i_player3);
				viewHolder.rankIcon.setImageResource(R.drawable.rank_icon_third);
			}
			else
			{
				// Clearing the medal matters because a recycled row that last showed one of the
				// top three would otherwise keep its medal.
				viewHolder.playerIcon.setImageResource(R.drawable.i_player4);
				viewHolder.rankIcon.setImageBitmap(null);
			}
			
			return convertView;
		}
		private class ViewHolder
		{
			ImageView playerIcon,rankIcon;
			TextView playerRankTV,playerNameTV,playerScoreTV;
		}
	}
}
