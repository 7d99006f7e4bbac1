/*
 * Shows an organisation tree flattened into RecyclerView rows, with folders indented by level and
 * channels as selectable leaves. The constructor flattens the Node tree depth-first, keeps a full
 * copy in dataAll, and shows only the first level. A folder's channels arrive later through
 * addData, after a click on an unloaded folder has been handed to onLoadingLisenter. Expanding
 * copies a folder's direct children from dataAll into the visible list, and collapsing removes all
 * of its visible descendants. Each of these ends with notifyDataSetChanged, which rebinds every
 * row so the positions held by click listeners stay current. Channel clicks either select up to a
 * nine-channel cap shared with the playing list or, when a view id is set, pass the channel to a
 * single-choose callback; folder rows fetch their online/total counts asynchronously.
 */
package com.example.feng.ioa7000.ui.activity.treelist.testtree.channel;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.garroto.vmssdk.Controller.QueryController;
import com.garroto.vmssdk.Model.Channel;
import com.garroto.vmssdk.Model.Node;
import com.garroto.vmssdk.Model.SearchCondition;
import com.garroto.vmssdk.listener.QueryChannelNumByOrgIndexListener;
import com.garroto.vmssdk.util.SDKError;
import com.example.feng.ioa7000.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class TreeAdapter extends RecyclerView.Adapter<TreeAdapter.TreeHolder> {
    private static final String TAG = TreeAdapter.class.getName();
    /**
     * 设备树下所有数据节点
     */
    private List<DataNode> orgNodeList = new ArrayList<>();
    /**
     * 显示数据的数据节点
     */
    private List<DataNode> mDataNodeList = new ArrayList<>();
    /**
     * 不能直接删除某一层级下的所有文件夹和通道信息
     */
    private List<DataNode> dataAll = new ArrayList<>();

    private Context mContext;
    /**
     * Holds DataNode references, which are removed by identity when a row is unchecked.
     */
    private List<DataNode> selectChannel = new ArrayList<>();//选中的通道
    /**
     * Replaced wholesale by setPlayingChannel. Its entries mark newly loaded channels as playing,
     * and its size lowers the selection cap.
     */
    private List<Channel> playingChannel = new ArrayList<>();//正在播放的通道，（最多9个通道）
    private View.OnClickListener onSingleChooseListener;
    /**
     * -1 means multi-select; any value of 0 or more switches channel clicks to the single-choose
     * callback.
     */
    private int videoId = -1;
    /**
     * If either isReal or isFront is true, channels whose online flag is not 1 cannot be clicked.
     */
    private boolean isReal = true;
    private boolean isFront = false;
    private HashMap<Integer, Integer> integerHashMap = new HashMap<>();


    public void setRealPlay(boolean real) {
        isReal = real;
    }

    public void setFront(int front) {
        // Only 0 clears the flag; any other value, negative ones included, sets it.
        if (front == 0) {
            isFront = false;
        } else {
            isFront = true;
        }
    }

    public void setPlayingChannel(List<Channel> playingChannel) {
        this.playingChannel = playingChannel;
    }

    public TreeAdapter(Context mContext, Node node) {
        // dataAll has to copy the full flattened list before removeNotFirst prunes mDataNodeList
        // to the first level. Without that copy, deeper folders would have no source to expand
        // from.
        setOrgNodeList(node);
        mDataNodeList.addAll(orgNodeList);
        this.mContext = mContext;
        dataAll.addAll(mDataNodeList);
        removeNotFirst();
    }

    /**
     * 为文件夹节点添加通道数据，若该节点正在显示则展开并显示其子节点
     */
    public void addData(List<Channel> channelList, DataNode node) {
        Log.i(TAG, "添加数据.显示数据量:before" + mDataNodeList.size());
        // A null list is treated as empty, so the folder still gets size 0 and will not trigger
        // another load.
        if (channelList == null) {
            channelList = new ArrayList<>();
        }
        // This must run before parseChannel so the new leaves carry the -10 playing flag from the
        // start.
        setChannelPlaying(playingChannel, channelList);
        // Folders are matched by Node index, and the first match wins.
        int index = getNoePos(this.mDataNodeList, node);
        if (index != -1) {
            DataNode dataNode = mDataNodeList.get(index);
            if (mDataNodeList.get(index).isLeaf) {
                Log.i(TAG, "添加数据错误,你点击了叶子节点");
                return;
            }
            dataNode.isExpand = true;
            dataNode.size = channelList.size();
            List<DataNode> nodeList = parseChannel(channelList, dataNode);
            dataAll.addAll(nodeList);
            // Sub-folders of this folder, taken from orgNodeList, go in front of its channels.
            // Only the channels are added to dataAll, since the folders are already there.
            // Example: a visible folder at row 3 with 2 sub-folders and 4 channels gets 6 rows
            // inserted at rows 4 to 9, folders first.
            nodeList.addAll(0,addNodeInfo(dataNode.mNode.getIndex()));
            mDataNodeList.addAll(index + 1, nodeList);
            Log.i(TAG, "添加数据,数量" + (nodeList.size()));
            Log.i(TAG, "添加数据,总数量" + (mDataNodeList.size()));
        } else {
            // When the folder is not on screen, only its size and channels are recorded and
            // isExpand is left alone. The channels appear on its next expand through getChildNode.
            int poi = getNoePos(dataAll, node);//将数据放入总数据
            if (poi == -1) {
                return;
            }
            DataNode dataNode = dataAll.get(poi);
            if (dataAll.get(poi).isLeaf) {
                Log.i(TAG, "添加数据错误,你点击了叶子节点");
                return;
            }
            dataNode.size = channelList.size();
            List<DataNode> nodeList = parseChannel(channelList, dataNode);
            dataAll.addAll(nodeList);
        }
        notifyDataSetChanged();
    }

    /**
     * model通道节点设置为播放状态
     *
     * @param playList
     * @param modelList
     */
    private void setChannelPlaying(List<Channel> playList, List<Channel> modelList) {
        // Each channel in modelList whose puid and index both match a playing channel gets the -10
        // flag, which the bind and click code read as playing. The passed Channel objects are
        // modified in place.
        for (Channel ch1 : modelList) {
            for (Channel ch2 : playList) {
                if (ch1.getPuid().equals(ch2.getPuid()) && ch1.getIndex() == ch2.getIndex()) {
                    ch1.setOnlineFlag(-10);
                    break;
                }
            }
        }
    }

    /**
     * 得到文件夹 索引位置
     *
     * @param dataNodeList
     * @param node
     * @return
     */
    private int getNoePos(List<DataNode> dataNodeList, DataNode node) {
        // Callers pass folder nodes. On leaf nodes, parseChannel sets only the parent index of the
        // Node.
        int index = node.mNode.getIndex();
        for (int i = 0; i < dataNodeList.size(); i++) {
            if (dataNodeList.get(i).mNode.getIndex() == index) {
                return i;
            }
        }
        return -1;
    }

    /**
     * 将不是第一层的文件夹移除
     */
    private void removeNotFirst() {
        // Keeps only rows whose parent index equals the first row's, which are the root's direct
        // children. Decrementing i after a removal rechecks the element that shifted into slot i.
        // Example: rows A(parent 0), A1(parent A), B(parent 0) leave A1 removed and B kept.
        int pindex = 0;
        for (int i = 0; i < mDataNodeList.size(); i++) {
            DataNode node = mDataNodeList.get(i);
            if (i == 0) {
                pindex = node.mNode.getParentIndex();
            } else {
                if (node.mNode.getParentIndex() != pindex) {
                    mDataNodeList.remove(i);
                    i--;
                }
            }
        }
    }

    /**
     * Returns the direct sub-folders of parentIndex in orgNodeList order; channels are never
     * included because orgNodeList holds none.
     */
    private List<DataNode> addNodeInfo(int parentIndex) {
        List<DataNode> addData = new ArrayList<>();
        for (int i = 0; i < orgNodeList.size(); i++) {
            if (orgNodeList.get(i).mNode.getParentIndex() == parentIndex) {
                addData.add(orgNodeList.get(i));
            }
        }
        return addData;
    }

    /**
     * 初始化目录树
     *
     * @param node
     */
    private void setOrgNodeList(Node node) {
        // A root with no sub-nodes leaves every list empty, so the adapter shows zero rows.
        if (node.getSubNodes() == null || node.getSubNodes().size() <= 0) {
            return;
        }
        int level = 1;
        parseNode2DataNode(node.getSubNodes(), level);
    }

    /**
     * Pre-order: each node is added before its subtree, so a folder always precedes its
     * descendants in orgNodeList and in dataAll.
     */
    private void parseNode2DataNode(List<Node> nodeList, int level) {
        for (int i = 0; i < nodeList.size(); i++) {
            DataNode dataNode = new DataNode();
            dataNode.mNode = nodeList.get(i);
            Log.e("所有节点设备名称", nodeList.get(i).getName());
            dataNode.level = level;
            orgNodeList.add(dataNode);

            if (nodeList.get(i).getSubNodes() != null && nodeList.get(i).getSubNodes().size() > 0) {
                Log.e("子节点", nodeList.get(i).getName());
                parseNode2DataNode(nodeList.get(i).getSubNodes(), level + 1);
            }
        }
    }

    /**
     * 设置通道显示
     *
     * @param channelList
     * @param dataNode
     * @return
     */
    private List<DataNode> parseChannel(List<Channel> channelList, DataNode dataNode) {
        // Wraps each channel in a leaf one level deeper than the folder. The leaf is linked to the
        // folder only through parentIndex, which is what getChildNode and removeChildNode match
        // on.
        List<DataNode> nodeList = new ArrayList<>();
        for (int i = 0; i < channelList.size(); i++) {
            DataNode dataNodeTemp = new DataNode();
            dataNodeTemp.mNode = new Node();
            dataNodeTemp.mNode.setParentIndex(dataNode.mNode.getIndex());
            dataNodeTemp.level = dataNode.level + 1;
            dataNodeTemp.mChannel = channelList.get(i);
            dataNodeTemp.isLeaf = true;
            nodeList.add(dataNodeTemp);
        }
        return nodeList;
    }

    /**
     * 如果添加的文件夹子列表中本身有之前存在的子节点，需要将这类节点移除
     *
     * @param dataNode
     */
    private void removeHasExist(DataNode dataNode) {
        int index = dataNode.mNode.getIndex();
        int i = 0;
        while (dataAll.get(i).mNode.getParentIndex() == index && dataAll.get(i).isLeaf) {
            dataAll.remove(i);
            i++;
            if (i >= dataAll.size()) {
                break;
            }
        }
    }

    /**
     * 折叠某个节点，隐藏其子孙下的内容
     *
     * @param position
     */
    public void collpose(int position) {

        // Leaves have nothing to collapse.
        if (mDataNodeList.get(position).isLeaf) {
            return;
        }
        mDataNodeList.get(position).isExpand = false;
        // Records the collapsed folder's name in ChannelTreeActivity's static field.
        ChannelTreeActivity.isSelectedNode = mDataNodeList.get(position).mNode.getName();

        Log.e("移除 子节点collpose", mDataNodeList.get(position).mNode.getName() + "---");

        removeChildNode(position);
        notifyDataSetChanged();
    }


    /**
     * 移除子和孙节点,并收缩所有子孙下得节点
     *
     * @param position
     */
    private void removeChildNode(int position) {
        int index = mDataNodeList.get(position).mNode.getIndex();

        position = position + 1;
        List<Integer> removeNodeId = new ArrayList<>();
        removeNodeId.add(index);//添加自己当前的节点
        // Scans every row after the folder to the end of the list. The indices of removed folders
        // are collected, so grandchildren whose parent is a removed folder go too. A removal does
        // not advance position, because the next row shifts into place. Example: folder F with
        // visible sub-folder G and G's channel c removes G and adds its index, then c matches G
        // and is removed.
        while (position < mDataNodeList.size()) {
            if (removeNodeId.contains(mDataNodeList.get(position).mNode.getParentIndex())) {
                if (!mDataNodeList.get(position).isLeaf) {
                    removeNodeId.add(mDataNodeList.get(position).mNode.getIndex());
                    // Resetting isExpand makes a re-expanded ancestor show this sub-folder
                    // collapsed, which matches getChildNode inserting direct children only.
                    mDataNodeList.get(position).isExpand = false;//将所有子孙节点全部收缩
                }
                mDataNodeList.remove(position);
            } else {
                position++;
            }
        }
    }

    /**
     * 展开树节点，展示子节点
     *
     * @param position
     */
    public void arrow_gray_right(int position) {
        // The click listener flips isExpand before calling this, so it runs on a folder that was
        // collapsed.
        if (mDataNodeList.get(position).isLeaf) {
            return;
        }
        mDataNodeList.get(position).isExpand = true;
        List<DataNode> nodeList = getChildNode(position);

        mDataNodeList.addAll(position + 1, nodeList);
        notifyDataSetChanged();
    }

    /**
     * 获取所有的子节点
     *
     * @param position
     * @return
     */
    private List<DataNode> getChildNode(int position) {
        // Linear scan of dataAll for nodes whose parent index equals this folder's index; only
        // direct children are returned.
        int index = mDataNodeList.get(position).mNode.getIndex();
        int size = dataAll.size();
        List<DataNode> tempList = new ArrayList<>();
        for (int i = 0; i < size; i++) {
            DataNode dataNode = dataAll.get(i);
            if (dataNode.mNode.getParentIndex() == index) {
                tempList.add(dataNode);
            }
        }
        return tempList;
    }

    /**
     * 根据树的层节点展示节点空格
     *
     * @param level
     * @return
     */
    private StringBuffer getLevelSpace(int level) {
        // Five spaces per level: level 1 gives 5 spaces and level 3 gives 15.
        StringBuffer space = new StringBuffer();
        for (int i = 0; i < level; i++) {
            space.append("     ");
        }
        return space;
    }

    /**
     * 获取选中的通道列表
     *
     * @return
     */
    public List<Channel> getSelectChannel() {
        // Channels come back in the order they were selected.
        List<Channel> select = new ArrayList<>();
        for (DataNode dataNode : selectChannel) {
            select.add(dataNode.mChannel);
        }
        return select;
    }

    @Override
    public TreeHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int position) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_tree, viewGroup, false);
        TreeHolder treeHolder = new TreeHolder(view);
        return treeHolder;
    }

    @Override
    public void onBindViewHolder(TreeAdapter.TreeHolder treeHolder, final int position) {
        DataNode node = mDataNodeList.get(position);
        StringBuffer buffer = getLevelSpace(node.level);
        treeHolder.tvSpace.setText(buffer);
        // The tag lets the asynchronous count callback check whether this holder still shows the
        // same node after recycling.
        treeHolder.tvOnline.setTag(node);
        if (node.isLeaf) {
            treeHolder.tvName.setText(node.mChannel.getName());
            treeHolder.ivOrg.setVisibility(View.GONE);
            treeHolder.tvOnline.setVisibility(View.GONE);
            setChannelShow(treeHolder, node.mChannel);
            treeHolder.ivSelect.setVisibility(View.VISIBLE);
            Log.i(TAG, "POSITION_ModeType=" + node.mChannel.getModelType());
            if (node.isSelect) {
                treeHolder.ivSelect.setImageResource(R.mipmap.checkbox_selected);
            } else {
                treeHolder.ivSelect.setImageResource(R.mipmap.uncheckbox_selected);
            }
        } else {
            // An onLine of 0 is treated as not yet fetched, so the query runs on each bind until a
            // non-zero online count has been stored.
            if (node.onLine == 0) {
                //在线数未知时异步查询
                treeHolder.tvOnline.setText("");
                status(node, node.mNode, treeHolder, position);
            } else {
                //显示在线和总数
                treeHolder.tvOnline.setText("(" + (node.onLine) + "/" + (node.totalCount) + ")");
            }

            treeHolder.ivOrg.setVisibility(View.VISIBLE);
            treeHolder.tvOnline.setVisibility(View.VISIBLE);
            treeHolder.ivSelect.setVisibility(View.GONE);
            treeHolder.tvName.setText(node.mNode.getName());
            if (node.isExpand) {
                treeHolder.ivDirect.setImageResource(R.mipmap.arrow_gray_down);
            } else {
                treeHolder.ivDirect.setImageResource(R.mipmap.arrow_gray_right);
            }
            treeHolder.ivSelect.setVisibility(View.GONE);
        }
        //给行设置监听
        treeHolder.parentLayout.setOnClickListener(new OnItemClickListener(position, treeHolder));
    }

    @Override
    public int getItemCount() {
        return mDataNodeList.size();
    }

    class TreeHolder extends RecyclerView.ViewHolder {
        LinearLayout parentLayout;
        TextView tvSpace;
        TextView tvName;
        TextView tvOnline;
        ImageView ivDirect;
        ImageView ivOrg;
        ImageView ivSelect;

        public TreeHolder(@NonNull View itemView) {
            super(itemView);
            parentLayout = itemView.findViewById(R.id.parentlayout);
            tvSpace = itemView.findViewById(R.id.space);
            tvName = itemView.findViewById(R.id.name);
            tvOnline = itemView.findViewById(R.id.tv_online);
            ivDirect = itemView.findViewById(R.id.icon_direct);
            ivOrg = itemView.findViewById(R.id.icon_org);
            ivSelect = itemView.findViewById(R.id.icon_select);
        }
    }

    class OnItemClickListener implements View.OnClickListener {
        int pos;
        DataNode dataNode;//每个item中传入的数据
        TreeHolder treeHolder;//item中的子控件即viewHolder

        public OnItemClickListener(int pos, TreeHolder treeHolder) {
            this.pos = pos;
            // The node is captured at bind time. It stays correct because every structural change
            // calls notifyDataSetChanged, which rebinds and replaces listeners.
            this.dataNode = mDataNodeList.get(pos);
            this.treeHolder = treeHolder;
        }

        @Override
        public void onClick(View views) {
            // Channel checks run in order: playing, then offline in real-time or front mode, then
            // single-choose, then the multi-select toggle.
            if (dataNode.isLeaf) {//如果是通道节点
                if (dataNode.mChannel.getOnlineFlag() == -10) {
                    Toast.makeText(mContext, "当前通道正在播放", Toast.LENGTH_SHORT).show();
                    return;
                }
                if ((dataNode.mChannel.getOnlineFlag() != 1) && (isReal || isFront)) {
                    Toast.makeText(mContext, "当前通道已经离线", Toast.LENGTH_SHORT).show();
                    return;
                }
                // With a view id set, the channel travels as the clicked view's tag. If no
                // callback is set, the click does nothing.
                if (videoId >= 0) {
                    if (onSingleChooseListener != null) {
                        views.setTag(dataNode.mChannel);
                        onSingleChooseListener.onClick(views);
                    }
                    return;
                }
                dataNode.isSelect = !dataNode.isSelect;
                if (dataNode.isSelect) {
                    // Selected plus playing channels may not exceed 9. Example: with 6 playing and
                    // 3 already selected, 3 >= 3, so a fourth selection is refused and isSelect is
                    // reverted.
                    if (selectChannel.size() >= 9 - playingChannel.size()) {
                        dataNode.isSelect = false;
                        Toast.makeText(mContext, "最多播放9个通道", Toast.LENGTH_SHORT).show();
                    } else {
                        selectChannel.add(dataNode);
                        Log.e("selectChannel", dataNode.mChannel.getPuid());
                        treeHolder.ivSelect.setImageResource(R.mipmap.checkbox_selected);
                    }
                } else {
                    selectChannel.remove(dataNode);
                    treeHolder.ivSelect.setImageResource(R.mipmap.uncheckbox_selected);
                }
                return;
            }
            dataNode.isExpand = !dataNode.isExpand;
            if (dataNode.isExpand) {
                // A size of -1 is treated as channels not yet loaded. The folder node is passed as
                // the view tag to the loading listener, and no rows change until addData inserts
                // them, although isExpand is already true.
                if (dataNode.size == -1) {//加载通道数据
                    views.setTag(dataNode);
                    if (onLoadingLisenter != null) {
                        onLoadingLisenter.onClick(views);
                    }
                } else {
                    treeHolder.ivDirect.setImageResource(R.mipmap.arrow_gray_down);
                    arrow_gray_right(this.pos);
                }
                // This static flag mirrors the latest expand or collapse.
                ChannelTreeActivity.isExpand = true;
            } else {
                treeHolder.ivDirect.setImageResource(R.mipmap.arrow_gray_right);
                collpose(this.pos);
                ChannelTreeActivity.isExpand = false;
            }
        }
    }

    private View.OnClickListener onLoadingLisenter;

    public void setOnLoadingLisenter(View.OnClickListener onLoadingLisenter) {
        this.onLoadingLisenter = onLoadingLisenter;
    }

    public void setViewId(int videoId) {
        this.videoId = videoId;
    }

    /**
     * Created when the adapter is constructed, so it posts to that thread's Looper; the SDK
     * callback uses it to update views.
     */
    Handler handler = new Handler();

    /**
     * Builds a query from the folder's org index and name, limited to four model type names, and
     * asks the SDK for counts with a two-slot array.
     */
    public void status(DataNode dataNode, Node node, TreeHolder viewHolder, int position) {
        SearchCondition sc = new SearchCondition();
        sc.setnOrgIndex(node.getIndex());  //设置设备站点索引ID
        sc.setSzModelType("Not_Alarm");
        sc.setSzSearchName(node.getName());
        String[] nearTimes = {"DEC", "WDEC", "FA", "SMART"};
        sc.setnModelTypeCount(nearTimes.length);
        sc.setModelTypeName(nearTimes);

        QueryController.queryChannelNumByOrgIndex(sc, new int[2], new QueryChannelNumByOrgIndexListener() {
            @Override
            public int[] onlineAndTotalCount(int recode, int[] status) {
                // Only a successful result is applied. A failure leaves onLine at 0, so the next
                // bind queries again.
                if (recode == SDKError.OK.code()) {
                    handler.post(new Runnable() {
                        @SuppressLint("SetTextI18n")
                        @Override
                        public void run() {
                            // status[0] is stored as the online count and status[1] as the total.
                            dataNode.onLine = status[0];
                            dataNode.totalCount = status[1];
                            // Checks by reference against the tag. If the holder has been recycled
                            // for another node, the counts are still saved on dataNode but not
                            // drawn.
                            if (viewHolder.tvOnline.getTag() == dataNode) {
                                viewHolder.tvOnline.setText("(" + (dataNode.onLine) + "/" + (dataNode.totalCount) + ")");
                            }
                        }
                    });
                }
                return status;
            }
        });
    }

    public void setOnSingleChooseListener(View.OnClickListener onSingleChooseListener) {
        this.onSingleChooseListener = onSingleChooseListener;
    }

    /**
     * Uses the same icon table as SearchAdapter: flag 1 gives online, -10 gives playing, and any
     * other flag gives offline. Unknown model types fall back to the offline ball icon.
     */
    private void setChannelShow(TreeHolder treeHolder, Channel channel) {
        switch (channel.getModelType()) {
            case 1://全景
                if (channel.getOnlineFlag() == 1) {
                    treeHolder.ivDirect.setImageResource(R.mipmap.camera_gloabal_online);
                } else if (channel.getOnlineFlag() == -10) {
                    treeHolder.ivDirect.setImageResource(R.mipmap.camera_gloabal);
                } else {
                    treeHolder.ivDirect.setImageResource(R.mipmap.camera_gloabal_offline);
                }
                break;
            case 2://球形
                if (channel.getOnlineFlag() == 1) {
                    treeHolder.ivDirect.setImageResource(R.mipmap.camera_ball_online);
                } else if (channel.getOnlineFlag() == -10) {
                    treeHolder.ivDirect.setImageResource(R.mipmap.camera_ball);
                } else {
                    treeHolder.ivDirect.setImageResource(R.mipmap.camera_ball_offline);
                }
                break;
            case 3://枪形
                if (channel.getOnlineFlag() == 1) {
                    treeHolder.ivDirect.setImageResource(R.mipmap.camera_qiang_online);
                } else if (channel.getOnlineFlag() == -10) {
                    treeHolder.ivDirect.setImageResource(R.mipmap.camera_qiang);
                } else {
                    treeHolder.ivDirect.setImageResource(R.mipmap.camera_qiang_offline);
                }
                break;
            default:
                treeHolder.ivDirect.setImageResource(R.mipmap.camera_ball_offline);
                break;
        }
    }
}
