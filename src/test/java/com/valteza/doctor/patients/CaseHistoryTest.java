/*
 * Exercises a patient's case-history screens under Robolectric: the record list with its
 * load-more, the record detail for a questionnaire record (type "1") and for a picture record
 * (type "2"), and the picture viewer. Each test builds the activity with the extras the screen
 * reads, waits for BackendServer's answers, then checks widgets and the intents the screen starts.
 * List, detail and viewer are joined only by the intents passed between them. The viewer tests
 * load pictures through the backend and compare drawables before and after a rotate. The last test
 * switches external storage on with ShadowEnvironment to save a picture.
 */
package com.valteza.doctor.patients;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.AbsListView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;

import com.valteza.doctor.Activity.PatientDetial.CaseHistoryActivity;
import com.valteza.doctor.Activity.PatientDetial.CaseHistoryBean;
import com.valteza.doctor.Activity.PatientDetial.CaseHistoryDetialActivity;
import com.valteza.doctor.Activity.PatientDetial.QuslistBean;
import com.valteza.doctor.Activity.PicScan.PicScanActivity;
import com.valteza.doctor.Activity.Usercentre.Approve.ApproveActivity;
import com.valteza.doctor.Adapter.PictureGridViewAdapter;
import com.valteza.doctor.AppTest;
import com.valteza.doctor.Bean.Token;
import com.valteza.doctor.R;
import com.valteza.doctor.Ui.TagsGridView;
import com.valteza.doctor.Ui.customlistview.RefreshListView;
import com.valteza.doctor.server.BackendServer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** A patient's records, a record of each type, and the picture viewer. */
public class CaseHistoryTest extends AppTest {

    /**
     * Opens a record's detail the way the list does, with recId and type extras. The tests pass
     * type "1" for questionnaire records and "2" for picture records.
     */
    private static CaseHistoryDetialActivity detail(String recId, String type) {
        return Robolectric.buildActivity(CaseHistoryDetialActivity.class,
                new Intent().putExtra("recId", recId).putExtra("type", type)).setup().get();
    }

