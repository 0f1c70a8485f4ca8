/*
 * Drives the doctor's user-centre screens under Robolectric and checks their effect on both the
 * widgets and the BackendServer records. Each test starts with signIn or syncHotCities to set the
 * account or data it relies on. It then builds an activity, taps views by id, and hands back
 * results with shadowOf(...).receiveResult for screens that a real run would start for a result.
 * waitFor wraps every check whose answer comes back asynchronously, so the assertion follows the
 * server's reply rather than the click. BackendServer and Token are static, so changes made in one
 * step stay visible to the later steps of the same test.
 */
package com.valteza.doctor.centre;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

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

/** The user centre, the profile, the phone, the city and the place screens. */
public class ProfileTest extends CentreTestBase {

    /**
     * Signing in with the first number makes BackendServer doctor 1001 the current user, as the
     * next test's reads of doctor("1001") show.
     */
    @Test
    public void centreShowsTheDoctorAndItsRowsOpenTheirScreens() {
        signIn("13800000001");
        UserCentreActivity c = Robolectric.buildActivity(UserCentreActivity.class).setup().get();
        assertEquals("李明", text(c, R.id.tv_username));
        assertEquals("13800000001", text(c, R.id.tv_userphone));
        // rows and screens are parallel arrays: rows[i] must open screens[i]. A row added to one
        // array without its class at the same index in the other shifts every later pairing.
        // lin_record, at index 3, opens ApproveActivity while the pass state is still the seeded
        // one.
        int[] rows = {R.id.lin_user_info, R.id.lin_combo, R.id.lin_consume, R.id.lin_record, R.id.lin_evaluate,
                R.id.lin_collect, R.id.lin_setting};
        Class<?>[] screens = {UserInfoActivity.class, MyPurseActivity.class, MyServiceActiyity.class,
                ApproveActivity.class, EvaluateActivity.class, InviteFriendActivity.class, UserSettingActivity.class};
        for (int i = 0; i < rows.length; i++) {
            click(c, rows[i]);
            // nextStarted is read once after each click, so each row is checked against the screen
            // that its own click started.
            assertEquals(screens[i].getName(), nextStarted(c).getComponent().getClassName());
        }
        Token.setIsPass("4"); // refused before: certification is filled in again
        // The same lin_record row now leads to AuthenticationActivity instead of ApproveActivity,
        // so the row's target depends on Token's pass value rather than being fixed.
        click(c, R.id.lin_record);
        assertEquals(AuthenticationActivity.class.getName(), nextStarted(c).getComponent().getClassName());
    }

