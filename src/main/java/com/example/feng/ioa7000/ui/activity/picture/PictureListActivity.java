/*
 * Shows the saved pictures and videos of one device folder as date groups and lets the user open
 * or delete them. initData builds the folder name and calls imagePath, which lists the folder and
 * keeps .jpg, .png and .mp4 files. imagePath groups consecutive files that share a date string,
 * reverses the groups and hands them to the adapter. The adapter reports taps through OnItemClick,
 * which opens a picture or video viewer only while isSelect is true, and long presses through
 * OnItemLongClick. onClick drives edit mode with the isEdit and isSelect flags and deletes the
 * files the adapter's selection map marks, then rebuilds the list with imagePath.
 */
package com.example.feng.ioa7000.ui.activity.picture;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.OnClick;

import com.garroto.vmssdk.util.FileUtils;
import com.example.feng.ioa7000.R;
import com.example.feng.ioa7000.base.BaseActivity;
import com.example.feng.ioa7000.model.bean.AlbumInfo;
import com.example.feng.ioa7000.support.utils.AppManager;
import com.example.feng.ioa7000.support.utils.SPUtils;
import com.example.feng.ioa7000.ui.activity.picture.picturesliding.PicViewerActivity;
import com.example.feng.ioa7000.ui.activity.picture.videosliding.VideoViewerActivity;
import com.example.rvlibrary.util.LogUtil;
import com.feng.widget.utils.ToastUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

/**
 * Acts as the adapter's click and long-click listener, registered in initData.
 */
public class PictureListActivity extends BaseActivity implements AlbumListAdapter.OnGVItemClickListener, AlbumListAdapter.OnGVItemLongClickListener {

    @Bind(R.id.list)
    ListView mAlbumListView;

    @Bind(R.id.delete_btn)
    LinearLayout deleteBtn;
    @Bind(R.id.cancel_btn)
    LinearLayout cancelBtn;
    @Bind(R.id.select_all_btn)
    LinearLayout selectAllBtn;
    @Bind(R.id.select_btn)
    ImageView select_btn;
    private AlbumListAdapter mAlbumListAdapter;
    /**
     * The outer list holds date groups and each inner list the files of one date. imagePath
     * replaces it on every rebuild and passes the same reference to the adapter. The click
     * handlers index it by the adapter's group and child positions.
     */
    private ArrayList<ArrayList<AlbumInfo>> mPaths = new ArrayList<>();
    /**
     * True while taps open a viewer; false in edit mode or after a long press.
     */
    private boolean isSelect = true;
    /**
     * True means the next select_btn press enters edit mode; each press flips it.
     */
    private boolean isEdit = true;

    private String TAG = "PictureListActivity";
    /**
     * Index of the tapped picture among its group's pictures, sent as the pos extra.
     */
    int pos;
    private ArrayList<String> list;

    /**
     * Folder name under the default save path; initData sets it before imagePath runs.
     */
    private String mPath = "";
    /**
     * Index of the tapped video among its group's videos, sent as the pos extra.
     */
    private int videopos;

    @Override
    protected int setRootViewId() {
        return R.layout.activity_pliture;
    }

    protected void initData() {
        try {
            // The adapter starts with the empty mPaths, and imagePath fills it later through
            // setData.
            mAlbumListAdapter = new AlbumListAdapter(this, mPaths);
            mAlbumListAdapter.setOnGVItemLongClickListener(this);
            mAlbumListAdapter.setOnGVItemClickListener(this);
            mAlbumListView.setAdapter(mAlbumListAdapter);
        } catch (Exception e) {
            LogUtil.log(this.getClass().getSimpleName(), e);
        }
        mPath = preferencesUtil.getIp().replace(".", "1") + SPUtils.get(this, "name", "");
        imagePath();
    }

