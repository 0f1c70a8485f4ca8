/*
 * Collects a doctor's qualification data (name, ID number, workplace address, job title and
 * certificate images) and hands it to AuthenticationPresenter, which answers through the
 * AuthenticationView callbacks such as AuthenticationOk, AuthenticationDefeated and DelectImage.
 * When Token's pass flag is "4", init pre-fills the form and the certificate grid from Token's
 * comma-separated fields before it builds the job-title list, so the saved title can start
 * checked. Images come in through PhotoHelper: the camera or album result is cropped, and the
 * cropped file at capturePath is then uploaded by the presenter. The confirm button copies the
 * form into Token and checks the ID length. It submits only after the dialog is confirmed and
 * ischeck passes.
 */
package com.valteza.doctor.Activity.Usercentre.Authentication;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.valteza.doctor.Adapter.PictureGridViewAdapter;
import com.valteza.doctor.Bean.IHandleUpload;
import com.valteza.doctor.Bean.ImageInfo;
import com.valteza.doctor.Bean.Token;
import com.valteza.doctor.Bean.workTitleLitapal;
import com.valteza.doctor.MV.EduActivity;
import com.valteza.doctor.MV.adapter.CommonAdapter;
import com.valteza.doctor.MV.adapter.ViewHolder;
import com.valteza.doctor.R;
import com.valteza.doctor.Ui.ItemListView;
import com.valteza.doctor.Ui.TagsGridView;
import com.valteza.doctor.Utils.ABFileUtil;
import com.valteza.doctor.Utils.MyToast;
import com.valteza.doctor.Utils.PhotoHelper;
import com.valteza.doctor.Utils.Util;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 资格认证
 */
public class AuthenticationActivity extends EduActivity implements IHandleUpload, AuthenticationView {

    /**
     * UI Views
     */
    private ImageView mBtnBack;
    private EditText mEtDicardno;
    private EditText mEtName;
    private TextView mEtHospital;
    private TagsGridView mGvImage;
    private ItemListView mIlvJobtitle;
    private RelativeLayout mRelCameraAlbum;
    private Button mBtnCancel;
    private Button mBtnCamera;
    private Button mBtnAlbum;
    private Button mBtnConfirm;
    private TextView mTvTitle;
    private TextView tv_pass;
    private ReplyImageAdapter adapter;
    private SingleAdapter singleAdapter;
    /**
     * Selection state for each job-title list position, shared by the click listener and
     * SingleAdapter.convert; a position with no entry falls back to matching the saved witId.
     */
    HashMap<Integer, Object> hashMapSingle = new HashMap<>();

    private PhotoHelper mPhotoHelper;
    /**
     * Temp file the camera writes to and the crop result is read from; set in initView before any
     * photo action can start.
     */
    private String capturePath = null;
    private int currOnclickImage = 0;//当前点击的图片位置

    public String AllAddressName;
    public double Alllatitude;
    public double Alllongitude;

    /**
     * Starts empty, so ischeck rejects submission until a title is clicked or restored from Token.
     */
    private String witId = "";//职称ID
    private String witname = "";
    private String AllcityId = "";
    private String AllcityName = "";

    private AuthenticationPresenter presenter;

    /**
     * Request code for SelectAddressActivity; its RESULT_OK data fills the address, coordinate and
     * city fields.
     */
    private static final int AUTHENTICATION_CITY = 0x136;

