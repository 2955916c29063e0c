/*
 * Opens the detail screen for a tapped expert question by passing the ExpertFragment question at
 * that position to MainActivity.gotoQuestionDetailActivity; position indexes the questions list
 * directly.
 */
package com.bm.yyzj.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.bm.yyzj.activity.MainActivity;

/**
 * 问题列表点击查看提问的详情
 */
class QuestionItemClickListener implements AdapterView.OnItemClickListener {

	final ExpertFragment owner;

	QuestionItemClickListener(ExpertFragment expertFragment) {
		this.owner = expertFragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View v, int position,
                            long id) {
		((MainActivity) owner.getActivity())
				.gotoQuestionDetailActivity(owner.questions.get(position));
	}
}
