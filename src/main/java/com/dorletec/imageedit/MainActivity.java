/*
 * Lists the feature titles from resources and opens ColorActivity for the tapped entry, passing
 * the feature's type number, its title and its URL as intent extras.
 */
package com.dorletec.imageedit;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

/**
 * 启动页: 列出十一个功能, 点击打开ColorActivity
 */
public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final String[] titles = getResources().getStringArray(R.array.feature_titles);
        // The titles and URLs are matched by index, so both arrays must have the same length and
        // order; otherwise a tap opens a feature with the wrong URL or fails with an index error.
        final String[] urls = getResources().getStringArray(R.array.feature_urls);
        ListView listView = new ListView(this);
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, titles));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(MainActivity.this, ColorActivity.class);
                // The list position is 0-based, but the type is 1-based text. For example, tapping
                // the third row sends "3", which the tests use to choose features.
                intent.putExtra("type", String.valueOf(position + 1));
                intent.putExtra("title", titles[position]);
                // The activity starts with whatever URL string sits at this index; the tests
                // expect the image-process endpoint for feature 3.
                intent.putExtra("url", urls[position]);
                startActivity(intent);
            }
        });
        setContentView(listView);
    }
}
