/*
 * Wraps native SDK queries in asynchronous jobs that report back through listener callbacks. The
 * queries cover the organization tree, devices, channels, recorded files, alarm and bayonet
 * records, maintenance data and user info. Each public method hands an anonymous TaskRunable to
 * AsyncTaskUtil.doTask; inside run it builds output buffers or a condition object, calls one
 * native function, turns the filled buffer into a List, and passes the result code to the listener
 * (where there is one) and then to NotifyUtils.sendSocketIntercept. Several native calls report
 * how many entries they wrote through one-element int arrays whose first slot holds the capacity
 * on entry, and the Java side trims the fixed-size buffer to that count. The only local logic of
 * any size is queryAndFillNode with findSubNode, which turn a flat node list from the server into
 * nested subnode lists.
 */
package com.garroto.vmssdk.Controller;

import android.text.TextUtils;
import android.util.Log;

import com.garroto.vmssdk.Model.ActorInfo;
import com.garroto.vmssdk.Model.AlarmMsg;
import com.garroto.vmssdk.Model.Channel;
import com.garroto.vmssdk.Model.ChannelInfo;
import com.garroto.vmssdk.Model.ClientAlarm;
import com.garroto.vmssdk.Model.Device;
import com.garroto.vmssdk.Model.DeviceInfo;
import com.garroto.vmssdk.Model.ICAlarmDispatchInfo;
import com.garroto.vmssdk.Model.ICBayonetDataInfo;
import com.garroto.vmssdk.Model.ICBayonetSearchCondition;
import com.garroto.vmssdk.Model.MaintenanceCondition;
import com.garroto.vmssdk.Model.MaintenanceInfo;
import com.garroto.vmssdk.Model.Node;
import com.garroto.vmssdk.Model.OrganizationAttribute;
import com.garroto.vmssdk.Model.QueryRecrodCondition;
import com.garroto.vmssdk.Model.RangeCondition;
import com.garroto.vmssdk.Model.Resource;
import com.garroto.vmssdk.Model.SearchCondition;
import com.garroto.vmssdk.Model.Session;
import com.garroto.vmssdk.Model.VideoFileInfo;
import com.garroto.vmssdk.listener.DispatchAlarmListener;
import com.garroto.vmssdk.listener.OnQueryActorInfoListener;
import com.garroto.vmssdk.listener.OnQueryAlarmListener;
import com.garroto.vmssdk.listener.OnQueryBayonetDataListener;
import com.garroto.vmssdk.listener.OnQueryChannelListener;
import com.garroto.vmssdk.listener.OnQueryCurUserOrgInfoListener;
import com.garroto.vmssdk.listener.OnQueryMaintenanceDataListener;
import com.garroto.vmssdk.listener.OnQueryMaintenanceStatisticsListener;
import com.garroto.vmssdk.listener.OnSearchChannelListener;
import com.garroto.vmssdk.listener.QueryChannelInfoLisenter;
import com.garroto.vmssdk.listener.QueryChannelListener;
import com.garroto.vmssdk.listener.QueryChannelNumByOrgIndexListener;
import com.garroto.vmssdk.listener.QueryChannelResourceLisenter;
import com.garroto.vmssdk.listener.QueryDeviceListener;
import com.garroto.vmssdk.listener.QueryDispatchRecord;
import com.garroto.vmssdk.listener.QueryFileListener;
import com.garroto.vmssdk.listener.QueryNodeChannelListener;
import com.garroto.vmssdk.listener.QueryNodeListener;
import com.garroto.vmssdk.nativeInterface.IC2;
import com.garroto.vmssdk.nativeInterface.IC2Base;
import com.garroto.vmssdk.nativeInterface.IC2NewTree;
import com.garroto.vmssdk.nativeInterface.ICData;
import com.garroto.vmssdk.util.AsyncTaskUtil;
import com.garroto.vmssdk.util.AsyncTaskUtil.TaskRunable;
import com.garroto.vmssdk.util.NotifyUtils;
import com.garroto.vmssdk.util.SDKError;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Every member is static. Node queries use the passed Session's handle; all other calls use the
 * global handle from SessionController.getGlSessionHandle().
 */
public class QueryController {

	/**
	 * Gives node a new list of every entry in allNodes whose parent index equals node's index,
	 * replacing any list it had. A node with no such entry gets an empty list, never null. Each
	 * call scans the whole list, so filling n nodes costs about n×n comparisons.
	 */
	private static void findSubNode(Node node, List<Node> allNodes) {
		List<Node> subNodes = new ArrayList<>();
		for (Node temp : allNodes) {
			if (node.getIndex() == temp.getParentIndex()) {
				subNodes.add(temp);
			}
		}
		node.setSubNodes(subNodes);
	}

