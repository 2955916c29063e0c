/*
 * Shows the current user's profile: name, region, a sex icon, a stage label, a head image, and
 * rows that open related screens. initViews fills the profile from the user held by
 * YyzjApplication and shows guest placeholders when the id is not positive. When a guest taps
 * anything except the setup button, the login dialog opens. onActivityResult then redraws the
 * profile after a login, or re-fetches it from the server after the image or edit screen returns.
 * onResume requests remind data and user info when the user is logged in and the application's
 * needRefresh flag is set.
 */
package com.bm.yyzj.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.Response;
import com.bm.yyzj.R;
import com.bm.yyzj.YyzjApplication;
import com.bm.yyzj.activity.CollectnewsActivity;
import com.bm.yyzj.activity.FeedBackActivity;
import com.bm.yyzj.activity.LoginDialogActivity;
import com.bm.yyzj.activity.MainActivity;
import com.bm.yyzj.activity.MyPostActivity;
import com.bm.yyzj.activity.MyQuestionActivity;
import com.bm.yyzj.activity.MyYuchanqiActivity;
import com.bm.yyzj.activity.MypailuanqiActivity;
import com.bm.yyzj.activity.SelectImageActivity;
import com.bm.yyzj.activity.UserInfoEditActivity;
import com.bm.yyzj.activity.UserSetActivity;
import com.bm.yyzj.bean.BaseData;
import com.bm.yyzj.bean.UserInfo;
import com.bm.yyzj.net.DataLoader;
import com.bm.yyzj.utils.NetworkImageView;

import java.util.HashMap;

public class PersonalFragment extends Fragment implements View.OnClickListener {
    private View rootView;
    private LinearLayout praiseLayout;  //我的点赞
    private LinearLayout collectionLayout;  //我的收藏
    private LinearLayout feedbackLayout;    //我的反馈
    private LinearLayout questionLayout;    //我的问题
    private LinearLayout communityLayout;   //社区
    private NetworkImageView headImage;
    private RelativeLayout editLayout;  //编辑个人信息
    private LinearLayout yuchanLayout;  //预产期
    private LinearLayout pailuanLayout;  //排卵
    private Button setupButton; //设置按钮
    private TextView nameView;  //昵称控件
    private ImageView sexIcon;  //性别图标
    private TextView cityView;  //地区控件
    private TextView typeView;  //身份控件
    /**
     * Message markers beside the feedback, question and community rows; setIconVisible toggles
     * them from a count string.
     */
    ImageView feedbackMsgIcon;
    ImageView questionMsgIcon;
    ImageView communityMsgIcon;


    /**
     * Shared across clicks; each branch builds a new Intent before using it.
     */
    private Intent intent;

    /**
     * Request codes checked in onActivityResult. The edit screen also uses requestSelectImage, so
     * both the image and edit screens lead to a re-fetch of user info.
     */
    private final int requestSelectImage = 1;
    private final int requestLogin = 2;

    /**
     * Shows the icon only for a non-empty count other than "0": "3" shows it, while null, "" and
     * "0" hide it. The check is textual, so "00" would still show it.
     */
    final void setIconVisible(ImageView icon, String number) {
        if (TextUtils.isEmpty(number) || number.equals("0")) {
            icon.setVisibility(View.GONE);
        } else {
            icon.setVisibility(View.VISIBLE);
        }
    }

