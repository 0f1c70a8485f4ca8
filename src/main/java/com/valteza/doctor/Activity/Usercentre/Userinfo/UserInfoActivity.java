/*
 * Lets a user view and edit a profile (name, sex, phone, city, head picture and up to five
 * hospital addresses), then save it through UserInfoPresenter. The presenter loads the saved
 * profile and passes it to getUserInfo, which fills the views and the hospital slots. A new head
 * picture comes from the camera or the gallery, goes through a square crop, is shrunk and
 * re-encoded, and is uploaded at once; the returned headPic is kept for the next save. On save,
 * getviewdata collects the form into string fields and turns hospitalMap into JSON, then isOkSave
 * and verify must both pass before updateuserinfo runs.
 */
package com.valteza.doctor.Activity.Usercentre.Userinfo;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.valteza.doctor.Activity.Usercentre.Authentication.SelectAddressActivity;
import com.valteza.doctor.Activity.Usercentre.Authentication.EditCityActivity;
import com.valteza.doctor.Activity.Usercentre.EditPhoneActivity;
import com.valteza.doctor.Bean.Token;
import com.valteza.doctor.MV.EduActivity;
import com.valteza.doctor.R;
import com.valteza.doctor.Ui.StrericWheelAdapter;
import com.valteza.doctor.Ui.TimeWheel.DatePicker;
import com.valteza.doctor.Ui.TimeWheel.MyDatePicker;
import com.valteza.doctor.Ui.WheelView;
import com.valteza.doctor.Ui.cityList.CityBean;
import com.valteza.doctor.Utils.ABFileUtil;
import com.valteza.doctor.Utils.LoaderImage;
import com.valteza.doctor.Utils.MyToast;
import com.valteza.doctor.Utils.PictureUtil;
import com.valteza.doctor.Utils.Util;
import com.valteza.doctor.Utils.asynchttp.AsyncHttpClient;
import com.valteza.doctor.Utils.asynchttp.AsyncHttpResponseHandler;
import com.valteza.doctor.Utils.asynchttp.RequestParams;
import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Receives the UserInfoView callbacks from UserInfoPresenter: getUserInfo and getUserInfofail
 * after a load, savesucced and savefail after a save. Views register this activity as their click
 * listener, and the switch in onClickEvent handles their ids.
 */
public class UserInfoActivity extends EduActivity implements UserInfoView{

    private EditText mEtName;
    private EditText mEtAddress;
    private TextView mTvSex,mTvPhone,mTvCity;
    private TextView mTvSubmit;
    private RelativeLayout mLayHead;
    /**
     * These five strings are what updateuserinfo sends. name, sex and hospital are rebuilt from
     * the views by getviewdata on each save. headPic and cityCode come from getUserInfo and change
     * only after an upload or a city pick.
     */
    private String name = "";
    private String headPic = "";
    private String sex = "";
    private String cityCode="";
    private String hospital="";
    private Button mBtnWheelConfirm;
    private Button mBtnWheelCancel;
    private Button mBtnCamera;
    private Button mBtnAlbum;
    private Button mBtnCancel;
    private RelativeLayout mRelCameraAlbum;
    private RelativeLayout mRelWheel;
    private WheelView mWeelView;
    private StrericWheelAdapter mWheelAdapter;
    /**
     * A wheel index maps straight to a label: 0 is 女 and 1 is 男. getviewdata maps the label back
     * to the codes "0" and "1".
     */
    private String[] genders = {"女", "男"};
    public int which = 0;
    private ImageView mIvHead;
    private LoaderImage loaderImage;
    /**
     * Request codes for the picture chain: camera or album first, then the matching crop.
     */
    private static final int TO_CAMEIA = 105;//拍照
    private static final int TO_PHOTO = 106;//相册
    private static final int TO_ZOOM_CAMEIA = 107;//裁剪相机
    private static final int TO_ZOOM_PHOTO = 108;//裁剪相册
    /**
     * For the camera path this is the file the camera writes and the crop overwrites. For the
     * gallery path it is the picked source file, and the crop writes to tempPath instead.
     */
    private File capturePath = null;//图片
    /**
     * These request codes also serve as the keys of hospitalMap. getUserInfo fills slot i under
     * the key i + ADDRESS1, so slot 1 is ADDRESS1 and slot 5 is ADDRESS5.
     */
    private static final int ADDRESS1 = 1001 ;
    private static final int ADDRESS2 = 1002;
    private static final int ADDRESS3 = 1003;
    private static final int ADDRESS4 = 1004;
    private static final int ADDRESS5 = 1005;
    /**
     * Request code for EditCityActivity. Its result sets cityCode and the city label.
     */
    private static final int TO_CITY = 1006;
    private LinearLayout mLlAddress1;
    private LinearLayout mLlAddress2;
    private LinearLayout mLlAddress3;
    private LinearLayout mLlAddress4;
    private LinearLayout mLlAddress5;
    private TextView mEtAddress1;
    private TextView mEtAddress2;
    private TextView mEtAddress3;
    private TextView mEtAddress4;
    private TextView mEtAddress5;
    /**
     * Slot i (0 to 4) of both arrays is address slot i + 1, in the same order as the ADDRESS
     * codes.
     */
    private LinearLayout linearLayouts[];
    private TextView editTexts[];
    /**
     * Holds the hospital picked or loaded for each slot, keyed by the slot's ADDRESS code.
     * getviewdata walks its keys, and HashMap promises no order for them.
     */
    private Map<Integer,Hospital> hospitalMap = new HashMap<Integer,Hospital>();
    /**
     * Scratch list that getviewdata clears and refills from hospitalMap before it is serialised.
     */
    private List<Hospital> hospitals = new ArrayList<Hospital>();
    private UserInfoPresenter presenter;

