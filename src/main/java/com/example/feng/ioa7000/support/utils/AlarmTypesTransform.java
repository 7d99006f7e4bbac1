/*
 * Translates alarm type labels shown in the UI into the platform's alarm type codes. It uses a
 * fixed lookup table filled once when the class loads. The table is private and only read
 * afterwards, so each lookup just maps one label to its code.
 */
package com.example.feng.ioa7000.support.utils;

import java.util.HashMap;
import java.util.Map;

/**
 * 手动报警：界面上的报警类型名称 → 平台的报警类型
 */
public class AlarmTypesTransform {

    /**
     * Keys are the UI labels and must match them character for character; values are the platform
     * codes returned by the lookup.
     */
    private static final Map<String, String> TYPES = new HashMap<>();

    static {
        // Filled in the static initializer, so the table is complete before any lookup.
        TYPES.put("遗留物检测报警", "E_IV_LeftoverDetected");
        TYPES.put("物体移除检测报警", "E_IV_RemovedDetected");
        TYPES.put("入侵检测报警", "E_IV_IntrusionDetected");
        TYPES.put("监控点抓拍", "E_IV_Snapshot");
        TYPES.put("视频丢失", "E_IV_VideoLost");
        TYPES.put("移动侦测", "E_IV_MotionDetected");
        TYPES.put("视频遮挡", "E_IV_CoverDetected");
        TYPES.put("音频丢失", "E_IA_AudioLost");
        TYPES.put("端口报警", "E_DI_PortAlarm");
        TYPES.put("绊线检测", "E_IV_TripwireDetected");
        TYPES.put("徘徊检测", "E_IV_LoiterDetected");
        TYPES.put("密度检测", "E_IV_DensityDetected");
        TYPES.put("快速移动", "E_IV_FastMoveDetected");
        TYPES.put("违章停车", "E_IV_IllegalParking");
        TYPES.put("热成像仪报警", "E_IV_ThermalAlarm");
        TYPES.put("疑似取土", "E_IV_SuspectedSoilTaking");
        TYPES.put("疑似建筑", "E_IV_SuspectedBuilding");
        TYPES.put("疑似烟雾", "E_IV_SuspectedSmoke");
        TYPES.put("疑似火情", "E_IV_SuspectedFire");
        TYPES.put("疑似采砂", "E_IV_SuspectedSandMining");
        TYPES.put("暴露垃圾", "E_IV_ExposedGarbage");
        TYPES.put("占道经营", "E_IV_RoadOccupation");
        TYPES.put("乱堆物料", "E_IV_MaterialPiling");
        TYPES.put("虫害预警", "E_IV_PestWarning");
        TYPES.put("非法排污", "E_IV_IllegalDischarge");
        TYPES.put("垃圾倾倒", "E_IV_GarbageDumping");
        TYPES.put("漂浮检测", "E_IV_FloatingDetected");
        TYPES.put("治安非法入侵", "E_IV_SecurityIntrusion");
        TYPES.put("轨道破坏", "E_IV_TrackDamage");
        TYPES.put("交通拥堵", "E_IV_TrafficJam");
        TYPES.put("疑似交通事故", "E_IV_SuspectedTrafficAccident");
        TYPES.put("人员滞留", "E_IV_PersonStay");
        TYPES.put("公路护路", "E_IV_RoadProtection");
        TYPES.put("人像比对", "E_IV_FaceCompare");
        TYPES.put("高空坠物", "E_IV_FallingObject");
        TYPES.put("违法广告牌", "E_IV_IllegalBillboard");
        TYPES.put("疑似下水", "E_IV_SuspectedEnterWater");
        TYPES.put("船只检测", "E_IV_ShipDetected");
        TYPES.put("人员聚集", "E_IV_CrowdGathering");
        TYPES.put("车辆滞留", "E_IV_VehicleStay");
        TYPES.put("越界侦测开始", "E_IV_LineCrossingStart");
        TYPES.put("越界侦测结束", "E_IV_LineCrossingEnd");
        TYPES.put("火点搜索", "E_IV_FirePointSearch");
        TYPES.put("测温检测报警", "E_IV_TemperatureAlarm");
    }

    /**
     * @return 报警类型，名称不认识时为null
     */
    public static String getAlarmTypeByName(String name) {
        // Exact match with no trimming or case folding: "视频丢失" gives E_IV_VideoLost, while " 视频丢失"
        // and null give null.
        return TYPES.get(name);
    }
}