	/**
	 * 挂载孩子节点，并返回查询结果
	 */
	private static int queryAndFillNode(Session session, Node parent, int index) {
		// The native call fills allNodes as a flat list. The lowest parent index in it marks the
		// top level, whose nodes become parent's children, and every remaining node is then linked
		// to its own children. Example: A(index 1, parent 0), B(2, parent 1), C(3, parent 2) gives
		// top level [A]; then A gets [B], B gets [C] and C gets []. The native result code is
		// returned whether or not nodes came back.
		List<Node> allNodes = new ArrayList<>();
		int queryNodes = IC2NewTree.queryNodes(session.getHandle(), session.getUserName(), allNodes, index);
		// On a failed call parent is left untouched and the error code is returned as is.
		if (queryNodes == SDKError.OK.code()) {
			int size = allNodes.size();
			// An empty result returns before setSubNodes, so parent keeps whatever subnode list it
			// was created with.
			if (size <= 0) {
				return queryNodes;
			}
			List<Node> firstLevelNodes = new ArrayList<>();
			int firstLevelIndex = Integer.MAX_VALUE;
			for (int i = 0; i < size; i++) {
				Node everyNode = allNodes.get(i);
				// Both passes stop at the first null entry, so nodes after a null neither lower
				// the top-level index nor join the top level.
				if (null == everyNode) {
					break;
				}
				if (everyNode.getParentIndex() < firstLevelIndex) {
					firstLevelIndex = everyNode.getParentIndex();
				}
			}
			for (int i = 0; i < size; i++) {
				Node everyNode = allNodes.get(i);
				if (null == everyNode) {
					break;
				}
				if (everyNode.getParentIndex() == firstLevelIndex) {
					firstLevelNodes.add(everyNode);
				}
			}
			parent.setSubNodes(firstLevelNodes);
			// Removing the top-level nodes means the loops below can never list one of them as
			// another node's child.
			allNodes.removeAll(firstLevelNodes);
			List<Node> subNodes = parent.getSubNodes();
			// Top-level nodes take their children from the remaining, deeper nodes.
			for (Node node : subNodes) {
				findSubNode(node, allNodes);
			}
			// Each deeper node gets its own children from the same remaining list, which completes
			// the nesting at every level.
			for (Node otherNode : allNodes) {
				findSubNode(otherNode, allNodes);
			}
		}
		return queryNodes;
	}

	/**
	 * Builds the whole tree under a fresh root Node, using the session's own handle and the fixed
	 * index -999, and hands the root itself (not its first child) to the listener.
	 */
	public static void queryNode(final Session session, final QueryNodeListener listener) {
		AsyncTaskUtil.doTask(new TaskRunable() {
			@Override
			public Integer run() {
				Node root = new Node();
				int code = queryAndFillNode(session, root, -999);
				// The listener is called before the network notification and without a null check,
				// so a listener must be supplied here.
				listener.onNodeFinish(code, session, root);
				// 网络异常通知
				NotifyUtils.sendSocketIntercept(code);
				return code;
			}
		});
	}

	/**
	 * Queries below parentIndex and reports only the first top-level node, meaning the first node
	 * in server order whose parent index is the lowest. Any other top-level nodes are not passed
	 * on.
	 */
	public static void queryNode(final Session session, final int parentIndex, final QueryNodeListener listener) {
		AsyncTaskUtil.doTask(new TaskRunable() {
			@Override
			public Integer run() {
				Node parent = new Node();
				int queryAndFillNode = queryAndFillNode(session, parent, parentIndex);
				// If the parent carries no subnode list, the listener receives null along with the
				// code.
				if (parent.getSubNodes() != null) {
					listener.onNodeFinish(queryAndFillNode, session, parent.getSubNodes().get(0));
				} else {
					listener.onNodeFinish(queryAndFillNode, session, null);
				}
				// 网络异常通知
				NotifyUtils.sendSocketIntercept(queryAndFillNode);
				return queryAndFillNode;
			}
		});
	}

	/**
	 * Lists the devices under node through the global session handle rather than a Session
	 * argument, then hands the filled list and the code to the listener.
	 */
	public static void queryDevice(final Node node, final QueryDeviceListener listener) {
		AsyncTaskUtil.doTask(new TaskRunable() {

			@Override
			public Integer run() {
				List<Device> devices = new ArrayList<>();
				int code = queryDeviceInfoList(node, devices);
				listener.onDevicesFinish(code, node, devices);
				// 网络异常通知
				NotifyUtils.sendSocketIntercept(code);
				return code;
			}
		});
	}

	/**
	 * Besides returning the native code, this helper passes it to NotifyUtils.sendSocketIntercept
	 * itself; the calling run does so again after the listener.
	 */
	private static int queryDeviceInfoList(final Node node, final List<Device> devices) {
		int queryAllDevices = IC2NewTree.queryAllDevices(SessionController.getGlSessionHandle(), node.getIndex(), 0, devices);
		NotifyUtils.sendSocketIntercept(queryAllDevices);
		return queryAllDevices;
	}

	private static int queryChannelInfo(final Device dev, final List<Channel> channels) {
		// Clearing first keeps results from an earlier call out of a reused list. The device is
		// addressed by its node index plus its PUID.
		channels.clear();
		int queryChannels = IC2NewTree.queryChannels(SessionController.getGlSessionHandle(), dev.getNodeIndex(), dev.getPuid(), channels);
		NotifyUtils.sendSocketIntercept(queryChannels);
		return queryChannels;
	}