    @Test
    public void recordListOpensARecord() {
        signIn("13800000001");
        CaseHistoryActivity a = Robolectric.buildActivity(CaseHistoryActivity.class,
                new Intent().putExtra("clientId", "2001")).setup().get();
        ListView lv = a.findViewById(R.id.lv_casehostory);
        // The adapter of a list with header views counts those views too, so its four entries put
        // the first record at item 1 and the second at item 2.
        waitFor("the records", () -> lv.getAdapter().getCount() == 4);
        CaseHistoryBean first = (CaseHistoryBean) lv.getAdapter().getItem(1);
        assertEquals("发热两天，伴咳嗽", first.getDescr());
        assertEquals("血压偏高，头晕", ((CaseHistoryBean) lv.getAdapter().getItem(2)).getDescr());

        // Child 1 is the first record's row, after the header, and its detail icon starts the
        // detail for that record.
        lv.getChildAt(1).findViewById(R.id.img_look_detail).performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(CaseHistoryDetialActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("5001", next.getStringExtra("recId"));
        // The intent carries the record's id and type, the same pair detail() passes.
        assertEquals("1", next.getStringExtra("type"));

        // Load more past the last record, twice: both times the page after the first is asked.
        for (int n = 1; n <= 2; n++) {
            // Selecting the last position brings the list end into view, and idling the main
            // looper lays it out. The scroll-idle callback is what makes RefreshListView load
            // more.
            lv.setSelection(lv.getCount() - 1);
            shadowOf(Looper.getMainLooper()).idle();
            ((RefreshListView) lv).onScrollStateChanged(lv, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
            // Counting every medicalist.json request for page 2 and expecting n proves that each
            // scroll sent exactly one new request.
            long asked = n;
            waitFor("page 2 asked", () -> asked == BackendServer.requests().stream()
                    .filter(r -> r.path.endsWith("medicalist.json") && "2".equals(r.params.get("pageIndex"))).count());
            // Lets a second of wall-clock time pass so the answer to this request can arrive
            // before the next scroll.
            long answered = System.currentTimeMillis() + 1000;
            waitFor("its answer", () -> System.currentTimeMillis() > answered);
        }
    }

    @Test
    public void questionnaireRecordShowsItsAnswers() {
        signIn("13800000001");
        CaseHistoryDetialActivity a = detail("5001", "1");
        waitFor("the record", () -> text(a, R.id.tv_jibing).equals("发热两天，伴咳嗽"));
        assertEquals("北京协和医院", text(a, R.id.tv_hospital));
        assertEquals("李明", text(a, R.id.tv_doctorname));
        // A questionnaire record hides the related-pictures section.
        assertEquals(View.GONE, a.findViewById(R.id.ll_related_pictre).getVisibility());

        // ll_inquiry shows rl_dialog, a layout inside the activity rather than a Dialog, listing
        // questions with their answers.
        click(a, R.id.ll_inquiry);
        assertEquals(View.VISIBLE, a.findViewById(R.id.rl_dialog).getVisibility());
        ListView qa = a.findViewById(R.id.dialog_listview);
        // There is one entry per answered question, and each QuslistBean holds both the question
        // and its answer.
        assertEquals(2, qa.getAdapter().getCount());
        assertEquals("发热多久了？", ((QuslistBean) qa.getAdapter().getItem(0)).getContent());
        assertEquals("两天", ((QuslistBean) qa.getAdapter().getItem(0)).getAnswer());
        click(a, R.id.img_cancel);
        assertEquals(View.GONE, a.findViewById(R.id.rl_dialog).getVisibility());
    }

    @Test
    public void pictureRecordShowsItsPicturesAndOpensTheViewer() {
        signIn("13800000001");
        CaseHistoryDetialActivity a = detail("5002", "2");
        waitFor("the record", () -> text(a, R.id.tv_result).equals("原发性高血压"));
        // A picture record hides the questionnaire entry and shows the survey and medicine
        // sections instead.
        assertEquals(View.GONE, a.findViewById(R.id.ll_inquiry).getVisibility());
        assertEquals("每日早晚测量血压", text(a, R.id.tv_survey));
        assertEquals(View.VISIBLE, a.findViewById(R.id.ll_survey).getVisibility());
        assertEquals("硝苯地平缓释片 每日一次", text(a, R.id.tv_medicine));
        assertEquals(View.VISIBLE, a.findViewById(R.id.ll_medicine).getVisibility());
        TagsGridView grid = a.findViewById(R.id.gv_image);
        // The grid has one cell per picture of the record.
        waitFor("the picture grid", () -> grid.getChildCount() == 2);

        // Tapping the second picture opens the viewer with every picture URL of the record and the
        // tapped index, 1.
        grid.getChildAt(1).findViewById(R.id.iv_imageContent).performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(PicScanActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(Arrays.asList("http://app2.server.example/img/rec5002-1.png",
                "http://app2.server.example/img/rec5002-2.png"), next.getStringArrayListExtra("img_urls"));
        assertEquals(1, next.getIntExtra("position", -1));

        // With the add sign after the pictures, a tap still opens the picture tapped.
        PictureGridViewAdapter pictures = (PictureGridViewAdapter) grid.getAdapter();
        // addImageSign(2) followed by a refresh gives the grid a third cell after the two
        // pictures.
        pictures.addImageSign(2);
        pictures.notifyDataSetChanged();
        waitFor("the grid with the sign", () -> grid.getChildCount() == 3);
        grid.getChildAt(1).findViewById(R.id.iv_imageContent).performClick();
        // The trailing sign cell does not shift indexes, so the second picture still opens at
        // position 1.
        assertEquals(1, shadowOf(a).getNextStartedActivity().getIntExtra("position", -1));
    }

    /** A picture that failed to load before (here on the certification view) stays empty in the viewer; turning it does nothing. */
    @Test
    public void viewerLeavesAMissingPictureAlone() {
        String gone = "http://app2.server.example/img/gone.gif";
        // Set as the certificate URL so that ApproveActivity tries to load this picture first.
        Token.setCertificateUrl(gone);
        ApproveActivity approve = Robolectric.buildActivity(ApproveActivity.class).setup().get();
        GridView certs = approve.findViewById(R.id.gv_image);
        waitFor("the certificate cell", () -> certs.getChildCount() == 1);
        ImageView cert = certs.getChildAt(0).findViewById(R.id.iv_imageContent);
        Drawable loading = cert.getDrawable();
        // A change from the drawable shown while loading marks the load as finished, here as a
        // failure.
        waitFor("its failure", () -> cert.getDrawable() != loading);

        // The viewer gets a loadable picture at 0 and the failed one at 1, and opens on 1.
        PicScanActivity a = Robolectric.buildActivity(PicScanActivity.class, new Intent().putStringArrayListExtra("img_urls",
                new ArrayList<>(Arrays.asList("http://app2.server.example/img/rec5002-1.png", gone))).putExtra("position", 1)).setup().get();
        // The progress bar goes away once the loadable picture is in.
        waitFor("the other picture", () -> a.findViewById(R.id.roundProgressBar).getVisibility() == View.GONE);
        click(a, R.id.lay_rotate_right);
        // Rotating right and then left acts on the current page, the one without a picture.
        click(a, R.id.lay_rotate_left);
        ViewPager vp = a.findViewById(R.id.vp_scan);
        int empty = 0;
        // Exactly one page has no drawable: the rotations neither gave the empty page a picture
        // nor emptied the other page.
        for (int i = 0; i < vp.getChildCount(); i++) if (((ImageView) vp.getChildAt(i)).getDrawable() == null) empty++;
        assertEquals(1, empty);
    }

    @Test
    public void viewerPagesRotatesAndSavesThePicture() throws Exception {
        ArrayList<String> urls = new ArrayList<>(Arrays.asList("http://app2.server.example/img/rec5002-1.png",
                "http://app2.server.example/img/rec5002-2.png"));
        PicScanActivity a = Robolectric.buildActivity(PicScanActivity.class,
                new Intent().putStringArrayListExtra("img_urls", urls).putExtra("position", 1)).setup().get();
        ViewPager vp = a.findViewById(R.id.vp_scan);
        // The viewer opens on the page named by the position extra.
        assertEquals(1, vp.getCurrentItem());
        // Waits until both pages hold decoded pictures one pixel wide, which are the pictures the
        // backend serves at these URLs.
        waitFor("both pictures (1x1 PNGs of the stand-in)", () -> vp.getChildCount() == 2
                && ((ImageView) vp.getChildAt(0)).getDrawable().getIntrinsicWidth() == 1
                && ((ImageView) vp.getChildAt(1)).getDrawable().getIntrinsicWidth() == 1);
        assertEquals(View.GONE, a.findViewById(R.id.roundProgressBar).getVisibility());

        // Goes back to page 0 so the rotate and download below act on the first picture.
        vp.setCurrentItem(0);
        Drawable[] before = new Drawable[vp.getChildCount()];
        for (int i = 0; i < before.length; i++) before[i] = ((ImageView) vp.getChildAt(i)).getDrawable();
        // A rotate replaces only the current page's drawable, so exactly one of the remembered
        // drawables differs afterwards.
        click(a, R.id.lay_rotate_right);
        int turned = 0;
        for (int i = 0; i < before.length; i++) if (before[i] != ((ImageView) vp.getChildAt(i)).getDrawable()) turned++;
        assertEquals(1, turned);

        // Without mounted external storage, the save fails with a toast.
        click(a, R.id.lay_download);
        waitFor("the failure toast (no storage)", () -> "保存本地失敗".equals(ShadowToast.getTextOfLatestToast()));
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Requests made up to here are skipped, so only the fetches made by the second save are
        // checked.
        int seen = BackendServer.requests().size();
        click(a, R.id.lay_download);
        waitFor("the saved toast", () -> "已成功保存到本地文件".equals(ShadowToast.getTextOfLatestToast()));
        List<String> fetched = new ArrayList<>();
        for (BackendServer.Req r : BackendServer.requests().subList(seen, BackendServer.requests().size())) fetched.add(r.path);
        // Saving requests the current picture, page 0, from the backend.
        assertTrue(fetched.toString(), fetched.contains("img/rec5002-1.png"));
        // The picture lands as a single file in the kh folder of external storage.
        File[] saved = new File(Environment.getExternalStorageDirectory(), "kh").listFiles();
        assertEquals(1, saved.length);
        byte[] png = Files.readAllBytes(saved[0].toPath());
        // Bytes 1 to 3 of any PNG file are the ASCII letters PNG, after the leading signature
        // byte, so this checks the saved file is a PNG.
        assertEquals("PNG", new String(png, 1, 3, StandardCharsets.US_ASCII));
    }
}
