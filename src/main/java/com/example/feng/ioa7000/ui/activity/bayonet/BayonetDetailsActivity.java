/*
 * Shows one checkpoint capture passed in through the intent extras: either a vehicle record or a
 * face record, plus the channel name, capture time and picture. initData reads the extras, chooses
 * which of the two panels to fill and hides the other. It then has Glide load the picture from the
 * address prefix joined with the record's path. The small helpers turn the record's codes into
 * display text.
 */
package com.example.feng.ioa7000.ui.activity.bayonet;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.garroto.vmssdk.Model.ICBayonetCarInfo;
import com.garroto.vmssdk.Model.ICBayonetDataInfo;
import com.garroto.vmssdk.Model.ICBayonetFaceInfo;
import com.bumptech.glide.Glide;
import com.example.feng.ioa7000.R;
import com.example.feng.ioa7000.base.BaseActivity;
import com.example.feng.ioa7000.support.utils.DateUtil;

import uk.co.senab.photoview.PhotoView;

public class BayonetDetailsActivity extends BaseActivity {

    @Bind(R.id.tv_title_name)
    TextView tv_title_name;
    @Bind(R.id.alarm_img)
    PhotoView alarm_img;
    @Bind(R.id.tv_car_brand_color)
    TextView tv_car_brand_color;
    @Bind(R.id.tv_alarm_content)
    TextView tv_alarm_content;
    @Bind(R.id.tv_car_color)
    TextView tv_car_color;
    @Bind(R.id.tv_car_brand_type)
    TextView tv_car_brand_type;
    @Bind(R.id.tv_car_brand)
    TextView tv_car_brand;
    @Bind(R.id.tv_time)
    TextView tv_time;
    @Bind(R.id.tv_beard)
    TextView tv_beard;
    @Bind(R.id.tv_alarm_age)
    TextView tv_alarm_age;
    @Bind(R.id.tv_alarm_sex)
    TextView tv_alarm_sex;
    @Bind(R.id.tv_alarm_glasses)
    TextView tv_alarm_glasses;
    @Bind(R.id.tv_alarm_hair)
    TextView tv_alarm_hair;
    @Bind(R.id.tv_alarm_hat)
    TextView tv_alarm_hat;
    @Bind(R.id.tv_alarm_mask)
    TextView tv_alarm_mask;
    @Bind(R.id.ll_car)
    LinearLayout ll_car;
    @Bind(R.id.ll_face)
    LinearLayout ll_face;
    /**
     * Prefix placed in front of the record's picture path to form the image address. It is read
     * from the "ip" extra.
     */
    private String IpPort;
    private ICBayonetCarInfo icBayonetCarInfo;
    private ICBayonetFaceInfo icBayonetFaceInfo;
    private Handler handler = new Handler();
    private ICBayonetDataInfo resultBean;

    @Override
    protected int setRootViewId() {
        return R.layout.activity_alarm_details;
    }