	private static int queryChannelInfo(final Node dev, final List<Channel> channels) {
		// Unlike the Device overload, this does not clear channels itself, so the list should
		// arrive empty.
		int queryChannelsByOrg = IC2NewTree.queryChannelsByOrg(SessionController.getGlSessionHandle(), dev.getIndex(), channels);
		NotifyUtils.sendSocketIntercept(queryChannelsByOrg);
		return queryChannelsByOrg;
	}

	private static int queryChannelDetailsInfo(final Node dev, final List<Channel> channels) {
		// Same shape as the Node overload of queryChannelInfo, but calls the detailed organization
		// channel query.
		int queryChannelsDetailByOrg = IC2NewTree.queryChannelsDetailByOrg(SessionController.getGlSessionHandle(), dev.getIndex(), channels);
		NotifyUtils.sendSocketIntercept(queryChannelsDetailByOrg);
		return queryChannelsDetailByOrg;
	}

	// 查询通道 通过device
	public static void queryChannel(final Device device, final QueryChannelListener listener) {
		// A null listener is tolerated: the query still runs and the code still reaches
		// NotifyUtils.
		AsyncTaskUtil.doTask(new TaskRunable() {

			@Override
			public Integer run() {
				List<Channel> channels = new ArrayList<>();
				int code = queryChannelInfo(device, channels);
				if (listener != null) {
					listener.onChannelFinish(code, device, channels);
				}
				// 网络异常通知
				NotifyUtils.sendSocketIntercept(code);
				return code;
			}
		});
	}

	// 查询通道 通过node
	public static void queryChannel(final Node devNode, final QueryNodeChannelListener listener) {
		// Overload resolution picks this version for a Node with a QueryNodeChannelListener, so
		// devNode is queried as an organization node, not as a device.
		AsyncTaskUtil.doTask(new TaskRunable() {

			@Override
			public Integer run() {
				List<Channel> channels = new ArrayList<>();
				int code = queryChannelInfo(devNode, channels);
				if (listener != null) {
					listener.onChannelFinish(code, devNode, channels);
				}
				// 网络异常通知
				NotifyUtils.sendSocketIntercept(code);
				return code;
			}
		});
	}

	// 查询详细通道信息 通过node
	public static void queryChannelsDetails(final Node devNode, final QueryNodeChannelListener listener) {
		// Same flow as queryChannel(Node), but the channels come from the detailed query; the
		// listener type is the same.
		AsyncTaskUtil.doTask(new TaskRunable() {
			@Override
			public Integer run() {
				List<Channel> channels = new ArrayList<>();
				int code = queryChannelDetailsInfo(devNode, channels);
				if (listener != null) {
					listener.onChannelFinish(code, devNode, channels);
				}
				// 网络异常通知
				NotifyUtils.sendSocketIntercept(code);
				return code;
			}
		});
	}

	public static void queryFiles(final Resource resource, final int btime, final int etime, final int fileTypes, final String[] plannumber, final QueryFileListener listener) {
		AsyncTaskUtil.doTask(new TaskRunable() {

			@Override
			public Integer run() {
				// number[0] enters as the buffer capacity, 100, and comes back as the count
				// filled. Example: 37 files found gives a 37-entry list, and subList cuts off the
				// unused null slots.
				VideoFileInfo[] videoFileInfos = new VideoFileInfo[100];
				int[] number = {100};
				// The resource index is passed as a one-element array.
				int[] xindex = {resource.getIndex()};
				int ossQueryFile = IC2.ossQueryFile(SessionController.getGlSessionHandle(), resource.getPuid(), resource.getType(),
						btime, etime, fileTypes, new String[0], 0, xindex, 1, 0, videoFileInfos, number);
				// On failure the listener is still called, with an empty list.
				List<VideoFileInfo> listVideoFileInfo = new ArrayList<>();
				if (ossQueryFile == SDKError.OK.code()) {
					List<VideoFileInfo> asList = new ArrayList<>();
					asList.addAll(Arrays.asList(videoFileInfos));
					listVideoFileInfo.addAll(asList.subList(0, number[0]));
				}
				listener.onFiles(ossQueryFile, resource, fileTypes, listVideoFileInfo);
				// 网络异常通知
				NotifyUtils.sendSocketIntercept(ossQueryFile);
				return ossQueryFile;
			}
		});
	}

	/**
	 * Same search as queryFiles but through IC2Base.queryFile, which takes the resource index as a
	 * plain int instead of an array.
	 */
	public static void queryVodFiles(final Resource resource, final int btime, final int etime, final int fileTypes, final String[] plannumber, final QueryFileListener listener) {
		AsyncTaskUtil.doTask(new TaskRunable() {

			@Override
			public Integer run() {
				VideoFileInfo[] videoFileInfos = new VideoFileInfo[100];
				int[] number = {100};
				int queryFile = IC2Base.queryFile(SessionController.getGlSessionHandle(), resource.getPuid(), resource.getType(), resource.getIndex(),
						btime, etime, fileTypes, 0, videoFileInfos, number);
				// A failed query again yields an empty list, not null.
				List<VideoFileInfo> listVideoFileInfo = new ArrayList<>();
				if (queryFile == SDKError.OK.code()) {

					List<VideoFileInfo> asList = new ArrayList<>();
					asList.addAll(Arrays.asList(videoFileInfos));
					listVideoFileInfo.addAll(asList.subList(0, number[0]));
				}
				listener.onFiles(queryFile, resource, fileTypes, listVideoFileInfo);
				// 网络异常通知
				NotifyUtils.sendSocketIntercept(queryFile);
				return queryFile;
			}
		});
	}

