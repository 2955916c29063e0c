/*
 * Displays one news item passed in the intent and lets the user mark it as collected. initViews
 * reads the item from the "newsdetail" extra, sizes and loads its image, shows a detail link when
 * it has a url, and sets the collect button from isCollect. collectNews posts the user id, news id
 * and an action string with null listeners, so its reply is not handled here. The collect click
 * listener is built around this activity and can reach its package-private fields.
 */
package com.bm.yyzj.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bm.yyzj.BaseActivity;
import com.bm.yyzj.R;
import com.bm.yyzj.YyzjApplication;
import com.bm.yyzj.bean.BaseData;
import com.bm.yyzj.bean.NewsData;
import com.bm.yyzj.net.DataLoader;
import com.bm.yyzj.utils.NetworkImageView;

import java.util.HashMap;

public class NewsDetailsActivity extends BaseActivity{
	LinearLayout collectLayout; //收藏
	private TextView headView;  //头部
    private TextView timeView;  //时间
    private TextView contentView; //内容
    TextView collectText; //收藏
    private TextView detailView; //详情
    private NetworkImageView adImage; 
	NewsData news;
	/**
	 * Tracks whether the item is shown as collected. An isCollect value other than "0" or "1"
	 * leaves it true.
	 */
	boolean isCollected=true;
	final void collectNews(String action){//收藏或取消收藏
		HashMap<String,String> param=new HashMap<String,String>();
		param.put("userId", YyzjApplication.getInstance().getUserInfo().id);//user id
		param.put("newsId", news.id);//新闻id
		param.put("action", action);
		new DataLoader<BaseData>(this).execute("http://203.0.113.10:8080/YYZJ/api/news/collect", param, BaseData.class,
				String.class, null, null);
	}
	
	public void initViews() {
		collectLayout=(LinearLayout) findViewById(R.id.ll_news_collect);
		collectText=(TextView) findViewById(R.id.tv_news_collect);
		detailView=(TextView) findViewById(R.id.tv_detail);
		adImage=(NetworkImageView) findViewById(R.id.iv_advertisement);
		// A 1.9 ratio is applied first and is replaced by the image's own ratio when a path is
		// present.
		setLayoutParams(adImage, 1.9f);
						
		headView=(TextView) findViewById(R.id.tv_news_head);
		timeView=(TextView) findViewById(R.id.tv_news_time);
		contentView=(TextView) findViewById(R.id.tv_news_content);
		
		// A user id of zero or less hides the collect control. The id string must parse as an
		// integer.
		if(Integer.valueOf(YyzjApplication.getInstance().getUserInfo().id)<=0)
			collectLayout.setVisibility(View.GONE);
		news=(NewsData) getIntent().getSerializableExtra("newsdetail");
		if(news!=null){
			if(!TextUtils.isEmpty((news.image).path)){
				setLayoutParams(adImage, getImageRatio((news.image).attribute));
				adImage.loadImage(0,(news.image).path);
			}else {
				adImage.setVisibility(View.GONE);
			}
			if(!TextUtils.isEmpty(news.url)){
				detailView.setVisibility(View.VISIBLE);
				detailView.setOnClickListener(new NewsDetailsLinkClickListener(this));
			}
			headView.setText(news.title);
			timeView.setText(news.createDate);
			contentView.setText(news.content);
		}
		// "0" shows the item as collected with the cancel text; "1" shows it as not collected.
		if(news.isCollect.equals("0")){
			collectLayout.setBackgroundResource(R.drawable.btn_praise_ok);
			collectText.setText(getString(R.string.news_collect_cancle));
			isCollected=true;
		}else if(news.isCollect.equals("1")){
			collectLayout.setBackgroundResource(R.drawable.btn_praise_no);
			collectText.setText(getString(R.string.news_collect));
			isCollected=false;
		}
		collectLayout.setOnClickListener(new NewsDetailsCollectClickListener(this));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ac_news_details);
		initTitleBar(getString(R.string.news_details));
		initViews();
	}
}
