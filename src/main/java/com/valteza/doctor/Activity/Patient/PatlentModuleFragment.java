/*
 * Shows one pull-to-refresh list of patients for a single type string and pages through it with
 * PatlentPresenter. onCreateView builds the list, adapter and presenter, then requests page 1 at
 * once. A pull resets pageIndex to 1, and load-more increments it before asking again. The
 * presenter answers through the PatlentView callbacks, which update the shared patients list the
 * adapter reads and keep pageIndex in step with what has actually loaded.
 */
package com.valteza.doctor.Activity.Patient;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;

import com.valteza.doctor.MV.BaseFragment;
import com.valteza.doctor.R;
import com.valteza.doctor.Ui.customlistview.OnRefreshListener;
import com.valteza.doctor.Ui.customlistview.RefreshListView;

import java.util.ArrayList;
import java.util.List;

/**
 * The lint suppression covers this fragment taking its type through a non-default constructor.
 */
@SuppressLint("ValidFragment")
public class PatlentModuleFragment extends BaseFragment implements View.OnClickListener, PatlentView {

    private Activity activity;
    private PatientAdapter adapter;
    private PatlentPresenter presenter;
    private RefreshListView listView;
    /**
     * 1-based page number shared by the refresh listener and the result callbacks; it points at
     * the last page requested.
     */
    private int pageIndex = 1;
    private String type;

    /**
     * The same list instance is handed to the adapter, so it is changed in place and never
     * reassigned.
     */
    private List<Patient> patients = new ArrayList<>();

    public PatlentModuleFragment(String type) {
        super();
        this.type = type;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onAttach(Activity activity) {
        this.activity = activity;
        super.onAttach(activity);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_patient_list, null);
        initView(view);
        return view;
    }

    private void initView(View view) {
        listView = (RefreshListView) view.findViewById(R.id.lv_forum);

        // The listener reads presenter only when a gesture fires, and by then the assignment below
        // has run.
        listView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onPullDownRefresh() {
                pageIndex = 1;
                presenter.getpatient(pageIndex,"",type);
            }

            @Override
            public void onLoadMoring() {
                // Example: with pages 1 and 2 shown, load-more asks for page 3; if that fails or
                // returns nothing, the callbacks set pageIndex back to 2, so the next load-more
                // asks for page 3 again.
                pageIndex++;
                presenter.getpatient(pageIndex,"",type);
            }

            @Override
            public void onScrollListener(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });
        listView.setHeadAndFoot(true, true);

        // The adapter and the fetch both use the type given to the constructor, so each instance
        // lists only its own type.
        adapter = new PatientAdapter(getActivity(), patients,type);
        listView.setAdapter(adapter);
        presenter = new PatlentPresenter(getActivity(),this);
        presenter.getpatient(pageIndex,"",type);
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            default:
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void getpatientfail() {
        showToastMessage("网路错误");
        // A failed load-more gives its page back, and the refresh indicator is finished.
        if (pageIndex>1)pageIndex--;
        listView.onRefreshFinish();
    }

    @Override
    public void getpatientsucced(List<Patient> patients) {
        // A null or empty page leaves the list unchanged, and a load-more gives its page back.
        // Page 1 replaces the rows and later pages append. The refresh indicator is finished in
        // every case.
        if (patients!=null&&patients.size()>0){
            if (pageIndex==1)this.patients.clear();
            this.patients.addAll(patients);
            adapter.notifyDataSetChanged();
        }else if (pageIndex>1)pageIndex--;
        listView.onRefreshFinish();
    }
}
