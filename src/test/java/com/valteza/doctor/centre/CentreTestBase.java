package com.valteza.doctor.centre;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.valteza.doctor.Activity.GlobalParams;
import com.valteza.doctor.AppTest;
import com.valteza.doctor.R;
import com.valteza.doctor.Ui.cityList.CityBean;
import com.valteza.doctor.server.BackendServer;

import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

/** The user centre's tests: what the splash sync leaves behind. */
abstract class CentreTestBase extends AppTest {

    /** The hot cities as the splash sync stores them from dappinfo.json. */
    static void syncHotCities() {
        ArrayList<CityBean> hot = new ArrayList<>();
        for (JsonElement e : BackendServer.state().getAsJsonArray("cities")) {
            JsonObject c = e.getAsJsonObject();
            if ("1".equals(c.get("hot").getAsString())) hot.add(city(c.get("cityCode").getAsString(), c.get("cityName").getAsString()));
        }
        GlobalParams.hotCityData = hot;
    }

    static CityBean city(String code, String name) {
        CityBean b = new CityBean();
        b.setCityCode(code);
        b.setCityName(name);
        return b;
    }

    /** What the place screen returns for a picked place. */
    static Intent place(String address, double lat, double lng, String cityName, String cityId) {
        return new Intent().putExtra("addressStr", address).putExtra("latitude", lat).putExtra("longitude", lng)
                .putExtra("cityName", cityName).putExtra("cityId", cityId);
    }

    static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** A row of a list or grid as the adapter draws it (its click listeners included). */
    static View row(AdapterView<?> list, int position) {
        return list.getAdapter().getView(position, null, list);
    }

    /** Taps the hot city of that name on the city screen (the grid in the list's header). */
    static void tapHotCity(Activity cityScreen, String name) {
        ListView lv = cityScreen.findViewById(R.id.lv_city);
        AdapterView<?> grid = row(lv, 0).findViewById(R.id.gri_hot_city);
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            if (name.equals(((CityBean) grid.getAdapter().getItem(i)).getCityName())) {
                row(grid, i).findViewById(R.id.btn_hot_city).performClick();
                return;
            }
        }
        throw new AssertionError("no hot city " + name);
    }
}