    @Test
    public void profileLoadedChangedSavedAndLoadedAgain() throws Exception {
        signIn("13800000001");
        // Storage is marked mounted before the centre is built, so every screen in this test sees
        // it as mounted.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        UserCentreActivity centre = Robolectric.buildActivity(UserCentreActivity.class).setup().get();
        click(centre, R.id.lin_user_info);
        // toInfo is kept because it is passed back later as the request intent when the centre
        // receives the info screen's result.
        Intent toInfo = nextStarted(centre);
        UserInfoActivity info = Robolectric.buildActivity(UserInfoActivity.class, toInfo).setup().get();
        // The name field fills only once the profile answer arrives, so the check waits for the
        // seeded name instead of reading it straight away.
        waitFor("profile loaded", () -> text(info, R.id.et_name).equals("李明"));
        assertEquals("北京协和医院", text(info, R.id.et_address1));

        type(info, R.id.et_name, "李明华");
        click(info, R.id.rel_sex);
        ((WheelView) info.findViewById(R.id.weelview)).setCurrentItem(0);
        click(info, R.id.btn_wheel_confirm);
        assertEquals("女", text(info, R.id.tv_sex));
        click(info, R.id.rel_city);
        // The city result uses the "hotcity" extra holding a CityBean, the same key that
        // EditCityActivity returns in the city test.
        shadowOf(info).receiveResult(nextStarted(info), Activity.RESULT_OK, new Intent().putExtra("hotcity", city("310100", "上海")));
        // tv_addanswer opens a second hospital slot, which ll_address2 then fills, so the saved
        // profile holds two hospitals.
        click(info, R.id.tv_addanswer);
        click(info, R.id.ll_address2);
        // The place result carries the address, its coordinates, the city name and the city code
        // 310100, matching the city picked above.
        shadowOf(info).receiveResult(nextStarted(info), Activity.RESULT_OK, place("上海市徐汇区漕溪北路201号", 31.193, 121.437, "上海", "310100"));

        click(info, R.id.lay_head);
        click(info, R.id.btn_camera);
        // takePhoto answers the capture request. The following started intent then gets RESULT_OK
        // with no data, and that reply sets off the avatar upload, whose success toast is awaited.
        takePhoto(info, nextStarted(info));
        shadowOf(info).receiveResult(nextStarted(info), Activity.RESULT_OK, null);
        waitFor("avatar uploaded", () -> "头像上传成功".equals(toast()));

        // The screen finishes after the save is answered, so the wait on isFinishing means the
        // server has the new profile before it is read back.
        click(info, R.id.tv_finish);
        waitFor("profile saved", info::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(info).getResultCode());
        JsonObject d = BackendServer.doctor("1001");
        assertEquals("李明华", d.get("name").getAsString());
        assertEquals("0", d.get("sex").getAsString());
        assertEquals("310100", d.get("city").getAsString());
        assertEquals(2, d.getAsJsonArray("hospitals").size());
        // headPic holds a file key, and the server must have bytes stored under it, which shows
        // the avatar upload reached the server.
        assertNotNull(BackendServer.fileBytes(d.get("headPic").getAsString()));

        // The info screen's result goes back to the centre under the original request, after which
        // the centre shows the new name without being rebuilt.
        shadowOf(centre).receiveResult(toInfo, Activity.RESULT_OK, null);
        assertEquals("李明华", text(centre, R.id.tv_username));

        // A fresh screen with no intent loads the profile from the server again, so the checks
        // below test stored values rather than what is left in the widgets.
        UserInfoActivity again = Robolectric.buildActivity(UserInfoActivity.class).setup().get();
        waitFor("profile loaded again", () -> text(again, R.id.et_name).equals("李明华"));
        assertEquals("女", text(again, R.id.tv_sex));
        assertEquals("上海", text(again, R.id.tv_city));
        assertEquals("上海市徐汇区漕溪北路201号", text(again, R.id.et_address2));
    }

    @Test
    public void incompleteProfileIsNotSent() {
        signIn("13800000002");
        UserInfoActivity info = Robolectric.buildActivity(UserInfoActivity.class).setup().get();
        // Doctor 1002's sex loads as the seeded value, which is used as the sign that loading is
        // done before the first save attempt.
        waitFor("profile loaded", () -> text(info, R.id.tv_sex).equals("女"));
        // With fields missing, saving is refused with the complete-the-form message. After a name
        // and a city are given, the refusal moves on to the missing avatar.
        click(info, R.id.tv_finish);
        assertEquals("请将信息填写完整以便问诊", toast());
        type(info, R.id.et_name, "王芳");
        click(info, R.id.rel_city);
        shadowOf(info).receiveResult(nextStarted(info), Activity.RESULT_OK, new Intent().putExtra("hotcity", city("310100", "上海")));
        click(info, R.id.tv_finish);
        assertEquals("请选择头像", toast());
        // No userUpdate.json request was recorded, so neither refusal reached the server.
        assertNull(BackendServer.lastRequest("userUpdate.json"));
    }