    /**
     * 数据
     */
    private List<ImageInfo> imageInfos = new ArrayList<>();
    /**
     * Set when addImage dropped the entry at index 0 to stay within two entries; DelectImage then
     * calls addImageSign again and clears it.
     */
    private boolean isSignRemoved = false;


    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_authentication);
    }

    @Override
    public void init() {
        initView();
    }

    private void initView() {
        initTitleView();

        //初始化拍照
        capturePath = ABFileUtil.getAppTmpPath() + "/TMP.jpg";
        mPhotoHelper = new PhotoHelper(this, capturePath);


        mEtName = (EditText) findViewById(R.id.et_name);
        mEtDicardno = (EditText) findViewById(R.id.et_dicardno);
        mEtHospital = (TextView) findViewById(R.id.et_hospital);
        mEtHospital.setOnClickListener(this);
        mGvImage = (TagsGridView) findViewById(R.id.gv_image);
        mIlvJobtitle = (ItemListView) findViewById(R.id.ilv_jobtitle);
        mRelCameraAlbum = (RelativeLayout) findViewById(R.id.rel_camera_album);
        mBtnCancel = (Button) findViewById(R.id.btn_cancel);
        mBtnCancel.setOnClickListener(this);
        mBtnCamera = (Button) findViewById(R.id.btn_camera);
        mBtnCamera.setOnClickListener(this);
        mBtnAlbum = (Button) findViewById(R.id.btn_album);
        mBtnAlbum.setOnClickListener(this);
        mBtnConfirm = (Button) findViewById(R.id.btn_confirm);
        mBtnConfirm.setOnClickListener(this);

        presenter = new AuthenticationPresenter(this, this);


        //初始化图片列表
        tv_pass = (TextView) findViewById(R.id.tv_pass);
        // Pass flag "4" pre-fills everything from Token; any other value starts with a grid
        // holding only the image sign.
        if ("4".equals(Token.getIsPass())) {
            witId = Token.getWtId();
            tv_pass.setVisibility(View.VISIBLE);
            mEtName.setText(Token.getName());
            mEtHospital.setText(Token.getAddress());
            mEtDicardno.setText(Token.getIdNo());

            // The two comma lists are paired by index: urls "a,b" with ids "7,9" give entries
            // (a,7) and (b,9), each with type 3, the type AuthenticationOk later saves back to
            // Token.
            String[] urls = Token.getCertificateUrl().split(",");
            String[] ids = Token.getCertificateID().split(",");
            for (int i = 0; i < urls.length; i++) {
                ImageInfo imageInfo = new ImageInfo();
                imageInfo.setUrl(urls[i]);
                imageInfo.setId(ids[i]);
                imageInfo.setType(3);
                imageInfos.add(imageInfo);
            }
            adapter = new ReplyImageAdapter(this);
            // The sign is added before the loaded images.
            adapter.addImageSign();
            adapter.addData(imageInfos);
            mGvImage.setAdapter(adapter);
            adapter.notifyDataSetChanged();
        } else {
            tv_pass.setVisibility(View.GONE);
            adapter = new ReplyImageAdapter(this);
            adapter.addImageSign();
            mGvImage.setAdapter(adapter);
        }
        //初始化职称
        initDataJobTitle();

    }

    private void initTitleView() {
        mTvTitle = (TextView) findViewById(R.id.tv_title);
        mTvTitle.setText("资格认证");
        mBtnBack = (ImageView) findViewById(R.id.btn_back);
    }

    @Override
    public void onSubmitOver() {
        setResult(RESULT_OK);
        finish();
    }


    @Override
    public void addImage(ImageInfo imageInfo) {
        // Keeps at most two entries: with [X, A], adding B removes index 0 and gives [A, B], and
        // the flag records that removal.
        if (adapter.getData().size() < 2) {
            adapter.addData(imageInfo);
        } else {
            adapter.removeData(0);
            adapter.addData(imageInfo);
            isSignRemoved = true;
        }
    }

    @Override
    public String getImageKeys() {
        return null;
    }

    @Override
    public void AuthenticationOk(String status) {
        Intent intent = new Intent(this, AuthenticationOkActivity.class);
        intent.putExtra("status", status);
        startActivity(intent);

        // After success Token holds the submitted form and pass flag "2", so this screen pre-fills
        // again only if the flag becomes "4".
        Token.setIsPass("2");
        Token.setName(mEtName.getText().toString().trim());
        Token.setIdNo(mEtDicardno.getText().toString().trim());
        Token.setAddress(mEtHospital.getText().toString().trim());
        Token.setWtId(witId);
        StringBuffer sbid = new StringBuffer();
        StringBuffer sbUrl = new StringBuffer();
        // Only type 3 entries are kept; ids and urls are joined with commas and the trailing comma
        // is cut, so "12," plus "34," becomes "12,34".
        for (int i = 0; i < adapter.getCount(); i++) {
            if (3 == adapter.getItem(i).getType()) {
                sbid.append(adapter.getItem(i).getId() + ",");
                sbUrl.append(adapter.getItem(i).getUrl() + ",");
            }
        }
        Token.setCertificateID(sbid.toString().substring(0, sbid.length() - 1));
        Token.setCertificateUrl(sbUrl.toString().substring(0, sbUrl.length() - 1));
        finish();
    }

    @Override
    public void AuthenticationDefeated(String status) {
        // Unlike AuthenticationOk, this leaves the form open and Token unchanged, so closing the
        // result screen returns here.
        Intent intent = new Intent(this, AuthenticationOkActivity.class);
        intent.putExtra("status", status);
        startActivity(intent);
    }

    @Override
    public void DelectImage(String status, String imageId, int position) {
        // Only status "1" removes the entry; if addImage had dropped index 0, the sign is restored
        // after the removal.
        if ("1".equals(status)) {
            if (isSignRemoved) {
                adapter.removeData(position);
                adapter.addImageSign();
                isSignRemoved = false;
            } else {
                adapter.removeData(position);
            }
        }
    }

    /**
     * 初始化职称数据
     */
    public void initDataJobTitle() {
        final List<JobTitleBean> items = new ArrayList<>();
        List<workTitleLitapal> titles = new ArrayList<>();
        // With nothing stored, titles stays empty and the list shows no titles.
        if (!Util.isEmpty(workTitleLitapal.getAll())) {
            titles = workTitleLitapal.getAll();
        }
        for (workTitleLitapal title : titles) {
            JobTitleBean jobTitle = new JobTitleBean();
            jobTitle.setId(title.getWtId());
            jobTitle.setJobtitle(title.getName());
            items.add(jobTitle);
        }
        singleAdapter = new SingleAdapter(this, items, witId);
        mIlvJobtitle.setAdapter(singleAdapter);
        mIlvJobtitle.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                CheckBox mcb = (CheckBox) view.findViewById(R.id.item_cb);
                //前面的操作是将全部控件选择状态值设置为不选。
                for (int j = 0; j < items.size(); j++) {
                    hashMapSingle.put(j, false);
                }

                // The box still shows its state from before this click: a checked box becomes
                // unchecked, and an unchecked one becomes the single checked title. Only the
                // second branch updates witId and witname.
                if (mcb.isChecked()) {
                    hashMapSingle.put(position, false);
                } else {
                    hashMapSingle.put(position, true);
                    witId = items.get(position).getId() + "";
                    witname = items.get(position).getJobtitle();
                }
                singleAdapter.notifyDataSetChanged();
            }
        });
    }

    public void setEable(EditText v, boolean b) {
        v.setEnabled(b);
    }


    @Override
    public void onClickEvent(View view) {
        switch (view.getId()) {
            case R.id.btn_confirm://确认
                // The form is written into Token before validation, so Token changes even when the
                // ID check or ischeck later fails.
                Token.setName(mEtName.getText().toString().trim());
                Token.setIdNo(mEtDicardno.getText().toString().trim());
                Token.setAddress(mEtHospital.getText().toString().trim());
                List<ImageInfo> data = adapter.getData();
                StringBuffer certificateStrID = new StringBuffer();
                StringBuffer certificateStrUrl = new StringBuffer();
                // Every adapter entry is joined, not only type 3 ones; ids pass through
                // Util.toInteger before the comma is appended.
                for (ImageInfo image : data) {
                    certificateStrID.append(Util.toString(Util.toInteger(image.getId()) + ","));
                    certificateStrUrl.append(Util.toString((image.getUrl() + ",")));
                }
                // Drops the trailing comma that the loop leaves after the last entry.
                certificateStrID.setLength(certificateStrID.length() - 1);
                certificateStrUrl.setLength(certificateStrUrl.length() - 1);
                Token.setCertificateID(certificateStrID.toString());
                Token.setCertificateUrl(certificateStrUrl.toString());
                Token.setWtId(witId);

                // Only a 15 or 18 character ID opens the dialog; a 17 character entry shows the
                // toast instead.
                if (mEtDicardno.getText().toString().trim().length() == 15 || (mEtDicardno.getText().toString().trim().length() == 18)) {
                    SubmitDialog submitDialog = new SubmitDialog(this, new SubmitDialog.Submitlistener() {
                        @Override
                        public void submitok() {
                            // Field checks run only after the user confirms the dialog, and a
                            // failing check shows its own toast without submitting.
                            if (ischeck()) {
                                presenter.lunch(mEtName.getText().toString().trim(),
                                        mEtDicardno.getText().toString().trim(),
                                        mEtHospital.getText().toString().trim(),
                                        witId,
                                        Alllongitude, Alllatitude, AllcityId);
                            }
                        }
                    });
                    submitDialog.show();

                } else {
                    showToastMessage("请输入正确的身份证号");
                }
                break;
            case R.id.et_hospital://城市定位
                Intent intent = new Intent(this, SelectAddressActivity.class);
                startActivityForResult(intent, AUTHENTICATION_CITY);
                break;
            case R.id.btn_cancel://取消
                mRelCameraAlbum.setVisibility(View.GONE);
                break;
            case R.id.btn_camera://拍照
                // Each of the three choices hides the panel that ReplyImageAdapter.addImage
                // showed.
                mPhotoHelper.takePhoto();
                mRelCameraAlbum.setVisibility(View.GONE);
                break;
            case R.id.btn_album://从相册获取
                mPhotoHelper.takePictureFromAlbum();
                mRelCameraAlbum.setVisibility(View.GONE);
                break;
        }
    }


    /**
     * Checks fields in a fixed order and toasts only the first problem found. The image check
     * rejects one adapter entry or fewer, so at least two entries are needed to pass.
     */
    public boolean ischeck() {
        boolean isRight = true;
        String name = mEtName.getText().toString().trim();
        String dicardNo = mEtDicardno.getText().toString().trim();
        String hospital = mEtHospital.getText().toString().trim();

        if ("".equals(name) || name == null) {
            MyToast.DefaultmakeText(this, "请输入姓名", Toast.LENGTH_SHORT);
            isRight = false;
        } else if ("".equals(dicardNo) || dicardNo == null) {
            MyToast.DefaultmakeText(this, "请输入身份证号", Toast.LENGTH_SHORT);
            isRight = false;
        } else if ("".equals(hospital) || hospital == null) {
            MyToast.DefaultmakeText(this, "请选择就职医院地址", Toast.LENGTH_SHORT);
            isRight = false;
        } else if (adapter.getData() == null || (adapter.getData().size() <= 1)) {
            MyToast.DefaultmakeText(this, "请上传医生执业资格证", Toast.LENGTH_SHORT);
            isRight = false;
        } else if ("".equals(witId) || witId == null) {
            MyToast.DefaultmakeText(this, "请选择你的职称", Toast.LENGTH_SHORT);
            isRight = false;
        }
        return isRight;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 1001: 拍照, 1002: 相册, 1004: 裁剪结果
        if (requestCode == 1001 && resultCode == RESULT_OK) {
            // Camera output is already in capturePath, so the crop starts from that file; album
            // results use the Uri returned in data.
            mPhotoHelper.startPhotoZoom(Uri.fromFile(new File(capturePath)));
        } else if (requestCode == 1002 && resultCode == RESULT_OK && data != null) {
            mPhotoHelper.startPhotoZoom(data.getData());
        } else if (requestCode == 1001 && resultCode == 301) {
            // A resultCode of 301 on the camera request removes the entry at currOnclickImage.
            adapter.removeData(currOnclickImage);
        } else if (requestCode == 1004 && data != null) {
            // The cropped image is read from capturePath and uploaded by the presenter.
            presenter.updateImageFromUri(capturePath);
        }
        // The city result is handled here, separately from the photo branches above.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case AUTHENTICATION_CITY:
                    AllAddressName = data.getStringExtra("addressStr");
                    // Missing coordinates default to 0.0.
                    Alllatitude = data.getDoubleExtra("latitude", 0.00);
                    Alllongitude = data.getDoubleExtra("longitude", 0.00);
                    AllcityName = data.getStringExtra("cityName");
                    AllcityId = data.getStringExtra("cityId");
                    mEtHospital.setText(AllAddressName);
                    break;
            }
        }
    }

    /**
     * 内部类
     * 职称单选列表
     */

    class SingleAdapter extends CommonAdapter<JobTitleBean> {
        private TextView mTvDiasease;
        private CheckBox mCb;
        private List<JobTitleBean> datas;
        private String witId;

        public SingleAdapter(Context context, List<JobTitleBean> datas, String witId) {
            super(context, datas, R.layout.item_item_inquirycheck);
            this.datas = datas;
            this.witId = witId;
        }

        @Override
        public void convert(int position, ViewHolder helper, JobTitleBean item) {
            mCb = helper.getView(R.id.item_cb);
            mTvDiasease = helper.getView(R.id.tv_diasease);
            mTvDiasease.setText(item.getJobtitle());

            if (witId.equals(item.getId())) {
                mCb.setChecked(true);
            }
            // The map entry decides the box. A position without an entry is checked only for the
            // saved title.
            if (hashMapSingle != null && hashMapSingle.get(position) != null) {
                mCb.setChecked((Boolean) hashMapSingle.get(position));
            } else {
                mCb.setChecked(witId.equals(item.getId()));
            }
        }
    }


    /**
     * 内部类
     * 上传证书图片
     */
    class ReplyImageAdapter extends PictureGridViewAdapter {

        public ReplyImageAdapter(Context context) {
            super(context);
        }

        @Override
        protected void handleExistImage() {
        }

        @Override
        protected void addImage() {
            // Adding only shows the camera/album panel; its buttons in onClickEvent start the
            // capture.
            mRelCameraAlbum.setVisibility(View.VISIBLE);
        }

        @Override
        protected void delectImage(final ImageInfo item, final int position) {
            // The grid entry is not removed here; DelectImage removes it when the status is "1".
            presenter.delectImage(item.getId(), position);
        }
    }
}
