/*
 * Builds the home tab: a banner pager with a dot bar, a quick-question entry, a prompt image, and
 * doctor and question counts. On first view creation it sends four requests: banners, online
 * status, question count and prompt. A separate listener class answers each one and writes back
 * into this fragment's package-visible fields. Banners and prompt load in two steps: the first
 * reply only confirms that data exists, then showBanners or reloadPrompt fetches again for the
 * listener that renders it. onResume repeats the banner and prompt loads when the ischangetype
 * preference flag is set, then clears the flag.
 */
package com.bm.yyzj.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.Response;
import com.bm.yyzj.R;
import com.bm.yyzj.YyzjApplication;
import com.bm.yyzj.activity.AdvertisementActivity;
import com.bm.yyzj.activity.FAQActivity;
import com.bm.yyzj.activity.MainActivity;
import com.bm.yyzj.bean.Advertisement;
import com.bm.yyzj.bean.BaseData;
import com.bm.yyzj.bean.PromptInfo;
import com.bm.yyzj.net.DataLoader;
import com.bm.yyzj.view.AdvertisementViewPager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class HomeFragment extends Fragment implements View.OnClickListener {

	private final int fragmentType = 1;
	private View rootView;
    /**
     * Assigned in onCreateView and null until then, which is why onDestroy checks it.
     */
    AdvertisementViewPager adViewPager;

    //显示广告数据集合.
    List<Advertisement> advertisements = new ArrayList<Advertisement>();

    //广告导航栏
    LinearLayout dotLayout;

    //提问数量
    TextView questionNumText;

    //关心疾病
    TextView careForText;

    //参与总疾病医生数量
    TextView doctorText;

	/**
	 * A new Intent is built on each prompt click and kept in this field.
	 */
	private Intent intent;

	//快速提问布局
	private RelativeLayout quickQuestionLayout;

    //温馨提示图片
	ImageView promptImage;

    ///温馨提示数据 
	PromptInfo promptInfo ;

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

    /**
     * 获取提问数量统计数据
     */
    private void loadQuestionCount() {
        HashMap<String, String> param = new HashMap<String, String>();
        param.put("userId", YyzjApplication.getInstance().getUserInfo().id);
        DataLoader<BaseData> dataLoader = new DataLoader<BaseData>(getActivity());
        // String.class is the item type. The reply's doctorNumber and questionNumber are read by
        // QuestionCountResponseListener, and with a null error listener a failed request gets no
        // handling here.
        dataLoader.execute("http://203.0.113.10:8080/YYZJ/api/banner/quesNum", param,
                BaseData.class, String.class,
                createQuestionCountListener(), null);
    }

    private Response.Listener<BaseData> createQuestionCountListener() {
        return new QuestionCountResponseListener(this);
    }

    /**
     * 加载温馨提示json数据.
     */
    private void loadPrompt() {
        HashMap<String, String> param = new HashMap<String, String>();
        param.put("userId", YyzjApplication.getInstance().getUserInfo().id);
        DataLoader<BaseData> dataLoader = new DataLoader<BaseData>(getActivity(),true);
        // The reply goes to PromptAvailableListener, which checks only that promptInfo is present
        // and then calls reloadPrompt; nothing from this first reply is displayed.
        dataLoader.execute("http://203.0.113.10:8080/YYZJ/api/prompt/list", param,
                BaseData.class, PromptInfo.class,
                createPromptListener(), null);
    }

    private Response.Listener<BaseData> createPromptListener() {
        return new PromptAvailableListener(this);
    }

    /**
     * 服务器重新获取数据
     */
	final void reloadPrompt() {
        HashMap<String, String> param = new HashMap<String, String>();
        param.put("userId", YyzjApplication.getInstance().getUserInfo().id);
        DataLoader<BaseData> dataLoader = new DataLoader<BaseData>(getActivity(),true);
        // Same request as loadPrompt, but PromptInfoResponseListener answers it: it stores
        // promptInfo, loads the image into promptImage and sets careForText.
        dataLoader.execute("http://203.0.113.10:8080/YYZJ/api/prompt/list", param,
                BaseData.class, PromptInfo.class,
                createReloadPromptListener(), null);
	}

    private Response.Listener<BaseData> createReloadPromptListener() {
        return new PromptInfoResponseListener(this);
    }

    /**
     * 首页广告图片数据加载器
     */
    private void loadBanners() {
        HashMap<String, String> param = new HashMap<String, String>();
        param.put("userId", YyzjApplication.getInstance().getUserInfo().id);
        DataLoader<BaseData> dataLoader = new DataLoader<BaseData>(getActivity(),true);
        // BannerListResponseListener answers this request; on success it calls showBanners rather
        // than using this reply's list.
        dataLoader.execute("http://203.0.113.10:8080/YYZJ/api/banner/list", param,
                           BaseData.class, Advertisement.class,
	                        createBannerListListener(), null);
    }

    private Response.Listener<BaseData> createBannerListListener() {
        return new BannerListResponseListener(this);
    }

	/**
	 * 重新获取首页广告图片数据并显示.
	 */
    final void showBanners() {
        HashMap<String, String> param = new HashMap<String, String>();
        param.put("userId", YyzjApplication.getInstance().getUserInfo().id);
        DataLoader<BaseData> dataLoader = new DataLoader<BaseData>(getActivity(), true);
        // AdvertisementResponseListener answers this request; it refills advertisements and starts
        // adViewPager.
        dataLoader.execute("http://203.0.113.10:8080/YYZJ/api/banner/list", param,
                BaseData.class, Advertisement.class,
                createBannerListener(), null);
    }

    private Response.Listener<BaseData> createBannerListener() {
        return new AdvertisementResponseListener(this);
    }

    /**
     * 获取在线状态
     */
    private void loadOnlineStatus() {
        // Integer.valueOf throws NumberFormatException if the id is not numeric; an id of 0 or
        // below skips the request entirely.
        int userId = Integer.valueOf(YyzjApplication.getInstance().getUserInfo().id);
        if (userId > 0) {
            HashMap<String, String> param = new HashMap<String, String>();
            param.put("userId", YyzjApplication.getInstance().getUserInfo().id);
            DataLoader<BaseData> dataLoader = new DataLoader<BaseData>(getActivity());
            dataLoader.execute("http://203.0.113.10:8080/YYZJ/api/user/online", param,
                    BaseData.class, String.class,
                    createOnlineListener(), null);
        }
    }

    private Response.Listener<BaseData> createOnlineListener() {
            return new OnlineResponseListener(this);
    }

    @Override
	public void onClick(View view) {
		switch (view.getId()) {
            case R.id.rl_quick_question:
                ((MainActivity) getActivity()).gotoOtherActivity(FAQActivity.class);
                break;

            case R.id.iv_prompt:
				intent = new Intent();
				intent.setClass(getActivity(), AdvertisementActivity.class);
				intent.putExtra("title","温馨提示");
				// If this is clicked before the prompt reply arrives, promptInfo is still null and
				// the extra carries null.
				intent.putExtra("advertise",promptInfo);
				((MainActivity)getActivity()).startActivity(intent);
                break;

			default:
				break;
	    }
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Reusing rootView keeps the loaded data, but the view must first be detached, because a
		// view that already has a parent cannot be added again.
		if (rootView != null) {
			ViewGroup parent = (ViewGroup) rootView.getParent();
			if (parent != null) {
				parent.removeView(rootView);
			}
		} else {
			// Everything in this branch, including the four requests, runs only on first creation;
			// later recreations reload nothing except through onResume.
			rootView = inflater.inflate(R.layout.fg_home, container, false);
            adViewPager = (AdvertisementViewPager) rootView.findViewById(R.id.vp_advertisement);
            ((MainActivity) getActivity()).setLayoutParams(adViewPager, 1.5f);
            dotLayout = (LinearLayout) rootView.findViewById(R.id.dot_ll);
			//快速提问
			quickQuestionLayout = (RelativeLayout) rootView.findViewById(R.id.rl_quick_question);
			quickQuestionLayout.setOnClickListener(this);
			//温馨提示图片
			promptImage = (ImageView) rootView.findViewById(R.id.iv_prompt);
			((MainActivity) getActivity()).setLayoutParams(promptImage,1.5f);
			promptImage.setOnClickListener(this);


            //关心疾病
            careForText = (TextView) rootView.findViewById(R.id.tv_carefor);
            //参与医生总数量
            doctorText = (TextView) rootView.findViewById(R.id.tv_doctor);
            //医生回答总数量
            questionNumText = (TextView) rootView.findViewById(R.id.tv_numquestion);

            // 首页广告图片加载器
            loadBanners();
            //获取在线状态
            loadOnlineStatus();
            //加载医生总量数据
            loadQuestionCount();
            //加载温馨提示数据
            loadPrompt();
		}
		return rootView;
	}

	@Override
	public void onResume() {
		super.onResume();
		// When the ischangetype flag is true, banners and prompt reload once, and clearing the
		// flag makes later resumes skip this.
		if(YyzjApplication.getInstance().getPreferences().getBoolean("ischangetype")){
            loadBanners();
            loadPrompt();
			YyzjApplication.getInstance().getPreferences().putBoolean("ischangetype",false);
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// the banners' auto-scroll timer ends with the screen (a restored, never shown tab has no view)
		if (adViewPager != null) {
			adViewPager.stopAutoScroll();
		}
	}
}
