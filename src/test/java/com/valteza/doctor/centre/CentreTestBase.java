package com.valteza.doctor.centre;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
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

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import javax.imageio.ImageIO;

/** The user centre's tests: what the splash sync leaves behind, the device's camera and media store. */
abstract class CentreTestBase extends AppTest {

    /**
     * The device's media provider, which Robolectric lacks: starting a camera intent with a file://
     * EXTRA_OUTPUT (targetSdk < 30) has the platform scan that file and hand the camera the content://
     * URI the scan gives; FILES maps it back to the file.
     */
    public static class MediaScanner extends ContentProvider {
        static final Map<Uri, File> FILES = new HashMap<>();

        @Override public boolean onCreate() { return true; }

        @Override public Bundle call(String method, String path, Bundle extras) {
            Uri uri = Uri.parse("content://media/external/images/media/" + (FILES.size() + 1));
            FILES.put(uri, new File(path));
            Bundle out = new Bundle();
            out.putParcelable(Intent.EXTRA_STREAM, uri);
            return out;
        }

        @Override public Cursor query(Uri u, String[] p, String s, String[] a, String o) { return null; }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    @Before
    public void mediaProvider() {
        MediaScanner.FILES.clear();
        Robolectric.buildContentProvider(MediaScanner.class).create(MediaStore.AUTHORITY);
    }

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

    /** Answers the camera intent the activity started: a real small PNG at its EXTRA_OUTPUT. */
    static void takePhoto(Activity a, Intent camera) throws Exception {
        writePng(MediaScanner.FILES.get((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)));
        shadowOf(a).receiveResult(camera, Activity.RESULT_OK, null);
    }

    /** A real small PNG, as a camera or a crop writes it. */
    static void writePng(File out) throws Exception {
        out.getParentFile().mkdirs();
        BufferedImage img = new BufferedImage(24, 24, BufferedImage.TYPE_INT_RGB);
        for (int i = 0; i < 24; i++) img.setRGB(i, i, 0x3366cc);
        ImageIO.write(img, "png", out);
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
        ListView lv = (ListView) cityScreen.findViewById(R.id.lv_city);
        AdapterView<?> grid = (AdapterView<?>) row(lv, 0).findViewById(R.id.gri_hot_city);
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            if (name.equals(((CityBean) grid.getAdapter().getItem(i)).getCityName())) {
                row(grid, i).findViewById(R.id.btn_hot_city).performClick();
                return;
            }
        }
        throw new AssertionError("no hot city " + name);
    }
}
