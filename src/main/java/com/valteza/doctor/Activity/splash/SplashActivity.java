/*
 * Runs the launch screen. It plays a frame animation, then waits for the summed frame durations
 * before it creates a SplashPresenter and calls launch. The presenter calls back through
 * SplashView and UpdatView to switch screens, show sync status or offer an update. The update path
 * downloads an APK to external storage and shows its progress. It opens the installer only when
 * the package name and signatures match the installed app, and any failure falls back to the login
 * screen.
 */
package com.valteza.doctor.Activity.splash;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.valteza.doctor.Activity.Login.DisclaimerActivity;
import com.valteza.doctor.Activity.Login.loginActivity;
import com.valteza.doctor.Activity.Usercentre.Authentication.AuthenticationActivity;
import com.valteza.doctor.Activity.mvp.MainActivity;
import com.valteza.doctor.Bean.AppVersion;
import com.valteza.doctor.Dialog.UpdatView;
import com.valteza.doctor.Dialog.UpdateDialog;
import com.valteza.doctor.MV.EduActivity;
import com.valteza.doctor.R;
import com.valteza.doctor.Ui.numberprogressbar.NumberProgressBar;
import com.valteza.doctor.Utils.SharedPreferencesUtils;

import java.io.File;
import java.util.Arrays;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;

