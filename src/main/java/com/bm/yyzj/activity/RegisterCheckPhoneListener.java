/*
 * Records in the activity's phoneValid flag whether the phone number entered on the registration
 * screen may be used, based on the server's check reply.
 */
package com.bm.yyzj.activity;

import android.widget.Toast;

import com.android.volley.Response;
import com.bm.yyzj.bean.BaseData;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;

class RegisterCheckPhoneListener implements Response.Listener<BaseData> {

    private final RegisterActivity activity;

    RegisterCheckPhoneListener(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(BaseData baseData) {
        // With null data, phoneValid keeps its previous value.
        if (baseData.data != null) {
            // Status "1" means the number is taken: it is no longer valid, progress closes and the
            // phone field shakes for 1 s.
            if (baseData.status.equals("1")) {
                activity.phoneValid = false;
                activity.closeProgress();
                Toast.makeText(activity, "手机号已经存在", Toast.LENGTH_SHORT).show();
                YoYo.with(Techniques.Shake)
                        .duration(1000L).playOn(activity.phoneLayout);
            } else {
                // Any status other than "1" counts as the number being free to register.
                activity.phoneValid = true;
            }
        }
    }
}
