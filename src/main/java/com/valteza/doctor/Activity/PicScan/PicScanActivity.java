/*
 * Shows a swipeable, zoomable gallery of image URLs taken from the launching intent, starting at
 * the page given by "position". Each URL gets its own ZoomImageView at the same list index. All
 * images begin loading in init, and a round progress bar shows a timed animation until the first
 * image finishes loading. The rotate buttons redraw the current page's bitmap 90 degrees either
 * way. The download button saves the image at curIndex in a background task. onPageSelected keeps
 * curIndex in step with the pager and resets the zoom of the page being left.
 */
package com.valteza.doctor.Activity.PicScan;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.valteza.doctor.MV.EduActivity;
import com.valteza.doctor.R;
import com.valteza.doctor.Ui.RoundProgressBar;
import com.valteza.doctor.Ui.ZoomImageView;
import com.valteza.doctor.Utils.ActivityAnimationUtils;
import com.valteza.doctor.Utils.ImageUtil;
import com.valteza.doctor.Utils.LoaderImage;
import com.valteza.doctor.Utils.MyToast;
import com.valteza.doctor.Utils.SaveImageToSDcardUtil;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class PicScanActivity extends EduActivity implements ViewPager.OnPageChangeListener {
    private ViewPager vp_scan;
    /**
     * Index i holds the view for image_urls index i, and the adapter and rotate handlers depend on
     * that pairing.
     */
    private List<ZoomImageView> zooms = new ArrayList<ZoomImageView>();
    private LinearLayout lay_return_pic_scan, lay_rotate_right, lay_rotate_left,
            lay_download;
    private List<String> image_urls;
    private int curPostion;
    private ImageAdapter adapter;
    private LoaderImage loader;
    private RoundProgressBar roundProgressBar;
    /**
     * Only onPageSelected writes this, and it always sets 90, so each rotate click turns the
     * picture by a quarter turn.
     */
    private int rotateDegree = 90;
    /**
     * Shared by both rotate buttons; setRotate replaces its contents, so no rotation carries over
     * between clicks.
     */
    private Matrix matrix = new Matrix();

    /**
     * Shared by every progress thread and never reset. Once it reaches 99, any thread started
     * later skips its loop.
     */
    public int progress = 0;
    /**
     * Becomes false when any image completes, not only the one on screen.
     */
    public boolean isvisible = true;
    /**
     * Starts at 0 even when the pager opens on another page, and changes only in onPageSelected.
     * The download reads this index, not the pager's current item.
     */
    private int curIndex = 0;

    @Override
    public void init() {

        roundProgressBar = (RoundProgressBar) findViewById(R.id.roundProgressBar);


        roundProgressBar.setTextColor(Color.WHITE);
        roundProgressBar.setCricleColor(Color.parseColor("#55000000"));
        roundProgressBar.setCricleProgressColor(Color.WHITE);
        roundProgressBar.setRoundWidth(15);
        roundProgressBar.setTextSize(36);


        loader = new LoaderImage(getApplication());
        // Throws NullPointerException in the loop below if the intent carries no "img_urls" list.
        image_urls = getIntent().getStringArrayListExtra(
                "img_urls");
        for (int i = 0; i < image_urls.size(); i++) {
            ZoomImageView zoomImageView = new ZoomImageView(this);

            zooms.add(zoomImageView);


        }
        curPostion = getIntent().getIntExtra("position", 0);
        vp_scan = (ViewPager) findViewById(R.id.vp_scan);
        adapter = new ImageAdapter(this, zooms, image_urls);
        vp_scan.setAdapter(adapter);
        vp_scan.setOnPageChangeListener(this);
        vp_scan.setCurrentItem(curPostion);
        // Keeps up to nine pages on each side of the current one attached, so loaded pictures are
        // not dropped while swiping.
        vp_scan.setOffscreenPageLimit(9);
        lay_return_pic_scan = (LinearLayout) findViewById(R.id.lay_return_pic_scan);
        lay_return_pic_scan.setOnClickListener(this);
        lay_rotate_right = (LinearLayout) findViewById(R.id.lay_rotate_right);
        lay_rotate_right.setOnClickListener(this);
        lay_rotate_left = (LinearLayout) findViewById(R.id.lay_rotate_left);
        lay_rotate_left.setOnClickListener(this);

        lay_download = (LinearLayout) findViewById(R.id.lay_download);
        lay_download.setOnClickListener(this);

        // Starts loading every image at once, each through its own LoaderImage, instead of loading
        // pages as they are shown.
        for (int i = 0; i < image_urls.size(); i++) {

            LoaderImage loader = new LoaderImage(getApplicationContext());

            loader.load(zooms.get(i), image_urls.get(i),
                    new ImageLoadingListener() {

                        @Override
                        public void onLoadingStarted(String imageUri, View view) {

                            // Animates the bar on a separate thread from the shared progress
                            // value. Starting from 0 it adds 3 every 30 ms: 0, 3, …, 99. That
                            // takes 33 steps, about one second, and the loop stops because 99 is
                            // not below 99.
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    while (progress < 99) {

                                        progress += 3;
                                        // 设置进度
                                        roundProgressBar.setProgress(progress);
                                        try {
                                            Thread.sleep(30);
                                        } catch (InterruptedException e) {
                                            e.printStackTrace();
                                        }

                                    }

                                }
                            }).start();
                        }

                        @Override
                        public void onLoadingFailed(String imageUri, View view,
                                                    FailReason failReason) {

                        }

                        @Override
                        public void onLoadingComplete(String imageUri, View view,
                                                      Bitmap loadedImage) {

                            // Hides the bar for the whole gallery as soon as the first image of
                            // any page arrives.
                            roundProgressBar.setVisibility(View.GONE);
                            isvisible = false;

                        }

                        @Override
                        public void onLoadingCancelled(String imageUri, View view) {

                        }


                    });

        }

    }

    @Override
    public void onClickEvent(View view) {
        switch (view.getId()) {
            // The back button and the return bar both close the screen with the same animation.
            case R.id.btn_back:
                ActivityAnimationUtils.finish(this);

                break;
            case R.id.lay_return_pic_scan:
                ActivityAnimationUtils.finish(this);
                break;
            case R.id.lay_rotate_right:
                // isvisible is shared by all pages; the current page's own picture must be there.
                if (!isvisible && zooms.get(vp_scan.getCurrentItem()).getDrawable() != null)

                {
                    // A 90-degree rotation applied to the picture the view currently shows.
                    // Repeated clicks build on each other: two clicks give a half turn.
                    matrix.setRotate(rotateDegree);
                    ZoomImageView zoo = zooms.get(vp_scan.getCurrentItem());

                    Drawable drawable = zoo.getDrawable();

                    Bitmap bitmap = ImageUtil.drawableToBitmap(drawable);

                    // Builds a new bitmap through the matrix, so a quarter turn swaps width and
                    // height, for example 800×600 becomes 600×800. The filter flag smooths the
                    // result.
                    bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(),

                            bitmap.getHeight(), matrix, true);

                    zoo.setImageBitmap(bitmap);
                }

                break;
            case R.id.lay_rotate_left:

                if (!isvisible && zooms.get(vp_scan.getCurrentItem()).getDrawable() != null)

                {
                    // The negative angle turns the picture the opposite way from the right-hand
                    // button.
                    matrix.setRotate(-rotateDegree);
                    ZoomImageView zoo = zooms.get(vp_scan.getCurrentItem());

                    Drawable drawable = zoo.getDrawable();

                    Bitmap bitmap = ImageUtil.drawableToBitmap(drawable);

                    bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(),

                            bitmap.getHeight(), matrix, true);

                    zoo.setImageBitmap(bitmap);
                }
                break;
            case R.id.lay_download:
                getDownLoad();

                break;

            default:
                break;
        }
    }

    private void getDownLoad() {


        // Runs the save on a background thread and reports the outcome on the UI thread through a
        // toast.
        AsyncTask<String, Void, Object> task = new AsyncTask<String, Void, Object>() {

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
            }

            @Override
            protected Object doInBackground(String... params) {
                SaveImageToSDcardUtil util = new SaveImageToSDcardUtil();
                String uuidRaw = UUID.randomUUID().toString();
                String s;
                if (image_urls.get(curIndex).contains("/uploads")) {
                    s = image_urls.get(curIndex);
                } else {
                    s = image_urls.get(curIndex);
                }
                // A random UUID in the file name gives each save of the same picture its own file
                // in the "kh" folder.
                return util.ToSDCard(s, "kh", "kh-" + uuidRaw + ".jpg");
            }

            @Override
            protected void onPostExecute(Object result) {
                // Casts the util's result to Boolean, so ToSDCard must return a Boolean here.
                if ((Boolean) result) {

                    MyToast.DefaultmakeText(getApplicationContext(),
                            "已成功保存到本地文件", Toast.LENGTH_SHORT).show();
                } else {
                    MyToast.DefaultmakeText(getApplicationContext(),
                            "保存本地失敗", Toast.LENGTH_SHORT).show();
                }

                super.onPostExecute(result);
            }
        };
        task.execute(image_urls.get(curIndex));

    }

    @Override
    public void setContentLayout() {

        setContentView(R.layout.activity_pic_scan);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Rotation is always a quarter turn, even after a page change.
        rotateDegree = 90;
        // Resets the zoom of the page being left. Example: from curIndex 0, selecting page 2
        // resets view 0 and then sets curIndex to 2. While curIndex is 0, the condition is true
        // even when position equals it.
        if (position != curIndex || curIndex == 0) {
            zooms.get(curIndex).initZoom();
        }

        curIndex = position;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