    //时间选择
    private MyDatePicker tp_test;
    /**
     * State for the date popup. The current* values are taken when getYearMD opens; the select*
     * and date* values follow the picker.
     */
    private String selectTime;
    private String selectDate;
    private int currentDay;
    private int	selectDay;
    private int currentMinute;
    private int	selectMinute;
    private int currentHour;
    private int selectHour;
    private RelativeLayout Rl_all;
    private PopupWindow pw;
    private TextView tv_ok;
    private TextView tv_cancel;
    private int dateMonth;
    private int dateDay;
    /**
     * Output file for gallery crops. It is created on the first gallery pick and then reused.
     */
    private String tempPath;
    private Calendar calendar;
    private int dateYear;

    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_user_info);
    }

    @Override
    public void init() {
        // initview runs first because inithead starts the presenter load, whose getUserInfo
        // callback writes into the views and slot arrays that initview looks up.
        initview();
        inithead();
        // Only getYearMD reads this calendar, to seed the picker's starting values.
        calendar=Calendar.getInstance();

    }

    private void inithead() {
        ((TextView)findViewById(R.id.tv_title)).setText("个人信息");
        mTvSubmit = (TextView)findViewById(R.id.tv_finish);
        mTvSubmit.setVisibility(View.VISIBLE);
        mTvSubmit.setText("保存");
        mTvSubmit.setOnClickListener(this);
        // The presenter is built only after the title bar is set up, and the profile load starts
        // right away.
        presenter = new UserInfoPresenter(this,this);
        presenter.getuserinfo();
    }

    private void initview() {
        Rl_all=(RelativeLayout)findViewById(R.id.Rl_all);
        mTvSex = (TextView)findViewById(R.id.tv_sex);
        mTvPhone = (TextView)findViewById(R.id.tv_phone);
        mTvCity = (TextView)findViewById(R.id.tv_city);
        mEtName = (EditText)findViewById(R.id.et_name);
        findViewById(R.id.rel_sex).setOnClickListener(this);
        findViewById(R.id.rel_phone).setOnClickListener(this);
        findViewById(R.id.rel_city).setOnClickListener(this);
        mLayHead = (RelativeLayout)findViewById(R.id.lay_head);
        mLayHead.setOnClickListener(this);
        mBtnWheelConfirm = (Button) findViewById(R.id.btn_wheel_confirm);
        mBtnWheelConfirm.setOnClickListener(this);
        mBtnWheelCancel = (Button) findViewById(R.id.btn_wheel_cancel);
        mBtnWheelCancel.setOnClickListener(this);
        mRelCameraAlbum = (RelativeLayout) findViewById(R.id.rel_camera_album);
        mBtnCamera = (Button) findViewById(R.id.btn_camera);
        mBtnCamera.setOnClickListener(this);
        mBtnAlbum = (Button) findViewById(R.id.btn_album);
        mBtnAlbum.setOnClickListener(this);
        findViewById(R.id.btn_cancel).setOnClickListener(this);
        findViewById(R.id.tv_addanswer).setOnClickListener(this);
        mIvHead = (ImageView) findViewById(R.id.iv_head);
        loaderImage = new LoaderImage(UserInfoActivity.this);
        mRelWheel = (RelativeLayout) findViewById(R.id.rel_wheel);
        mWeelView = (WheelView) findViewById(R.id.weelview);
        // The wheel's text size is set in pixels, converted from 24dp for the screen's density.
        mWeelView.TEXT_SIZE = dip2px(this,24);
        mLlAddress1 = (LinearLayout) findViewById(R.id.ll_address1);
        mLlAddress2 = (LinearLayout) findViewById(R.id.ll_address2);
        mLlAddress3 = (LinearLayout) findViewById(R.id.ll_address3);
        mLlAddress4 = (LinearLayout) findViewById(R.id.ll_address4);
        mLlAddress5 = (LinearLayout) findViewById(R.id.ll_address5);
        mEtAddress1 = (TextView) findViewById(R.id.et_address1);
        mEtAddress2 = (TextView) findViewById(R.id.et_address2);
        mEtAddress3 = (TextView) findViewById(R.id.et_address3);
        mEtAddress4 = (TextView) findViewById(R.id.et_address4);
        mEtAddress5 = (TextView) findViewById(R.id.et_address5);
        editTexts = new TextView[]{mEtAddress1, mEtAddress2, mEtAddress3, mEtAddress4, mEtAddress5};
        linearLayouts = new LinearLayout[]{mLlAddress1, mLlAddress2, mLlAddress3, mLlAddress4, mLlAddress5};
        mLlAddress1.setOnClickListener(this);
        mLlAddress2.setOnClickListener(this);
        mLlAddress3.setOnClickListener(this);
        mLlAddress4.setOnClickListener(this);
        mLlAddress5.setOnClickListener(this);

    }
    /**
     * Converts dp to whole pixels and rounds to the nearest one, because the cast alone would
     * truncate. At density 1.33, 24dp gives 31.92 + 0.5 = 32.42, which becomes 32 instead of 31.
     */
    public static int dip2px(Context context, float dipValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dipValue * scale + 0.5f);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so a number changed in EditPhoneActivity shows as soon as the user
        // comes back. It replaces whatever getUserInfo put in this label.
        mTvPhone.setText(Token.getPhone());
    }

    @Override
    public void onClickEvent(View view) {
        switch (view.getId()){
            case R.id.btn_wheel_cancel://取消wheel
                mRelWheel.setVisibility(View.GONE);
                break;
            case R.id.btn_wheel_confirm://确定wheel
                // Confirm changes only the label. The sex field is set from this text later, in
                // getviewdata.
                mTvSex.setText(genders[mWeelView.getCurrentItem()]);
                mRelWheel.setVisibility(View.GONE);
                break;
            case R.id.btn_cancel:
                mRelCameraAlbum.setVisibility(View.GONE);
                break;
            case R.id.btn_camera://摄像机
                getfromePhoto();
                break;
            case R.id.btn_album://相册
                doPickPhotoFromGallery();
                break;
            case R.id.lay_head://点击头像图片
                mRelCameraAlbum.setVisibility(View.VISIBLE);
                break;
            case R.id.rel_sex:
                which = 0;
                // A fresh adapter over the same two labels is attached each time the sex row is
                // opened.
                mWheelAdapter = new StrericWheelAdapter(genders);
                mWeelView.setAdapter(mWheelAdapter);
                mRelWheel.setVisibility(View.VISIBLE);
                break;
            case R.id.rel_phone:
                Intent intent_Phone = new Intent(this,EditPhoneActivity.class);
                startActivity(intent_Phone);
                break;
            case R.id.rel_city:
                Intent intent = new Intent(this,EditCityActivity.class);
                // The result comes back under TO_CITY as a CityBean in the "hotcity" extra.
                intent.putExtra("isuserinfo",true);
                startActivityForResult(intent,TO_CITY);
                break;
            case R.id.ll_address1:
                Intent intent_address1 = new Intent(this,SelectAddressActivity.class);
                // Each slot starts the same picker under its own request code, so onActivityResult
                // knows which slot and which map key to fill.
                startActivityForResult(intent_address1,ADDRESS1);
                break;
            case R.id.ll_address2:
                Intent intent_address2 = new Intent(this,SelectAddressActivity.class);
                startActivityForResult(intent_address2,ADDRESS2);
                break;
            case R.id.ll_address3:
                Intent intent_address3 = new Intent(this,SelectAddressActivity.class);
                startActivityForResult(intent_address3,ADDRESS3);
                break;
            case R.id.ll_address4:
                Intent intent_address4 = new Intent(this,SelectAddressActivity.class);
                startActivityForResult(intent_address4,ADDRESS4);
                break;
            case R.id.ll_address5:
                Intent intent_address5 = new Intent(this,SelectAddressActivity.class);
                startActivityForResult(intent_address5,ADDRESS5);
                break;
            case R.id.tv_addanswer:
                // Checks from slot 5 down, so the highest visible slot decides which slot appears
                // next. With slot 5 visible it shows a toast. If no slot is visible, nothing
                // changes.
                if(mLlAddress5.getVisibility()==View.VISIBLE){
                    showToastMessage("你最多可添加5家医院哦");
                }else if(mLlAddress4.getVisibility()==View.VISIBLE){
                    mLlAddress5.setVisibility(View.VISIBLE);
                }else if(mLlAddress3.getVisibility()==View.VISIBLE){
                    mLlAddress4.setVisibility(View.VISIBLE);
                }else if(mLlAddress2.getVisibility()==View.VISIBLE){
                    mLlAddress3.setVisibility(View.VISIBLE);
                }else if(mLlAddress1.getVisibility()==View.VISIBLE){
                    mLlAddress2.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.tv_finish:
                // getviewdata has to run before both checks, because isOkSave and verify read the
                // fields it refreshes from the views.
                getviewdata();
                if(isOkSave()){
                    // isOkSave checks only that the fields are not empty. verify then names the
                    // first missing item in a toast, so only one message shows per tap.
                    if (verify())
                        presenter.updateuserinfo(name, headPic,sex,cityCode,hospital);
                }else{
                    showToastMessage("请将信息填写完整以便问诊");
                }

            default:
                break;
        }
    }

    /**
     * 拍照获取图片
     */
    protected void getfromePhoto() {
        // Hides the camera/album panel before handing over to the camera.
        mRelCameraAlbum.setVisibility(View.GONE);
        String status = Environment.getExternalStorageState();
        // The photo file needs mounted external storage. Without it the user sees a toast and no
        // camera starts.
        if (status.equals(Environment.MEDIA_MOUNTED)) {//判断是否有SD卡
            Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            try {
                // With EXTRA_OUTPUT set, the camera writes the full photo into capturePath. That
                // is why the TO_CAMEIA result reads the file and not the returned intent.
                capturePath = PictureUtil.createImageFile();
                takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(capturePath));
                startActivityForResult(takePictureIntent, TO_CAMEIA);
            } catch (IOException e) {
                e.printStackTrace();
                Toast.makeText(UserInfoActivity.this, "无法创建照片文件", Toast.LENGTH_LONG).show();
            }
        } else {
            Toast.makeText(UserInfoActivity.this, "内存卡不存在", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * 从相册获取图片
     */
    protected void doPickPhotoFromGallery() {
        mRelCameraAlbum.setVisibility(View.GONE);
        // Picks any image. The chosen content URI comes back in the result intent's data and is
        // turned into a file path in onActivityResult.
        Intent albumIntent = new Intent(Intent.ACTION_PICK);
        albumIntent.setType("image/*");
        startActivityForResult(albumIntent, TO_PHOTO);
    }

    /**
     * Sends the photo to the system crop action with a 1:1 aspect and an 800x800 output. Because
     * output is the input URI, the crop overwrites the camera file in place. return-data false
     * means the image comes back through that file, not through the intent.
     */
    private void startPhotoZoom(Uri in){
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(in, "image/*");
        intent.putExtra("crop", "true");
        // aspectX aspectY 是宽高的比例

        // outputX outputY 是裁剪图片宽高
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);

        intent.putExtra("outputX", 800);
        intent.putExtra("outputY", 800);
        intent.putExtra("output", in);
        intent.putExtra("scale", true);
        intent.putExtra("return-data", false);
        // Intent extras are keyed, so the later outputFormat value "JPEG" replaces this one.
        intent.putExtra("outputFormat",Bitmap.CompressFormat.JPEG.toString());
        intent.putExtra("noFaceDetection", true); // no face detection
        intent.putExtra("outputFormat", "JPEG");
        startActivityForResult(intent, TO_ZOOM_CAMEIA);
    }
    /**
     * Same crop settings as startPhotoZoom, but writes to a separate URI so the picked gallery
     * file is left untouched. The result arrives as TO_ZOOM_PHOTO.
     */
    private void startPhotoZoomPhoto(Uri in,Uri out){
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(in, "image/*");
        intent.putExtra("crop", "true");
        // aspectX aspectY 是宽高的比例

        // outputX outputY 是裁剪图片宽高
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);

        intent.putExtra("outputX", 800);
        intent.putExtra("outputY", 800);
        intent.putExtra("output", out);
        intent.putExtra("scale", true);
        intent.putExtra("return-data", false);
        intent.putExtra("outputFormat",Bitmap.CompressFormat.JPEG.toString());
        intent.putExtra("noFaceDetection", true); // no face detection
        intent.putExtra("outputFormat", "JPEG");
        startActivityForResult(intent, TO_ZOOM_PHOTO);
    }

    /**
     * Builds a unique file name in the app's temp folder from the current time in milliseconds,
     * with a .jpg extension.
     */
    public static String getTempImagePath() {
        return ABFileUtil.getAppTmpPath() + "/" + System.currentTimeMillis() + ".jpg";
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or failed results skip every case. super.onActivityResult is still called for
        // all results.
        if(resultCode == RESULT_OK){
            switch (requestCode){
                case TO_CAMEIA://拍照
                    startPhotoZoom(Uri.fromFile(capturePath));
                    break;
                case TO_PHOTO://选择图片
                    if(data != null){
                        // The temp path is made once per activity instance, so each later gallery
                        // crop overwrites the same file.
                        if(tempPath == null){
                            tempPath = getTempImagePath();
                        }
                        String realPathFromURI = getRealPathFromURI(data.getData());
                        // An empty path from the media query means no local file could be found
                        // for the pick. The user gets a toast and no crop starts.
                        if(!Util.isEmpty(realPathFromURI)){
                            capturePath = new File(realPathFromURI);
                            Uri out = Uri.fromFile(new File(tempPath));
                            startPhotoZoomPhoto(Uri.fromFile(capturePath), out);
                        }else{
                            MyToast.DefaultmakeText(UserInfoActivity.this,"相册选择图片失败", Toast.LENGTH_SHORT);
                        }
                    }else{
                        return;
                    }
                    break;
                case TO_ZOOM_CAMEIA://裁剪相机
                    try{
                        BitmapFactory.Options options = new BitmapFactory.Options();
                        // A sample size of 2 halves each side. An 800x800 crop decodes to 400x400,
                        // a quarter of the pixels.
                        options.inSampleSize = 2;//图片压缩比例，数值越大，图片越小
                        Bitmap bitmap = BitmapFactory.decodeFile(capturePath.getPath(), options);//获取压缩后的图片
                        if(bitmap != null){
                            // The smaller bitmap is re-encoded as JPEG at quality 100 over the
                            // crop file, and that file is what gets uploaded. If decoding returns
                            // null, nothing is written or uploaded and no message is shown.
                            FileOutputStream fos = new FileOutputStream(capturePath);
                            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                            fos.flush();
                            fos.close();
                            uploadpic(capturePath, bitmap);
                        }
                    }catch (Exception e){
                        // Any decode, write or upload-setup error shows only its message as a
                        // toast.
                        showToastMessage(e.getMessage());
                    }
                    break;
                case TO_ZOOM_PHOTO://裁剪相册
                    try{
                        BitmapFactory.Options options = new BitmapFactory.Options();
                        options.inSampleSize = 2;//图片压缩比例，数值越大，图片越小
                        Bitmap bitmap = BitmapFactory.decodeFile(new File(tempPath).getPath(), options);//获取压缩后的图片
                        if(bitmap != null){
                            FileOutputStream fos = new FileOutputStream(new File(tempPath));
                            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                            fos.flush();
                            fos.close();
                            uploadpic(new File(tempPath), bitmap);
                        }
                    }catch (Exception e){
                        showToastMessage(e.getMessage());
                    }
                    break;
                case ADDRESS1:
                    // An existing Hospital for this slot is reused, so only the four picked fields
                    // change and any other loaded fields stay. A missing coordinate defaults to 0,
                    // which is stored as the string "0.0".
                    Hospital hospital = hospitalMap.get(ADDRESS1);
                    if(hospitalMap.get(ADDRESS1)==null){
                        hospital = new Hospital();
                    }
                    hospital.setCityCode(data.getStringExtra("cityId"));
                    hospital.setHospital(data.getStringExtra("addressStr"));
                    hospital.setLongitude(data.getDoubleExtra("longitude", 0)+"");
                    hospital.setLatitude(data.getDoubleExtra("latitude", 0)+"");
                    mEtAddress1.setText(data.getStringExtra("addressStr"));
                    hospitalMap.put(ADDRESS1, hospital);
                    break;
                case ADDRESS2:
                    // Same steps as slot 1, for slot 2's key and text view.
                    Hospital hospital2 = hospitalMap.get(ADDRESS2);
                    if(hospitalMap.get(ADDRESS2)==null){
                        hospital2 = new Hospital();
                    }
                    hospital2.setCityCode(data.getStringExtra("cityId"));
                    hospital2.setHospital(data.getStringExtra("addressStr"));
                    hospital2.setLongitude(data.getDoubleExtra("longitude",0)+"");
                    hospital2.setLatitude(data.getDoubleExtra("latitude",0)+"");
                    mEtAddress2.setText(data.getStringExtra("addressStr"));
                    hospitalMap.put(ADDRESS2,hospital2);
                    break;
                case ADDRESS3:
                    // Same steps as slot 1, for slot 3's key and text view.
                    Hospital hospital3 = hospitalMap.get(ADDRESS3);
                    if(hospitalMap.get(ADDRESS3)==null){
                        hospital3 = new Hospital();
                    }
                    hospital3.setCityCode(data.getStringExtra("cityId"));
                    hospital3.setHospital(data.getStringExtra("addressStr"));
                    hospital3.setLongitude(data.getDoubleExtra("longitude", 0) + "");
                    hospital3.setLatitude(data.getDoubleExtra("latitude", 0) + "");
                    mEtAddress3.setText(data.getStringExtra("addressStr"));
                    hospitalMap.put(ADDRESS3,hospital3);
                    break;
                case ADDRESS4:
                    // Same steps as slot 1, for slot 4's key and text view.
                    Hospital hospital4 = hospitalMap.get(ADDRESS4);
                    if(hospitalMap.get(ADDRESS4)==null){
                        hospital4 = new Hospital();
                    }
                    hospital4.setCityCode(data.getStringExtra("cityId"));
                    hospital4.setHospital(data.getStringExtra("addressStr"));
                    hospital4.setLongitude(data.getDoubleExtra("longitude", 0) + "");
                    hospital4.setLatitude(data.getDoubleExtra("latitude", 0) + "");
                    mEtAddress4.setText(data.getStringExtra("addressStr"));
                    hospitalMap.put(ADDRESS4, hospital4);
                    break;
                case ADDRESS5:
                    // Same steps as slot 1, for slot 5's key and text view.
                    Hospital hospital5 = hospitalMap.get(ADDRESS5);
                    if(hospitalMap.get(ADDRESS5)==null){
                        hospital5 = new Hospital();
                    }
                    hospital5.setCityCode(data.getStringExtra("cityId"));
                    hospital5.setHospital(data.getStringExtra("addressStr"));
                    hospital5.setLongitude(data.getDoubleExtra("longitude", 0) + "");
                    hospital5.setLatitude(data.getDoubleExtra("latitude", 0)+"");
                    mEtAddress5.setText(data.getStringExtra("addressStr"));
                    hospitalMap.put(ADDRESS5,hospital5);
                    break;
                case TO_CITY:
                    // cityCode holds the value that is sent on save. The label shows the city
                    // name.
                    CityBean cityBean = (CityBean) data.getSerializableExtra("hotcity");
                    cityCode = cityBean.getCityCode();
                    mTvCity.setText(cityBean.getCityName());
                    break;
                default:
                    break;

            }

        }
        super.onActivityResult(requestCode, resultCode, data);
    }
    /**
     * 图片上传
     */
    private void uploadpic(File file, final Bitmap bitmap) {
        // An absent or empty file is never posted. The user gets a "file missing" toast instead.
        if (file.exists() && file.length() > 0) {
            AsyncHttpClient asyncHttpClient = new AsyncHttpClient();
            RequestParams requestParams = new RequestParams();
            try {
                // The multipart form carries the user id, the image file and the session token
                // from Token.
                requestParams.put("userId", Token.getUserId());
                requestParams.put("file", file);
                requestParams.put("token", Token.getToken());
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
            asyncHttpClient.post("https://upload.example/doctorInfo/upload.json", requestParams, new AsyncHttpResponseHandler(){
                @Override
                public void onStart() {
                    super.onStart();
                }
                @Override
                public void onSuccess(int statusCode, Header[] headers, String content) {
                    if (content != null && !content.equals("")) {
                        try {
                            JSONObject js = new JSONObject(content);
                            // Only status "1" counts as success. The data member holds a JSON
                            // string that is parsed a second time to read headPic.
                            if(js.getString("status").equals("1")){
                                MyToast.DefaultmakeText(UserInfoActivity.this.getApplicationContext(), "头像上传成功", Toast.LENGTH_SHORT);
                                JSONObject json = new JSONObject(js.getString("data"));
                                // Storing headPic here means the next save sends the new picture,
                                // and verify stops asking for one.
                                headPic = json.getString("headPic");
                                loaderImage.load(mIvHead,headPic,new ImageLoadingListener() {
                                    @Override
                                    public void onLoadingStarted(String imageUri, View view) {
                                        // The default avatar shows while the new picture loads and
                                        // stays if loading fails.
                                        mIvHead.setImageResource(R.drawable.img_userdefault);
                                    }
                                    @Override
                                    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                                        mIvHead.setImageResource(R.drawable.img_userdefault);
                                    }
                                    @Override
                                    public void onLoadingCancelled(String imageUri, View view) {
                                    }
                                    @Override
                                    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {

                                    }
                                });
                            }else{
                                MyToast.DefaultmakeText(UserInfoActivity.this.getApplicationContext(), "头像上传失败", Toast.LENGTH_SHORT);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
                @Override
                public void onFailure(Throwable error, String content) {
                    // Network or HTTP failure shows a generic failure toast.
                    MyToast.DefaultmakeText(UserInfoActivity.this.getApplicationContext(), "失败", Toast.LENGTH_SHORT);
                    super.onFailure(error, content);
                }

                @Override
                public void onFinish() {
                    super.onFinish();
                }
            });
        }else{
            MyToast.DefaultmakeText(UserInfoActivity.this.getApplicationContext(), "文件不存在", Toast.LENGTH_SHORT);
        }
    }


    /**
     * 根据uri或取相应的图片路径
     */
    public String getRealPathFromURI(Uri contentUri) {
        // Asks the media provider for the DATA column of the picked URI and returns its value from
        // the first row.
        String[] proj = { MediaStore.Images.Media.DATA };
        Cursor cursor = managedQuery(contentUri, proj, null, null, null);
        int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
        cursor.moveToFirst();
        return cursor.getString(column_index);
    }
    @Override
    public void savesucced() {
        // Copies the saved picture into Token, then returns RESULT_OK to the caller and closes the
        // screen.
        Token.setHeadPic(headPic);
        showToastMessage("保存成功");
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void savefail() {
        showToastMessage("修改失败");
    }

    @Override
    public void getUserInfo(Userinfo userinfo,List<Hospital> hospitals) {
        loaderImage.load(mIvHead,userinfo.getHeadPic(),new ImageLoadingListener() {
            @Override
            public void onLoadingStarted(String imageUri, View view) {
                mIvHead.setImageResource(R.drawable.img_userdefault);
            }
            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                mIvHead.setImageResource(R.drawable.img_userdefault);
            }
            @Override
            public void onLoadingCancelled(String imageUri, View view) {

            }
            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {

            }
        });
        // An empty name leaves the field blank with a grey hint instead of text.
        if(Util.isEmpty(userinfo.getName())){
            mEtName.setHint("请填写");
            mEtName.setHintTextColor(Color.parseColor("#888888"));
        }else{
            mEtName.setText(userinfo.getName());
        }
        String sex=userinfo.getSex();
        if(Util.isEmpty(sex)){
            sex="请选择";
        }
        // Only "1" shows 男. "0", any other value, and an empty value (changed to 请选择 above) all
        // show 女, so the sex label is never blank.
        if("1".equals(sex)){
            mTvSex.setText("男");//default Femal
        }else {
            mTvSex.setText("女");
        }

        mTvCity.setText(Util.isEmpty(userinfo.getCityName())?"请选择":userinfo.getCityName());
        mTvPhone.setText(Util.isEmpty(userinfo.getPhone())?"请选择":userinfo.getPhone());
        // cityCode and headPic are copied so that a save sends them unchanged if the user edits
        // neither.
        cityCode=userinfo.getCity();
        headPic=userinfo.getHeadPic();
        // Each hospital opens the next slot and is stored under i + ADDRESS1 to match the ADDRESS
        // codes. The slot arrays hold five entries, so this expects at most five hospitals.
        if(!Util.isEmpty(hospitals)){
            for(int i = 0;i< hospitals.size();i++){
                linearLayouts[i].setVisibility(View.VISIBLE);
                editTexts[i].setText(hospitals.get(i).getHospital());
                hospitalMap.put(i + ADDRESS1, hospitals.get(i));
            }
        }
    }

    @Override
    public void getUserInfofail() {

    }

    /**
     * Every one of the four submit fields must be non-empty by Util.isEmpty. hospital here is the
     * JSON text built by getviewdata.
     */
    public boolean isOkSave() {
        if (Util.isEmpty(hospital) || Util.isEmpty(name) || Util.isEmpty(cityCode) || Util.isEmpty(sex)) {
            return false;
        }
        return true;
    }

    private void getviewdata() {
        name=mEtName.getText().toString();
        // sex is changed only when the label is one of the two gender words. Any other label keeps
        // the previous code.
        if("男".equals(mTvSex.getText().toString())){
            sex="1";
        }else if("女".equals(mTvSex.getText().toString())){
            sex="0";
        }
        // The list is rebuilt from the map on every save, so tapping save more than once does not
        // add duplicates. Gson then writes it as a JSON array of Hospital objects.
        hospitals.clear();
        for(Integer key:hospitalMap.keySet())
        {
            hospitals.add(hospitalMap.get(key));
        }
        Gson gson = new Gson();
        hospital = gson.toJson(hospitals);
    }

    public boolean verify() {
        // Checks run in this order and stop at the first gap: picture, then sex, then city. Each
        // gap shows its own toast and returns false.
        if(Util.isEmpty(headPic)){
            showToastMessage("请选择头像");
        }else if("".equals(sex)){
            showToastMessage("请选择性别");
        }else if("".equals(cityCode)){
            showToastMessage("请选择城市");
        }
        else{
            return true;
        }
        return false;
    }

    /**
     * Opens a popup date picker and, on OK, writes the chosen date into mTvDate unless it is in
     * the past.
     */
    protected void getYearMD(final TextView mTvDate) {
        View view = View.inflate(this, R.layout.dialog_select_time, null);
        // The picker starts at today, so its values start there too, in the picker listener's 年月日
        // format. Calendar.MONTH counts from 0.
        dateYear = calendar.get(Calendar.YEAR);
        dateMonth = calendar.get(Calendar.MONTH) + 1;
        dateDay = calendar.get(Calendar.DAY_OF_MONTH);
        selectDate = dateYear + "年" + dateMonth + "月" + dateDay + "日";
        selectDay = currentDay=calendar.get(Calendar.DATE);
        selectMinute = currentMinute = calendar.get(Calendar.MINUTE);
        selectHour = currentHour = calendar.get(Calendar.HOUR_OF_DAY);
        // Pads minutes below 10 with a zero, so 9:05 becomes 9点05分.
        selectTime = currentHour + "点" + (currentMinute < 10 ? "0"+currentMinute : currentMinute) +"分";
        tp_test=(MyDatePicker)view.findViewById(R.id.tp_test);
        tv_ok = (TextView) view.findViewById(R.id.tv_ok);
        tv_cancel = (TextView) view.findViewById(R.id.tv_cancel);
        tp_test.setOnChangeListener(tp_onchanghelistener);
        // The popup is focusable, so it takes touches until it is dismissed.
        pw = new PopupWindow(view, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, true);
        pw.showAtLocation(Rl_all, Gravity.NO_GRAVITY, 0, Gravity.END);
        tv_ok.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // When selectDay is today's day, the hour and minute captured at opening are
                // checked first, then the picked year, month and day against the current date. For
                // example, if dateMonth is 3 and Calendar.MONTH is 3 (April, so 4 after adding 1),
                // then 3 < 4 and the pick is refused.
                if(selectDay==currentDay){
                    if(selectHour < currentHour){
                        MyToast.DefaultmakeText(getApplicationContext(),"不能选择过去的时间\n        请重新选择", Toast.LENGTH_SHORT);
                    }else if(selectHour == currentHour && selectMinute < currentMinute){
                        MyToast.DefaultmakeText(getApplicationContext(),"不能选择过去的时间\n        请重新选择", Toast.LENGTH_SHORT);
                    }else{
                        Calendar calendar = Calendar.getInstance();

                        if(dateYear < calendar.get(Calendar.YEAR)){
                            showToastMessage("不能选择过去的时间\n        请重新选择");
                        }else if(dateYear == calendar.get(Calendar.YEAR) && dateMonth < calendar.get(Calendar.MONTH)+1){
                            showToastMessage("不能选择过去的时间\n        请重新选择");
                        }else if(dateYear == calendar.get(Calendar.YEAR) && dateMonth == calendar.get(Calendar.MONTH)+1
                                && dateDay < calendar.get(Calendar.DAY_OF_MONTH)){
                            showToastMessage("不能选择过去的时间\n        请重新选择");
                        }else{
                            mTvDate.setText(selectDate);
                        }
                        // This dismiss follows both the accepted date and the past-date toasts in
                        // this branch. After an hour or minute refusal the popup stays open.
                        pw.dismiss();
                    }
                }else{
                    // On any other day the date text is written without the past-date checks.
                    mTvDate.setText(selectDate);
                    pw.dismiss();
                }
            }
        });
        tv_cancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Cancel closes the popup and leaves mTvDate as it was.
                pw.dismiss();
            }
        });
    }

    /**
     * 时间滚轮监听
     */
    DatePicker.OnChangeListener dp_onchanghelistener = new DatePicker.OnChangeListener() {

        @Override
        public void onChange(int year, int month, int day,
                             int day_of_week) {
            // Records only the day and the date text, using the month value as the picker gives
            // it.
            selectDay = day;
            selectDate = year + "年" + month + "月" + day + "日";
        }
    };
    /**
     * 时间滚轮监听
     */
    MyDatePicker.OnChangeListener tp_onchanghelistener = new MyDatePicker.OnChangeListener() {

        @Override
        public void onChange(int year, int month, int day,
                             int day_of_week) {
            // Stores the picked year, month and day for OK's checks. Those checks compare the
            // month with Calendar.MONTH + 1, so it is treated as counting from 1.
            dateYear = year;
            dateMonth = month;
            dateDay = day;
            selectDate = year + "年" + month + "月" + day + "日";

        }
    };

}
