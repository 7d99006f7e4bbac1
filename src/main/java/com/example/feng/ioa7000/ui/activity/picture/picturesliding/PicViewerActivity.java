/*
 * Shows the "uri" path list in a ViewPager. Its adapter builds a fresh PhotoView for each page,
 * loads the path into it with Glide, and removes it again when the pager drops the page. The list
 * is kept in a field so the adapter reads it for both the page count and the page content. The
 * pager jumps to "pos" only after the adapter is set.
 */
package com.example.feng.ioa7000.ui.activity.picture.picturesliding;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.example.feng.ioa7000.R;

import java.util.ArrayList;

import uk.co.senab.photoview.PhotoView;

/**
 * Pages through the saved pictures of one day. Extras: "uri" the picture paths, "pos" the one
 * shown first. Each page is a zoomable PhotoView.
 */
public class PicViewerActivity extends AppCompatActivity {

    private ArrayList<String> paths;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pic_viewer);
        paths = getIntent().getStringArrayListExtra("uri");
        // A missing extra becomes an empty list, which gives a pager with zero pages rather than a
        // NullPointerException in getCount.
        if (paths == null) {
            paths = new ArrayList<>();
        }
        ViewPager pager = (ViewPager) findViewById(R.id.pic_pager);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return paths.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // instantiateItem returns the page view itself as the key object, so an identity
                // comparison is enough here.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                PhotoView photoView = new PhotoView(container.getContext());
                Glide.with(PicViewerActivity.this).load(paths.get(position)).dontAnimate().into(photoView);
                container.addView(photoView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                return photoView;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        // ViewPager clamps the index to the page range, so an out-of-range "pos" opens the nearest
        // page.
        pager.setCurrentItem(getIntent().getIntExtra("pos", 0));
    }
}
