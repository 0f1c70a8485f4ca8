package com.valteza.doctor.centre;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.valteza.doctor.Activity.Usercentre.Approve.ApproveActivity;
import com.valteza.doctor.Activity.Usercentre.Authentication.AuthenticationActivity;
import com.valteza.doctor.Activity.Usercentre.Authentication.EditCityActivity;
import com.valteza.doctor.Activity.Usercentre.Authentication.SelectAddressActivity;
import com.valteza.doctor.Activity.Usercentre.EditPhoneActivity;
import com.valteza.doctor.Activity.Usercentre.Evaluate.EvaluateActivity;
import com.valteza.doctor.Activity.Usercentre.InviteFriend.InviteFriendActivity;
import com.valteza.doctor.Activity.Usercentre.MyPurse.MyPurseActivity;
import com.valteza.doctor.Activity.Usercentre.MyService.MyServiceActiyity;
import com.valteza.doctor.Activity.Usercentre.Setting.UserSettingActivity;
import com.valteza.doctor.Activity.Usercentre.UserCentreActivity;
import com.valteza.doctor.Activity.Usercentre.Userinfo.UserInfoActivity;
import com.valteza.doctor.Bean.Token;
import com.valteza.doctor.R;
import com.valteza.doctor.Ui.WheelView;
import com.valteza.doctor.Ui.cityList.CityBean;
import com.valteza.doctor.server.BackendServer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Jobs 24-28: the user centre, the profile, the phone, the city and the place screens. */
public class ProfileTest extends CentreTestBase {

    @Test
    public void centreShowsTheDoctorAndItsRowsOpenTheirScreens() {
        signIn("13800000001");
        UserCentreActivity c = Robolectric.buildActivity(UserCentreActivity.class).setup().get();
        assertEquals("李明", text(c, R.id.tv_username));
        assertEquals("13800000001", text(c, R.id.tv_userphone));
        int[] rows = {R.id.lin_user_info, R.id.lin_combo, R.id.lin_consume, R.id.lin_record, R.id.lin_evaluate,
                R.id.lin_collect, R.id.lin_setting};
        Class<?>[] screens = {UserInfoActivity.class, MyPurseActivity.class, MyServiceActiyity.class,
                ApproveActivity.class, EvaluateActivity.class, InviteFriendActivity.class, UserSettingActivity.class};
        for (int i = 0; i < rows.length; i++) {
            click(c, rows[i]);
            assertEquals(screens[i].getName(), nextStarted(c).getComponent().getClassName());
        }
        Token.setIsPass("4"); // refused before: certification is filled in again
        click(c, R.id.lin_record);
        assertEquals(AuthenticationActivity.class.getName(), nextStarted(c).getComponent().getClassName());
    }

    @Test
    public void profileLoadedChangedSavedAndLoadedAgain() throws Exception {
        signIn("13800000001");
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        UserCentreActivity centre = Robolectric.buildActivity(UserCentreActivity.class).setup().get();
        click(centre, R.id.lin_user_info);
        Intent toInfo = nextStarted(centre);
        UserInfoActivity info = Robolectric.buildActivity(UserInfoActivity.class, toInfo).setup().get();
        waitFor("profile loaded", () -> text(info, R.id.et_name).equals("李明"));
        assertEquals("男", text(info, R.id.tv_sex));
        assertEquals("北京", text(info, R.id.tv_city));
        assertEquals("北京协和医院", text(info, R.id.et_address1));

        ((EditText) info.findViewById(R.id.et_name)).setText("李明华");
        click(info, R.id.rel_sex);
        ((WheelView) info.findViewById(R.id.weelview)).setCurrentItem(0);
        click(info, R.id.btn_wheel_confirm);
        assertEquals("女", text(info, R.id.tv_sex));

        click(info, R.id.rel_city);
        Intent toCity = nextStarted(info);
        assertTrue(toCity.getBooleanExtra("isuserinfo", false));
        CityBean shanghai = new CityBean();
        shanghai.setCityCode("310100");
        shanghai.setCityName("上海");
        shadowOf(info).receiveResult(toCity, Activity.RESULT_OK, new Intent().putExtra("hotcity", shanghai));
        assertEquals("上海", text(info, R.id.tv_city));

        click(info, R.id.tv_addanswer);
        click(info, R.id.ll_address2);
        Intent toPlace = nextStarted(info);
        assertEquals(SelectAddressActivity.class.getName(), toPlace.getComponent().getClassName());
        shadowOf(info).receiveResult(toPlace, Activity.RESULT_OK, new Intent().putExtra("addressStr", "上海市徐汇区漕溪北路201号")
                .putExtra("latitude", 31.193).putExtra("longitude", 121.437).putExtra("cityName", "上海").putExtra("cityId", "310100"));

        click(info, R.id.lay_head);
        click(info, R.id.btn_camera);
        takePhoto(info, nextStarted(info));
        Intent crop = nextStarted(info);
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        shadowOf(info).receiveResult(crop, Activity.RESULT_OK, null);
        waitFor("avatar uploaded", () -> "头像上传成功".equals(ShadowToast.getTextOfLatestToast()));

        click(info, R.id.tv_finish);
        waitFor("profile saved", info::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(info).getResultCode());
        JsonObject d = BackendServer.doctor("1001");
        assertEquals("李明华", d.get("name").getAsString());
        assertEquals("0", d.get("sex").getAsString());
        assertEquals("310100", d.get("city").getAsString());
        assertEquals(2, d.getAsJsonArray("hospitals").size());
        assertNotNull(BackendServer.fileBytes(d.get("headPic").getAsString()));
        assertEquals(d.get("headPic").getAsString(), Token.getHeadPic());

        shadowOf(centre).receiveResult(toInfo, Activity.RESULT_OK, null);
        assertEquals("李明华", text(centre, R.id.tv_username));

        UserInfoActivity again = Robolectric.buildActivity(UserInfoActivity.class).setup().get();
        waitFor("profile loaded again", () -> text(again, R.id.et_name).equals("李明华"));
        assertEquals("女", text(again, R.id.tv_sex));
        assertEquals("上海", text(again, R.id.tv_city));
        assertEquals("上海市徐汇区漕溪北路201号", text(again, R.id.et_address2));
    }