	// 按通道名称查询通道
	public static void queryOnlyChannelsByName(final String channelName, final int startNumber, final int searchNumber, final OnSearchChannelListener listener) {
		// Pages through channels whose names match channelName, starting at startNumber. It
		// differs from queryChannelsByName only in the last native argument: 1 here, 0 there.
		AsyncTaskUtil.doTask(new TaskRunable() {

			@Override
			public Integer run() {
				ArrayList<Channel> channelsName = new ArrayList<>();
				// Both arrays are passed by reference so the native call can write back into them:
				// count is seeded with 5000 and searchNum with the requested page size.
				int[] count = {5000};
				int[] searchNum = {searchNumber};
				int code = IC2NewTree.searchChannelList(SessionController.getGlSessionHandle(), startNumber, channelName, channelsName, searchNum, count, 1);
				// On failure both figures are zeroed, so the listener never takes the 5000 seed or
				// the caller's page size for real results.
				if (code != SDKError.OK.code()) {
					count[0] = 0;
					searchNum[0] = 0;
				}
				if (listener != null) {
					listener.onChannelFinish(code, channelsName, searchNum[0], count[0]);
				}
				// 网络异常通知
				NotifyUtils.sendSocketIntercept(code);
				return code;
			}
		});
	}

	// 按通道名称查询通道
	public static void queryChannelsByName(final String channelName, final int startNumber, final int searchNumber, final OnSearchChannelListener listener) {
		// Identical to queryOnlyChannelsByName except that the native search gets 0 as its last
		// argument.
		AsyncTaskUtil.doTask(new TaskRunable() {

			@Override
			public Integer run() {
				ArrayList<Channel> channelsName = new ArrayList<>();
				int[] count = {5000};
				int[] searchNum = {searchNumber};

				int code = IC2NewTree.searchChannelList(SessionController.getGlSessionHandle(), startNumber, channelName, channelsName, searchNum, count, 0);
				// Failure zeroes both counts, as in queryOnlyChannelsByName.
				if (code != SDKError.OK.code()) {
					count[0] = 0;
					searchNum[0] = 0;
				}
				if (listener != null) {
					listener.onChannelFinish(code, channelsName, searchNum[0], count[0]);
				}
				// 网络异常通知
				NotifyUtils.sendSocketIntercept(code);
				return code;
			}
		});
	}

	// 获取设备组织通道资源下的资源
	public static void querySingleChannelResources(final String devicePuid, final int chnIndex, final QueryChannelResourceLisenter listener) {
		// Fetches one channel by device PUID and channel index into a fresh Channel, then reports
		// that channel's resource array as a list.
		AsyncTaskUtil.doTask(new TaskRunable() {

			@Override
			public Integer run() {
				Channel orgChannel = new Channel();
				int code = IC2NewTree.getSingleChannel(SessionController.getGlSessionHandle(), devicePuid, chnIndex, orgChannel);
				if (listener != null) {
					// A missing or empty resource array reaches the listener as null, not as an
					// empty list; the code passed is the native result either way. Arrays.asList
					// gives a fixed-size list backed by the channel's array, so adding to or
					// removing from it throws.
					if (orgChannel.getResources() != null && orgChannel.getResources().length != 0) {
						List<Resource> resultResources = Arrays.asList(orgChannel.getResources());
						listener.onResources(code, resultResources);
					} else {
						listener.onResources(code, null);
					}
				}
				// 网络异常通知
				NotifyUtils.sendSocketIntercept(code);
				return code;
			}
		});
	}


	// 获取设备组织通道资源下的详细信息
	public static void querySingleChannelDetailInfo(final String devicePuid, final int chnIndex, final QueryChannelInfoLisenter listener) {
		// Same lookup shape as querySingleChannelResources, but through getChannelDetailInfo. The
		// whole filled Channel is handed over, even when the code is an error.
		AsyncTaskUtil.doTask(new TaskRunable() {

			@Override
			public Integer run() {
				Channel orgChannel = new Channel();
				int code = IC2NewTree.getChannelDetailInfo(SessionController.getGlSessionHandle(), devicePuid, chnIndex, orgChannel);
				if (listener != null) {
					listener.onChannel(code, orgChannel);
				}
				// 网络异常通知
				NotifyUtils.sendSocketIntercept(code);
				return code;
			}
		});
	}

	/**
	 * Refreshes the caller's own Channel in place: its PUID and index address the query, and the
	 * same object receives the result.
	 */
	public static void querySingleChannelInfo(final Channel nChannel, final QueryChannelInfoLisenter listener) {
		AsyncTaskUtil.doTask(new TaskRunable() {

			@Override
			public Integer run() {
				// A null channel is rejected with ParamsErr before any native call; run returns
				// null and no network notification is sent.
				if (nChannel == null) {
					if (listener != null) {
						listener.onChannel(SDKError.ParamsErr.code(), null);
					}
					return null;
				}

				Channel chn = nChannel;
				int code = IC2NewTree.getSingleChannel(SessionController.getGlSessionHandle(), chn.getPuid(), chn.getIndex(), chn);
				if (listener != null) {
					listener.onChannel(code, chn);
				}
				// 网络异常通知
				NotifyUtils.sendSocketIntercept(code);
				return code;
			}
		});

	}

