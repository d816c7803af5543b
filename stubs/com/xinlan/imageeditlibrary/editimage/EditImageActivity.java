/*
 * Stand-in for the image editor library (com.xinlan.imageeditlibrary), which is not served:
 * a small editor screen that shows the photo, rotates it and saves it to the output path.
 */
package com.xinlan.imageeditlibrary.editimage;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.io.FileOutputStream;
import java.io.IOException;

public class EditImageActivity extends Activity {

    public static final String FILE_PATH = "file_path";
    public static final String EXTRA_OUTPUT = "extra_output";
    public static final String IMAGE_IS_EDIT = "image_is_edit";

    private Bitmap bitmap;
    private boolean edited;
    private ImageView imageView;

    public static void start(Activity context, String editImagePath, String outputPath, int requestCode) {
        Intent intent = new Intent(context, EditImageActivity.class);
        intent.putExtra(FILE_PATH, editImagePath);
        intent.putExtra(EXTRA_OUTPUT, outputPath);
        context.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        bitmap = BitmapFactory.decodeFile(getIntent().getStringExtra(FILE_PATH));
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        // Only rotation is offered here, unlike the library's editor, which also has tools such as
        // cropping, filters, text and painting.
        Button rotate = new Button(this);
        rotate.setText("旋转");
        rotate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Matrix matrix = new Matrix();
                matrix.postRotate(90);
                bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
                imageView.setImageBitmap(bitmap);
                edited = true;
            }
        });
        Button save = new Button(this);
        save.setText("保存");
        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save();
            }
        });
        imageView = new ImageView(this);
        imageView.setImageBitmap(bitmap);
        layout.addView(rotate);
        layout.addView(save);
        layout.addView(imageView);
        setContentView(layout);
    }

    private void save() {
        String outputPath = getIntent().getStringExtra(EXTRA_OUTPUT);
        if (edited) {
            try (FileOutputStream out = new FileOutputStream(outputPath)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            } catch (IOException e) {
                e.printStackTrace();
                edited = false;
            }
        }
        Intent result = new Intent();
        result.putExtra(FILE_PATH, getIntent().getStringExtra(FILE_PATH));
        result.putExtra(EXTRA_OUTPUT, outputPath);
        result.putExtra(IMAGE_IS_EDIT, edited);
        setResult(RESULT_OK, result);
        finish();
    }
}