    @OnClick({R.id.cancel_btn, R.id.back, R.id.select_all_btn, R.id.select_btn, R.id.delete_btn})
    public void onClick(View view) {
        // All five bound views route here. select_btn cycles edit mode on and off, cancel_btn
        // forces it off, and delete_btn acts on the adapter's selection.
        switch (view.getId()) {
            case R.id.select_btn:
                // With isEdit true (first press) the icon becomes pic_cancel, the bottom menu
                // shows and the adapter enters edit status. The next press restores pic_del, hides
                // the menu and leaves edit status.
                if (isEdit) {
                    select_btn.setImageResource(R.mipmap.pic_cancel);
                } else {
                    select_btn.setImageResource(R.mipmap.pic_del);
                }
                // While isSelect is false (in edit mode), OnItemClick opens no viewer, so taps only
                // select items; leaving edit mode lets taps open them again.
                isSelect = !isEdit;
                View bottom = findViewById(R.id.bottom_menu);
                bottom.setVisibility(isEdit ? View.VISIBLE : View.INVISIBLE);
                mAlbumListAdapter.setEditStatus(isEdit);
                isEdit = !isEdit;
                break;
            case R.id.back:
                finish();
                break;
            case R.id.select_all_btn:
                mAlbumListAdapter.onSelectAll();
                break;
            case R.id.cancel_btn:
                // Setting isEdit to false before setEditStatus turns the adapter's edit status
                // off. Flipping it back to true afterwards makes the next select_btn press enter
                // edit mode again.
                isEdit = false;
                mAlbumListAdapter.setSelMode(false);
                isSelect = true;
                mAlbumListAdapter.setEditStatus(isEdit);
                select_btn.setImageResource(R.mipmap.pic_del);
                isEdit = !isEdit;
                onHideDial();
                break;
            case R.id.delete_btn:
                // A null or empty selection map means there is nothing to delete, so the else
                // branch shows a toast, resets the icon and hides the menu.
                if (mAlbumListAdapter.getmSelectedMap() != null && mAlbumListAdapter.getmSelectedMap().size() != 0) {
                    Log.i("mAlbumLis", mAlbumListAdapter.getmSelectedMap().size() + "-----=--");
                    try {
                        ArrayList<ArrayList<HashMap<String, Boolean>>> temp = mAlbumListAdapter.getmSelectedMap();
                        Log.d("selected", temp.size() + "--------------" + mPaths.get(0).size());
                        if (temp.size() <= 0) {
                            ToastUtil.showToast(getActivity(), "请选择要删除的图片或录像!");
                        } else {
                            // 判断是否有选中
                            boolean isSelected = false;
                            // The selection map mirrors mPaths: temp.get(j).get(i) holds the flag
                            // for child i of group j, keyed by that child's id. A key with no
                            // entry gives null, whose unboxing throws and lands in the catch,
                            // which shows the failure toast.
                            for (int j = 0; j < temp.size(); j++) {
                                Log.d("temp_group", temp.size() + "--------------" + mPaths.size());
                                for (int i = 0; i < temp.get(j).size(); i++) {
                                    Log.d("temp_child", temp.size() + "--------------" + mPaths.size());
                                    if (temp.get(j).get(i).get("" + mPaths.get(j).get(i).getId())) {
                                        isSelected = true;
                                    }
                                }
                            }
                            if (isSelected) { //选中了
                                for (int j = 0; j < temp.size(); j++) {
                                    for (int i = 0; i < temp.get(j).size(); i++) {
                                        if (temp.get(j).get(i).get("" + mPaths.get(j).get(i).getId())) {
                                            String ss = mPaths.get(j).get(i).getUrl().substring(7);
                                            if (!TextUtils.isEmpty(ss)) {
                                                File f = new File(ss);
                                                if (!f.delete()) {
                                                    Log.w(TAG, "delete failed: " + ss);
                                                }
                                                //扫描文件
                                                Intent scanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                                                // The scan broadcast is sent even when delete
                                                // returns false, so the media store rechecks the
                                                // file either way.
                                                Uri contentUri = Uri.fromFile(f);
                                                scanIntent.setData(contentUri);
                                                sendBroadcast(scanIntent);

                                            }
                                        }
                                    }
                                }
                                mAlbumListAdapter.notifyDataSetChanged();
                                Log.d("删除调用", "删除调用");

                                // Rebuilding from disk drops the deleted files and reassigns ids.
                                // The bottom menu stays visible and isEdit is unchanged, so edit
                                // mode continues for further deletion.
                                imagePath();

                                View bottom_menu = findViewById(R.id.bottom_menu);
                                bottom_menu.setVisibility(View.VISIBLE);
                            } else {
                                ToastUtil.showToast(getActivity(), "请选择图片或录像!");
                            }
                        }
                    } catch (Exception e) {
                        showShortToast("删除失败，请重试");
                    }
                } else {
                    ToastUtil.showToast(getActivity(), "暂无图片或视频可删除!");
                    select_btn.setImageResource(R.mipmap.pic_del);
                    onHideDial();
                }
                break;
        }
    }