    @Test
    public void phoneChangesWithTheIssuedCodeOnly() {
        signIn("13800000001");
        EditPhoneActivity a = Robolectric.buildActivity(EditPhoneActivity.class).setup().get();
        type(a, R.id.et_phone, "13900000009");
        click(a, R.id.btn_verification);
        // The code issued for the new number is read from the server, so the test never hard-codes
        // it.
        waitFor("code sent", () -> BackendServer.codeFor("13900000009") != null);
        String code = BackendServer.codeFor("13900000009");

        // A wrong code that always differs from the issued one: "1111" when the issued code is
        // "0000", and "0000" otherwise.
        type(a, R.id.et_code, code.equals("0000") ? "1111" : "0000");
        click(a, R.id.btn_confirm);
        waitFor("refusal shown", () -> "验证码错误".equals(toast()));
        // After the refusal the screen stays open and the stored phone is unchanged.
        assertFalse(a.isFinishing());
        assertEquals("13800000001", BackendServer.doctor("1001").get("phone").getAsString());

        type(a, R.id.et_code, code);
        click(a, R.id.btn_confirm);
        waitFor("phone changed", a::isFinishing);
        // A correct code updates both the local Token and the server record.
        assertEquals("13900000009", Token.getPhone());
        assertEquals("13900000009", BackendServer.doctor("1001").get("phone").getAsString());
    }

    @Test
    public void cityPickedFromHotListAndFromFilteredList() {
        syncHotCities();
        EditCityActivity hot = Robolectric.buildActivity(EditCityActivity.class,
                new Intent().putExtra("isuserinfo", true)).setup().get();
        // Tapping a hot city finishes the screen at once, with the CityBean as its result.
        tapHotCity(hot, "上海");
        assertTrue(hot.isFinishing());
        assertEquals("310100", ((CityBean) shadowOf(hot).getResultIntent().getSerializableExtra("hotcity")).getCityCode());

        EditCityActivity search = Robolectric.buildActivity(EditCityActivity.class).setup().get();
        // More than 20 rows shows that the full city list loaded, not only the hot cities.
        assertTrue(((ListView) search.findViewById(R.id.lv_city)).getAdapter().getCount() > 20);
        click(search, R.id.lay_keyword);
        // A lowercase romanised fragment narrows the keyword list to exactly one city, checked by
        // both its name and its code 320100.
        type(search, R.id.et_keyword, "nanj");
        ListView found = search.findViewById(R.id.lv_keyword_city);
        assertEquals(1, found.getAdapter().getCount());
        // The click goes to the name view inside the row, not to the row itself.
        row(found, 0).findViewById(R.id.tv_ui_city_name).performClick();
        assertTrue(search.isFinishing());
        CityBean picked = (CityBean) shadowOf(search).getResultIntent().getSerializableExtra("hotcity");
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
        // The city screen's own result code and intent are handed on unchanged, so the address
        // screen gets exactly what EditCityActivity produced.
        shadowOf(s).receiveResult(toCity, shadowOf(city).getResultCode(), shadowOf(city).getResultIntent());
        assertEquals("北京", text(s, R.id.tv_cityname));

        // A keyword for a district outside the picked city finds nothing, so the search is limited
        // to that city.
        type(s, R.id.et_keyword, "徐汇");
        waitFor("nothing found", () -> "未找到结果".equals(toast()));
        type(s, R.id.et_keyword, "朝阳");
        ListView lv = s.findViewById(R.id.lv_keyword_city);
        // Results arrive asynchronously, so the test waits until the adapter holds the single
        // match.
        waitFor("place found", () -> lv.getAdapter().getCount() == 1);
        View row = row(lv, 0);
        assertEquals("北京市朝阳区建国路88号", ((TextView) row.findViewById(R.id.addressname)).getText().toString());
        row.performClick();
        assertTrue(s.isFinishing());
        Intent r = shadowOf(s).getResultIntent();
        assertEquals("北京市朝阳区建国路88号", r.getStringExtra("addressStr"));
        // The delta is 1e-6, and the default of 0 would fail the check if the latitude extra were
        // missing.
        assertEquals(39.908, r.getDoubleExtra("latitude", 0), 1e-6);
        assertEquals("北京", r.getStringExtra("cityName"));
        assertEquals("110100", r.getStringExtra("cityId"));
    }
}
