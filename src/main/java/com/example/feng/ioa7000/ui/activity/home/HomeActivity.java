/*
 * Hosts a two-page pager with a bottom tab bar, plus a map that shows video channels around the
 * device and then inside whatever area the camera settles on. onCreate fills the menu item set
 * from the session's user type, builds the pager, and then sets up the map. Setting up the map
 * wires every map callback to this activity and starts the location lookup that triggers the first
 * channel query. Each query answers on a worker thread and replaces, on the main thread, the
 * markers kept in channelMarkers. Menu picks from the index page arrive in
 * onListFragmentInteraction and open other screens by label, and location access goes through a
 * permission round trip under request code 2.
 */
package com.example.feng.ioa7000.ui.activity.home;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.location.Location;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.RequiresApi;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.BitmapDescriptorFactory;
import com.amap.api.maps2d.model.CameraPosition;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.LatLngBounds;
import com.amap.api.maps2d.model.Marker;
import com.amap.api.maps2d.model.MarkerOptions;
import com.amap.api.maps2d.model.MyLocationStyle;
import com.amap.api.maps2d.model.VisibleRegion;
import com.garroto.vmssdk.Controller.QueryController;
import com.garroto.vmssdk.Controller.SessionController;
import com.garroto.vmssdk.Model.ChannelInfo;
import com.garroto.vmssdk.Model.RangeCondition;
import com.garroto.vmssdk.listener.OnQueryChannelListener;
import com.garroto.vmssdk.nativeInterface.IC2Base;
import com.garroto.vmssdk.util.SDKError;
import com.example.feng.ioa7000.R;
import com.example.feng.ioa7000.support.utils.SPUtils;
import com.example.feng.ioa7000.support.utils.StatusBarUtil;
import com.example.feng.ioa7000.ui.activity.picture.PictureListActivity;
import com.example.feng.ioa7000.ui.activity.police.PolicesInformationActivity;
import com.example.feng.ioa7000.ui.activity.video.VideoActivity;
import com.example.feng.ioa7000.ui.fragment.FragmentIndex;
import com.example.feng.ioa7000.ui.fragment.SetingFragment;
import com.example.feng.ioa7000.ui.fragment.dummy.DummyContent;
import com.inspur.shandongvideomonitor.PushManager;
import com.inspur.shandongvideomonitor.SDK_WebApp;
import com.lzy.imagepicker.view.SystemBarTintManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HomeActivity extends AppCompatActivity implements
        AMap.OnMarkerClickListener, AMap.OnInfoWindowClickListener,
        AMap.OnMarkerDragListener, AMap.OnMapLoadedListener,
        View.OnClickListener, AMap.InfoWindowAdapter,
        FragmentIndex.OnListFragmentInteractionListener, AMap.OnCameraChangeListener{
    /**
     * Receives this activity's onCreate and onDestroy; aMap is read from it once in onCreate.
     */
    private MapView mapView;
    private AMap aMap;
    private MarkerOptions markerOption;
    private MyLocationStyle myLocationStyle;
    /**
     * Filled by ButterKnife.bind in onCreate, so it is null before that call and after unbind.
     */
    @Bind(R.id.image_index)
    public ImageView mImageIndex;
    @Bind(R.id.image_setting)
    public ImageView mImageSetting;
    private SystemBarTintManager tintManager;
    private FragmentManager fragmentManager;
    private ViewPager viewPager;
    /**
     * Keyed by each item's id as a string, mirroring DummyContent.ITEMS; it is cleared whenever a
     * menu set is rebuilt and on destroy.
     */
    public final Map<String, DummyContent.DummyItem> ITEM_MAP = new HashMap<String, DummyContent.DummyItem>();
    private LatLng latlng = new LatLng(36.061, 103.834);
    /**
     * Holds the markers of the latest channel answer and is touched only inside the main-thread
     * runnable, so each answer can remove the previous set before adding its own.
     */
    private final List<Marker> channelMarkers = new ArrayList<Marker>();

    @RequiresApi(api = Build.VERSION_CODES.M)
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setStatusBarMode(this, true, R.color.barColor);
        setContentView(R.layout.activity_home);
        mapView = (MapView)findViewById(R.id.map);
        mapView.onCreate(savedInstanceState);

        // The translucent status flag is applied only from KITKAT up, matching @TargetApi(19) on
        // setTranslucentStatus, while the tint manager below colors the bar.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
        }else {
            setTranslucentStatus(true);
        }
        tintManager = new SystemBarTintManager(this);
        tintManager.setStatusBarTintEnabled(true);
        tintManager.setStatusBarTintResource(R.color.barColor);
        // Binding has to come before initData, which sets an image on mImageIndex straight away.
        ButterKnife.bind(this);
        myLocationStyle = new MyLocationStyle(); //初始化定位蓝点样式类

        // User type 1 builds the four-item menu, and any other value builds the two-item one; this
        // runs before initData so the list is filled before the pager creates its pages.
        if (IC2Base.queryUserType(SessionController.getGlSessionHandle()) == 1){
            system();
        }else {
            user();
        }
        initData();
        // aMap starts out null, so the map is fetched and set up once; setUpMap ends by starting
        // the location lookup that can issue the first query.
        if (aMap == null) {
            aMap = mapView.getMap();
            //设置显示定位按钮 并且可以点击
            aMap.setMyLocationEnabled(true);
            //设置定位的类型
            aMap.setMyLocationStyle(myLocationStyle.myLocationType(2));
            setUpMap();
        }

    }

    /**
     * Queries channels inside a rectangle and shows a marker for each, in place of the markers of
     * the previous answer. Arguments are longitude/latitude of the start corner, then of the end
     * corner. With show set, only the marker whose position exactly equals the start corner opens
     * its info window. Without it, the first returned channel's window opens.
     */
    public void getMapPoint(double dLongitudeStart,double dLatitudeStart,double dLongitudeEnd,double dLatitudeEnd,boolean show){
        RangeCondition rangeCondition = new RangeCondition();
        rangeCondition.setdLatitudeStart(dLatitudeStart);
        rangeCondition.setdLatitudeEnd(dLatitudeEnd);
        rangeCondition.setdLongitudeEnd(dLongitudeEnd);
        rangeCondition.setdLongitudeStart(dLongitudeStart);
        // The one-element array carries the capacity 100, which also sizes the result array; both
        // go to QueryChnannels, whose results come back through the listener rather than a return
        // value.
        int[] channelIndex = {100};
        ChannelInfo[] channelInfoArray = new ChannelInfo[channelIndex[0]];
        QueryController.QueryChnannels(SessionController.getGlSessionHandle(),rangeCondition, 0 , channelInfoArray,channelIndex,new OnQueryChannelListener(){
            /**
             * 查询频道信息回调
             * @param i 错误码
             * @param channelInfos 返回频道信息
             */
            @Override
            public void onChannelsFinish(int i, final List<ChannelInfo> channelInfos) {
                Log.d("ChannelInfos",channelInfos.size()+"----------");
                // Only the success code with at least one channel changes the map; an error or an
                // empty answer leaves the previous markers showing.
                if (i == SDKError.OK.code() && channelInfos.size()>0){
                    // The answer comes on a worker thread; the markers are replaced on the main
                    // thread, one answer after another.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            for (Marker old : channelMarkers) {
                                old.remove();
                            }
                            channelMarkers.clear();
                            LatLngBounds.Builder LatLngBound = new LatLngBounds.Builder();
                            for (int z = 0;z<channelInfos.size();z++){
                                ChannelInfo chanInfo = channelInfos.get(z);
                                // Each marker is placed at the channel's own latitude and
                                // longitude; its snippet and icon are set afterwards from the
                                // online flag.
                                Marker marker = aMap.addMarker(new MarkerOptions().
                                        position(new LatLng(chanInfo.getDbChnLatitude(),chanInfo.getDbChnLongitude())).
                                        title(chanInfo.getSzChnName()).draggable(true));
                                channelMarkers.add(marker);
                                //获取设备在线状态
                                getChnlOnlineFlag(chanInfo.getnChnlOnlineFlag(),marker);
                                if (show){
                                    // The doubles are compared exactly: from onCameraChangeFinish
                                    // the start is the visible southwest corner, so a window opens
                                    // only for a channel at exactly that point.
                                    if (dLatitudeStart == chanInfo.getDbChnLatitude() && dLongitudeStart ==chanInfo.getDbChnLongitude()){
                                        marker.showInfoWindow();
                                    }
                                }else {
                                    // Reached from getLocationLL: the window opens for the first
                                    // channel in the order the answer lists them.
                                    if (z == 0){
                                        marker.showInfoWindow();
                                    }
                                }
                            }
                        }
                    });
                }
            }
        });

    }

    /**
     * Flag 1 gives the online snippet with the default icon; any other value gives the offline
     * snippet and a red default marker. Markers are new for each answer, so no earlier icon needs
     * resetting.
     */
    public void getChnlOnlineFlag(int chanInfo,Marker marker){
        if (chanInfo == 1){
            marker.setSnippet("设备在线");
        }else {
            marker.setSnippet("设备离线");
            marker.setIcon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_RED));
        }

    }


    /**
     * 设置一些amap的属性
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    private void setUpMap() {
        // The camera listener set here is what makes every finished pan or zoom query channels
        // again.
        aMap.setOnMarkerDragListener(this);// 设置marker可拖拽事件监听器
        aMap.setOnMapLoadedListener(this);// 设置amap加载成功事件监听器
        aMap.setOnMarkerClickListener(this);// 设置点击marker事件监听器
        aMap.setOnInfoWindowClickListener(this);// 设置点击infoWindow事件监听器
        aMap.setInfoWindowAdapter(this);// 设置自定义InfoWindow样式
        aMap.setOnCameraChangeListener(this);// 设置地图视角变化事件监听器
        // Called last so that every listener is in place before a location-based query can add
        // markers.
        getLocation();
    }

    @TargetApi(19)
    public void setTranslucentStatus(boolean on) {
        Window win = getWindow();
        WindowManager.LayoutParams winParams = win.getAttributes();
        final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        if (on) {
            // The other window flags are left as they are; only the translucent status bit is set
            // or cleared.
            winParams.flags |= bits;
        } else {
            winParams.flags &= ~bits;
        }
        win.setAttributes(winParams);
    }

    protected void initData() {
        // The push alias is built from the stored url and name, and both fall back to empty
        // strings when nothing is saved.
        PushManager.setAlias(SPUtils.get(this,"url","").toString(), SPUtils.get(this,"name","").toString());
        ITEM_MAP.clear();
        viewPager = (ViewPager) findViewById(R.id.viewPager);
        fragmentManager = this.getSupportFragmentManager();
        // The page listener is added only after this, so the starting icon state is set by hand
        // here rather than through onPageSelected.
        viewPager.setCurrentItem(0);
        mImageIndex.setImageResource(R.mipmap.icon_select_index);
        // The adapter creates pages on demand through createFragment; getCount 2 has to match the
        // two cases there, or a position would get a null fragment.
        viewPager.setAdapter(new FragmentStatePagerAdapter(fragmentManager) {
            @NonNull
            @Override
            public Fragment getItem(int position) {
                return createFragment(position);
            }
            @Override
            public int getCount() {
                return 2;
            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }
            @Override
            public void onPageSelected(int position) {
                // Both icons are reset first and only the selected one is highlighted, so at most
                // one tab looks selected; other positions leave both unselected.
                clearAllBtnStatus();
                switch (position){
                    case 0:
                        mImageIndex.setImageResource(R.mipmap.icon_select_index);
                        break;
                    case 1:
                        mImageSetting.setImageResource(R.mipmap.icon_select_set);
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }
    @Override
    protected void onDestroy() {
        ITEM_MAP.clear();
        // The map view is destroyed before the activity, pairing with the mapView.onCreate call in
        // onCreate.
        mapView.onDestroy();
        super.onDestroy();
    }
    private void clearAllBtnStatus(){
        mImageIndex.setImageResource(R.mipmap.icon_unselect_index);
        mImageSetting.setImageResource(R.mipmap.icon_unselect_set);

    }
    /**
     * Returns null for any position other than 0 or 1.
     */
    private Fragment createFragment(int position) {
        Fragment fragment = null;
        switch (position) {
            case 0:
                fragment = new FragmentIndex();
                break;
            case 1:
                fragment = new SetingFragment();
                break;
        }
        return fragment;
    }

    @OnClick({R.id.ll_previous, R.id.ll_setting})
    @Override
    public void onClick(View v) {
        // Only the page changes here; the icon update follows from onPageSelected when the page
        // actually changes.
        switch (v.getId()){
            case R.id.ll_previous:
                viewPager.setCurrentItem(0);
                break;
            case R.id.ll_setting:
                viewPager.setCurrentItem(1);
                break;

        }
    }

    @Override
    public void onListFragmentInteraction(DummyContent.DummyItem item) {
        // The labels must exactly match those added in system() and user(). The work-order label
        // opens the web SDK through loginShanDongSdk, and unknown labels do nothing.
        switch (item.content){
            case "视频管理":
                startActivity(new Intent(this, VideoActivity.class));
                break;
            case "报警管理":
                startActivity(new Intent(this, PolicesInformationActivity.class));
                break;
            case "工单管理":
                loginShanDongSdk();
                break;
            case "图片管理":
                startActivity(new Intent(this, PictureListActivity.class));
                break;
            default:
                break;
        }
    }

    /**
     * DummyContent.ITEMS belongs to the class, so it is cleared along with ITEM_MAP; without that,
     * a repeat call would list every item twice.
     */
    public void system() {
        ITEM_MAP.clear();
        DummyContent.ITEMS.clear();
        addItem(new DummyContent.DummyItem(R.mipmap.icon_video_manager, "视频管理"));
        addItem(new DummyContent.DummyItem(R.mipmap.icon_alarm_manager, "报警管理"));
        addItem(new DummyContent.DummyItem(R.mipmap.icon_work_order_manager, "工单管理"));
        addItem(new DummyContent.DummyItem(R.mipmap.icon_images_manager, "图片管理"));
    }

    public void user() {
        ITEM_MAP.clear();
        DummyContent.ITEMS.clear();
        addItem(new DummyContent.DummyItem(R.mipmap.icon_video_manager, "视频管理"));
        addItem(new DummyContent.DummyItem(R.mipmap.icon_work_order_manager, "工单管理"));
    }


    /**
     * The list keeps every item it is given, while a repeated id replaces the earlier entry in
     * ITEM_MAP.
     */
    public void addItem(DummyContent.DummyItem newItem) {
        DummyContent.ITEMS.add(newItem);
        ITEM_MAP.put(String.valueOf(newItem.id), newItem);
    }

    public void loginShanDongSdk(){
        Intent intent = new Intent(this, SDK_WebApp.class);
        // The stored name and url are passed as the extras userName and ipAddress, with empty
        // strings when they are unset.
        intent.putExtra("userName", SPUtils.get(this, "name", "").toString());
        intent.putExtra("ipAddress", SPUtils.get(this, "url", "").toString());
        Log.d("loginShanDongSdk",SPUtils.get(this, "url", "").toString()+"---"+"用户-="+SPUtils.get(this, "name", "").toString());
        startActivity(intent);
    }

    @Override
    public void onMarkerDrag(Marker marker) {
        String curDes = marker.getTitle() + "拖动时当前位置:(lat,lng)\n("
                + marker.getPosition().latitude + ","
                + marker.getPosition().longitude + ")";
    }

    @Override
    public void onMarkerDragEnd(Marker marker) {

    }

    @Override
    public void onMarkerDragStart(Marker marker) {

    }

    @Override
    public void onMapLoaded() {
    }

    @Override
    public void onCameraChange(CameraPosition cameraPosition) {

    }

    @Override
    public void onCameraChangeFinish(CameraPosition cameraPosition) {
        // The corners of the visible area bound the new query, for example southwest (98.8, 31.0)
        // and northeast (108.8, 41.0). show is true, so no window opens unless a channel sits
        // exactly on the southwest corner.
        VisibleRegion region = aMap.getProjection().getVisibleRegion();
        getMapPoint(region.latLngBounds.southwest.longitude,region.latLngBounds.southwest.latitude,region.latLngBounds.northeast.longitude,region.latLngBounds.northeast.latitude,true);
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        // Returning false leaves the map's default marker-click handling in place.
        return false;
    }

    @Override
    public void onInfoWindowClick(Marker marker) {

    }

    @Override
    public View getInfoContents(Marker marker) {
        // Both adapter methods inflate a fresh layout on each call and fill it through render.
        View infoContent = getLayoutInflater().inflate(R.layout.custom_info_contents, null);
        render(marker, infoContent);
        return infoContent;
    }

    @Override
    public View getInfoWindow(Marker marker) {
        View infoWindow = getLayoutInflater().inflate(R.layout.custom_info_window, null);
        render(marker, infoWindow);
        return infoWindow;
    }
    /**
     * Both info layouts must contain the title and snippet ids; a null title or snippet shows
     * empty text instead of a span.
     */
    public void render(Marker marker, View view) {

        String title = marker.getTitle();
        TextView titleUi = ((TextView) view.findViewById(R.id.title));
        if (title != null) {
            SpannableString titleText = new SpannableString(title);
            titleText.setSpan(new ForegroundColorSpan(Color.BLACK), 0,
                    titleText.length(), 0);
            titleUi.setTextSize(10);
            titleUi.setGravity(8388611);
            titleUi.setText(titleText);

        } else {
            titleUi.setText("");
        }
        String snippet = marker.getSnippet();
        TextView snippetUi = ((TextView) view.findViewById(R.id.snippet));
        if (snippet != null) {
            SpannableString snippetText = new SpannableString(snippet);
            snippetText.setSpan(new ForegroundColorSpan(Color.BLACK), 0,
                    snippetText.length(), 0);
            snippetUi.setTextSize(10);
            snippetUi.setText(snippetText);
        } else {
            snippetUi.setText("");
        }
    }


    @RequiresApi(api = Build.VERSION_CODES.M)
    private void getLocation() {
        // 准备请求权限列表
        List<String> requestPermissionList = new ArrayList<>();
        // Only the missing permissions are collected, so an empty list means both are already
        // granted and the location can be read at once.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            // 精确定位
            requestPermissionList.add(Manifest.permission.ACCESS_FINE_LOCATION);
        }
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            // 模糊定位
            requestPermissionList.add(Manifest.permission.ACCESS_COARSE_LOCATION);
        }
        // 判断所需的权限是否所有的权限都已经被赋予
        if (requestPermissionList.size() != 0) {
            // 请求缺少的权限
            int request_code = 2;
            // The answer arrives later in onRequestPermissionsResult under the same code 2, and
            // the location is read there only if access is granted.
            requestPermissions(requestPermissionList.toArray(new String[requestPermissionList.size()]), request_code);
            Log.d("*************", "没有定位权限");
        } else {
            getLocationLL();
        }
    }

    private void getLocationLL() {
        Log.d("*************", "获取定位权限1 - 开始");
        Location l = getLastKnownLocation();
        if (null != l) {
            String tip = "维度：" + l.getLatitude() + "\n" + "经度：" + l.getLongitude();
            // The query box spans 5 degrees on each side. For a fix at latitude 36.061, longitude
            // 103.834, the start is (103.834-5, 36.061-5) = (98.834, 31.061) and the end is
            // (108.834, 41.061).
            getMapPoint(l.getLongitude() - 5,l.getLatitude() - 5,l.getLongitude() + 5,l.getLatitude() + 5,false);
            Log.d("*************", "经纬度：" + tip);
        } else {
            Toast.makeText(this, "位置信息获取失败", Toast.LENGTH_SHORT).show();
            Log.d("*************", "获取定位权限7 - 位置获取失败");
        }
    }

    private Location getLastKnownLocation() {
        LocationManager mLocationManager = (LocationManager) getApplicationContext().getSystemService(Context.LOCATION_SERVICE);
        // Only enabled providers are asked, and a provider with no cached fix is skipped.
        List<String> providers = mLocationManager.getProviders(true);
        Location bestLocation = null;
        for (String provider : providers) {
            Location l = mLocationManager.getLastKnownLocation(provider);
            if (l == null) {
                continue;
            }
            // A smaller accuracy value means a tighter fix, so 20 m beats 1500 m. If every
            // provider returns null, the method returns null.
            if (bestLocation == null || l.getAccuracy() < bestLocation.getAccuracy()) {

                bestLocation = l;
            }
        }
        return bestLocation;
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (2 == requestCode) {
            // Only the first result is checked. When both permissions were missing, fine location
            // is first in the requested list, so its answer decides.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED){
                Log.d("*************", "同意定位权限");
                getLocationLL();
            }else {
                Toast.makeText(this, "未同意获取定位权限", Toast.LENGTH_SHORT).show();
            }
        }
    }

}
