/*
 * Shows the community posts list with two sort tabs and a button for writing a post. Tapping a tab
 * sets sortType, restarts at page 1, swaps the tab styles and disables the active tab. loadPosts
 * then sends the page, page size, sort type and current user id through DataLoader; replies go to
 * ListResponseListener and failures to ListErrorListener, each built with this fragment. The posts
 * list is shared with CommunityAdapter. Every onResume reloads from page 1, and the root view is
 * inflated once and reused when the view is rebuilt.
 */
package com.bm.yyzj.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.Response;
import com.bm.yyzj.R;
import com.bm.yyzj.YyzjApplication;
import com.bm.yyzj.activity.LoginDialogActivity;
import com.bm.yyzj.activity.MainActivity;
import com.bm.yyzj.activity.SentPostActivity;
import com.bm.yyzj.adapter.CommunityAdapter;
import com.bm.yyzj.bean.BaseData;
import com.bm.yyzj.bean.PostData;
import com.bm.yyzj.net.DataLoader;
import com.bm.yyzj.utils.ListScrollListener;
import com.bm.yyzj.view.PullToRefreshView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CommunityFragment extends Fragment implements View.OnClickListener {
    private View rootView;
    private ListView listView;
    private TextView hotTab;
    private TextView goodTab;
    private TextView addTab;

    TextView noDataView;
    CommunityAdapter adapter;

    /**
     * Backing list handed to CommunityAdapter in initViews; keep this same instance so the adapter
     * sees later changes.
     */
    List<PostData> posts = new ArrayList<PostData>();

    PullToRefreshView refreshView;  //下拉刷新
    /**
     * Sent as the type parameter: 1 for hotTab's order, 0 for goodTab's. initViews reads it to
     * decide which tab starts disabled.
     */
    int sortType = 1;   //排序类型
    /**
     * Starts at 1; every tab switch and every onResume set it back to 1.
     */
    int pageNum = 1;    //当前页号
    private int pageSize = 10;  //每页数据条数
    private final int defaultType = 2;

    /**
     * Reads the pageNum and pageSize fields at call time, so callers set them first. The sortType
     * parameter shadows the field of the same name.
     */
    final void loadPosts(int sortType) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("pageNum", String.valueOf(pageNum));
        params.put("pageSize", String.valueOf(pageSize));
        params.put("type", String.valueOf(sortType));
        // The current user id is sent as stored, including for guests.
        params.put("userId", YyzjApplication.getInstance().getUserInfo().id);

        DataLoader<BaseData> loader = new DataLoader<BaseData>(getActivity());
        loader.execute("http://203.0.113.10:8080/YYZJ/api/posts/list", params,
                BaseData.class, PostData.class, createSuccessListener(),
                createErrorListener());
    }

    /**
     * A new listener is built for each request, bound to this fragment.
     */
    private Response.Listener<BaseData> createSuccessListener() {
        return new ListResponseListener(this);
    }

    private Response.ErrorListener createErrorListener() {
        return new ListErrorListener(this);
    }


    private void initViews() {
        hotTab = (TextView) rootView.findViewById(R.id.tv_post_hot);
        goodTab = (TextView) rootView.findViewById(R.id.tv_post_good);
        addTab = (TextView) rootView.findViewById(R.id.tv_post_add);
        noDataView = (TextView) rootView
                .findViewById(R.id.community_no_data);
        listView = (ListView) rootView.findViewById(R.id.lv_community);
        adapter = new CommunityAdapter(getActivity(), posts);
        listView.setAdapter(adapter);

        // 点击热帖标签
        hotTab.setOnClickListener(this);
        // 点击精华标签
        goodTab.setOnClickListener(this);
        //点击发帖
        addTab.setOnClickListener(this);
        // Disables the tab for the current sort so it cannot be tapped again; since sortType
        // starts at 1, hotTab begins disabled.
        if (sortType == 1) {
            hotTab.setClickable(false);
            goodTab.setClickable(true);
        }
        if (sortType == 0) {
            hotTab.setClickable(true);
            goodTab.setClickable(false);
        }

        // 下拉刷新控件
        refreshView = (PullToRefreshView) rootView
                .findViewById(R.id.community_refresh_view);
        // Header pull and footer load listeners are each bound to this fragment.
        refreshView.setOnHeaderRefreshListener(new HeaderRefreshListener(this));
        refreshView.setOnFooterRefreshListener(new FooterLoadListener(this));
        listView.setOnItemClickListener(new CommunityItemClickListener(this));
        listView.setOnScrollListener(new ListScrollListener());
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.tv_post_hot:
            sortType = 1;
            pageNum = 1;
            // The selected tab gets white text on its _click background, and the other tab gets
            // news_title_font text on its plain background.
            hotTab.setTextColor(getActivity().getResources().getColor(R.color.white));
            hotTab.setBackgroundResource(R.drawable.news_box_left_click);
            goodTab.setTextColor(getActivity().getResources().getColor(R.color.news_title_font));
            goodTab.setBackgroundResource(R.drawable.news_box_right);
            hotTab.setClickable(false);
            goodTab.setClickable(true);
            // Reloads page 1 in the new order.
            loadPosts(sortType);
            break;
        case R.id.tv_post_good:
            sortType = 0;
            pageNum = 1;
            hotTab.setTextColor(getActivity().getResources().getColor(R.color.news_title_font));
            hotTab.setBackgroundResource(R.drawable.news_box_left);
            goodTab.setTextColor(getActivity().getResources().getColor(R.color.white));
            goodTab.setBackgroundResource(R.drawable.news_box_right_click);
            hotTab.setClickable(true);
            goodTab.setClickable(false);
            loadPosts(sortType);
            break;
            //发帖
        case R.id.tv_post_add:
            // A positive id counts as logged in; the id must parse as an integer, or
            // Integer.valueOf throws NumberFormatException.
            if (Integer.valueOf(YyzjApplication.getInstance().getUserInfo().id) > 0) {
                Intent intent = new Intent();
                intent.setClass(getActivity(), SentPostActivity.class);
                ((MainActivity) getActivity()).startActivity(intent);
            } else {
                // Guests get the login dialog instead, started with request code 2.
                Intent intent = new Intent();
                intent.setClass(getActivity(), LoginDialogActivity.class);
                startActivityForResult(intent, 2);
            }
            break;
        default:
            break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // rootView outlives the fragment's view; if it is still attached to an old parent, it is
        // detached before being returned, because a view can have only one parent. initViews runs
        // only on first inflation.
        if (rootView != null) {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        } else {
            rootView = inflater.inflate(R.layout.fg_community, null);
            initViews();
        }
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Folds every page loaded so far into one request from page 1. For example, after reaching
        // pageNum 3 with pageSize 10, the reload asks for page 1 with pageSize 30. pageSize keeps
        // the new value for later requests.
        pageSize = pageNum * pageSize;
        pageNum = 1;
        loadPosts(sortType);
    }
}