	/**
	 * 查询报警记录
	 *
	 * @param AlarmLevel
	 * @param lAlarmTimeStart
	 * @param lAlarmTimeEnd
	 * @param iAckStatus
	 * @param iHandleStatus
	 * @param queryDevArray
	 * @param iOffset
	 * @param iCout
	 * @param nType
	 * @param onQueryAlarmListener
	 */
	public static void queryAlarm(final int[] AlarmLevel, final long lAlarmTimeStart, final long lAlarmTimeEnd,
								  final int iAckStatus, final int iHandleStatus, final DeviceInfo[] queryDevArray,
								  final int iOffset, final int iCout, final int nType, final OnQueryAlarmListener onQueryAlarmListener) {
		// Count is seeded with 1000 and Cout with iCout, which is also the record buffer size. The
		// native call writes the number of records actually returned back into Cout[0]. Example:
		// iCout 50 with 12 matches gives a 12-element list.
		AsyncTaskUtil.doTask(new TaskRunable() {
			@Override
			public Integer run() {
				int[] Count = new int[1];
				Count[0] = 1000;
				int[] Cout = new int[1];
				Cout[0] = iCout;
				AlarmMsg[] stAlarmRecord = new AlarmMsg[Cout[0]];
				QueryRecrodCondition stQueryCondition = new QueryRecrodCondition();
				stQueryCondition.lAlarmTimeStart = lAlarmTimeStart;
				stQueryCondition.lAlarmTimeEnd = lAlarmTimeEnd;
				stQueryCondition.iAlarmTypeCount = 0;
				// A null level array, or one whose first element is 0, means no level filter: the
				// count is 0 and AlarmLevel stays unset. Otherwise every element is sent. Example:
				// {0, 3} counts as no filter, while {2, 3} sends two levels.
				if (AlarmLevel == null || AlarmLevel[0] == 0) {
					stQueryCondition.iAlarmLevelCount = 0;
				} else {
					stQueryCondition.AlarmLevel = AlarmLevel;
					stQueryCondition.iAlarmLevelCount = AlarmLevel.length;
				}
				stQueryCondition.iCout = iCout;
				stQueryCondition.iOffset = iOffset;
				stQueryCondition.iHandleStatus = iHandleStatus;
				stQueryCondition.iAckStatus = iAckStatus;
				stQueryCondition.stDeviceInfo = queryDevArray;
				stQueryCondition.nType = nType;

				// The device count follows the array length; a null array sends count 0 together
				// with a null device list.
				if (queryDevArray != null) {
					stQueryCondition.iDevCount = queryDevArray.length;
				} else {
					stQueryCondition.iDevCount = 0;
				}

				int code = ICData.queryAlarmInfo(SessionController.getGlSessionHandle(), stAlarmRecord, stQueryCondition, Cout, Count);
				// When Cout[0] comes back as 0, subList(0, 0) gives an empty list and the listener
				// is still called.
				if (onQueryAlarmListener != null) {
					List<AlarmMsg> data = new ArrayList<>();
					data.addAll(Arrays.asList(stAlarmRecord).subList(0, Cout[0]));
					onQueryAlarmListener.onAlarmFinish(code, data);
				}
				// 网络异常通知
				NotifyUtils.sendSocketIntercept(code);
				// run returns null rather than the code, so callers get the result only through
				// the listener.
				return null;
			}
		});
	}

	/**
	 * 噪声监测平台查询
	 *
	 * @param AlarmLevel
	 * @param lAlarmTimeStart
	 * @param lAlarmTimeEnd
	 * @param queryDevArray
	 * @param queryAlarmTypeName
	 * @param iOffset
	 * @param iCout
	 * @param onQueryAlarmListener
	 */