public class SplashActivity extends EduActivity implements SplashView , UpdatView{
    protected static final String TAG = "SplashActivity";
    private ImageView splash_anim;
    private TextView mTvSplashUpDataInfo;
    private NumberProgressBar mNumberProgressBar;
    private ProgressBar mProgressHorizontalColor;
    private UpdateDialog dialog;
    private TextView mTvShowSynchronousData;
    private SplashPresenter presenter;
    /**
     * initData sets these to 1500, 1000 and 500 when isFirst is still "0". Otherwise all three
     * keep the int default of 0.
     */
    private int firstDuration, secondDuration, thirdDuration = 0;
    private TextView mTvVersionCode;
    private AnimationDrawable animationDrawable;
    private int curImage = 0;
    /**
     * Summed in initView over every frame of the animation and used as the delay before the
     * presenter starts. For example, frames of 100, 200 and 300 ms give 600.
     */
    private int duration = 0;//帧动画的时长

    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_splash);
    }

    @Override
    public void init() {
        initView();
        initData();
    }

    private void initData() {
        // A missing key reads as "0", so a fresh install counts as a first run here.
        String isFirst = SharedPreferencesUtils.getParam(this, "isFirst", "0");
        if (isFirst.equals("0")){
            firstDuration = 1500;
            secondDuration = 1000;
            thirdDuration = 500;
        }
        mTvVersionCode.setText(getVersion());
    }

    /**
     * Returns the versionName of this app's installed package for the version label. It stays "0"
     * if the lookup throws NameNotFoundException.
     */
    public String getVersion() {
        PackageManager pm = getPackageManager();
        //查找xml文件 AndroidManifest.xml
        //getPackageName()获得当前应用程序的包名
        String versionName = "0";
        try {
            PackageInfo packageInfo = pm.getPackageInfo(getPackageName(), 0);
            versionName = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return versionName;

    }



    /**
     * This activity is passed both as the context and as the UpdatView that implements update and
     * unUpDate.
     */
    private void showUpdateDialog(AppVersion appVersionBean) {
        dialog = new UpdateDialog(this,this,appVersionBean);
        dialog.show();

    }

    private void initView() {
        mTvSplashUpDataInfo = (TextView) findViewById(R.id.tv_splash_updateinfo);
        mNumberProgressBar = (NumberProgressBar) findViewById(R.id.numberProgressBar);
        mProgressHorizontalColor = (ProgressBar) findViewById(R.id.progress_horizontal_color);
        mTvShowSynchronousData = (TextView) findViewById(R.id.tv_showsynchronousdata);
        mTvVersionCode = (TextView) findViewById(R.id.tv_versioncode);


        splash_anim = (ImageView) findViewById(R.id.splash_anim);
        splash_anim.setImageResource(R.drawable.spalsh_anim);
        // The cast depends on spalsh_anim being a frame-animation resource. Any other drawable
        // type throws ClassCastException.
        animationDrawable = (AnimationDrawable) splash_anim.getDrawable();
        animationDrawable.start();
        for(int i=0;i<animationDrawable.getNumberOfFrames();i++){
            duration = duration+animationDrawable.getDuration(i);
        }
        // The Handler is created on the main thread, so the delayed Runnable also runs there and
        // can touch views.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Without this check, a presenter would start and could open another activity
                // after the user has already left.
                if (isFinishing()) {// 动画未完时已离开本页
                    return;
                }
                // The activity is passed as both Context and SplashView, so the presenter's
                // callbacks arrive at the methods below.
                presenter = new SplashPresenter(SplashActivity.this, SplashActivity.this);
                presenter.launch();
            }
        },duration);

    }

    @Override
    public void onClickEvent(View view) {


    }

    /**
     * Each navigation method finishes after starting its target, so Back does not return to the
     * splash.
     */
    @Override
    public void intentGuideActivity() {
        Intent intent = new Intent(this ,GuideActivity.class);
        startActivity(intent);
        finish();
    }

    @Override
    public void intentLoginActitity() {
        Intent intent = new Intent(this ,loginActivity.class);
        startActivity(intent);
        finish();
    }

    @Override
    public void intentMainActivity() {
        Intent intent = new Intent(this ,MainActivity.class);
        startActivity(intent);
        finish();
    }

    @Override
    public void tipUpdataDiolag(AppVersion appVersionBean) {
        showUpdateDialog(appVersionBean);
    }

    @Override
    public void intentEditmessageActivity() {
    }

    @Override
    public void initentDisclaimerActivity() {
        Intent intent = new Intent(this, DisclaimerActivity.class);
        startActivity(intent);
        finish();
    }

    @Override
    public void initentAuthenticationActivity() {
        Intent intent = new Intent(this ,AuthenticationActivity.class);
        startActivity(intent);
        finish();
    }

    /**
     * The generic form of the navigation methods, used by the update paths to fall back to login.
     */
    private void IntentActivity(final Class Activityclass ) {
        Intent intent = new Intent(this ,Activityclass);
        startActivity(intent);
        finish();
    }

    /**
     * Receives the download URL of the new APK. The file is written as update1.apk in the external
     * storage root, with a 60-second timeout.
     */
    @Override
    public void update(String path) {
        if (android.os.Environment.getExternalStorageState().equals(
                android.os.Environment.MEDIA_MOUNTED)) {//判断sd卡是否可用
            FinalHttp fh = new FinalHttp();
            fh.configTimeout(60000);
            fh.download(path, Environment.getExternalStorageDirectory()
                            .getAbsolutePath() + "/update1.apk",
                    new AjaxCallBack<File>() {
                        @Override
                        public void onFailure(Throwable t, int errorNo,
                                              String strMsg) {
                            // A failed download shows a toast and goes to the login screen rather
                            // than retrying.
                            Toast.makeText(getApplicationContext(), "更新失败", Toast.LENGTH_SHORT).show();
                            IntentActivity(loginActivity.class);
                            super.onFailure(t, errorNo, strMsg);
                        }

                        @Override
                        public void onLoading(long count, long current) {
                            super.onLoading(count, current);

                            // The bar hides once current reaches count, so it disappears at 100
                            // percent.
                            if(current>=count){
                                mNumberProgressBar.setVisibility(View.INVISIBLE);
                            }else{
                                mNumberProgressBar.setVisibility(View.VISIBLE);
                            }
                            // Two percentages come from the same values. With current 512 and
                            // count 2048, the float path gives 0.25 × 100 = 25 and the long path
                            // gives 51200 / 2048 = 25.
                            mNumberProgressBar.setProgress((int) ((((float) current) / count) * 100));
                            int prog = (int)((100 * current) / count);
                            mTvSplashUpDataInfo.setText("正在下载:"+prog+"%");
                        }

                        @Override
                        public void onSuccess(File apk) {
                            super.onSuccess(apk);
                            mTvSplashUpDataInfo.setText("下载完毕");
                            // The file reaches the installer only when hasMatchingSignature
                            // passes. Otherwise it is deleted and the user is sent to login.
                            if (hasMatchingSignature(apk)) {
                                installApk(apk);
                            } else {
                                apk.delete();
                                Toast.makeText(getApplicationContext(), "更新失败", Toast.LENGTH_SHORT).show();
                                IntentActivity(loginActivity.class);
                            }
                        }

                        // Opens the system package installer through an ACTION_VIEW intent with
                        // the APK MIME type and a file Uri. The splash is not finished here.
                        private void installApk(File apk) {
                            Intent intent = new Intent();
                            intent.setAction(Intent.ACTION_VIEW);
                            intent.addCategory(Intent.CATEGORY_DEFAULT);
                            intent.setDataAndType(Uri.fromFile(apk),
                                    "application/vnd.android.package-archive");
                            startActivity(intent);
                        }

                    });
        } else {
            // Without mounted external storage there is no download target, so the update is
            // skipped and login opens.
            Toast.makeText(getApplicationContext(), "sd卡不可用，更新失败", Toast.LENGTH_SHORT).show();
            IntentActivity(loginActivity.class);
        }
    }



    /**
     * Returns true only when the archive parses, declares this app's package name, and has a
     * non-empty signature array equal element by element to the installed package's array. An
     * unreadable archive, another package, null or empty signatures, or a failed lookup gives
     * false.
     */
    private boolean hasMatchingSignature(File apk) {
        PackageManager pm = getPackageManager();
        PackageInfo archive = pm.getPackageArchiveInfo(apk.getAbsolutePath(), PackageManager.GET_SIGNATURES);
        if (archive == null || !getPackageName().equals(archive.packageName)) {
            return false;
        }
        try {
            PackageInfo installed = pm.getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
            return archive.signatures != null && installed.signatures != null
                    && archive.signatures.length > 0
                    && Arrays.equals(archive.signatures, installed.signatures);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    @Override
    public void unUpDate() {

        // Goes straight to login without the presenter's returning-user routing.
        IntentActivity(loginActivity.class);
    }

    /**
     * The three sync methods drive the same bar and text: indeterminate while syncing, hidden and
     * stopped when done, and spinning with red text on error.
     */
    @Override
    public void ShowSynchronousData() {
        mProgressHorizontalColor.setVisibility(View.VISIBLE);
        mProgressHorizontalColor.setIndeterminate(true);
        mTvShowSynchronousData.setVisibility(View.VISIBLE);
        mTvShowSynchronousData.setText("正在同步数据....");

    }

    @Override
    public void DissSynchronousData() {
        mProgressHorizontalColor.setVisibility(View.INVISIBLE);
        mProgressHorizontalColor.setIndeterminate(false);
        mTvShowSynchronousData.setVisibility(View.VISIBLE);
        mTvShowSynchronousData.setText("同步完毕");
        // The explicit white color undoes the red set by ErrorSynchronousData if both run.
        mTvShowSynchronousData.setTextColor(Color.parseColor("#ffffff"));
    }

    @Override
    public void ErrorSynchronousData() {
        mProgressHorizontalColor.setVisibility(View.VISIBLE);
        mProgressHorizontalColor.setIndeterminate(true);
        mTvShowSynchronousData.setVisibility(View.VISIBLE);
        mTvShowSynchronousData.setText("同步数据失败，请检测网络");
        mTvShowSynchronousData.setTextColor(Color.RED);

    }

}