    public void onHideDial() {
        View bottom = findViewById(R.id.bottom_menu);
        // GONE also frees the menu's layout space, unlike the INVISIBLE that select_btn uses.
        bottom.setVisibility(View.GONE);

    }


    private void imagePath() {

        // A fresh list is built on each run, and the groups reach the adapter only through setData
        // at the end.
        mPaths = new ArrayList<>();
        mPaths.clear();
        String defWritePath = FileUtils.getDefaultSavePath("/" + mPath);
        Log.e("defaultSavePath", "文件数量大小 ：" + defWritePath);
        Log.e("defaultSavePath", "文件数量大小=== ："+mPath);

        File file = new File(defWritePath);
        // listFiles gives null when the folder is missing or not a directory; then no groups are
        // built and the adapter gets an empty list.
        File[] subFile = file.listFiles();
        if (subFile != null && subFile.length > 0) {
            Log.e("111", "文件数量大小 ：" + subFile.length);
            //按日期排序
            Arrays.sort(subFile, new Comparator<File>() {
                //简单的说，Comparator用于指定如何实现按特定顺序对某一集合中的对象进行排序。
                public int compare(File file1, File file2) {
                    // Sorts the oldest file first. The sign of the difference is returned rather
                    // than the long difference itself, which could overflow an int.
                    long diff = file1.lastModified() - file2.lastModified();
                    if (diff > 0)
                        return 1;
                    else if (diff == 0)
                        return 0;
                    else
                        return -1;
                }

                @Override
                public boolean equals(Object object) {
                    return true;
                }
            });
            List<AlbumInfo> list1 = null;
            String mstr = "";
            // Counts accepted files, so ids run 0, 1, 2 and so on across all groups in sort order,
            // and the selection map is keyed by them.
            int i = 0;
            for (File eachFile : subFile) {
                AlbumInfo info = new AlbumInfo();
                // The suffix match is case-sensitive; any other file is skipped and takes no id.
                if (eachFile.getAbsolutePath().endsWith(".jpg") || eachFile.getAbsolutePath().endsWith(".png") || eachFile.getAbsolutePath().endsWith(".mp4")) {
                    Uri path = Uri.fromFile(eachFile.getAbsoluteFile());
                    Log.e("111", "path:" + path.getPath());
                    info.setUrl("File://" + eachFile.getAbsolutePath());
                    info.setFilePath(eachFile.getAbsolutePath());
                    info.setTime(eachFile.lastModified());
                    info.setDate(eachFile.lastModified());
                    info.setId(i);
                    // Type 0 marks a video (.mp4) and 1 a picture; OnItemClick switches on this
                    // value.
                    int type = (eachFile.getAbsolutePath().endsWith(".mp4")) ? 0 : 1;
                    info.setFileType(type);
                    // Files arrive in date order, so a file whose date string equals the previous
                    // one joins the current group; otherwise a new group starts. mstr is empty at
                    // first, so the first file always starts a group. For example, dates D1, D1,
                    // D2 give groups [f0, f1] and [f2].
                    if (mstr != null && !"".equals(mstr) && info.getDate().compareTo(mstr) == 0) {
                        list1.add(info);
                        i++;
                    } else {
                        if (list1 != null) {
                            // The finished group is sorted by time before the next one starts.
                            Collections.sort(list1, new Comparator<AlbumInfo>() {
                                @Override
                                public int compare(AlbumInfo o1, AlbumInfo o2) {
                                    if (o1.getTime() - o2.getTime() < 0) {
                                        return -1;
                                    } else if (o1.getTime() - o2.getTime() > 0) {
                                        return 1;
                                    } else {
                                        return 0;
                                    }
                                }
                            });
                        }
                        mstr = info.getDate();
                        list1 = new ArrayList<>();
                        list1.add(info);
                        i++;
                        //用一个group装group,将所有的个group组成mPaths
                        mPaths.add((ArrayList<AlbumInfo>) list1);
                    }
                }
            }
        }
        Log.e("111", "imagePath:最终的list大小是： " + mPaths.size());
        // Groups were built oldest first, so reversing puts the newest date group at the top while
        // files inside each group stay oldest first.
        Collections.reverse(mPaths);
        mAlbumListAdapter.setData(mPaths);
        mAlbumListAdapter.notifyDataSetChanged();

    }

