/*
 * Drives the doctor's questionnaire screens under Robolectric. The disease list opens a
 * questionnaire, and its questions are deleted, added or edited through NewInquiryActivity and its
 * answer-type fragments. Before each test the doctor signs in and the diseases in BackendServer's
 * state are saved locally, so the list has rows. Each test goes from list to detail to editor:
 * openColdQuestionnaire waits for the four seeded questions, openEditor builds the activity the
 * detail started, and pane finds the fragment view to type into. Outcomes are read from the
 * widgets, from the question objects in BackendServer's state, and from the optype of the last
 * qusoperate.json request, 3 for a delete and 2 for an edit.
 */
package com.valteza.doctor.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.valteza.doctor.Activity.Main.Inquiry.InquiryDetail.InquiryDetailActivity;
import com.valteza.doctor.Activity.Main.Inquiry.InquiryListActivity;
import com.valteza.doctor.Activity.Main.Inquiry.NewInquiry.AddSelectAnswer.AddSelectAnswerFragment;
import com.valteza.doctor.Activity.Main.Inquiry.NewInquiry.AddSelectAnswer.AddSelectSingAnswerFragment;
import com.valteza.doctor.Activity.Main.Inquiry.NewInquiry.AddSingleAnswer.AddSingleAnswerFragment;
import com.valteza.doctor.Activity.Main.Inquiry.NewInquiry.NewInquiryActivity;
import com.valteza.doctor.R;
import com.valteza.doctor.server.BackendServer;
import com.valteza.patient.Bean.DiaeasesLitapal;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/**
 * ScreenTest supplies row, which scrolls a list until the asked adapter position has a child view,
 * and toast, which gives the latest toast's text.
 */
public class QuestionnaireTest extends ScreenTest {

    @Before
    public void signedInWithDiseases() {
        signIn("13800000001");
        // What the splash sync (SplashPresenter.setDiaeasesLitapal) stores from dappinfo's diseases.
        synchronized (BackendServer.class) {
            // Runs under the lock on BackendServer.class, the same lock that every read or change
            // of BackendServer.state() in these tests holds.
            for (JsonElement e : BackendServer.state().getAsJsonArray("diseases")) {
                DiaeasesLitapal d = new DiaeasesLitapal();
                d.setDisId(e.getAsJsonObject().get("disId").getAsString());
                d.setName(e.getAsJsonObject().get("name").getAsString());
                // Each disease becomes one saved row, and openColdQuestionnaire expects the cold
                // questionnaire to be the list's first row.
                d.save();
            }
        }
    }

    /**
     * Looks up a question in the backend state by exact content and returns the JsonObject held in
     * the array itself, so changing it changes what the server answers. The first match wins, and
     * null means no question has that text, which questionDeleted relies on.
     */
    private static JsonObject question(String content) {
        synchronized (BackendServer.class) {
            for (JsonElement e : BackendServer.state().getAsJsonArray("questions")) {
                if (content.equals(e.getAsJsonObject().get("content").getAsString())) return e.getAsJsonObject();
            }
        }
        return null;
    }

    /**
     * Titles carry their one-based number, so position 3 reads as "(4)…".
     */
    private static String title(ListView lv, int pos) {
        return ((TextView) row(lv, pos).findViewById(R.id.tv_answertitle)).getText().toString();
    }

    /** The cold-flu questionnaire, opened from the list of diseases. */
    private static InquiryDetailActivity openColdQuestionnaire() {
        InquiryListActivity list = Robolectric.buildActivity(InquiryListActivity.class).setup().get();
        ListView lv = list.findViewById(R.id.listview);
        View first = row(lv, 0);
        assertEquals("感冒问诊表", ((TextView) first.findViewById(R.id.tv_diseasesname)).getText().toString());
        // Clicking the row's ll_dis starts the detail, and nextStarted(list) hands over that
        // intent with its extras.
        first.findViewById(R.id.ll_dis).performClick();
        InquiryDetailActivity a = Robolectric.buildActivity(InquiryDetailActivity.class, nextStarted(list)).setup().get();
        assertEquals("感冒问诊表", text(a, R.id.tv_title));
        ListView q = a.findViewById(R.id.listview);
        // Questions arrive from the server after setup, so the count is polled rather than read
        // once.
        waitFor("the four questions", () -> q.getAdapter().getCount() == 4);
        return a;
    }

