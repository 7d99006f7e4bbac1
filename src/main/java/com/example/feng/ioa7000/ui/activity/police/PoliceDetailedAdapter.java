/*
 * Lists alarm-detail items, each row showing the item's name, a count label and a nine-grid of its
 * images. onBindViewHolder builds a fresh ImageInfo list from the item's images and gives the grid
 * a new click adapter on every bind. The class also holds helpers that take a frame from a video
 * and JPEG-recompress a bitmap toward 100 KB. MyVideoAsyncTask combines these for a file path and
 * writes its results into the shared mBitmap and duration fields.
 */
package com.example.feng.ioa7000.ui.activity.police;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;
import android.os.AsyncTask;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.example.feng.ioa7000.R;
import com.feng.widget.ninegirdview.ImageInfo;
import com.feng.widget.ninegirdview.NineGridView;
import com.feng.widget.ninegirdview.preview.NineGridViewClickAdapter;
import com.lzy.okgo.OkGo;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class PoliceDetailedAdapter extends RecyclerView.Adapter<PoliceDetailedAdapter.MyHolder> {


    private List<PoliceDetailedItem> policeDetailedItems;
    private Context mContext;

    public PoliceDetailedAdapter(Context mContext, List<PoliceDetailedItem> policeDetailedItems) {
        this.policeDetailedItems = policeDetailedItems;
        this.mContext = mContext;
    }

    @NonNull
    @Override
    public MyHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_police_details_images, parent, false);
        return new MyHolder(view);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull MyHolder holder, int position) {
        PoliceDetailedItem mPoliceDetailedItem = policeDetailedItems.get(position);

        holder.tv_alarm_desc.setText(mPoliceDetailedItem.getPoliceName());
        ArrayList<ImageInfo> imageInfoList = new ArrayList<>();
        // The label is cleared first so that a recycled row whose item has no images does not keep
        // the previous row's count.
        holder.tv_police_count.setText("");

        for (int i = 0; i < mPoliceDetailedItem.getImages().size(); i++) {
            ImageInfo imageInfo = new ImageInfo();

            // The big URL is used for the thumbnail as well, so the grid loads the full-size URLs.
            imageInfo.setThumbnailUrl(mPoliceDetailedItem.getImages().get(i).getBigImageUrl());//图片地址
            imageInfo.setBigImageUrl(mPoliceDetailedItem.getImages().get(i).getBigImageUrl());
            // The label is rewritten for each image, so the last image decides the wording. With
            // count "2", images a.jpg then b.mp4 give "共2段 ", and the reverse order gives "共2张".
            // The number comes from getPoliceMediaCount, not from the list size.
            if (mPoliceDetailedItem.getImages().get(i).getBigImageUrl().contains(".mp4")) {
                holder.tv_police_count.setText("共" + mPoliceDetailedItem.getPoliceMediaCount() + "段 ");
            } else {
                holder.tv_police_count.setText("共" + mPoliceDetailedItem.getPoliceMediaCount() + "张");
            }

            imageInfoList.add(imageInfo);
        }

        NineGridViewClickAdapter adapter = new NineGridViewClickAdapter(OkGo.getContext(), imageInfoList);
        // A new adapter on every bind replaces whatever the recycled row's grid showed.
        holder.nineGridView.setAdapter(adapter);


    }

    /**
     * 获取视频第一帧
     */
    public Bitmap getNetVideoBitmap(String url) {
        // Returns null when setDataSource rejects the URL with IllegalArgumentException. Other
        // runtime exceptions propagate, and the retriever is released on every path.
        Bitmap bitmap = null;
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            // The empty header map sends the request without extra headers.
            retriever.setDataSource(url, new HashMap());
            bitmap = retriever.getFrameAtTime();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } finally {
            //释放资源
            try { retriever.release(); } catch (java.io.IOException e) { e.printStackTrace(); }
        }
        return bitmap;
    }

    @Override
    public int getItemCount() {
        // Unlike PoliceDealAdapter, there is no null check here, so the list passed in must not be
        // null.
        return policeDetailedItems.size();
    }

    class MyHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.tv_alarm_desc)
        TextView tv_alarm_desc;
        @Bind(R.id.NineGridView)
        NineGridView nineGridView;
        @Bind(R.id.tv_police_count)
        TextView tv_police_count;


        public MyHolder(@NonNull View view) {
            super(view);
            ButterKnife.bind(this, view);
        }


    }

    /**
     * Starts from a quality-100 JPEG and, while it exceeds the limit, re-encodes at 90, 80 and so
     * on down to 0. For example, 350 KB at quality 100, then 180 KB at 90, then 95 KB at 80 stops
     * the loop, and the quality-80 bytes are decoded. The pixel size is unchanged, and image must
     * not be null.
     */
    public static Bitmap compressImage(Bitmap image) {

        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        image.compress(Bitmap.CompressFormat.JPEG, 100, baos);//质量压缩方法，这里100表示不压缩，把压缩后的数据存放到baos中
        int options = 90;
        // The integer division lets anything under 103,424 bytes pass, because 103,423 / 1024
        // gives 100. If quality 0 is still too large, options becomes -10 and the quality-0 bytes
        // are kept.
        while (baos.toByteArray().length / 1024 > 100 && options >= 0) {    //循环判断如果压缩后图片是否大于100kb,大于继续压缩
            baos.reset();//重置baos即清空baos
            image.compress(Bitmap.CompressFormat.JPEG, options, baos);//这里压缩options%，把压缩后的数据存放到baos中
            options -= 10;//每次都减少10
        }
        ByteArrayInputStream isBm = new ByteArrayInputStream(baos.toByteArray());//把压缩后的数据baos存放到ByteArrayInputStream中
        Bitmap bitmap = BitmapFactory.decodeStream(isBm, null, null);//把ByteArrayInputStream数据生成图片
        return bitmap;
    }


    /**
     * strings[0] is treated as a local file path. Exceptions from setDataSource are not caught, so
     * a bad path fails the task, while the finally block still releases the retriever.
     */
    class MyVideoAsyncTask extends AsyncTask<String, Void, Bitmap> {

        @Override
        protected Bitmap doInBackground(String... strings) {

            File file = new File(strings[0]);
            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            try {
                retriever.setDataSource(String.valueOf(file));
                // 获取视频的总长度 (单位/毫秒)
                duration = retriever.extractMetadata(9);
                mBitmap = retriever.getFrameAtTime();
                if (mBitmap != null) {
                    // The frame is recompressed before it is stored, so mBitmap holds the
                    // JPEG-degraded copy.
                    mBitmap = compressImage(mBitmap);
                }
            } finally {
                //释放资源
                try { retriever.release(); } catch (java.io.IOException e) { e.printStackTrace(); }
            }
            return mBitmap;
        }


        @Override
        protected void onPostExecute(Bitmap bitmap) {
            // Assigns the same bitmap again, this time on the main thread.
            mBitmap = bitmap;
        }
    }

    /**
     * Written by MyVideoAsyncTask, from its background thread and again in onPostExecute.
     */
    private Bitmap mBitmap;
    private String duration;

}
