/*
 * Opens CommunityDetailActivity for a tapped post, passing the CommunityFragment post at that
 * position as the "postnewsdetail" extra.
 */
package com.bm.yyzj.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.bm.yyzj.activity.CommunityDetailActivity;
import com.bm.yyzj.activity.MainActivity;

/**
 * 帖子单击监听器.
 */
class CommunityItemClickListener implements AdapterView.OnItemClickListener {

	final CommunityFragment owner;

	CommunityItemClickListener(CommunityFragment communityFragment) {
		this.owner = communityFragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View v, int position,
			long id) {
		Intent intent = new Intent();
		// position indexes owner.posts directly, so the list shown must be this same posts list
		// with no extra header rows.
		intent.putExtra("postnewsdetail", owner.posts.get(position));
		intent.setClass(owner.getActivity(), CommunityDetailActivity.class);
		((MainActivity) owner.getActivity()).startActivity(intent);
	}
}