	public static void queryDustNoiseRecord(final int[] AlarmLevel, final long lAlarmTimeStart, final long lAlarmTimeEnd,
								  final DeviceInfo[] queryDevArray, final String[] queryAlarmTypeName, final int iOffset,
								  final int iCout, final OnQueryAlarmListener onQueryAlarmListener) {
		// Builds the same kind of condition as queryAlarm, but leaves handle status,
		// acknowledgement status and nType unset, and adds optional alarm type names.
		AsyncTaskUtil.doTask(new TaskRunable() {
			@Override
			public Integer run() {
				int[] Count = new int[1];
				Count[0] = 1000;
				int[] Cout = new int[1];
				Cout[0] = iCout;
				AlarmMsg[] stAlarmRecord = new AlarmMsg[Cout[0]];
				QueryRecrodCondition stQueryCondition = new QueryRecrodCondition();
				stQueryCondition.lAlarmTimeStart = lAlarmTimeStart;
				stQueryCondition.lAlarmTimeEnd = lAlarmTimeEnd;
				stQueryCondition.iAlarmTypeCount = 0;
				if (AlarmLevel == null || AlarmLevel[0] == 0) {
					stQueryCondition.iAlarmLevelCount = 0;
				} else {
					stQueryCondition.AlarmLevel = AlarmLevel;
					stQueryCondition.iAlarmLevelCount = AlarmLevel.length;
				}
				stQueryCondition.iCout = iCout;
				stQueryCondition.iOffset = iOffset;

				// A null name array leaves alarmTypeName at its default. iAlarmTypeCount stays 0
				// in both cases.
				if (queryAlarmTypeName != null) {
					stQueryCondition.alarmTypeName = queryAlarmTypeName;
				}
				stQueryCondition.stDeviceInfo = queryDevArray;
				if (queryDevArray != null) {
					stQueryCondition.iDevCount = queryDevArray.length;
				} else {
					stQueryCondition.iDevCount = 0;
				}
				int code = ICData.queryDustNoiseRecord(SessionController.getGlSessionHandle(), stAlarmRecord, stQueryCondition, Cout, Count);
				if (onQueryAlarmListener != null) {
					List<AlarmMsg> data = new ArrayList<>();
					// For zero records the check yields an empty list, and the listener is still
					// called.
					if(Cout[0] > 0) {
						data.addAll(Arrays.asList(stAlarmRecord).subList(0, Cout[0]));
					}
					onQueryAlarmListener.onAlarmFinish(code, data);
				}
				// 网络异常通知
				NotifyUtils.sendSocketIntercept(code);
				return null;
			}
		});
	}

	// 联动动作记录查询
	public static void queryLinkActionRecord(final String Puid, final int iOffset,
											 final int iCout, final OnQueryAlarmListener onQueryAlarmListener) {
		// Same buffer and count handling as queryAlarm, but the only filter sent is the device
		// PUID.
		AsyncTaskUtil.doTask(new TaskRunable() {
			@Override
			public Integer run() {
				int[] Count = new int[1];
				Count[0] = 1000;
				int[] Cout = new int[1];
				Cout[0] = iCout;
				AlarmMsg[] stAlarmRecord = new AlarmMsg[Cout[0]];
				int code = ICData.queryLinkActionRecord(SessionController.getGlSessionHandle(), stAlarmRecord,Puid,  Cout, Count);
				if (onQueryAlarmListener != null) {
					List<AlarmMsg> data = new ArrayList<>();
					if(Cout[0] > 0) {
						data.addAll(Arrays.asList(stAlarmRecord).subList(0, Cout[0]));
					}
					onQueryAlarmListener.onAlarmFinish(code, data);
				}
				// 网络异常通知
				NotifyUtils.sendSocketIntercept(code);
				return null;
			}
		});
	}

	// 卡口数据
	public static void queryICBayonetDataRecord(final long lAlarmTimeStart, final long lAlarmTimeEnd,
												final DeviceInfo[] queryDevArray, final ICBayonetSearchCondition.ICBayonetCarInfo queryBCarInfo,
												final ICBayonetSearchCondition.ICBayonetFaceInfo queryBFaceInfo, final int iOffset,
												final int iCout, final int nOptType, final int nOrgIndex, final  int ntype ,final String szChnName,
												final OnQueryBayonetDataListener onQueryBayonetDataListener) {
		AsyncTaskUtil.doTask(new TaskRunable() {
			@Override
			public Integer run() {

				// Count is seeded with 100 here. Cout[0] both sizes the result buffer and comes
				// back as the number of records filled. iOffset goes to the native call as its own
				// argument, not inside the condition.
				int[] Count = new int[1];
				Count[0] = 100;
				int[] Cout = new int[1];
				Cout[0] = iCout;
				ICBayonetDataInfo[] stAlarmRecord = new ICBayonetDataInfo[Cout[0]];
				ICBayonetSearchCondition stQueryCondition = new ICBayonetSearchCondition();
				// Start and end times are narrowed to int by a cast, so they must fit in an int;
				// larger values wrap.
				stQueryCondition.setnStartTime((int) lAlarmTimeStart);
				stQueryCondition.setnEndTime((int) lAlarmTimeEnd);
				stQueryCondition.setnOptType(nOptType);
				stQueryCondition.setnOrgIndex(nOrgIndex);
				stQueryCondition.setnType(ntype);
				stQueryCondition.setSzChnName(szChnName);
				stQueryCondition.setStDeviceInfo(queryDevArray);

				if (queryDevArray != null) {
					stQueryCondition.setnDevCount(queryDevArray.length);
				} else {
					stQueryCondition.setnDevCount(0);
				}
				// Car and face filters are set only when given. The car filter is assigned to the
				// public field directly, the face filter through its setter.
				if (queryBCarInfo != null) {
					stQueryCondition.icBayonetCarInfo = queryBCarInfo;
				}

				if (queryBFaceInfo != null) {
					stQueryCondition.setIcBayonetFaceInfo(queryBFaceInfo);
				}
				int code = ICData.ICQueryBayonetRecord(stAlarmRecord, Cout, Count, SessionController.getGlSessionHandle(), iOffset, stQueryCondition);
				// With a null listener the result is only logged.
				if (onQueryBayonetDataListener != null) {
					List<ICBayonetDataInfo> data = new ArrayList<>();
					if(Cout[0] > 0) {
						data.addAll(Arrays.asList(stAlarmRecord).subList(0, Cout[0]));
					}
					onQueryBayonetDataListener.onICBayonetDataInfo(code, data);
				} else {
					Log.d("onQueryBayonet", "onQueryBayonetDataListener为NUll");
				}
				// 网络异常通知
				NotifyUtils.sendSocketIntercept(code);
				return null;
			}
		});
	}
	/**
	 * 巡检
	 * @param btime
	 * @param etime
	 * @param nHandleStatus
	 * @param szReportUserid
	 * @param iOffset
	 * @param iCout
	 * @param onQueryMaintenanceDataListener
	 */