    @Override
    public void initData() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // When a bundle is present, the record must be stored under "alarm", because every
            // following line dereferences resultBean.
            resultBean = (ICBayonetDataInfo) bundle.getSerializable("alarm");
            IpPort = bundle.getString("ip");
            // A record whose car info is absent, or whose plate number is null or "", is shown as
            // a face capture. Only a non-empty plate selects the vehicle panel.
            if (resultBean.getStCarInfo() == null || TextUtils.isEmpty(resultBean.getStCarInfo().getSzCarNumber())) {
                loadFaceDetails(resultBean.getStFaceInfo());
            } else {
                loadCarDetails(resultBean.getStCarInfo());
            }
            tv_alarm_content.setText(resultBean.getSzChnName());
            // The raw time is scaled by 1000 before formatting. The long literal 1000L makes the
            // product long, so an int time such as 1,600,000,000 does not overflow as it would
            // with plain 1000.
            tv_time.setText(DateUtil.getYmdhmsDate(resultBean.getnTime() * 1000L));
            loadImage();
        }
    }

    /**
     * Does nothing when the record has no picture path. Otherwise the address is the plain
     * concatenation IpPort + path, with no separator added. The launcher icon shows while the
     * picture loads and stays if loading fails.
     */
    private void loadImage() {
        if (resultBean.getSzPicPath() != null) {
            Glide.with(getActivity())
                    .load(IpPort + resultBean.getSzPicPath())
                    .error(R.mipmap.ic_launcher)
                    .placeholder(R.mipmap.ic_launcher)
                    .into(alarm_img);
        }
    }

    /**
     * Fills the vehicle panel after hiding the face panel. Each code goes through its enum's
     * getName, which returns the label for a known English code and the code itself otherwise. For
     * example, "Blue" gives the blue label, while "Purple" shows as "Purple".
     */
    @SuppressLint("SetTextI18n")
    public void loadCarDetails(ICBayonetCarInfo carInfo) {
        ll_face.setVisibility(View.GONE);
        tv_car_brand.setText(carInfo.getSzCarNumber());
        tv_car_brand_type.setText(CarCardType.getName(carInfo.getSzType()));
        tv_car_brand_color.setText(CarCardColor.getName(carInfo.getSzCardColor()));
        tv_car_color.setText(CarColor.getName(carInfo.getSzDevColor()));
    }

    /**
     * Fills the face panel after hiding the vehicle panel. The hair and hat views are left as the
     * layout sets them.
     */
    @SuppressLint("SetTextI18n")
    public void loadFaceDetails(ICBayonetFaceInfo faceInfo) {
        ll_car.setVisibility(View.GONE);
        // Concatenating with "" turns the age into a String. Passing the int directly would make
        // TextView treat it as a string resource ID.
        tv_alarm_age.setText(faceInfo.getAge() + "");
        tv_alarm_sex.setText(getSzSex(faceInfo.getSzSex()));
        tv_alarm_glasses.setText(getEye(faceInfo.getEye()));
        tv_beard.setText(getBeard(faceInfo.getBeard()));
        tv_alarm_mask.setText(getMask(faceInfo.getMask()));
    }

    /**
     * Matches only the exact, case-sensitive codes "man" and "woman". Anything else, including
     * null or "Man", gives the unrecognized label. Calling equals on the literal keeps a null code
     * from throwing.
     */
    private String getSzSex(String szSex) {
        String sex;
        if ("man".equals(szSex)){
            sex = "男";
        }else if ("woman".equals(szSex)){
            sex = "女";
        } else {
            sex = "未识别";
        }
        return sex;
    }

    /**
     * Reached through the view binder's listener on img_back. That is the only ID handled, and it
     * leaves the screen through onBackPressed.
     */
    @OnClick(R.id.img_back)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_back:
                onBackPressed();
                break;
        }
    }

    /**
     * Maps 0 to no beard and 1 to beard. Any other value, for example -1 or 2, gives the
     * unrecognized label.
     */
    private String getBeard(int beard) {
        String resultStr;
        if (beard == 0) {
            resultStr = "没有胡须";
        } else if (beard == 1) {
            resultStr = "有胡须";
        } else {
            resultStr = "未识别";
        }
        return resultStr;
    }

    /**
     * Uses the same 0 / 1 / other scheme as getBeard, here for glasses.
     */
    private String getEye(int eye) {
        String resultStr;
        if (eye == 0) {
            resultStr = "没有眼镜";
        } else if (eye == 1) {
            resultStr = "有眼镜";
        } else {
            resultStr = "未识别";
        }
        return resultStr;
    }

    /**
     * Uses the same 0 / 1 / other scheme, here for a mask.
     */
    private String getMask(int mask) {
        String resultStr;
        if (mask == 0) {
            resultStr = "没有口罩";
        } else if (mask == 1) {
            resultStr = "有口罩";
        } else {
            resultStr = "未识别";
        }
        return resultStr;
    }
}
