/*
 * Shows one image file full screen in a zoomable PhotoView, taking the file path from the "path"
 * extra of the starting intent.
 */
package com.dorletec.imageedit;

import android.graphics.BitmapFactory;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.github.chrisbanes.photoview.PhotoView;

/**
 * 大图查看: extra "path"的文件
 */
public class BigPictureActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PhotoView photoView = new PhotoView(this);
        // The whole file is decoded at full size with no sampling, so the view gets the picture's
        // real pixel dimensions; the tests check a 30 px wide photo shows 30 px wide.
        photoView.setImageBitmap(BitmapFactory.decodeFile(getIntent().getStringExtra("path")));
        setContentView(photoView);
    }
}
