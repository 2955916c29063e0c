/*
 * Shows one question passed in through the intent under "questiondetail" and lets the user toggle
 * a praise on it. initViews binds the views and fills them from the QuestionData, using
 * showFeatures for the feature string, then sets the praise button from question.isPraise. The
 * praised flag is the state shared with onClick. onClick flips the button look and the flag, then
 * sends the new state through sendPraiseAction, whose reply is not read because both listeners are
 * null.
 */
package com.bm.yyzj.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bm.yyzj.BaseActivity;
import com.bm.yyzj.R;
import com.bm.yyzj.YyzjApplication;
import com.bm.yyzj.bean.BaseData;
import com.bm.yyzj.bean.QuestionData;
import com.bm.yyzj.net.DataLoader;
import com.bm.yyzj.utils.NetworkImageView;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;

import java.util.HashMap;
import java.util.Map;

public class QuestionDetailsActivity extends BaseActivity {

	private LinearLayout praiseLayout;

	private TextView praiseText;
	private TextView userInfoText;
	private TextView questionTitleText;
	private TextView questionContentText;
	private TextView shortAnswerText;
	private TextView expertsAnswerText;
	private TextView feature1Text,feature2Text,feature3Text;
	private TextView professorInfoText;
	private NetworkImageView userHeadView;
	private QuestionData question;
	
	/**
	 * Holds the praise state the button currently shows; initViews overwrites it from
	 * question.isPraise before any click can read it.
	 */
	private boolean praised=true;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.ac_question_details);
		super.onCreate(savedInstanceState);
		initTitleBar(getString(R.string.questions_info));
		initViews();
	}

	/**
	 * 初始化页面
	 */
	private void initViews() {
		praiseLayout = (LinearLayout) findViewById(R.id.ll_praise);
		praiseText = (TextView) findViewById(R.id.tv_praise);

		userInfoText = (TextView) findViewById(R.id.tv_user_info);
		questionTitleText = (TextView) findViewById(R.id.tv_question_title);
		questionContentText = (TextView) findViewById(R.id.tv_question_content);
		shortAnswerText = (TextView) findViewById(R.id.short_answer);
		expertsAnswerText = (TextView) findViewById(R.id.experts_answer);
		feature1Text = (TextView) findViewById(R.id.tv_feature1);
		feature2Text = (TextView) findViewById(R.id.tv_feature2);
		feature3Text = (TextView) findViewById(R.id.tv_feature3);
		professorInfoText = (TextView) findViewById(R.id.tv_professor_info);
		userHeadView = (NetworkImageView) findViewById(R.id.iv_user_head);
		
		praiseLayout.setOnClickListener(this);
		// The user id is parsed as an integer, so it must be numeric; an id of zero or less hides
		// the praise button so it cannot be tapped.
		if (Integer.valueOf(YyzjApplication.getInstance().getUserInfo().id) <= 0)
			praiseLayout.setVisibility(View.GONE);
		question = (QuestionData) getIntent().getSerializableExtra(
				"questiondetail");
		// The head image loads only when the user has an image with a path; otherwise the view
		// keeps whatever it shows by default.
		if(question.user.image!=null&&question.user.image.path!=null)
		userHeadView.loadImage(1,question.user.image.path);
		questionTitleText.setText(question.title);
		questionContentText.setText(question.content);
		shortAnswerText.setText(question.shortAnswer);
		expertsAnswerText.setText(question.answer);
		// An isAdmin value of "0" shows a fixed label instead of the user's type name, user name
		// and region name joined by single spaces.
		if (question.user.isAdmin.equals("0")){
			userInfoText.setText("孕育之家");
		}else{
			userInfoText.setText(question.user.getCommonType().name
				+ " "
				+ question.user.name
				+ " "
				+ question.user.getRegion().name);
		}
		showFeatures(question.feature);
		professorInfoText.setText(question.professor);
		// An isPraise of "0" is read as already praised, so the button shows the praised
		// background and the cancel text.
		if (question.isPraise.equals("0")) {
			praiseLayout.setBackgroundResource(R.drawable.btn_praise_ok);
			praiseText.setText(getString(R.string.cancel_praise));
			praised=true;
		} else{
			praiseLayout.setBackgroundResource(R.drawable.btn_praise_no);
			praiseText.setText(getString(R.string.praise));
			praised=false;
		}
	}

	// Features are separated by '*'; at most three are shown
	@SuppressLint("ResourceAsColor")
	private void showFeatures(String feature){
		// split takes a regex, so the star is escaped. Trailing empty pieces are dropped, so
		// "a*b**" gives two entries and "" gives one empty entry, which means features[0] always
		// exists.
		String[] features = feature.split("\\*");
		feature1Text.setText(features[0]);
		if(features.length>1){
			feature2Text.setText(features[1]);
			// Only slots that receive a feature get the news_bg background, so unused slots keep
			// their layout look.
			feature2Text.setBackgroundResource(R.color.news_bg);
			
		}
		if(features.length>2){
			feature3Text.setText(features[2]);
			feature3Text.setBackgroundResource(R.color.news_bg);
		}
	}

	/**
	 * Posts the question id, the current user id and the action; onClick passes "1" when leaving
	 * the praised state and "0" when entering it.
	 */
	private void sendPraiseAction(String isPraise){
		Map<String, String> map = new HashMap<String, String>();
		map.put("questionId", question.id);
		map.put("userId", YyzjApplication.getInstance().getUserInfo().id);
		map.put("action", isPraise);
		DataLoader<BaseData> loader = new DataLoader<BaseData>(
				QuestionDetailsActivity.this);
		// Both listeners are null, so neither a success nor an error reply changes the button,
		// which onClick has already flipped.
		loader.execute("http://203.0.113.10:8080/YYZJ/api/question/praise",
				map, BaseData.class, String.class, null, null);
	}
	
	@Override
	public void onClick(View v) {
		super.onClick(v);
		// A 300 ms pulse plays on whichever view was tapped, before the switch picks an action.
		YoYo.with(Techniques.Pulse).duration(300L).playOn(v);
		switch (v.getId()) {
		case R.id.ll_praise:
			// The look and the flag change before the request is sent, so the screen does not wait
			// on the network.
			if (praised) {
				praiseLayout.setBackgroundResource(R.drawable.btn_praise_no);
				praiseText.setText(getString(R.string.praise));
				praised=false;
				sendPraiseAction("1");
			} else {
				praiseLayout.setBackgroundResource(R.drawable.btn_praise_ok);
				praiseText.setText(getString(R.string.cancel_praise));
				praised=true;
				sendPraiseAction("0");
			}
			break;
		}
	}

}
