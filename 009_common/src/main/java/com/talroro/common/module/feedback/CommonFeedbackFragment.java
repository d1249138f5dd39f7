/*
 * Runs a chat with the developers over a Umeng feedback conversation. onCreateView builds the
 * agent, views and adapter, then calls sync; the send button and pull-to-refresh also call sync.
 * sync uploads and downloads replies, seeds a welcome message when the list is empty and refreshes
 * the list. The adapter reads the conversation's reply list directly on every call, so that list
 * is the one state shared by sending, syncing and rendering.
 */
package com.talroro.common.module.feedback;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.talroro.common.baseui.fragment.NPCommonBaseFragment;
import com.talroro.db.NPDBUser;
import com.talroro.npskinlib.CommonSkinConfig;
import com.talroro.npthirdcommonlib.R;
import com.talroro.utilitys.time.NPTimeUtil;
import com.talroro.utils.imageloader.HexImageLoader;
import com.talroro.utils.imageloader.NPImageTool;
import com.newport.service.user.NPUser;
import com.umeng.fb.FeedbackAgent;
import com.umeng.fb.SyncListener;
import com.umeng.fb.model.Conversation;
import com.umeng.fb.model.Reply;
import com.umeng.fb.model.UserInfo;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CommonFeedbackFragment extends NPCommonBaseFragment {
	
	private Context mContext;
	/**
	 * getItemViewType returns only 0 or 1, which ListView requires to stay below this count of 2.
	 */
	private  final int VIEW_TYPE_COUNT = 2;  
    private  final int VIEW_TYPE_USER = 0;  
    private  final int VIEW_TYPE_DEV = 1;  

	private ListView mListView;
	private Button sendBtn;
	private EditText inputEdit;

	private FeedbackAgent mAgent;
	private Conversation mComversation;

	private ReplyAdapter adapter;
	private SwipeRefreshLayout mSwipeRefreshLayout;
	
	/**
	 * Handler() binds to the looper of the thread constructing the fragment; the adapter is set in
	 * onCreateView before any send or sync can post here.
	 */
	private Handler mHandler = new Handler()
	{
		public void handleMessage(Message msg)
		{
			adapter.notifyDataSetChanged();
		}
	};
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_common_feedback, container, false);
		mContext = getActivity();
		// 实例化友盟反馈
		mAgent = new FeedbackAgent(getActivity());
		// The same string is used by sync as the local placeholder reply.
		mAgent.setWelcomeInfo(getResources().getString(R.string.common_feedback_info));
		// 初始化所有控件
		initView(view);
		// 获取反馈Conversation
		mComversation = new FeedbackAgent(getActivity())
				.getDefaultConversation();
		// 从本地获取聊天记录
		adapter = new ReplyAdapter();
		// 绑定聊天信息显示适配器
		mListView.setAdapter(adapter);
		// 发起同步请求
		sync();
		
		return view;
	}
	
	private void initView(View view) {
		setNavitationBarToBackImage(view, getResources().getString(R.string.common_feedback_title));
		mAnalyticsPageName = getClass().getName();
		mListView = (ListView) view.findViewById(R.id.fb_reply_list);
		sendBtn = (Button) view.findViewById(R.id.fb_send_btn);
		inputEdit = (EditText) view.findViewById(R.id.fb_send_content);
		mSwipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.fb_reply_refresh);
		
		sendBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// 将用户Content添加到feedback，并发送
				String content = inputEdit.getText().toString();
				// The text is read before the field is cleared; TextUtils.isEmpty rejects only
				// empty text, so a message of spaces is still sent.
				inputEdit.getEditableText().clear();

				if (!TextUtils.isEmpty(content)) {
					mComversation.addUserReply(content);
					
					// Posting a refresh shows the new reply at once, before the asynchronous sync
					// reports back.
					mHandler.sendMessage(new Message());
					sync();
				}
			}
		});
		
		mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			
			@Override
			public void onRefresh() {
				sync();
			}
		});
	}

	@Override
	public void onClick(View v) {
		// Only the navigation bar's left button is handled; it goes back.
		if(R.id.navitationLeftBut == v.getId())
		{
			backClick(v);
		}
	}

	private void sync() {
		// The sync is asynchronous: the welcome check and notifyDataSetChanged below run before
		// either callback.
		mComversation.sync(new SyncListener() {
			@Override
			public void onSendUserReply(List<Reply> replyList) {
			}

			@Override
			public void onReceiveDevReply(List<Reply> replyList) {
				// The refresh spinner is stopped here, ahead of the null check, so it stops even
				// when replyList is null.
				mSwipeRefreshLayout.setRefreshing(false);
				mHandler.sendMessage(new Message());
				if(replyList == null)
				{
					return;
				}
				
				if(replyList.size() >= 1)
				{
				}
			}
		});
		
		// An empty conversation gets a local welcome message typed "dev_reply", so the list is
		// never blank. Its timestamp is in milliseconds, as every reply's is.
		if(mComversation.getReplyList() == null || mComversation.getReplyList().size() == 0)
		{
			Reply reply = new Reply(getResources().getString(R.string.common_feedback_info),"","",NPTimeUtil.getNowMillisecondTimes());
			reply.type = "dev_reply";
			mComversation.addReply(reply);
		}
		adapter.notifyDataSetChanged();
	}

	/**
	 * 反馈消息适配器
	 */
	class ReplyAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			// A null reply list yields zero rows; the other methods index the list without a null
			// check, relying on ListView asking only for positions below this count.
			return mComversation.getReplyList() == null ? 0 : mComversation.getReplyList().size();
		}

		@Override
		public Object getItem(int position) {	
			return mComversation.getReplyList().get(position);
		}

		@Override
		public long getItemId(int position) {
			// The position doubles as the id, so ids move when replies are inserted.
			return position;
		}
		
		@Override  
	    public int getViewTypeCount() {  
	        // 根据该适配器的功能，返回所有子项视图种类，本实例中即返回 2  
	        return VIEW_TYPE_COUNT;  
	    }  
	  
	    
	    @Override  
	    public int getItemViewType(int position) {  
	        Reply item = mComversation.getReplyList().get(position);
	        // Any other type, null included, is drawn as a user reply.
	        if ("dev_reply".equals(item.type))  
	            return VIEW_TYPE_DEV;  
	        else  
	            return VIEW_TYPE_USER;  
	    }  
	    
		class ViewHolder {
			public TextView replyContent;
			public ProgressBar replyProgressBar;
			public ImageView replyStateFailed;
			public TextView replyData;
		}
		
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			Reply reply = mComversation.getReplyList().get(position );
			ViewHolder holder;
			
			if (convertView == null) {
				// The layout is chosen only when inflating; reuse stays correct because ListView
				// hands back a convertView of the same view type.
				if ("dev_reply".equals(reply.type)) {
					convertView = LayoutInflater.from(mContext).inflate(R.layout.common_fb_dev_reply,null);
					ImageView portraitView = (ImageView) convertView.findViewById(R.id.user_portrait);
					portraitView.setImageResource(CommonSkinConfig.sharedInstance().userBgImageId);
				}
				else {
					convertView = LayoutInflater.from(mContext).inflate(R.layout.common_fb_user_reply, null);
					ImageView portraitPhoto = (ImageView) convertView.findViewById(R.id.user_portrait);
					portraitPhoto.setImageResource(CommonSkinConfig.sharedInstance().userBgImageId);
					
					NPUser info = NPDBUser.sharedInstance().getUserInfo();
					if (info.avatarUrl != null && info.avatarUrl.length() > 0) 
					{
						NPImageTool.getCalculateImageUrl(info.avatarUrl, portraitPhoto, NPImageTool.NPImageType.UserIcon);
						HexImageLoader.loadingImage(info.avatarUrl, portraitPhoto, CommonSkinConfig.sharedInstance().userBgImageId);
					}
					
					// A new user-reply row is inflated several times per screen, and each time the
					// contact map with email, phone and uid is rebuilt and uploaded again.
					UserInfo uInfo = mAgent.getUserInfo();
					if (uInfo == null) {
						uInfo = new UserInfo();
					}
					
					Map<String, String> uMap = uInfo.getContact();
					if(uMap == null)
					{
						uMap = new HashMap<String, String>();
					}
					uMap.put("UserEmail", NPDBUser.sharedInstance().getUserInfo().email);
					uMap.put("phone", NPDBUser.sharedInstance().getUserInfo().phone);
					// Concatenating with "" turns the uid into a String for the map.
					uMap.put("UserId", "" + NPDBUser.sharedInstance().getUserInfo().uid);  
					uInfo.setContact(uMap);

					// 将info更新至友盟后台
					mAgent.setUserInfo(uInfo);
					// getView runs on the UI thread, so the upload runs on a new thread.
					new Thread(new Runnable() {

						@Override
						public void run() {
							mAgent.updateUserInfo();
						}
					}).start();
				}
				
				holder = new ViewHolder();
				holder.replyContent = (TextView) convertView.findViewById(R.id.fb_reply_content);
				holder.replyProgressBar = (ProgressBar) convertView.findViewById(R.id.fb_reply_progressBar);
				holder.replyStateFailed = (ImageView) convertView.findViewById(R.id.fb_reply_state_failed);
				holder.replyData = (TextView) convertView.findViewById(R.id.fb_reply_date);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			
			holder.replyContent.setText(reply.content);
			
			// For user replies, "not_sent" shows the failure icon and "sending" shows the progress
			// bar; each is hidden otherwise so a reused row drops old state.
			if(!"dev_reply".equals(reply.type)){
				if("not_sent".equals(reply.status)){
					holder.replyStateFailed.setVisibility(View.VISIBLE);
				}else{
					holder.replyStateFailed.setVisibility(View.GONE);
				}
				
				if("sending".equals(reply.status)){
					holder.replyProgressBar.setVisibility(View.VISIBLE);
				}else{
					holder.replyProgressBar.setVisibility(View.GONE);
				}
			}
			
			boolean showDate = false;
			// A date appears under a reply only when the next reply is more than 100,000 ms later,
			// so the last reply never shows one. Example: created_at 1,000,000 and next 1,150,000
			// gives delay 150,000, shown; next 1,050,000 gives 50,000, hidden.
			if(position+1 < mComversation.getReplyList().size()){
				long time = mComversation.getReplyList().get(position+1).created_at;
				long currentTime = reply.created_at;
				long delay = time - currentTime;
				if(delay > 1000*100 ){
					Date date = new Date(reply.created_at);
					// Formats in the device's default time zone, treating created_at as
					// milliseconds.
					SimpleDateFormat sm = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
					holder.replyData.setText(sm.format(date));
					holder.replyData.setVisibility(View.VISIBLE);
					showDate = true;
				}
			}
			// 复用的视图可能仍显示上一条的时间
			if(!showDate){
				holder.replyData.setVisibility(View.GONE);
			}
			return convertView;
		}
	}
}