    @Test
    public void phoneChangesWithTheIssuedCodeOnly() {
        signIn("13800000001");
        EditPhoneActivity a = Robolectric.buildActivity(EditPhoneActivity.class).setup().get();
        ((EditText) a.findViewById(R.id.et_phone)).setText("13900000009");
        click(a, R.id.btn_verification);
        waitFor("code sent", () -> BackendServer.codeFor("13900000009") != null);
        String code = BackendServer.codeFor("13900000009");

        ((EditText) a.findViewById(R.id.et_code)).setText(code.equals("0000") ? "1111" : "0000");
        click(a, R.id.btn_confirm);
        waitFor("refusal shown", () -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(a.isFinishing());
        assertEquals("13800000001", BackendServer.doctor("1001").get("phone").getAsString());

        ((EditText) a.findViewById(R.id.et_code)).setText(code);
        click(a, R.id.btn_confirm);
        waitFor("phone changed", a::isFinishing);
        assertEquals("13900000009", Token.getPhone());
        assertEquals("13900000009", BackendServer.doctor("1001").get("phone").getAsString());
    }

    @Test
    public void cityPickedFromHotListAndFromFilteredList() {
        syncHotCities();
        EditCityActivity hot = Robolectric.buildActivity(EditCityActivity.class,
                new Intent().putExtra("isuserinfo", true)).setup().get();
        tapHotCity(hot, "上海");
        assertTrue(hot.isFinishing());
        CityBean picked = (CityBean) shadowOf(hot).getResultIntent().getSerializableExtra("hotcity");
        assertEquals("310100", picked.getCityCode());

        EditCityActivity search = Robolectric.buildActivity(EditCityActivity.class).setup().get();
        assertTrue(((ListView) search.findViewById(R.id.lv_city)).getAdapter().getCount() > 20);
        click(search, R.id.lay_keyword);
        assertEquals(View.VISIBLE, search.findViewById(R.id.lay_keyword_input).getVisibility());
        ((EditText) search.findViewById(R.id.et_keyword)).setText("nanj");
        ListView found = (ListView) search.findViewById(R.id.lv_keyword_city);
        assertEquals(1, found.getAdapter().getCount());
        row(found, 0).findViewById(R.id.tv_ui_city_name).performClick();
        assertTrue(search.isFinishing());
        picked = (CityBean) shadowOf(search).getResultIntent().getSerializableExtra("hotcity");
        assertEquals("南京", picked.getCityName());
        assertEquals("320100", picked.getCityCode());
    }

    @Test
    public void placeSearchedInAPickedCityAndReturned() {
        syncHotCities();
        SelectAddressActivity s = Robolectric.buildActivity(SelectAddressActivity.class).setup().get();
        click(s, R.id.ll_select_city);
        Intent toCity = nextStarted(s);
        EditCityActivity city = Robolectric.buildActivity(EditCityActivity.class, toCity).setup().get();
        tapHotCity(city, "北京");
        shadowOf(s).receiveResult(toCity, shadowOf(city).getResultCode(), shadowOf(city).getResultIntent());
        assertEquals("北京", text(s, R.id.tv_cityname));

        EditText keyword = (EditText) s.findViewById(R.id.et_keyword);
        keyword.setText("徐汇");
        waitFor("nothing found", () -> "未找到结果".equals(ShadowToast.getTextOfLatestToast()));
        keyword.setText("朝阳");
        ListView lv = (ListView) s.findViewById(R.id.lv_keyword_city);
        waitFor("place found", () -> lv.getAdapter().getCount() == 1);
        View place = row(lv, 0);
        assertEquals("北京市朝阳区建国路88号", text(place, R.id.addressname));
        place.performClick();
        assertTrue(s.isFinishing());
        Intent r = shadowOf(s).getResultIntent();
        assertEquals("北京市朝阳区建国路88号", r.getStringExtra("addressStr"));
        assertEquals(39.908, r.getDoubleExtra("latitude", 0), 1e-6);
        assertEquals(116.46, r.getDoubleExtra("longitude", 0), 1e-6);
        assertEquals("北京", r.getStringExtra("cityName"));
        assertEquals("110100", r.getStringExtra("cityId"));
    }

    private static String text(View v, int id) {
        return ((android.widget.TextView) v.findViewById(id)).getText().toString();
    }
}