	public static void queryMaintenanceData(final long btime, final long etime, final int nHandleStatus,
											final String szReportUserid, final int iOffset,
											final int iCout,  final OnQueryMaintenanceDataListener onQueryMaintenanceDataListener) {
		AsyncTaskUtil.doTask(new TaskRunable() {
			@Override
			public Integer run() {

				// Same in/out count convention as the bayonet query, with Count seeded to 100 and
				// Cout[0] as buffer size and returned count.
				int[] Count = new int[1];
				Count[0] = 100;
				int[] Cout = new int[1];
				Cout[0] = iCout;

				// This local array is named MaintenanceInfo, which shadows the type name inside
				// run, so the list type below must use the fully qualified class name.
				MaintenanceInfo[] MaintenanceInfo = new MaintenanceInfo[Cout[0]];
				MaintenanceCondition condition =new MaintenanceCondition();
				condition.setlStartTime(btime);
				condition.setlEndTime(etime);
				condition.setnHandleStatus(nHandleStatus);
				// TextUtils.isEmpty is true for both null and "", so a missing reporter id is
				// always sent as an empty string, never null.
				if (TextUtils.isEmpty(szReportUserid)) {
					condition.setSzReportUserid("");
				} else {
					condition.setSzReportUserid(szReportUserid);
				}
				int code = IC2Base.QueryMaintenanceInfo(
						SessionController.getGlSessionHandle(), MaintenanceInfo, iOffset, Cout, Count, condition);
				if (onQueryMaintenanceDataListener != null) {
					List<com.garroto.vmssdk.Model.MaintenanceInfo> data = new ArrayList<>();
					if(Cout[0] > 0) {
						data.addAll(Arrays.asList(MaintenanceInfo).subList(0, Cout[0]));
					}
					onQueryMaintenanceDataListener.onMaintenanceDataInfo(code, data);
				} else {
					Log.d("onQueryBayonet", "onQueryBayonetDataListener为NUll");
				}
				// 网络异常通知
				NotifyUtils.sendSocketIntercept(code);
				return null;
			}
		});
	}

	/**
	 * The caller supplies Status. The native call fills it, and the same array instance is passed
	 * to the listener, so the caller can also read it after the callback.
	 */
	public static void queryChannelNumByOrgIndex(final SearchCondition searchCondition, final int[] Status,
												 final QueryChannelNumByOrgIndexListener queryChannelNumByOrgIndexListener) {
		AsyncTaskUtil.doTask(new TaskRunable() {
			@Override
			public Integer run() {
				int code = IC2NewTree.queryChannelNumByOrgIndex(SessionController.getGlSessionHandle(), searchCondition, Status);
				if (queryChannelNumByOrgIndexListener != null) {
					queryChannelNumByOrgIndexListener.onlineAndTotalCount(code, Status);
				} else {
					Log.d("onlineAndTotalCount", "queryChannelNumByOrgIndexListener为NUll");
				}
				// 网络异常通知
				NotifyUtils.sendSocketIntercept(code);
				return null;
			}
		});
	}

	//统计
	public static void queryMaintenanceStatisticsData(final long btime, final long etime,
													  final int[] statisticsInfo,
													  final OnQueryMaintenanceStatisticsListener onQueryMaintenanceDataListener) {
		// statisticsInfo is owned by the caller. The native statistics query for btime to etime
		// fills it, and the same array goes to the listener.
		AsyncTaskUtil.doTask(new TaskRunable() {
			@Override
			public Integer run() {
				int code = IC2Base.QueryStatsMaintenanceStatus(SessionController.getGlSessionHandle(), btime, etime, statisticsInfo);
				if (onQueryMaintenanceDataListener != null) {
					onQueryMaintenanceDataListener.onMaintenanceStatisticsDataInfo(code, statisticsInfo);
				} else {
					Log.d("onQueryMaintenance", "onQueryMaintenanceDataListener为NUll");
				}
				// 网络异常通知
				NotifyUtils.sendSocketIntercept(code);
				return null;
			}
		});
	}

	/**
	 * Fills the caller's actorInfo in place, with cout passed straight through; the listener
	 * receives that same object.
	 */
	public static void QueryCurUserActorInfo(final com.garroto.vmssdk.Model.ActorInfo actorInfo, final int cout,
											 final OnQueryActorInfoListener queryActorInfoListener) {
		AsyncTaskUtil.doTask(new TaskRunable() {
			@Override
			public Integer run() {
				int code = IC2Base.QueryCurUserActorInfo(SessionController.getGlSessionHandle(), actorInfo, cout);
				if (queryActorInfoListener != null) {
					queryActorInfoListener.onActorFinish(code, actorInfo);
				} else {
					Log.d("queryActorInfoListener", "queryActorInfoListener为NUll");
				}
				// 网络异常通知
				NotifyUtils.sendSocketIntercept(code);
				return null;
			}
		});
	}

