/*
 * Displays one feedback entry that the caller passes as a FeedBackData extra under
 * "questiondetail", filling in its title, content and answer. It reuses a question-and-answer
 * layout: the short-answer view is hidden and the answer heading is relabelled for feedback.
 */
package com.bm.yyzj.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.bm.yyzj.BaseActivity;
import com.bm.yyzj.R;
import com.bm.yyzj.bean.FeedBackData;

public class FeedBackDetailsActivity extends BaseActivity
{
	private TextView questionTitle ;
	private TextView questionContent ;
	private TextView shortAnswer;
	private TextView expertsAnswer ;
	private TextView expertAnswerTitle;
	private FeedBackData feedBack ;

	private void initViews()
	{
		questionTitle = (TextView)findViewById(R.id.tv_question_title);
		questionContent = (TextView)findViewById(R.id.tv_question_content);
		shortAnswer = (TextView)findViewById(R.id.short_answer);
		expertsAnswer = (TextView)findViewById(R.id.experts_answer);
		expertAnswerTitle = (TextView)findViewById(R.id.tv_expert_answer_title);
		
		// The caller must supply this extra. If it is missing, the value is null and the field
		// reads on the next line fail.
		feedBack = (FeedBackData) getIntent().getSerializableExtra("questiondetail");
		// The short answer is set to an empty string, and its view is hidden just below, so only
		// the answer text is shown.
		showDetails(feedBack.title,feedBack.content, "",
				feedBack.answer);
		shortAnswer.setVisibility(View.GONE);
		expertAnswerTitle.setText("反馈解答:");
	}
	
	private void showDetails(String questiontitle, String questioncontent, String shortanswer, String expertsanswer)
	{
		questionTitle.setText(questiontitle);
		questionContent.setText(questioncontent);
		shortAnswer.setText(shortanswer);
		expertsAnswer.setText(expertsanswer);
	}
	
	@Override
	public void onClick(View v)
	{
		super.onClick(v);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		setContentView(R.layout.ac_feedback_details);
		super.onCreate(savedInstanceState);
		initTitleBar(getString(R.string.feedback_detail));
		initViews();
	}
}
