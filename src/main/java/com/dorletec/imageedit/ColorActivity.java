/*
 * The activity lets the user pick a photo and run one operation on it, chosen by the "type" intent
 * extra, then shows the result in a second PhotoView and saves it from the menu. Types "1" and "2"
 * run on-device body segmentation: "1" cuts out the person, and "2" also picks a second image and
 * draws it behind the cut-out. Type "6" opens EditImageActivity, and every other type passes
 * checkColorImage and uploads the photo as base64 to the endpoint in the "url" extra.
 * LoadImage2Task writes the base64 reply to a file. The fields path, newFilePath, foreground and
 * processedImage carry state from picking through processing to saving, while PreUtils counters
 * gate the uploads and mHandler refreshes them from the server.
 */
package com.dorletec.imageedit;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;

import bolts.Continuation;
import bolts.Task;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdLoadType;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.github.chrisbanes.photoview.PhotoView;
import com.huawei.hmf.tasks.OnFailureListener;
import com.huawei.hmf.tasks.OnSuccessListener;
import com.huawei.hms.mlsdk.MLAnalyzerFactory;
import com.huawei.hms.mlsdk.common.MLFrame;
import com.huawei.hms.mlsdk.imgseg.MLImageSegmentation;
import com.huawei.hms.mlsdk.imgseg.MLImageSegmentationAnalyzer;
import com.huawei.hms.mlsdk.imgseg.MLImageSegmentationSetting;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.xinlan.imageeditlibrary.editimage.EditImageActivity;
import com.xinlan.imageeditlibrary.editimage.utils.BitmapUtils;
import com.xinlan.imageeditlibrary.editimage.utils.FileUtil;

import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.Callable;

import org.json.JSONObject;

public class ColorActivity extends AppCompatActivity {

    /**
     * Request code for picking the photo to process; onActivityResult routes it to
     * handleSelectFromAblum.
     */
    public static final int SELECT_GALLERY_IMAGE_CODE = 7;
    /**
     * Request code for the second pick that type "2" uses as the new background; it is routed to
     * handleSelectFromAblum2.
     */
    public static final int SELECT_GALLERY_IMAGE_CODE2 = 77;


    private static final String TAG = "ColorActivity";
    String isrewardad = "0";
	/**
	 * "1" makes BaiduApi call restoreImage instead of BaiduImage; it is loaded from preferences in
	 * onCreate with the default "0".
	 */
	String ishotpot = "0";
    private int payType = 0;

    /**
     * Request code passed to EditImageActivity.start; the editor's result is handled by
     * handleEditorImage.
     */
    public static final int ACTION_REQUEST_EDITIMAGE = 9;

    /**
     * Request code for the combined read/write storage request, matched again in
     * onRequestPermissionsResult.
     */
    public static final int REQUEST_PERMISSON_SORAGE = 1;

    //************************** VIEW ***************************
    private PhotoView view1;
    /**
     * view1 shows the picked source (or a sample image per type); view2 shows the processed
     * result.
     */
    private PhotoView view2;
    //***********************************************************
    private String path;
    /**
     * Endpoint taken from the "url" intent extra and passed unchanged as TaskUrl to BaiduImage or
     * restoreImage.
     */
    String url;
    /**
     * Path of the latest result file for the editor and upload types; it is set by
     * handleEditorImage or LoadImage2Task and read by the view2 tap and the save menu. The
     * segmentation types never set it.
     */
    String newFilePath;
    /**
     * Dimensions of the most recently measured file, reused for both the source label and the
     * result label.
     */
    private BitmapUtils.BitmapSize bitmapSize;
    TextView txt1;


    String title;
    /**
     * Raw reply of the usage report sent from LoadImage2Task; it is written from a background
     * thread.
     */
    String json = "";

    private ProgressBar progressBar;
    /**
     * Created on the first segmentation run, reused afterwards and stopped in onDestroy.
     */
    private MLImageSegmentationAnalyzer analyzer;
    /**
     * Cut-out bitmap from the last segmentation; it is recycled before being replaced and saved by
     * the menu for type "1".
     */
    private Bitmap foreground;
    /**
     * Copy of view2 showing the foreground over the chosen background; the menu saves it for type
     * "2".
     */
    private Bitmap processedImage;
    private Bitmap backgroundBitmap;

    /**
     * We need three bitmaps which are the original bitmap, the foreground object with removed
     * background and the desired background image.
     */
    private Uri imageUri;
    private Uri backgroundUri;
    /**
     * Downscaled copy of the source that is fed to the analyzer; it is recycled before each
     * reload.
     */
    private Bitmap originBitmap;


    private Button button1;
    private Button button2;
    /**
     * Operation selector from the intent extra. It drives the preview image, the button action,
     * the size limits in checkColorImage and the save behaviour, so the launching intent is
     * expected to supply it.
     */
    String type;

    /**
     * Screen size in pixels, captured in onCreate; half of each value is the target size when
     * loading originBitmap.
     */
    private int imageWidth;
    private int imageHeight;


    /**
     * The ad factory is created in onCreate; mAdLoadListener then keeps the loaded ad until showAd
     * consumes it.
     */
    private TTAdNative mTTAdNative;
    private AdLoadListener mAdLoadListener;

    TextView txt2;