	/**
	 * The parameter shares its name with the OrganizationAttribute type. The native call fills
	 * this object, and the listener receives it.
	 */
	public static void QueryCurUserOrgInfo(final OrganizationAttribute OrganizationAttribute,
										   final OnQueryCurUserOrgInfoListener queryCurUserOrgInfoListener) {
		AsyncTaskUtil.doTask(new TaskRunable() {
			@Override
			public Integer run() {
				int code = IC2Base.queryCurUserOrgInfo(SessionController.getGlSessionHandle(), OrganizationAttribute);
				if (queryCurUserOrgInfoListener != null) {
					queryCurUserOrgInfoListener.onActorFinish(code, OrganizationAttribute);
				} else {
					Log.d("queryCurInfoListener", "queryCurUserOrgInfoListener为NUll");
				}
				// 网络异常通知
				NotifyUtils.sendSocketIntercept(code);
				return null;
			}
		});
	}

	//报警联动
	public static void QueryDispatchAlarm(final AlarmMsg stAlarmMsg,final int stat, final String pszHandleMessage, final DispatchAlarmListener dispatchAlarmListener) {
		// Sends stAlarmMsg with status stat and the handling message; only the result code reaches
		// the listener.
		AsyncTaskUtil.doTask(new TaskRunable() {
			@Override
			public Integer run() {
				int code = ICData.ICDispatchAlarm(SessionController.getGlSessionHandle(), stAlarmMsg, stat , pszHandleMessage);
				if (dispatchAlarmListener != null) {
					dispatchAlarmListener.onDispatchInfoFinish(code);
				} else {
					Log.d("dispatchAlarmListener", "dispatchAlarmListener失败");
				}
				// 网络异常通知
				NotifyUtils.sendSocketIntercept(code);
				return null;
			}
		});
	}
	//联动记录
	public static void QueryDispatchRecord(final String uid, final int[] nDispatchCount,
										   final ICAlarmDispatchInfo[] pAdList,
										   final QueryDispatchRecord queryDispatchRecord) {
		// nDispatchCount and pAdList belong to the caller and are filled by the native call. The
		// list handed on holds the first nDispatchCount[0] entries of pAdList.
		AsyncTaskUtil.doTask(new TaskRunable() {
			@Override
			public Integer run() {
				int code = ICData.ICQueryDispatchRecord(SessionController.getGlSessionHandle(), uid, nDispatchCount, pAdList);
				if (queryDispatchRecord != null) {
					List<ICAlarmDispatchInfo> data = new ArrayList<>();
					// The listener is called only when at least one record came back. With zero,
					// the callback is skipped and only the notification is sent.
					if(nDispatchCount[0]>0){
						data.addAll(Arrays.asList(pAdList).subList(0,nDispatchCount[0]));
						queryDispatchRecord.ICQueryDispatchRecord(code,data);
					}
				} else {
					Log.d("QueryDispatchRecord", "QueryDispatchRecord失败");
				}
				// 网络异常通知
				NotifyUtils.sendSocketIntercept(code);
				return null;
			}
		});
	}
	//上传客户端报警
	public static void QueryClient(final ClientAlarm  clientAlarm){
		// Has no listener: the result code is only logged and passed to NotifyUtils.
		AsyncTaskUtil.doTask(new TaskRunable() {
			@Override
			public Integer run() {
				int code=ICData.ICTriggerClientAlarm(SessionController.getGlSessionHandle(),clientAlarm);
				Log.d("QueryClient",code+"----------");
				NotifyUtils.sendSocketIntercept(code);
				return null;
			}
		});
	}

	/**
	 * ChannelInfo and Count belong to the caller, and the native call fills them according to
	 * condition. The list given to the listener holds the first Count[0] entries.
	 */
	public static void QueryChnannels(final long lUpdateTime, final RangeCondition condition,
									  final int iOffset, final ChannelInfo[] ChannelInfo,
									  final int[] Count, final OnQueryChannelListener onQueryChannelListener){
		AsyncTaskUtil.doTask(new TaskRunable() {
			@Override
			public Integer run() {

				int code=IC2NewTree.getQueryChnannels(SessionController.getGlSessionHandle()
						,condition,0,ChannelInfo,Count
				);
				if (onQueryChannelListener != null) {
					List<ChannelInfo> data = new ArrayList<>();
					// As in QueryDispatchRecord, the listener is not called when no channels come
					// back.
					if(Count[0] > 0) {
						data.addAll(Arrays.asList(ChannelInfo).subList(0,Count[0]));
						onQueryChannelListener.onChannelsFinish(code, data);
					}

				} else {
					Log.d("QueryDispatchRecord", "QueryDispatchRecord失败");
				}
				// 网络异常通知
				NotifyUtils.sendSocketIntercept(code);
				return null;
			}
		});
	}

}