    @Override
    public void OnItemLongClick(View view, int groupPosition, int childPosition, boolean isSelect) {
        // The field is cleared so taps stop opening viewers. The bottom menu follows the isSelect
        // parameter passed by the adapter, not the field.
        this.isSelect = false;
        View bottom = findViewById(R.id.bottom_menu);
        bottom.setVisibility(isSelect ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public void OnItemClick(View view, int groupPosition, int childPosition) {
        try {
            if (isSelect) {
                // Each viewer gets only the files of the tapped item's type within its group, plus
                // the tapped file's index in that filtered list. For example, group [a.jpg, b.mp4,
                // c.jpg] with c.jpg tapped sends [a.jpg, c.jpg] and pos 1.
                switch (mPaths.get(groupPosition).get(childPosition).getFileType()) {
                    //视频
                    case 0:
                        ArrayList<String> list2 = new ArrayList<>();
                        for (int i = 0; i < mPaths.get(groupPosition).size(); i++) {
                            if ((mPaths.get(groupPosition).get(i).getFileType()) == 0) {
                                list2.add(mPaths.get(groupPosition).get(i).getFilePath());
                            }
                        }
                        for (int i = 0; i < list2.size(); i++) {
                            String videoOnlyStr = list2.get(i);
                            String photoOnlyStr = mPaths.get(groupPosition).get(childPosition).getFilePath();

                            // Files are matched by absolute path, which is unique within the
                            // folder.
                            if (photoOnlyStr.equals(videoOnlyStr)) {
                                //videopos就是现在的，新的下标
                                videopos = i;
                            }
                        }

                        Intent viointent = new Intent(PictureListActivity.this, VideoViewerActivity.class);
                        viointent.putStringArrayListExtra("uri", list2);
                        viointent.putExtra("pos", videopos);
                        startActivity(viointent);
                        break;
                    case 1:
                        list = new ArrayList<>();
                        Log.e("pivact", "OnItemClick: mPaths.get(groupPosition).size()数量：" + mPaths.get(groupPosition).size());
                        for (int i = 0; i < mPaths.get(groupPosition).size(); i++) {
                            if ((mPaths.get(groupPosition).get(i).getFileType()) == 1) {
                                list.add(mPaths.get(groupPosition).get(i).getFilePath());
                            }
                        }
                        Log.e("pivact", "将要传递: 图片数量：" + list.size());

                        for (int i = 0; i < list.size(); i++) {
                            String photoOnlyStr = list.get(i);
                            String Onlystr = mPaths.get(groupPosition).get(childPosition).getFilePath();
                            if (Onlystr.equals(photoOnlyStr)) {
                                pos = i;
                            }
                        }
                        Log.e("pivact", "将要传递: 图片的position是：" + pos);
                        Intent picintent = new Intent(PictureListActivity.this, PicViewerActivity.class);
                        picintent.putStringArrayListExtra("uri", list);
                        picintent.putExtra("pos", pos);
                        startActivity(picintent);
                        break;
                }
            }
        } catch (Exception e) {
            // Index and intent failures from a tap are only logged.
            Log.e("111", "点击图片或者视频-----:" + e);
        }
    }

    private void playVideo(String path) {
        // Starts Videoplay with the file path under the path extra.
        Intent videointent = new Intent(PictureListActivity.this, Videoplay.class);
        videointent.putExtra("path", path);
        startActivity(videointent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // After the base teardown, also hands this activity to AppManager's finishActivity.
        AppManager.getAppManager().finishActivity(this);
    }
}