    /**
     * pid must parse as an integer. An even pid shows woman_icon and an odd one man_icon. The
     * stage is then chosen from pid: 4 shows 备孕 with the pailuan row, 6 shows 孕产 with the yuchan
     * row, and any other value shows 育儿 with both rows hidden. For example, pid "6" is even, so it
     * gets the woman icon and the 孕产 label.
     */
    final void showUserInfo(String name, String city, String type, String pid) {
        nameView.setText(name);
        cityView.setText(city);
        if (Integer.valueOf(pid) % 2 == 0) {
            sexIcon.setBackgroundResource(R.drawable.woman_icon);
        } else {
            sexIcon.setBackgroundResource(R.drawable.man_icon);
        }

        // The head image always comes from the application's user rather than the arguments; with
        // no image or an empty path, the current picture is left as it is.
        if (YyzjApplication.getInstance().getUserInfo().image != null && 
                !TextUtils.isEmpty(YyzjApplication.getInstance().getUserInfo().image.path)) {
            headImage.loadImage(1, YyzjApplication.getInstance().getUserInfo().image.path);
        }
        if (Integer.valueOf(pid) == 4) {
            typeView.setText("备孕");
            pailuanLayout.setVisibility(View.VISIBLE);
            yuchanLayout.setVisibility(View.GONE);
        } else if (Integer.valueOf(pid) == 6) {
            typeView.setText("孕产");
            pailuanLayout.setVisibility(View.GONE);
            yuchanLayout.setVisibility(View.VISIBLE);
        } else {
            typeView.setText("育儿");
            pailuanLayout.setVisibility(View.GONE);
            yuchanLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Asks the remind endpoint for the current user's data, passing String.class as the element
     * class and no error listener; the reply goes to a CommentDataCallback bound to this fragment.
     */
    private void requestRemind() {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("userId", YyzjApplication.getInstance().getUserInfo().id);
        DataLoader<BaseData> loader = new DataLoader<BaseData>(getActivity());
        loader.execute("http://203.0.113.10:8080/YYZJ/api/user/remind", params, BaseData.class,
                String.class, createRemindListener(), null);
    }

    private Response.Listener<BaseData> createRemindListener() {
        return new CommentDataCallback(this);
    }

    /**
     * Re-reads the user's profile from the server; the reply goes to a UserInfoCallback bound to
     * this fragment, with no error listener.
     */
    private void requestUserInfo() {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("userId", YyzjApplication.getInstance().getUserInfo().id);
        Log.e("userId", YyzjApplication.getInstance().getUserInfo().id);
        DataLoader<BaseData> loader = new DataLoader<BaseData>(getActivity());
        loader.execute("http://203.0.113.10:8080/YYZJ/api/user/info", params, BaseData.class,
                UserInfo.class, createUserInfoListener(), null);
    }

    private Response.Listener<BaseData> createUserInfoListener() {
        return new UserInfoCallback(this);
    }

    /**
     * Binds every view and click listener; it must run after rootView is inflated, and
     * onCreateView calls it once.
     */
    public void initViews() {
        // 控件初始化
        setupButton = (Button) rootView
                .findViewById(R.id.btn_setup);
        // 设置按钮点击
        setupButton.setOnClickListener(this);
        headImage = (NetworkImageView) rootView
                .findViewById(R.id.iv_user_head);
        headImage.setOnClickListener(this);
        editLayout = (RelativeLayout) rootView
                .findViewById(R.id.rl_user_edit);
        editLayout.setOnClickListener(this);
        praiseLayout = (LinearLayout) rootView
                .findViewById(R.id.ll_personal_praise);
        collectionLayout = (LinearLayout) rootView
                .findViewById(R.id.ll_personal_collection);
        feedbackLayout = (LinearLayout) rootView
                .findViewById(R.id.ll_personal_feedback);
        questionLayout = (LinearLayout) rootView
                .findViewById(R.id.ll_personal_question);
        communityLayout = (LinearLayout) rootView
                .findViewById(R.id.ll_personal_community);
        yuchanLayout = (LinearLayout) rootView
                .findViewById(R.id.ll_personal_yuchan);
        pailuanLayout = (LinearLayout) rootView
                .findViewById(R.id.ll_personal_pailuan);

        feedbackMsgIcon = (ImageView) rootView.findViewById(R.id.iv_msg1);
        questionMsgIcon = (ImageView) rootView.findViewById(R.id.iv_msg2);
        communityMsgIcon = (ImageView) rootView.findViewById(R.id.iv_msg3);

        sexIcon = (ImageView) rootView.findViewById(R.id.iv_sex);
        nameView = (TextView) rootView.findViewById(R.id.tv_user_name);
        cityView = (TextView) rootView.findViewById(R.id.tv_user_city);
        typeView = (TextView) rootView.findViewById(R.id.tv_user_type);

        // Guests are shown as "游客" from "未知" with pid "4", so they get the 备孕 label and the
        // pailuan row. Logged-in users show their name, their region name, and their commonType id
        // as pid. The UserInfo getters create an empty Region or UserType when one is missing, so
        // these chains never meet null.
        if (Integer.valueOf(YyzjApplication.getInstance().getUserInfo().id) <= 0) {
            showUserInfo("游客", "未知", YyzjApplication.getInstance().getUserInfo().getCommonType().name, "4");
        } else {
            showUserInfo(YyzjApplication.getInstance().getUserInfo().name, YyzjApplication.getInstance().getUserInfo()
                    .getRegion().name, YyzjApplication.getInstance().getUserInfo().getCommonType().name,
                    YyzjApplication.getInstance().getUserInfo().getCommonType().id);
        }

        // 我的点赞点击
        praiseLayout.setOnClickListener(this);
        // 我的收藏点击
        collectionLayout.setOnClickListener(this);
        // 我的反馈点击
        feedbackLayout.setOnClickListener(this);
        // 我的问题点击
        questionLayout.setOnClickListener(this);
        // 我的社区点击
        communityLayout.setOnClickListener(this);
        // 我的预产期点击
        yuchanLayout.setOnClickListener(this);
        // 我的排卵点击
        pailuanLayout.setOnClickListener(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results other than RESULT_OK are ignored, so a cancelled login leaves the guest view in
        // place.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
            case requestSelectImage:
                // Used after both the image picker and the profile editor, because both start with
                // requestSelectImage.
                requestUserInfo();
                break;
            case requestLogin:
                // Redraws from the application's user at once, without any network request.
                showUserInfo(YyzjApplication.getInstance().getUserInfo().name, YyzjApplication.getInstance().getUserInfo()
                        .getRegion().name, YyzjApplication.getInstance().getUserInfo().getCommonType().name,
                        YyzjApplication.getInstance().getUserInfo().getCommonType().id);
                break;
            default:
                break;
            }            
        }
    }

    @Override
    public void onClick(View v) {
        // The guest check runs first: for a guest, any view other than btn_setup opens login with
        // requestLogin, so only the setup button stays open to everyone.
        if (Integer.valueOf(YyzjApplication.getInstance().getUserInfo().id) <= 0 && v.getId() != R.id.btn_setup) {
            intent = new Intent();
            intent.setClass(getActivity(), LoginDialogActivity.class);
            startActivityForResult(intent, requestLogin);
        } else {
            switch (v.getId()) {
            case R.id.iv_user_head:
                intent = new Intent();
                intent.setClass(getActivity(), SelectImageActivity.class);
                startActivityForResult(intent, requestSelectImage);
                break;
            case R.id.rl_user_edit:
                intent = new Intent();
                intent.setClass(getActivity(), UserInfoEditActivity.class);
                startActivityForResult(intent, requestSelectImage);
                break;
            case R.id.ll_personal_praise:
                intent = new Intent();
                intent.setClass(getActivity(), MyQuestionActivity.class);
                // The praise and question rows open the same MyQuestionActivity, told apart by the
                // title in the "question" extra and the list endpoint in the "url" extra.
                intent.putExtra("question", getString(R.string.user_praise));
                intent.putExtra("url", "http://203.0.113.10:8080/YYZJ/api/question/praise/list");
                ((MainActivity) getActivity()).startActivity(intent);
                break;
            case R.id.ll_personal_collection:
                ((MainActivity) getActivity())
                        .gotoOtherActivity(CollectnewsActivity.class);
                break;
            case R.id.ll_personal_feedback:
                ((MainActivity) getActivity())
                        .gotoOtherActivity(FeedBackActivity.class);
                break;
            case R.id.ll_personal_question:
                intent = new Intent();
                intent.setClass(getActivity(), MyQuestionActivity.class);
                intent.putExtra("question", getString(R.string.user_question));
                intent.putExtra("url", "http://203.0.113.10:8080/YYZJ/api/user/question/list");
                ((MainActivity) getActivity()).startActivity(intent);
                break;
            case R.id.ll_personal_community:
                ((MainActivity) getActivity())
                        .gotoOtherActivity(MyPostActivity.class);
                break;
            case R.id.ll_personal_yuchan:
                ((MainActivity) getActivity())
                        .gotoOtherActivity(MyYuchanqiActivity.class);
                break;
            case R.id.ll_personal_pailuan:
                ((MainActivity) getActivity())
                        .gotoOtherActivity(MypailuanqiActivity.class);
                break;
            case R.id.btn_setup:
                ((MainActivity) getActivity())
                        .gotoOtherActivity(UserSetActivity.class);
                break;
            default:
                break;
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // rootView outlives the fragment's view; it is detached from any old parent before being
        // returned, because a view can have only one parent. Views and listeners are bound only on
        // first inflation.
        if (rootView != null) {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        } else {
            rootView = inflater.inflate(R.layout.fg_personal, null);
            initViews();
        }
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Both a positive id and needRefresh are required, so guests never trigger these requests.
        // The flag is read here but not cleared.
        if (Integer.valueOf(YyzjApplication.getInstance().getUserInfo().id) > 0 && YyzjApplication.getInstance().needRefresh) {
            requestRemind();
            requestUserInfo();
        }
    }

    /**
     * Every startActivityForResult call from this fragment, including the login dialog, also gets
     * the right-to-left slide transition.
     */
    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        super.startActivityForResult(intent, requestCode);
        getActivity().overridePendingTransition(R.anim.in_from_right,
                R.anim.out_to_left);
    }
}
