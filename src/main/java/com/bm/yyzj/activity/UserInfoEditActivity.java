/*
 * Edits the signed-in user's nickname, type, city and email, each filled in from the user info
 * held by YyzjApplication. On commit, validateInput checks the fields first. submitUserInfo then
 * sends them through DataLoader, with UserInfoEditSaveListener handling the reply and
 * CloseProgressErrorListener handling errors. The type comes from a choice dialog over
 * Dictionary.stageNames. The city comes from CityActivity, started with request code 1; its
 * "province" and "city_id" extras update siteView and regionId.
 */
package com.bm.yyzj.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.bm.yyzj.BaseActivity;
import com.bm.yyzj.R;
import com.bm.yyzj.YyzjApplication;
import com.bm.yyzj.bean.BaseData;
import com.bm.yyzj.bean.UserInfo;
import com.bm.yyzj.config.Dictionary;
import com.bm.yyzj.net.DataLoader;

import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class UserInfoEditActivity extends BaseActivity {


    private TextView nicknameLabel; // 昵称
    private EditText nicknameEdit;
    private TextView typeLabel;     // 类型
    TextView typeView;
    private TextView siteLabel;     // 城市
    private TextView siteView;
    private TextView emailLabel;    // 邮箱
    private EditText emailEdit;

    private TextView cancelView;    // 取消按钮
    private TextView commitView;    // 保存按钮

    private final int requestCode = 1;// 城市选择
    /**
     * Region sent on save. It starts as the stored user's region and is replaced by the city_id
     * that a city pick returns.
     */
    String regionId;


    /**
     * 获取指定宽高的图标
     *
     * @param id  资源图标Id
     * @param drawbleWidth    设置宽,
     * @param drawbleHeight   设置高
     */
    private Drawable getResizedDrawable(int id, int drawbleWidth, int drawbleHeight) {
        // setCompoundDrawables draws with the drawable's own bounds, so the bounds are set here in
        // pixels from (0,0), for example 25 by 25.
        Drawable drawable = getResources().getDrawable(id);
        drawable.setBounds(0, 0, drawbleWidth, drawbleHeight);
        return drawable;
    }

    //效验用户输入的信息
    private Boolean validateInput() {
        Boolean isPass;
        String nickname;
        String email;

        Pattern emailPattern;
        Matcher emailMatcher;

        nickname = nicknameEdit.getText().toString().trim();
        email = emailEdit.getText().toString().trim();

        // The nickname is checked first. When it is empty, only that toast shows and the email is
        // not checked.
        if (TextUtils.isEmpty(nickname)) {
            Toast.makeText(this, "请输入昵称！", Toast.LENGTH_SHORT).show();
            isPass = false;
        } else {
            String regex = "^\\s*\\w+(?:\\.{0,1}[\\w-]+)*@[a-zA-Z0-9]+(?:[-.][a-zA-Z0-9]+)*\\.[a-zA-Z]+\\s*$";

            emailPattern = Pattern.compile(regex);
            emailMatcher = emailPattern.matcher(email);
            // An empty email passes. A filled one must match the pattern.
            if (!TextUtils.isEmpty(email) && !emailMatcher.find()) {
                Toast.makeText(getApplicationContext(), "邮箱格式不正确！", Toast.LENGTH_SHORT).show();
                isPass = false;
            } else {
                isPass = true;
            }
        }

        return isPass;
    }

    // 获取用户选择的用户类型
    private String getSelectedTypeId() {
        String id = null;
        String typeName = typeView.getText().toString();
        for (int i = 0; i < Dictionary.stageNames.length; i++) {
            if (typeName.equals(Dictionary.stageNames[i])) {
                // The id is twice the index plus four: index 0 gives "4", 1 gives "6", 2 gives
                // "8". Text not found in stageNames leaves the id null.
                id = String.valueOf(i * 2 + 4);
                break;
            }
        }
        return id;
    }

    //保存用户信息到服务器端
    private void submitUserInfo() {
        // Every call sends userId, regionId, typeId and name. typeId can be null when the type
        // text matches no stage name.
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("userId", YyzjApplication.getInstance().getUserInfo().id);
        params.put("regionId", regionId);
        params.put("typeId", getSelectedTypeId());
        params.put("name", nicknameEdit.getText().toString().trim());
        // Email is added only when non-empty, so an empty field sends no email key.
        if (!TextUtils.isEmpty(emailEdit.getText().toString().trim())){
            params.put("email", emailEdit.getText().toString().trim());
        }
        new DataLoader<BaseData>(this).execute("http://203.0.113.10:8080/YYZJ/api/user/modifyInfo", params, BaseData.class, UserInfo.class, createResponseListener(), new CloseProgressErrorListener(this));
    }

    //修改用户信息回调接口
    private Response.Listener<BaseData> createResponseListener() {
        return new UserInfoEditSaveListener(this);
    }

    public void bindViews() {
        cancelView = (TextView) findViewById(R.id.tv_userinfoedit_cancle);
        commitView = (TextView) findViewById(R.id.tv_userinfoedit_commit);


        nicknameLabel = (TextView) findViewById(R.id.tv_nickname);
        nicknameEdit = (EditText) findViewById(R.id.tv_nickname_value);
        //从静态类中获取用户信息，并显示到需要操作的控件。

        nicknameEdit.setText(YyzjApplication.getInstance().getUserInfo().name);

        typeLabel = (TextView) findViewById(R.id.tv_type);
        typeView = (TextView) findViewById(R.id.tv_type_value);

        // A stored type id of "4" shows 备孕, "6" shows 孕产, and any other id shows 育儿.
        if (YyzjApplication.getInstance().getUserInfo().getCommonType().id.equals("4")) {
            typeView.setText("备孕");
        } else if (YyzjApplication.getInstance().getUserInfo().getCommonType().id.equals("6")) {
            typeView.setText("孕产");
        } else {
            typeView.setText("育儿");
        }


        siteLabel = (TextView) findViewById(R.id.tv_site);
        siteView = (TextView) findViewById(R.id.tv_site_value);

        siteView.setText(YyzjApplication.getInstance().getUserInfo().getRegion().name);

        emailLabel = (TextView) findViewById(R.id.tv_email);
        emailEdit = (EditText) findViewById(R.id.tv_email_value);

        emailEdit.setText(YyzjApplication.getInstance().getUserInfo().email);
        regionId = YyzjApplication.getInstance().getUserInfo().getRegion().id;


        nicknameLabel.setCompoundDrawables(getResizedDrawable(R.drawable.nickname_icon, 25, 25), null, null, null);
        typeLabel.setCompoundDrawables(getResizedDrawable(R.drawable.usertype_icon, 25, 25), null, null, null);
        siteLabel.setCompoundDrawables(getResizedDrawable(R.drawable.site_icon, 22, 28), null, null, null);
        emailLabel.setCompoundDrawables(getResizedDrawable(R.drawable.email_icon, 25, 25), null, null, null);

        typeView.setCompoundDrawables(null, null, getResizedDrawable(R.drawable.arrow_grey, 20, 30), null);
        siteView.setCompoundDrawables(null, null, getResizedDrawable(R.drawable.arrow_grey, 20, 30), null);


        cancelView.setOnClickListener(this);
        typeView.setOnClickListener(this);
        siteView.setOnClickListener(this);
        commitView.setOnClickListener(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Only case 1 is handled, which matches the requestCode field used when starting
        // CityActivity.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {

                case 1:
                    try {
                        // If the intent is null or an extra read fails, the exception is only
                        // printed, and the site text and regionId keep their previous values.
                        siteView.setText(data.getStringExtra("province"));
                        regionId = data.getStringExtra("city_id");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    break;
            }
        }

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_userinfoedit_cancle:

                onBackPressed();
                break;

            case R.id.tv_userinfoedit_commit:
                // The progress shows only after validation passes, just before the request is
                // sent.
                if (validateInput()) {
                    showProgress();
                    submitUserInfo();
                }
                break;

            case R.id.tv_type_value:
                closeKeyboard();
                // closeKeyboard runs first so the keyboard is hidden before the choice dialog
                // opens.
                showChoiceDialog(typeView, Dictionary.stageNames);
                break;

            case R.id.tv_site_value:
                Intent cityIntent = new Intent();
                // The current site text and regionId are passed to CityActivity as "city" and
                // "cityId".
                cityIntent.putExtra("city", siteView.getText().toString().trim());
                cityIntent.putExtra("cityId", regionId);
                cityIntent.setClass(this, CityActivity.class);
                startActivityForResult(cityIntent, requestCode);
                break;
            default:
                break;
        }


    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_userinfo_edit);
        bindViews();

    }

}