    /**
     * Checks the target class first, so a tap that opened the wrong screen fails here rather than
     * with a later cast or a missing view.
     */
    private static NewInquiryActivity openEditor(Activity from) {
        Intent i = nextStarted(from);
        assertEquals(NewInquiryActivity.class.getName(), i.getComponent().getClassName());
        return Robolectric.buildActivity(NewInquiryActivity.class, i).setup().get();
    }

    /**
     * Returns the view of the first fragment of class c, and throws AssertionError naming the
     * class when none is attached.
     */
    private static <T extends Fragment> View pane(NewInquiryActivity a, Class<T> c) {
        for (Fragment f : a.getSupportFragmentManager().getFragments()) if (c.isInstance(f)) return f.getView();
        throw new AssertionError("no " + c.getSimpleName());
    }

    private static void type(View v, String s) {
        ((EditText) v).setText(s);
    }

    /** The doctor deletes an own question after confirming; the list reloads without it. */
    @Test
    public void questionDeleted() {
        InquiryDetailActivity a = openColdQuestionnaire();
        ListView q = a.findViewById(R.id.listview);
        assertEquals("(1)发热多久了？", title(q, 0));
        // Row 0 keeps its delete icon hidden, and row 3's icon is the one clicked below.
        assertEquals(View.GONE, row(q, 0).findViewById(R.id.img_delete).getVisibility());
        assertEquals("(4)最近是否服过药？", title(q, 3));

        row(q, 3).findViewById(R.id.img_delete).performClick();
        // The icon opens a confirmation dialog, and nothing is sent until its confirm view is
        // clicked.
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.tv_confirm).performClick();
        // Four rows drop to three once the reload after the delete arrives.
        waitFor("the list without it", () -> q.getAdapter().getCount() == 3);
        assertNull(question("最近是否服过药？"));
        assertEquals("3", BackendServer.lastRequest("qusoperate.json").params.get("optype"));
    }

    /** A multiple-choice question with three options is added and shows in the reloaded list. */
    @Test
    public void questionAddedWithOptions() {
        InquiryDetailActivity detail = openColdQuestionnaire();
        click(detail, R.id.btn_confirm);
        // peek leaves the intent queued for openEditor's nextStarted and also keeps it for
        // receiveResult below.
        Intent asked = shadowOf(detail).peekNextStartedActivity();
        NewInquiryActivity a = openEditor(detail);
        // ll_select switches the editor to the multiple-choice pane.
        click(a, R.id.ll_select);
        View pane = pane(a, AddSelectAnswerFragment.class);
        type(pane.findViewById(R.id.et_content), "睡眠如何？");
        ListView options = pane.findViewById(R.id.listview);
        String[] texts = {"好", "一般", "差"};
        // The pane starts with three empty option rows, the minimum, so rows 0 to 2 exist without
        // adding any.
        for (int i = 0; i < 3; i++) type(row(options, i).findViewById(R.id.et_options), texts[i]);
        click(a, R.id.btn_submit);
        waitFor("the editor closed", a::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        JsonObject added = question("睡眠如何？");
        assertEquals("3", added.get("type").getAsString());
        // Each option is stored followed by ",|,", so three options give three separators, the
        // last one trailing.
        assertEquals("好,|,一般,|,差,|,", added.get("options").getAsString());

        // The editor's RESULT_OK is delivered to the detail as if the editor had returned, which
        // makes the detail reload.
        shadowOf(detail).receiveResult(asked, Activity.RESULT_OK, null);
        ListView q = detail.findViewById(R.id.listview);
        waitFor("the reloaded list", () -> q.getAdapter().getCount() == 5);
        // The new question is numbered 5, and its title gets the multiple-choice suffix.
        assertEquals("(5)睡眠如何？(可多选)", title(q, 4));
    }

    /** An own question opens in the editor with its text; the edit is saved (optype 2). */
    @Test
    public void ownQuestionEdited() {
        InquiryDetailActivity detail = openColdQuestionnaire();
        ListView q = detail.findViewById(R.id.listview);
        // Clicking an existing question (position 3, id 3) opens it in the editor instead of a
        // blank form.
        q.performItemClick(row(q, 3), 3, 3);
        NewInquiryActivity a = openEditor(detail);
        // A question without options opens on the single-answer pane.
        EditText text = pane(a, AddSingleAnswerFragment.class).findViewById(R.id.et_content);
        assertEquals("最近是否服过药？", text.getText().toString());
        text.setText("最近一周是否服过药？");
        click(a, R.id.btn_submit);
        waitFor("the editor closed", a::isFinishing);
        // The question keeps its qusId, so the edit replaced the stored text rather than adding a
        // question.
        assertEquals("201", question("最近一周是否服过药？").get("qusId").getAsString());
        assertEquals("2", BackendServer.lastRequest("qusoperate.json").params.get("optype"));
    }

    /** A single-choice question opens with its text and options; saved unchanged, it keeps them. */
    @Test
    public void choiceQuestionOpensWithItsOptions() {
        // Turns the stored question into a single-choice one (type 2) with two options before the
        // screen loads it. question() takes the same lock again, which Java's reentrant monitors
        // allow.
        synchronized (BackendServer.class) {
            question("最近是否服过药？").addProperty("type", "2");
            question("最近是否服过药？").addProperty("options", "是,|,否,|,");
        }
        InquiryDetailActivity detail = openColdQuestionnaire();
        ListView q = detail.findViewById(R.id.listview);
        q.performItemClick(row(q, 3), 3, 3);
        NewInquiryActivity a = openEditor(detail);
        // Type 2 opens on the single-choice pane, with the stored string split back into one
        // option row per entry.
        View pane = pane(a, AddSelectSingAnswerFragment.class);
        assertEquals("最近是否服过药？", ((EditText) pane.findViewById(R.id.et_content)).getText().toString());
        assertEquals("否", ((EditText) row(pane.findViewById(R.id.listview), 1).findViewById(R.id.et_options)).getText().toString());
        click(a, R.id.btn_submit);
        waitFor("the editor closed", a::isFinishing);
        // Saving without changes writes the same options string back.
        assertEquals("是,|,否,|,", question("最近是否服过药？").get("options").getAsString());
    }

    /** The editor's own checks: option rows never drop below two (single) / three (multiple); no empty option is sent. */
    @Test
    public void tooFewOrEmptyOptionsRefused() {
        InquiryDetailActivity detail = openColdQuestionnaire();
        click(detail, R.id.btn_confirm);
        NewInquiryActivity a = openEditor(detail);
        // A new question starts on the single-choice tab alone.
        assertEquals(View.VISIBLE, pane(a, AddSelectSingAnswerFragment.class).getVisibility());
        assertEquals(View.GONE, pane(a, AddSelectAnswerFragment.class).getVisibility());

        click(a, R.id.ll_select);
        ListView multi = pane(a, AddSelectAnswerFragment.class).findViewById(R.id.listview);
        // With only the minimum of three options, deleting a row is refused with a toast and the
        // row stays.
        row(multi, 0).findViewById(R.id.rl_delete).performClick();
        assertEquals("至少有三个选项", toast());
        assertEquals(4, multi.getCount()); // three options + the add-option row

        click(a, R.id.ll_single);
        View pane = pane(a, AddSelectSingAnswerFragment.class);
        ListView single = pane.findViewById(R.id.listview);
        row(single, 0).findViewById(R.id.rl_delete).performClick();
        assertEquals("至少有两个选项", toast());
        // The count is two option rows plus the add-option row.
        assertEquals(3, single.getCount());

        type(pane.findViewById(R.id.et_content), "是否发烧？");
        // Only the first option is filled, and the second stays empty.
        type(row(single, 0).findViewById(R.id.et_options), "是");
        click(a, R.id.btn_submit);
        assertEquals("请填写完整选项内容", toast());
        // The refused submit leaves the button enabled for another try.
        assertTrue(a.findViewById(R.id.btn_submit).isEnabled());
        // The empty option is caught in the editor, so no qusoperate.json request was made.
        assertNull(BackendServer.lastRequest("qusoperate.json"));
    }
}
