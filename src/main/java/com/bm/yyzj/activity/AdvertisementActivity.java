/*
 * Shows one image with a heading and body, taken from a Serializable intent extra under the
 * "advertise" key. The "title" extra both sets the title bar and decides the extra's type: one
 * specific title means an Advertisement, and any other means a PromptInfo. Only an Advertisement
 * with a non-empty url shows the detail link, which opens WebViewActivity with that url.
 */
package com.bm.yyzj.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.bm.yyzj.BaseActivity;
import com.bm.yyzj.R;
import com.bm.yyzj.bean.Advertisement;
import com.bm.yyzj.bean.PromptInfo;
import com.bm.yyzj.utils.NetworkImageView;

public class AdvertisementActivity extends BaseActivity
{
	/** 广告图片、标题、内容、详情 */
	private NetworkImageView imageView;
	private TextView headView,contentView,detailView;
	/** 广告、提示信息对象 */
	private Advertisement advertisement;
	private PromptInfo promptInfo;
	/** 页面标题 */
	private String title = "";
	
	private void initViews()
	{
		imageView = (NetworkImageView)findViewById(R.id.iv_advertisement);
		// The image starts at a 1.6 ratio, which is replaced by the ratio from the image's
		// attribute when an image is present.
		setLayoutParams(imageView, 1.6f);
		headView = (TextView) findViewById(R.id.tv_head);
		contentView = (TextView) findViewById(R.id.tv_content);
		detailView = (TextView) findViewById(R.id.tv_detail);
		
		if(title.equals("孕育之家"))
		{
			advertisement = (Advertisement)getIntent().getSerializableExtra("advertise");
			
			// Without an image, nothing is filled in, not even the heading or the body.
			if(advertisement != null && advertisement.image != null)
			{
				setLayoutParams(imageView, getImageRatio(advertisement.image.attribute));
				imageView.loadImage(0,advertisement.image.path);
				
				headView.setText(advertisement.name);
				contentView.setText(advertisement.content);
			}
			// The link only appears when a URL exists, so the click handler can rely on
			// advertisement being set.
			if(advertisement != null && !TextUtils.isEmpty(advertisement.url))
			{
				detailView.setVisibility(View.VISIBLE);
				detailView.setOnClickListener(this);
			}
		}
		else
		{
			promptInfo = (PromptInfo)getIntent().getSerializableExtra("advertise");
			if(promptInfo != null && promptInfo.image != null)
			{
				setLayoutParams(imageView, getImageRatio(promptInfo.image.attribute));
				imageView.loadImage(0,promptInfo.image.path);
				
				headView.setText(promptInfo.title);
				contentView.setText(promptInfo.content);
			}
		}
		
	}

	public void onClick(View v)
	{
		super.onClick(v);
		
		switch (v.getId())
		{
			case R.id.tv_detail:
				Intent intent = new Intent(this,WebViewActivity.class);
				intent.putExtra("url", advertisement.url);
				startActivity(intent);
				break;
		}
	}

	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ac_advertisement);
		
		// The title is read before initViews, because initViews branches on it.
		title = getIntent().getStringExtra("title");
		initTitleBar(title);
		initViews();
	}
}
