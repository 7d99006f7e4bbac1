/*
 * Calls QueryController's static queries directly after login. Each call passes an anonymous
 * listener that records into got and writes the result code into code[0]. answered() waits until
 * the code leaves -1, asserts 0 and resets it, so each call must be followed by answered() before
 * the next starts. got also carries results from one step into the next, such as the node whose
 * devices are then asked for.
 */
package com.garroto.vmssdk.Controller;

import com.garroto.vmssdk.Model.AlarmMsg;
import com.garroto.vmssdk.Model.Channel;
import com.garroto.vmssdk.Model.Device;
import com.garroto.vmssdk.Model.ICAlarmDispatchInfo;
import com.garroto.vmssdk.Model.Node;
import com.garroto.vmssdk.Model.Resource;
import com.garroto.vmssdk.Model.Session;
import com.garroto.vmssdk.listener.DispatchAlarmListener;
import com.garroto.vmssdk.listener.OnQueryAlarmListener;
import com.garroto.vmssdk.listener.OnSearchChannelListener;
import com.garroto.vmssdk.listener.QueryChannelInfoLisenter;
import com.garroto.vmssdk.listener.QueryChannelListener;
import com.garroto.vmssdk.listener.QueryChannelResourceLisenter;
import com.garroto.vmssdk.listener.QueryDeviceListener;
import com.garroto.vmssdk.listener.QueryDispatchRecord;
import com.garroto.vmssdk.listener.QueryNodeListener;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static com.example.feng.ioa7000.TestSupport.freshWorld;
import static com.example.feng.ioa7000.TestSupport.login;
import static com.example.feng.ioa7000.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;

/** The SDK queries no screen makes: single channels, a device's channels, channel names, dispatch. */
@RunWith(RobolectricTestRunner.class)
public class QueryControllerTest {
    private final List<Object> got = new ArrayList<>();
    /**
     * A one-element array so the anonymous listeners can write it; -1 means no answer yet.
     */
    private final int[] code = {-1};
    private Session session;

    @Before
    public void setUp() {
        freshWorld();
        session = login("admin", "123456");
    }

    private void answered() {
        waitFor(() -> code[0] != -1);
        assertEquals(0, code[0]);
        code[0] = -1;
    }

    private static String typeIndex(Resource r) {
        // Joins type and index, e.g. type IV and index 0 give "IV0".
        return r.getType() + r.getIndex();
    }

    @Test
    public void singleChannelQueriesFillTheChannel() {
        QueryController.querySingleChannelResources("1000000001", 0, new QueryChannelResourceLisenter() {
            @Override
            public void onResources(int c, List<Resource> resources) {
                got.add(typeIndex(resources.get(0)) + " " + resources.get(0).getPuid());
                code[0] = c;
            }
        });
        answered();
        QueryController.querySingleChannelDetailInfo("1000000002", 0, new QueryChannelInfoLisenter() {
            @Override
            public void onChannel(int c, Channel ch) {
                got.add(ch.getName() + " " + typeIndex(ch.getResources()[0]));
                code[0] = c;
            }
        });
        answered();
        Channel mine = new Channel();
        mine.setPuid("1000000001");
        mine.setIndex(1);
        // The result is read from mine after the call, not from the listener's channel, so the
        // query must fill the Channel passed in.
        QueryController.querySingleChannelInfo(mine, new QueryChannelInfoLisenter() {
            @Override
            public void onChannel(int c, Channel ch) {
                code[0] = c;
            }
        });
        answered();
        got.add(mine.getName() + " " + mine.getModelType());
        assertEquals("[IV0 1000000001, 城东广场全景 IV0, 东湖路口枪机 3]", got.toString());
    }

    @Test
    public void queryChannelOfADeviceListsItsChannels() {
        QueryController.queryNode(session, new QueryNodeListener() {
            @Override
            public void onNodeFinish(int c, Session s, Node root) {
                // 市公安局 > 城东分局 > 东湖派出所
                got.add(root.getSubNodes().get(0).getSubNodes().get(0).getSubNodes().get(0));
                code[0] = c;
            }
        });
        answered();
        // remove(0) takes the node out of got, so got holds only the devices that follow; the
        // first device is taken the same way below.
        QueryController.queryDevice((Node) got.remove(0), new QueryDeviceListener() {
            @Override
            public void onDevicesFinish(int c, Node node, List<Device> devices) {
                got.addAll(devices);
                code[0] = c;
            }
        });
        answered();
        QueryController.queryChannel((Device) got.remove(0), new QueryChannelListener() {
            @Override
            public void onChannelFinish(int c, Device device, List<Channel> channels) {
                for (Channel ch : channels) {
                    got.add(device.getName() + ":" + ch.getName());
                }
                code[0] = c;
            }
        });
        answered();
        assertEquals("[东湖路口编码器:东湖路口球机, 东湖路口编码器:东湖路口枪机]", got.toString());
    }

    @Test
    public void queryOnlyChannelsByNamePagesTheMatches() {
        final int[] counts = new int[2];
        // One channel comes back on this page, while total reports two matches.
        QueryController.queryOnlyChannelsByName("东湖", 1, 5, new OnSearchChannelListener() {
            @Override
            public void onChannelFinish(int c, List<Channel> channels, int count, int total) {
                for (Channel ch : channels) {
                    got.add(ch.getName());
                }
                counts[0] = count;
                counts[1] = total;
                code[0] = c;
            }
        });
        answered();
        assertEquals("[东湖路口枪机]", got.toString());
        assertEquals(1, counts[0]);
        assertEquals(2, counts[1]);
    }

    @Test
    public void dispatchAlarmHandlesItAndJoinsItsHistory() {
        QueryController.queryAlarm(null, 0, 0, -1, 0, null, 0, 20, 1, new OnQueryAlarmListener() {
            @Override
            public void onAlarmFinish(int c, List<AlarmMsg> alarms) {
                for (AlarmMsg a : alarms) {
                    // Only the alarm with uid A0001 is kept, to be dispatched next.
                    if ("A0001".equals(a.getUid())) {
                        got.add(a);
                    }
                }
                code[0] = c;
            }
        });
        answered();
        // Dispatches with action 2 and a detail text; the record query afterwards must show admin
        // with that action and text.
        QueryController.QueryDispatchAlarm((AlarmMsg) got.remove(0), 2, "已派警处理", new DispatchAlarmListener() {
            @Override
            public void onDispatchInfoFinish(int result) {
                code[0] = result;
            }
        });
        answered();
        final ICAlarmDispatchInfo[] records = new ICAlarmDispatchInfo[10];
        QueryController.QueryDispatchRecord("A0001", new int[]{10}, records, new QueryDispatchRecord() {
            @Override
            public void ICQueryDispatchRecord(int c, List<ICAlarmDispatchInfo> list) {
                for (ICAlarmDispatchInfo d : list) {
                    got.add(d.getHandleUser() + " " + d.getnHandleAction() + " " + d.getHandleDetail());
                }
                code[0] = c;
            }
        });
        answered();
        assertEquals("[admin 2 已派警处理]", got.toString());
        // After dispatch A0001 must no longer be among the listed alarms, so its uid is absent
        // from got.
        QueryController.queryAlarm(null, 0, 0, -1, 0, null, 0, 20, 1, new OnQueryAlarmListener() {
            @Override
            public void onAlarmFinish(int c, List<AlarmMsg> alarms) {
                for (AlarmMsg a : alarms) {
                    got.add(a.getUid());
                }
                code[0] = c;
            }
        });
        answered();
        assertEquals(-1, got.indexOf("A0001"));
    }
}