    private boolean mHasShowDownloadActive = false;
    // type 1 换背景
    // type 2 换景
    @Override
    protected void onResume() {
        super.onResume();
        // The on-device types "1", "2" and "6" keep the plain title, and the counted upload types
        // show the remaining count next to it.
        int leftcount = PreUtils.getInt(this,"leftcount",0);
        if(type.equals("1") || type.equals("2") || type.equals("6") ){

        }else {
            button2.setText(title + " 剩余:" + leftcount);
        }
        // Resume counter with a default of 1: the first resume stores 2 and the second stores 3,
        // so the ad check below runs from the third resume on (4 > 3).
        int clickNum = PreUtils.getInt(this,"chapincount",1);
        clickNum = clickNum+1;
        PreUtils.putInt(this,"chapincount",clickNum);
        if(clickNum>3){
            // savetime is in seconds, so an ad is tried at most once per 300 seconds; with
            // savetime 1000, now 1250 gives 250 and is skipped, while now 1301 gives 301 and
            // passes.
            long savetime =  PreUtils.getLong(this,"savetime",0);
            long now = System.currentTimeMillis()/1000;
            long cha = now-savetime;
            System.out.println("cha=="+cha);
            if(cha>300){
                // The timestamp is stored before the VIP checks, so the 300-second window restarts
                // even when no ad ends up shown.
                PreUtils.putLong(this,"savetime",now);
                // Ads only for non-VIP users ("vip" is "0") while the "ischapin" flag is "1", its
                // default; showAd is a no-op if no ad has loaded yet.
                if(PreUtils.getString(this, "vip", "0").equals("0") && PreUtils.getString(this, "ischapin", "1").equals("1")){
                    showAd();
                }

            }
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_color);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // type and title come only from the launching intent and are read once here.
        type = getIntent().getStringExtra("type");
        title = getIntent().getStringExtra("title");

        getSupportActionBar().setTitle(title);
        // The display size is taken once and later halved as the load size for segmentation input.
        DisplayMetrics dm = ColorActivity.this.getResources().getDisplayMetrics();
        imageWidth = dm.widthPixels;
        imageHeight = dm.heightPixels;

        url = getIntent().getStringExtra("url");

        view1 = findViewById(R.id.photo_view);
        view2 = findViewById(R.id.photo_view2);
        txt1 = findViewById(R.id.txt1);
        txt2 = findViewById(R.id.txt2);

        // The ad SDK is initialised before createAdNative, and loadAd starts preloading a
        // full-screen video right away so one may be ready when onResume decides to show it.
        TTAdManagerHolder.init(this);
        TTAdManagerHolder.start(this);
        mTTAdNative = TTAdManagerHolder.get().createAdNative(this);

        loadAd("YOUR_AD_CODE_ID", TTAdConstant.VERTICAL);


        view1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the source opens the full-screen viewer only after a pick has set path.
                if (!TextUtils.isEmpty(path)) {
                    Intent intent = new Intent(ColorActivity.this, BigPictureActivity.class);
                    intent.putExtra("path", path);
                    startActivity(intent);
                }
            }
        });
        view2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same for the result, keyed on newFilePath, so for the segmentation types this
                // tap does nothing.
                if (!TextUtils.isEmpty(newFilePath)) {
                    Intent intent = new Intent(ColorActivity.this, BigPictureActivity.class);
                    intent.putExtra("path", newFilePath);
                    startActivity(intent);
                }
            }
        });


        // Both flags are read once per creation, so a later change in preferences takes effect
        // only in a new activity instance.
        isrewardad = PreUtils.getString(ColorActivity.this, "isrewardad", "1");
		ishotpot = PreUtils.getString(ColorActivity.this,"ishotpot", "0");
		System.out.println("ishotpot=="+ishotpot);

        button1 = findViewById(R.id.button1);
        button2 = findViewById(R.id.button2);
        progressBar = findViewById(R.id.progress_bar);

        button1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectFromAblum();
            }
        });
        // Initial label; onResume may append the remaining count right after.
        button2.setText(title);
        button2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Type "1" segments at once. Type "2" needs a source and then picks a background,
                // and segmentation starts from the pick's result. Type "6" opens the editor, and
                // the rest go to the counted upload path.
                if(type.equals("1")){
                    createImageTransactor();
                }else if(type.equals("2")){
                    if (!TextUtils.isEmpty(path)) {
                        openAblum2();
                    }else{
                        Toast.makeText(ColorActivity.this, "请选择一张照片先", Toast.LENGTH_SHORT).show();
                    }

                }else if(type.equals("6")){
                    editImageClick(ColorActivity.this);
                }else {
				    BaiduApi();
                }

            }
        });

        // A sample image per type fills view1 until the user picks a photo; an unlisted type
        // leaves the layout's default.
        switch (type) {
            case "1":
                view1.setImageResource(R.mipmap.ground1);
                break;
            case "2":
                view1.setImageResource(R.mipmap.ground2);
                break;
            case "3":
                view1.setImageResource(R.mipmap.black);
                break;
            case "4":
                view1.setImageResource(R.mipmap.enlarge);
                break;
            case "5":
                view1.setImageResource(R.mipmap.enhance);
                break;
            case "6":
                view1.setImageResource(R.mipmap.ps2);
                break;
            case "7":
                view1.setImageResource(R.mipmap.anime1);
                break;
            case "8":
                view1.setImageResource(R.mipmap.secai1);
                break;
            case "9":
                view1.setImageResource(R.mipmap.lashen1);
                break;
            case "10":
                view1.setImageResource(R.mipmap.duibi1);
                break;
            case "11":
                view1.setImageResource(R.mipmap.quwu1);
                break;
        }

        // The ImageLoader singleton must be initialised before any displayImage call made later in
        // this activity.
        ImageLoader imageLoader = ImageLoader.getInstance();
        imageLoader.init(ImageLoaderConfiguration.createDefault(this));


    }

	/**
	 * Validation runs first, then the counters: the call proceeds if either count is positive. For
	 * example, leftcount 0 and freecount 2 is allowed, while both at 0 shows the "used up" toast.
	 */
	private void BaiduApi(){
		  if (checkColorImage()) {
            int leftcount = PreUtils.getInt(ColorActivity.this,"leftcount",0);
            int freecount = PreUtils.getInt(ColorActivity.this,"freecount",0);

            if (leftcount <= 0 && freecount <= 0) {
				Toast.makeText(ColorActivity.this, "大侠,您的使用次数已用完,请到个人中心购买次数包", Toast.LENGTH_LONG).show();
            } else if (ishotpot.equals("1")) {
                restoreImage(url, path);
            } else {
                BaiduImage(url, path);
            }
        }
	}

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.color_main, menu);
        return true;
    }

    /**
     * Creates an empty timestamped PNG in the app's external pictures directory as the editor's
     * output target, then opens the editor on the current source path.
     */
    private void editImageClick(Context context) {
        //以时间戳为文件名,格式为:年月日-时分秒.png
        String file_name = new SimpleDateFormat("yyyyMMdd-HHmmss",Locale.CHINA).format(new Date());
        file_name = file_name+".png";
        String path_all = getExternalFilesDir(Environment.DIRECTORY_PICTURES).getAbsolutePath();
        File f = new File(path_all);
        if (!f.exists()) {
            f.mkdirs();
        }
        f = new File(path_all, file_name);
        if (f.exists()) {
            f.delete();
        }
        try {
            f.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        }
        EditImageActivity.start(ColorActivity.this, path,f.getAbsolutePath(),
                ACTION_REQUEST_EDITIMAGE);
    }

    /**
     * select picture from ablum
     */
    private void selectFromAblum() {
        // Runtime storage permissions exist from API 23 (M); older devices open the picker
        // directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            openAblumWithPermissionsCheck();
        } else {
            openAblum();
        }
    }

    private void openAblumWithPermissionsCheck() {
        // Asks only if either read or write is missing, and explains with a dialog first. The
        // system request is made only on confirm, and cancel just closes the dialog without
        // picking.
        if (ActivityCompat.checkSelfPermission(ColorActivity.this, Manifest.permission
                .READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
                || ActivityCompat.checkSelfPermission(ColorActivity.this, Manifest.permission
                .WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            //申请WRITE_EXTERNAL_STORAGE权限
            new AlertDialog.Builder(this).setTitle("申请权限提示")
                    .setMessage("需要获取手机相册读取权限以便打开相册里的照片")
                    .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {
                            //点击取消时的代码
                            dialog.dismiss();
                        }
                    }).setPositiveButton("确认授权", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    ActivityCompat.requestPermissions(ColorActivity.this, new String[]{Manifest
                                    .permission.READ_EXTERNAL_STORAGE,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE},
                            REQUEST_PERMISSON_SORAGE);

                }
            }).create().show();

        } else {
            openAblum();
        }
    }

    /**
     * 使用系统相册
     */
    private void openAblum() {
        // Opens the gallery picker filtered to images; the result returns under
        // SELECT_GALLERY_IMAGE_CODE.
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("image/*");
        startActivityForResult(intent, SELECT_GALLERY_IMAGE_CODE);
    }

    /**
     * 使用系统相册
     */
    private void openAblum2() {
        // Same picker, but under SELECT_GALLERY_IMAGE_CODE2 so the result is treated as the type
        // "2" background.
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("image/*");
        startActivityForResult(intent, SELECT_GALLERY_IMAGE_CODE2);
    }

    //********************************************** 处理结果 ************************************************************

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);

        // Cancelled picks or edits return early and leave every field as it was.
        if (RESULT_OK != resultCode)
            return;

        switch (requestCode) {
            case SELECT_GALLERY_IMAGE_CODE:
                // imageUri is replaced only when data came back; with a null intent the previous
                // imageUri is handled again.
                if (intent != null)
                    imageUri = intent.getData();
                handleSelectFromAblum(intent);
                break;
            case SELECT_GALLERY_IMAGE_CODE2:
                // The background URI is kept in a field, and segmentation starts from
                // handleSelectFromAblum2.
                if (intent != null)
                    backgroundUri = intent.getData();
                // create the transactor
                handleSelectFromAblum2(intent);

                break;
            case ACTION_REQUEST_EDITIMAGE:
                handleEditorImage(intent);
                break;
            default:
                break;
        }
    }

    //****************************** 处理编辑后的图像 *************************************
    private void handleEditorImage(Intent data) {
        // When the image was edited, the result is "extra_output"; otherwise the editor's
        // "file_path" extra is used instead and no save toast is shown.
        newFilePath = data.getStringExtra("extra_output");
        boolean isEdit = data.getBooleanExtra("image_is_edit", false);
        if (isEdit) {
            Toast.makeText(this, getString(R.string.save_path, newFilePath), Toast.LENGTH_LONG).show();
        } else {
            newFilePath = data.getStringExtra("file_path");
        }
        System.out.println("image is edit==" + isEdit);
        ImageLoader imageLoader = ImageLoader.getInstance();
        imageLoader.displayImage("file://" + newFilePath, view2);
    }


    /**
     * Resolves the picked URI to a file path, shows it in view1 and writes a label with the file
     * size and pixel dimensions; any exception is printed and the label stays as it was.
     */
    private void handleSelectFromAblum(Intent data) {
        try {
            if (imageUri == null) {
                return;
            }
            path = HuaweiBitmapUtils.getImagePath(ColorActivity.this, imageUri);

            System.out.println("handleSelectFromAblum path---->" + path);

            if (!TextUtils.isEmpty(path)) {
                ImageLoader imageLoader = ImageLoader.getInstance();
                imageLoader.displayImage("file://" + path, view1);
                File file = new File(path);
                long length = file.length();

                // Integer division truncates: 2047 bytes shows as "1KB".
                String lengthstr = (length / 1024) + "KB";

                bitmapSize = BitmapUtils.getBitmapSize(path);

                String sizestr = "修复前:大小:" + lengthstr + " 高:" + bitmapSize.height + "px,宽:" + bitmapSize.width + "px";
                txt1.setText(sizestr);
            } else {
                Toast.makeText(this, "未知错误", Toast.LENGTH_LONG).show();
            }
        } catch (
                Exception e) {
            e.printStackTrace();
        }
    }

    private void handleSelectFromAblum2(Intent data) {
        // Without a background URI nothing runs and no message is shown.
        if (backgroundUri == null) {
            return;
        }
        // create the transactor
        createImageTransactor2(backgroundUri);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Read and write are requested together, so both results are checked; any denial shows the
        // "please grant permission" toast instead of opening the picker.
        if (requestCode == REQUEST_PERMISSON_SORAGE
                && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
            openAblum();
        } else {
            Toast.makeText(this, "请打开相应权限", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The toolbar's up arrow just closes the activity.
        if (id == android.R.id.home) {
            finish();
            return true;
        }
        if (item.getItemId() == R.id.action_save) {
            // For type "1" the in-memory cut-out is written as a transparent PNG named by the
            // millisecond time.
            if (type.equals("1")) {
                if (foreground != null) {
                    try {
                        //以时间戳为文件名,格式为:时间戳.png
                        String file_name = System.currentTimeMillis() + ".png";
                        // App-specific external pictures directory, created when it is missing.
                        String path_all = getExternalFilesDir(Environment.DIRECTORY_PICTURES).getAbsolutePath();
                        File f = new File(path_all);
                        if (!f.exists()) {
                            f.mkdirs();
                        }
                        f = new File(path_all, file_name);
                        ImageUtils imageUtils = new ImageUtils(this);
                        imageUtils.saveToAlbumTransparent(foreground, f);
                        Toast.makeText(this, "已成功保存至" + path_all, Toast.LENGTH_LONG).show();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    Toast.makeText(this, "未发现修改后的照片", Toast.LENGTH_LONG).show();
                }
            } else if (type.equals("2")) {
                // Type "2" saves the composited snapshot the same way.
                if (processedImage != null) {
                    try {
                        //以时间戳为文件名,格式为:时间戳.png
                        String file_name1 = System.currentTimeMillis() + ".png";
                        String path_all1 = getExternalFilesDir(Environment.DIRECTORY_PICTURES).getAbsolutePath();
                        File f = new File(path_all1);
                        if (!f.exists()) {
                            f.mkdirs();
                        }
                        f = new File(path_all1, file_name1);
                        ImageUtils imageUtils = new ImageUtils(this);
                        imageUtils.saveToAlbumTransparent(processedImage, f);
                        Toast.makeText(this, "已成功保存至" + path_all1, Toast.LENGTH_LONG).show();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    Toast.makeText(this, "未发现修改后的照片", Toast.LENGTH_LONG).show();
                }
            } else {
                // 保存文件并刷新到相册
                if (!TextUtils.isEmpty(newFilePath)) {
                    FileUtil.ablumUpdate(ColorActivity.this, newFilePath);
                    Toast.makeText(this, "已保存至:" + newFilePath, Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(this, "未发现修复后的照片", Toast.LENGTH_LONG).show();
                }
            }
            // The save item is reported as handled even when nothing was saved.
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
    //****************************************************************

    /**
     * 将base64图片保存到文件并显示
     */
    private void startLoadTask2(String savePathStr) {
        // The base64 text is decoded and written on a background thread; the display and counter
        // updates follow in onPostExecute on the UI thread.
        new LoadImage2Task().execute(savePathStr);
    }

    /**
     * Returns true only when a source is chosen, the network is reachable and the file passes the
     * per-type limits; each failure shows its own toast and returns false.
     */
    private boolean checkColorImage() {
        if (TextUtils.isEmpty(path)) {
            Toast.makeText(ColorActivity.this, R.string.no_choose, Toast.LENGTH_SHORT).show();
            return false;
        }
        if (FileUtils.isConnect(ColorActivity.this)) {
            try {
                File file = new File(path);
                long length = file.length();

                // This local shadows the bitmapSize field, so validation does not change the label
                // data.
                BitmapUtils.BitmapSize bitmapSize = BitmapUtils.getBitmapSize(path);

                switch (type) {
                    case "1":
                        //移除背景
                        if (length / 1024 / 1024 < 8) {

                        } else {
                            Toast.makeText(ColorActivity.this, "相片太大,应小于8MB,可以使用照片编辑功能裁剪照片", Toast.LENGTH_LONG).show();
                            return false;
                        }
                        break;
                    case "2":
                        if (length / 1024 / 1024 < 8) {

                        } else {
                            Toast.makeText(ColorActivity.this, "相片太大,应小于4MB,可以使用照片编辑功能裁剪照片", Toast.LENGTH_LONG).show();
                            return false;
                        }
                        break;
                    case "7":
                        //动漫头像
                        if (length / 1024 / 1024 < 8) {
                            // Each side must be 20 to 5000 px; a 4000x6000 photo fails because its
                            // height exceeds 5000.
                            if (bitmapSize.height > 5000 || bitmapSize.width > 5000 || bitmapSize.width < 20 || bitmapSize.height < 20) {
                                Toast.makeText(ColorActivity.this, "尺寸不对(最短边至少20px，最长边最大5000px)可以使用照片编辑功能裁剪照片", Toast.LENGTH_LONG).show();
                                return false;
                            }
                        } else {
                            Toast.makeText(ColorActivity.this, "相片太大,应小于4MB,可以使用照片编辑功能裁剪照片", Toast.LENGTH_LONG).show();
                            return false;
                        }
                        break;
                    case "9":
                        //拉伸
                        if (length / 1024 / 1024 < 8) {

                        } else {
                            Toast.makeText(ColorActivity.this, "相片太大,应小于4MB,可以使用照片编辑功能裁剪照片", Toast.LENGTH_LONG).show();
                            return false;
                        }

                        // For type "9" the size and dimension checks run one after the other
                        // instead of nested, with the same result.
                        if (bitmapSize.height > 5000 || bitmapSize.width > 5000 || bitmapSize.width < 20 || bitmapSize.height < 20) {
                            Toast.makeText(ColorActivity.this, "尺寸不对(最短边至少20px，最长边最大5000px)可以使用照片编辑功能裁剪照片", Toast.LENGTH_LONG).show();
                            return false;
                        }

                        break;
                    case "11":
                        //去物
                        if (length / 1024 / 1024 < 8) {
                            if (bitmapSize.height > 5000 || bitmapSize.width > 5000 || bitmapSize.width < 20 || bitmapSize.height < 20) {
                                Toast.makeText(ColorActivity.this, "尺寸不对(最短边至少20px，最长边最大5000px)可以使用照片编辑功能裁剪照片", Toast.LENGTH_LONG).show();
                                return false;
                            }
                        } else {
                            Toast.makeText(ColorActivity.this, "相片太大,应小于4MB,可以使用照片编辑功能裁剪照片", Toast.LENGTH_LONG).show();
                            return false;
                        }
                        break;
                    case "8":
                        //色彩
                        if (length / 1024 / 1024 < 8) {
                            if (bitmapSize.height > 5000 || bitmapSize.width > 5000 || bitmapSize.width < 20 || bitmapSize.height < 20) {
                                Toast.makeText(ColorActivity.this, "尺寸不对(最短边至少20px，最长边最大5000px)可以使用照片编辑功能裁剪照片", Toast.LENGTH_LONG).show();
                                return false;
                            }
                        } else {
                            Toast.makeText(ColorActivity.this, "相片太大,应小于4MB,可以使用照片编辑功能裁剪照片", Toast.LENGTH_LONG).show();
                            return false;
                        }
                        break;
                    case "5":
                        //图像增强
                        if (length / 1024 / 1024 < 8) {
                            if (bitmapSize.height > 5000 || bitmapSize.width > 5000 || bitmapSize.width < 20 || bitmapSize.height < 20) {
                                Toast.makeText(ColorActivity.this, "尺寸不对(最短边至少20px，最长边最大5000px)可以使用照片编辑功能裁剪照片", Toast.LENGTH_LONG).show();
                                return false;
                            }
                        } else {
                            Toast.makeText(ColorActivity.this, "相片太大,应小于4MB,可以使用照片编辑功能裁剪照片", Toast.LENGTH_LONG).show();
                            return false;
                        }
                        break;
                    case "4":
                        //图片放大
                        if (length / 1024 / 1024 < 4) {
                            if (bitmapSize.height > 2000 || bitmapSize.width > 2000) {
                                Toast.makeText(ColorActivity.this, "尺寸不对(最长边最大2000px)可以使用照片编辑功能裁剪照片", Toast.LENGTH_LONG).show();
                                return false;
                            }
                        } else {
                            Toast.makeText(ColorActivity.this, "相片太大,应小于4MB,可以使用照片编辑功能裁剪照片", Toast.LENGTH_LONG).show();
                            return false;
                        }
                        break;
                    case "3":
                        if (length / 1024 / 1024 < 8) {
                            if (bitmapSize.height > 5000 || bitmapSize.width > 5000 || bitmapSize.width < 20 || bitmapSize.height < 20) {
                                Toast.makeText(ColorActivity.this, "尺寸不对(最短边至少20px，最长边最大5000px)可以使用照片编辑功能裁剪照片", Toast.LENGTH_LONG).show();
                                return false;
                            }
                        } else {
                            Toast.makeText(ColorActivity.this, "相片太大,应小于4MB,可以使用照片编辑功能裁剪照片", Toast.LENGTH_LONG).show();
                            return false;
                        }
                        break;
                    case "10":
                        //对比度
                        if (length / 1024 / 1024 < 8) {
                            if (bitmapSize.height > 5000 || bitmapSize.width > 5000 || bitmapSize.width < 20 || bitmapSize.height < 20) {
                                Toast.makeText(ColorActivity.this, "尺寸不对(最短边至少20px，最长边最大5000px)可以使用照片编辑功能裁剪照片", Toast.LENGTH_LONG).show();
                                return false;
                            }
                        } else {
                            Toast.makeText(ColorActivity.this, "相片太大,应小于4MB,可以使用照片编辑功能裁剪照片", Toast.LENGTH_LONG).show();
                            return false;
                        }
                        break;
                }
                // Types not listed in the switch get no size checks and pass.
                return true;
            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(ColorActivity.this, "未知错误", Toast.LENGTH_LONG).show();
                return false;
            }
        } else {
            Toast.makeText(ColorActivity.this, "请检查网络连接", Toast.LENGTH_SHORT).show();
            return false;
        }
    }

    //---------------------- 图像处理 -----------------------------------------

    /**
     * 上传图片到接口处理, 返回的base64结果保存并显示
     */
      private void BaiduImage(final String TaskUrl, final String filePath) {
        // The spinner stays visible until the continuation below hides it on the UI thread.
        progressBar.setVisibility(View.VISIBLE);
        // On a background thread: fetch an access token, base64 the file, post it and return the
        // raw reply; an exception inside the try returns null.
        Task.callInBackground(new Callable<String>() {
            public String call() throws Exception {
                String openId = PreUtils.getString(ColorActivity.this, "openId", "");
                String time = System.currentTimeMillis() + "";
                // The token request is signed with the MD5 of the current time string plus a fixed
                // suffix, so the time and sign sent in the request match.
                String tokenStr = HttpUtils.fetch("http://server.example/nfc/imageediter/getphotosignkey.php?type=baidu&time=" + time + "&sign=" + Utils.calculateMd5(time + "YOUR_SIGN_SALT") + "&openid=" + openId);
                System.out.println("filePath="+filePath);
                try {
                    // The token reply must be JSON with an access_token field; otherwise a
                    // JSONException is caught and null is returned.
                    JSONObject after = new JSONObject(tokenStr);
                    String access_token = after.getString("access_token");
                    byte[] bytes = FileUtils.readFileByBytes(filePath);
                    String imgStr = Base64Util.encode(bytes);
                    // Base64 contains '+', '/' and '=', so the image is URL-encoded before being
                    // sent as the form field "image".
                    String imgParam = "image=" + URLEncoder.encode(imgStr, "UTF-8");
                    String result = HttpUtil.post(TaskUrl, access_token,
                            imgParam);
                    System.out.println("rrr=" + result);
                    return result;

                } catch (Exception e) {
                    e.printStackTrace();
                }
                return null;
            }
        }).continueWith(new Continuation<String, Object>() {
            @Override
            public Object then(Task<String> task) throws Exception {
                // Task.UI_THREAD_EXECUTOR runs this on the main thread so it can touch views; it
                // runs even if the background call failed, and a faulted task has no result and
                // shows the error toast.
                progressBar.setVisibility(View.GONE);
                if (task != null) {
                    String result = task.getResult();
                    if (!TextUtils.isEmpty(result)) {
                        JSONObject jsonObject = new JSONObject(result);
                        // optString returns an empty string when "image" is missing, and that
                        // empty text still goes on to LoadImage2Task.
                        String base64Image = jsonObject.optString("image");

                        startLoadTask2(base64Image);
                    } else {
                        Toast.makeText(ColorActivity.this, "未知错误", Toast.LENGTH_LONG).show();
                    }
                }
                return null;
            }
        }, Task.UI_THREAD_EXECUTOR);
    }

    /**
     * 上传图片到修复接口, 返回的base64结果保存并显示
     */
    private void restoreImage(final String TaskUrl, final String filePath) {
        // Same flow as BaiduImage with a different token type and request shape.
        progressBar.setVisibility(View.VISIBLE);
        Task.callInBackground(new Callable<String>() {
            public String call() throws Exception {
                System.out.println("filePath="+filePath);
                String openId = PreUtils.getString(ColorActivity.this, "openId", "");
                //根据openID获取access_token
                String time = System.currentTimeMillis() + "";
                // The token reply is passed to posthotpot as a whole, not parsed for a field.
                String tokenStr = HttpUtils.fetch("http://server.example/nfc/imageediter/getphotosignkey.php?type=hotpot&time=" + time + "&sign=" + Utils.calculateMd5(time + "YOUR_SIGN_SALT") + "&openid=" + openId);

                try {
                    JSONObject body = new JSONObject();

                    byte[] bytes = FileUtils.readFileByBytes(filePath);
                    String imgStr = Base64Util.encode(bytes);

					// The body is JSON rather than a form field: the base64 image plus
					// "withScratch" set to true.
					body.put("base64Image", imgStr);
					body.put("withScratch", true);

                    String para = body.toString();
                    System.out.println("param="+para);
					
                    String result = HttpUtil.posthotpot(TaskUrl, tokenStr,
                            para);
                    System.out.println("rrr=" + result);
                    return result;

                } catch (Exception e) {
                    e.printStackTrace();
                    System.out.println("ee="+e.toString());
                }
                return null;
            }
        }).continueWith(new Continuation<String, Object>() {
            @Override
            public Object then(Task<String> task) throws Exception {
                progressBar.setVisibility(View.GONE);
                if (task != null) {
                    String result = task.getResult();
                    if (!TextUtils.isEmpty(result)) {
                        JSONObject jsonObject = new JSONObject(result);
                        // This endpoint returns its image under "base64Image".
                        String base64Image = jsonObject.optString("base64Image");

                        startLoadTask2(base64Image);
                        // "fixcount" is reset to 0 after any non-empty reply.
                        PreUtils.putInt(ColorActivity.this,"fixcount",0);
                    } else {
                        Toast.makeText(ColorActivity.this, "未知错误", Toast.LENGTH_LONG).show();
                    }
                }
                return null;
            }
        }, Task.UI_THREAD_EXECUTOR);
    }


    private void createImageTransactor() {
        if (!TextUtils.isEmpty(path)) {
            progressBar.setVisibility(View.VISIBLE);
            if (null != originBitmap) {
                // Frees the previous source's pixels before loading a new copy.
                originBitmap.recycle();
                originBitmap = null;
            }
            // BODY_SEG with exact mode isolates people; the setting takes effect only when the
            // analyzer is first created, since later calls reuse it.
            MLImageSegmentationSetting setting =
                    new MLImageSegmentationSetting.Factory()
                            .setAnalyzerType(MLImageSegmentationSetting.BODY_SEG)

                            .setExact(true)
                            .create();
            if (null == this.analyzer) {
                this.analyzer = MLAnalyzerFactory.getInstance().getImageSegmentationAnalyzer(setting);
            }
            // Half the screen width and height are passed as the target size; for example, a
            // 1080x2340 screen gives 540x1170.
            originBitmap = HuaweiBitmapUtils.loadFromPath(this, path, imageWidth / 2, imageHeight / 2);
            System.out.println("resized image size width:" + originBitmap.getWidth() + ",height: " + originBitmap.getHeight());
            MLFrame frame = new MLFrame.Creator().setBitmap(originBitmap).create();

            // Analysis is asynchronous; the listeners run later and hide the spinner in both
            // outcomes.
            this.analyzer.asyncAnalyseFrame(frame).addOnSuccessListener(new OnSuccessListener<MLImageSegmentation>() {
                @Override
                public void onSuccess(MLImageSegmentation segmentation) {
                    progressBar.setVisibility(View.GONE);
                    if (null != segmentation) {
                        // The old cut-out is recycled right before view2 is given the new one in
                        // the same callback.
                        if (null != foreground) {
                            foreground.recycle();
                            foreground = null;
                        }
                        foreground = segmentation.getForeground();

                        view2.setImageBitmap(foreground);
                    } else {
                        // A null segmentation is reported like a failure.
                        displayFailure();
                    }
                }
            }).addOnFailureListener(new OnFailureListener() {
                @Override
                public void onFailure(Exception e) {
                    displayFailure();
                    progressBar.setVisibility(View.GONE);
                }
            });


        } else {
            Toast.makeText(getApplicationContext(), "先选择一张照片", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * The analyzer here is created before the path check, unlike createImageTransactor, but the
     * setting is the same.
     */
    private void createImageTransactor2(Uri backgroundUrl) {
        MLImageSegmentationSetting setting =
                new MLImageSegmentationSetting.Factory()
                        .setAnalyzerType(MLImageSegmentationSetting.BODY_SEG)
                        .setExact(true)
                        .create();
        if (null == this.analyzer) {
            this.analyzer = MLAnalyzerFactory.getInstance().getImageSegmentationAnalyzer(setting);
        }
        if (!TextUtils.isEmpty(path)) {
            progressBar.setVisibility(View.VISIBLE);
            if (null != originBitmap) {
                originBitmap.recycle();
                originBitmap = null;
            }
            originBitmap = HuaweiBitmapUtils.loadFromPath(this, path, imageWidth / 2, imageHeight / 2);


            System.out.println("resized image size width:" + originBitmap.getWidth() + ",height: " + originBitmap.getHeight());

            MLFrame frame = new MLFrame.Creator().setBitmap(originBitmap).create();

            this.analyzer.asyncAnalyseFrame(frame).addOnSuccessListener(new OnSuccessListener<MLImageSegmentation>() {
                @Override
                public void onSuccess(MLImageSegmentation segmentation) {
                    progressBar.setVisibility(View.GONE);
                    try {
                        if (null != segmentation) {
                            if (null != foreground) {
                                foreground.recycle();
                                foreground = null;
                            }
                            foreground = segmentation.getForeground();
                            view2.setImageBitmap(foreground);
                            // The background is loaded from the second pick only after
                            // segmentation succeeds.
                            backgroundBitmap = HuaweiBitmapUtils.loadFromUri(ColorActivity.this, backgroundUrl);
                            BitmapDrawable background = new BitmapDrawable(getResources(), backgroundBitmap);
                            // getDrawingCache renders view2 with the foreground drawn over the
                            // background; Bitmap.createBitmap copies it, so processedImage keeps
                            // the pixels after the cache is disabled. The snapshot has view2's
                            // size.
                            view2.setDrawingCacheEnabled(true);
                            view2.setBackground(background);
                            processedImage = Bitmap.createBitmap(view2.getDrawingCache());
                            view2.setDrawingCacheEnabled(false);

                        } else {
                            displayFailure();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        displayFailure();
                    }
                }
            }).addOnFailureListener(new OnFailureListener() {
                @Override
                public void onFailure(Exception e) {
                    displayFailure();
                    progressBar.setVisibility(View.GONE);
                }
            });


        } else {
            Toast.makeText(getApplicationContext(), "请选择一张照片先", Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * The message asks the user to check that the photo contains a person, since BODY_SEG finds
     * bodies.
     */
    private void displayFailure() {
        Toast.makeText(getApplicationContext(), "操作失败,请确定照片中有人物存在", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The analyzer's IOException on stop is ignored, and all four bitmaps are then recycled
        // through the helper.
        imageUri = null;
        if (null != this.analyzer) {
            try {
                this.analyzer.stop();
            } catch (IOException e) {

            }
        }
        HuaweiBitmapUtils.recycleBitmap(originBitmap, backgroundBitmap, foreground, processedImage);
    }


    /**
     * Builds a slot for one full-screen video with the given code id and orientation; the listener
     * keeps the ad once it loads.
     */
    private void loadAd(String codeId, int orientation) {
        //step3:创建AdSlot对象
        AdSlot adSlot = new AdSlot.Builder().setAdLoadType(TTAdLoadType.LOAD)
                .setOrientation(orientation)
                .setCodeId(codeId)
                .build();
        //step4:创建视频加载监听器
        mAdLoadListener = new AdLoadListener(this);
        //step5:调用loadFullScreenVideoAd
        mTTAdNative.loadFullScreenVideoAd(adSlot, mAdLoadListener);


    }

    /**
     * Nothing happens before loading has started or when no ad has arrived yet.
     */
    private void showAd() {
        if (mAdLoadListener == null) {
            return;
        }
        mAdLoadListener.showAd(TTAdConstant.RitScenes.CUSTOMIZE_SCENES, "scenes_test");
    }

    /**
     * 广告播放期间的事件监听器
     */
    private static class AdLifeListener implements TTFullScreenVideoAd.FullScreenVideoAdInteractionListener {
        /**
         * A weak reference, so the listener does not keep the activity alive.
         */
        private final WeakReference<Context> mContextRef;

        public AdLifeListener(Context context) {
            mContextRef = new WeakReference<>(context);
        }

        @Override
        public void onAdShow() {
            // The lifecycle callbacks only log; closing, completing or skipping the ad does not
            // change any activity state.
            Log.d(TAG, "Callback --> FullVideoAd show");

        }

        @Override
        public void onAdVideoBarClick() {
            Log.d(TAG, "Callback --> FullVideoAd bar click");

        }

        @Override
        public void onAdClose() {
            Log.d(TAG, "Callback --> FullVideoAd close");

        }

        @Override
        public void onVideoComplete() {
            Log.d(TAG, "Callback --> FullVideoAd complete");


        }

        @Override
        public void onSkippedVideo() {
            Log.d(TAG, "Callback --> FullVideoAd skipped");

        }

    }

    /**
     * Holds at most one loaded ad at a time; both the load and the cached callback hand it to
     * handleAd.
     */
    private static class AdLoadListener implements TTAdNative.FullScreenVideoAdListener {
        private TTFullScreenVideoAd mAd;
        /**
         * A strong reference, needed because showFullScreenVideoAd takes the activity.
         */
        private final Activity mActivity;

        public AdLoadListener(Activity activity) {
            mActivity = activity;
        }

        @Override
        public void onError(int code, String message) {
            // Load errors are only logged; mAd stays null, so showAd does nothing.
            Log.e(TAG, "Callback --> onError: " + code + ", " + String.valueOf(message));

            System.out.println("Callback --> onError: " + code + ", " + String.valueOf(message));
        }

        @Override
        public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {
            Log.e(TAG, "Callback --> onFullScreenVideoAdLoad");
            System.out.println("Callback --> onFullScreenVideoAdLoad");
            handleAd(ad);
        }

        @Override
        public void onFullScreenVideoCached() {


        }

        @Override
        public void onFullScreenVideoCached(TTFullScreenVideoAd ad) {
            Log.e(TAG, "Callback --> onFullScreenVideoCached");
            System.out.println("Callback --> onFullScreenVideoCached");
            handleAd(ad);
        }

        /**
         * The first ad is kept and later callbacks are ignored while one is held, so the
         * interaction listener is attached once.
         */
        public void handleAd(TTFullScreenVideoAd ad) {
            if (mAd != null) {
                return;
            }
            mAd = ad;
            mAd.setFullScreenVideoAdInteractionListener(new AdLifeListener(mActivity));
        }

        public void showAd(TTAdConstant.RitScenes scenes, String scenesName) {
            if (mAd == null) {
                return;
            }
            // The ad is cleared after showing so the same object is not shown twice; a later
            // handleAd callback can store another one.
            mAd.showFullScreenVideoAd(mActivity, scenes, scenesName);
            mAd = null;
        }
    }

    /**
     * 异步保存并载入图片
     */
    private final class LoadImage2Task extends AsyncTask<String, Void, String> {
        /**
         * Creates an empty timestamped PNG, then ImageUtils.base64ToFile decodes the text into it
         * and returns the string passed to onPostExecute.
         */
        @Override
        protected String doInBackground(String... params) {
            //以时间戳为文件名,格式为:年月日-时分秒.png
            String file_name = new SimpleDateFormat("yyyyMMdd-HHmmss",Locale.CHINA).format(new Date()) + ".png";
            String path_all = getExternalFilesDir(Environment.DIRECTORY_PICTURES).getAbsolutePath();
            File f = new File(path_all);
            if (!f.exists()) {
                f.mkdirs();
            }
            f = new File(path_all, file_name);
            if (f.exists()) {
                f.delete();
            }
            try {
                f.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
            ImageUtils imageUtils = new ImageUtils(ColorActivity.this);
            //将base64图片写入文件
            return imageUtils.base64ToFile(params[0], f);
        }

        @Override
        protected void onCancelled() {
            super.onCancelled();
        }

        @Override
        protected void onCancelled(String s) {
            super.onCancelled(s);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        /**
         * On the UI thread: records and shows the result, labels its size, and updates the usage
         * counters when the file is not empty.
         */
        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            try {
                newFilePath = result;
                System.out.println("result result path=" + result);
                ImageLoader imageLoader = ImageLoader.getInstance();
                imageLoader.displayImage("file://" + result, view2);
                File file = new File(newFilePath);
                long length = file.length();
                String lengthstr = (length / 1024) + "KB";
                bitmapSize = BitmapUtils.getBitmapSize(newFilePath);
                txt2.setText("修复后:大小:" + lengthstr + " 高:" + bitmapSize.height + "px,宽:" + bitmapSize.width + "px");
                // A zero-length file means no image bytes were written; it shows the failure toast
                // and does not touch the counters.
                if (length > 0) {
                    // The server is told about the use on a separate thread, signed with the time
                    // plus a fixed suffix; the reply lands in json.
                    new Thread(new Runnable() {
                        public void run() {
                            String openID = PreUtils.getString(ColorActivity.this, "openId", "");
                            String time = System.currentTimeMillis() + "";
                            String sign = Utils.calculateMd5(time + "YOUR_COUNT_SIGN_SALT");

                            String URL = "http://server.example/nfc/imageediter/leftcount.php?openid=" + openID + "&time=" + time + "&sign=" + sign;
                            try {
                                json = HttpUtils.fetch(URL);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }).start();

                    // Both local counters drop by one on each success: freecount 1 and leftcount 5
                    // become 0 and 4.
                    int freecount = PreUtils.getInt(ColorActivity.this, "freecount", 0);
                    freecount = freecount - 1;
                    PreUtils.putInt(ColorActivity.this, "freecount", freecount);

                    int leftcount = PreUtils.getInt(ColorActivity.this, "leftcount", 0);
                    leftcount = leftcount - 1;
                    PreUtils.putInt(ColorActivity.this, "leftcount", leftcount);
                } else if (length == 0) {
                    Toast.makeText(ColorActivity.this, "修复失败,请检查原图是否符合要求", Toast.LENGTH_LONG).show();
                }

                // The refresh runs after every result, successful or not, as long as an openId is
                // stored; its reply reaches mHandler as message 71.
                String openID = PreUtils.getString(ColorActivity.this, "openId", "");
                if (!TextUtils.isEmpty(openID)) {
                    String sUrl = "http://server.example/nfc/imageediter/login.php?code=&version=" + Utils.getAppVersion(ColorActivity.this) + "&openId=" + openID;
                    NetworkUtil.sendWxAPI(mHandler, sUrl, 71);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Created on the main thread during construction, so handleMessage runs there and can update
     * button2.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 71) {//登陆
                Bundle bundle = msg.getData();
                try {
                    System.out.println("reee=" + bundle.getString("result"));
                    JSONObject object = new JSONObject(bundle.getString("result"));
                    // Only status "200" is accepted; all five data fields must be present, since
                    // getString and getInt throw and the error toast then appears.
                    if (object.optString("status").equals("200")) {
                        JSONObject dataObject = object.optJSONObject("data");
                        String nickName = dataObject.getString("nickName");
                        String iconUrl = dataObject.getString("avatarUrl");
                        String openID = dataObject.getString("openId");
                        String vip = dataObject.getString("vip");
                        int leftcount = dataObject.getInt("leftcount");
                        // The server's count overwrites the value decremented locally in
                        // onPostExecute.
                        PreUtils.putInt(ColorActivity.this, "leftcount", leftcount);
                        button2.setText(title + " 剩余:" + leftcount);

                    } else {
                        Toast.makeText(ColorActivity.this, "刷新失败", Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    Toast.makeText(ColorActivity.this, "刷新失败", Toast.LENGTH_SHORT).show();
                }
            }
        }
    };

}
