/*
 * Shows an expandable tree of organisation nodes with camera channels as leaves, and tracks which
 * channels are selected. The constructor flattens the node tree depth-first into orgNodeList,
 * copies it into dataAll (every known node) and mDataNodeList (the visible rows), then trims the
 * visible rows to the top level. Expanding an org node whose channels aren't loaded yet hands it
 * to the loading listener, and the loaded channels come back through addData; later expands and
 * collapses rebuild rows from dataAll. Selected leaves live in selectChannel, capped at MAX, and
 * getSelectChannel returns their channels.
 */
package com.example.feng.ioa7000.ui.activity.police;

import android.content.Context;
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

import com.garroto.vmssdk.Model.Channel;
import com.garroto.vmssdk.Model.DeviceInfo;
import com.garroto.vmssdk.Model.Node;
import com.example.feng.ioa7000.R;
import com.example.feng.ioa7000.ui.activity.treelist.testtree.channel.DataNode;

import java.util.ArrayList;
import java.util.List;

public class PoliceChannelAdapter extends RecyclerView.Adapter<PoliceChannelAdapter.InnerHolder> {
    private static final String TAG = PoliceDevAdapter.class.getName();
    /**
     * 数据源
     */
    private List<DataNode> orgNodeList = new ArrayList<>();
    /**
     * Rows currently shown, in display order; the positions passed to collpose and
     * arrow_gray_right index into this list.
     */
    private List<DataNode> mDataNodeList = new ArrayList<>();
    /**
     * Every node known so far: all org nodes from the constructor plus the channel leaves added by
     * addData. Children for an expand are taken from here.
     */
    private List<DataNode> dataAll = new ArrayList<>();
    /**
     * Selected leaf nodes, in the order they were picked.
     */
    private List<DataNode> selectChannel = new ArrayList<>();
    /**
     * Channels matched against newly loaded ones by puid and index; each match is marked with
     * online flag -10.
     */
    private List<Channel> playingChannel = new ArrayList<>();
    private Context mContext;
    /**
     * Called with the clicked row's view, tagged with its DataNode, when an org node with size -1
     * is expanded.
     */
    private View.OnClickListener onLoadingLisenter;
    //已经选择了得摄像机
    private List<DeviceInfo> intentList = null;
    //最多可选择的通道数
    private static final int MAX = 64;

    /**
     * setOrgNodeList must run first because both copies below are taken from orgNodeList.
     */
    public PoliceChannelAdapter(Context context, Node node) {
        setOrgNodeList(node);//初始化
        mDataNodeList.addAll(orgNodeList);
        mContext = context;
        dataAll.addAll(mDataNodeList);
        removeNotFirst();//只保留根节点
    }

    public void setIntentList(List<DeviceInfo> intentList) {
        this.intentList = intentList;
    }

    /**
     * 添加某一个节点下面的所有通道信息
     *
     * @param channels
     * @param dataNode
     */
    public void addData(List<Channel> channels, DataNode dataNode) {
        Log.i(TAG, "添加数据.显示数据量:before" + mDataNodeList.size());
        // A null result is treated as an empty list, so the node still becomes loaded (size 0) and
        // shows only its org children.
        if (channels == null) {
            channels = new ArrayList<>();
        }
        // Marks channels that are already playing before they are wrapped, so setChannelShow picks
        // their plain icon.
        setChannelPlaying(playingChannel, channels);
        // Nodes are matched by mNode index rather than by identity, so a separate DataNode for the
        // same org node is still found.
        int pos = getNoePos(mDataNodeList, dataNode);//获取当前node在数据源中的位置
        if (pos != -1) {
            DataNode nodeFull = mDataNodeList.get(pos);
            if (mDataNodeList.get(pos).isLeaf) {
                Log.i(TAG, "添加数据错误,你点击了叶子节点");
                return;
            }
            // Setting size to the channel count records that the channels are loaded, so the next
            // expand of this node uses dataAll instead of asking the loading listener again.
            nodeFull.isExpand = true;
            nodeFull.size = channels.size();
            List<DataNode> dataNodeList = parseChannel(channels, nodeFull);
            dataAll.addAll(dataNodeList);
            // The node's org children come first and its channel leaves after, the same order
            // getChildNode later reads from dataAll, because org nodes were put in dataAll before
            // any leaf.
            List<DataNode> nodeInfos = addNodeInfo(nodeFull.mNode.getIndex()); //获得父节点下的子节点信息
            dataNodeList.addAll(0, nodeInfos);//添加通道
            mDataNodeList.addAll(pos + 1, dataNodeList);
            Log.i(TAG, "添加数据,数量" + dataNodeList.size());
            Log.i(TAG, "添加数据,总数量" + mDataNodeList.size());
        } else {
            // The node isn't among the visible rows, so its channels are only stored in dataAll
            // and it is marked collapsed; expanding it later shows them from there.
            pos = getNoePos(dataAll, dataNode);
            if (pos == -1) {
                return;
            }
            DataNode fullNode = dataAll.get(pos);
            if (dataAll.get(pos).isLeaf) {
                Log.i(TAG, "添加数据错误,你点击了叶子节点");
                return;
            }
            fullNode.isExpand = false;
            fullNode.size = channels.size();
            List<DataNode> dataNodeList = parseChannel(channels, fullNode);
            dataAll.addAll(dataNodeList);
        }
        notifyDataSetChanged();
    }

    /**
     * 设置当前的通道的播放状态
     *
     * @param playingChannel
     * @param channels
     */
    private void setChannelPlaying(List<Channel> playingChannel, List<Channel> channels) {
        // A nested loop over both lists: a channel gets online flag -10 when any playing entry has
        // the same puid and index, and the break stops at the first match.
        for (Channel channel : channels) {
            for (Channel play : playingChannel) {
                //一个puid可能对应多个通道
                if (channel.getPuid().equals(play.getPuid()) && channel.getIndex() == play.getIndex()) {
                    channel.setOnlineFlag(-10);
                    break;
                }
            }
        }
    }

    /**
     * 获取node在数据源中的位置
     */
    private int getNoePos(List<DataNode> list, DataNode node) {
        // Linear search by mNode index; returns the first match, or -1 when there is none.
        int index = node.mNode.getIndex();
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).mNode.getIndex() == index) { //数据源中的node的index
                return i;
            }
        }
        return -1;
    }

    /**
     * 移除所有子目录,只保留父目录[自带展开下的效果]
     */
    private void removeNotFirst() {
        // Keeps the first node and any later node whose parent index equals the first node's.
        // Since orgNodeList is depth-first from level 1, the first node is top-level, so only it
        // and its siblings remain.
        int parentIndex = 0;
        for (int i = 0; i < mDataNodeList.size(); i++) {//当前显示的列表
            DataNode dataNode = mDataNodeList.get(i);
            if (i == 0) {
                parentIndex = dataNode.mNode.getParentIndex();
            } else {
                if (dataNode.mNode.getParentIndex() != parentIndex) {//只需要第一个的子节点
                    mDataNodeList.remove(i);
                    i--; //由于删除了以前的index的数据，总数量-1，所以这里也需要-1
                }
            }
        }
    }

    /**
     * 查找子节点
     */
    private List<DataNode> addNodeInfo(int parentIndex) {
        // Returns the direct org children of the given index, in orgNodeList's depth-first order.
        // Channel leaves are not in orgNodeList, so they are never returned here.
        List<DataNode> dataNodes = new ArrayList<>();
        for (int i = 0; i < orgNodeList.size(); i++) {
            if (orgNodeList.get(i).mNode.getParentIndex() == parentIndex) {
                dataNodes.add(orgNodeList.get(i));
            }
        }
        return dataNodes;
    }

    /**
     * 拿到节点,遍历其子节点
     */
    private void setOrgNodeList(Node node) {
        // The root node itself is not added; its sub-nodes start at level 1. A root with no
        // sub-nodes leaves orgNodeList empty.
        if (node.getSubNodes() != null && node.getSubNodes().size() > 0) {
            parseNode2DataNode(node.getSubNodes(), 1);
        }

    }

    /**
     * Pre-order walk: each node is added before its children, so a parent always comes before its
     * descendants in orgNodeList.
     */
    private void parseNode2DataNode(List<Node> subNodes, int level) {
        for (int i = 0; i < subNodes.size(); i++) {
            DataNode node = new DataNode();
            node.mNode = subNodes.get(i);
            node.level = level;
            orgNodeList.add(node);
            if (subNodes.get(i).getSubNodes() != null && subNodes.get(i).getSubNodes().size() > 0) {
                parseNode2DataNode(subNodes.get(i).getSubNodes(), level + 1);//递归
            }
        }
    }

    /**
     * Wraps each channel in a leaf DataNode one level below fullNode. The leaf gets a new Node
     * that carries only fullNode's index as its parent, which is how getChildNode and
     * removeChildNode link it to that node.
     */
    private List<DataNode> parseChannel(List<Channel> channels, DataNode fullNode) {
        List<DataNode> datas = new ArrayList<>();
        for (int i = 0; i < channels.size(); i++) {
            DataNode dataNode = new DataNode();
            dataNode.mNode = new Node();
            dataNode.mNode.setParentIndex(fullNode.mNode.getIndex());
            dataNode.level = fullNode.level + 1;
            dataNode.mChannel = channels.get(i);
            dataNode.isLeaf = true;
            sethasSelectedChannel(dataNode);
            datas.add(dataNode);
        }
        return datas;
    }

    /**
     * 判断是否已经被选择了
     *
     * @param dataNode
     */
    private void sethasSelectedChannel(DataNode dataNode) {
        // A matched channel is also put in selectChannel, so getSelectChannel returns it and it
        // counts against MAX. intentList must be set before the channels are added to take effect.
        if (intentList != null) {
            for (DeviceInfo info : intentList) {
                if (info.iChannelIdx == dataNode.mChannel.getIndex() && info.puid.equals(dataNode.mChannel.getPuid())) {
                    // The isSelect guard keeps the same node from being added to selectChannel
                    // twice.
                    if (!dataNode.isSelect) {
                        selectChannel.add(dataNode);
                    }
                    dataNode.isSelect = true;
                    break;
                }
            }
        }
    }

    private void removeHasExist(DataNode dataNode) {
        int parentIndex = dataNode.mNode.getIndex();
        int pos = 0;
        while (dataAll.get(pos).mNode.getParentIndex() == parentIndex && dataAll.get(pos).isLeaf) {
            dataAll.remove(pos);
            pos++;
            if (pos >= dataAll.size()) {
                break;
            }
        }
    }

    /**
     * Only org nodes collapse; a leaf position is ignored.
     */
    public void collpose(int pos) {
        if (!mDataNodeList.get(pos).isLeaf) {
            mDataNodeList.get(pos).isExpand = false;
            removeChildNode(pos);
            notifyDataSetChanged();
        }
    }

    /**
     * Walks forward from pos + 1, collecting the indices of removed org nodes so that deeper rows
     * whose parent was just removed go too. Rows are removed in place, so childIndex only moves on
     * when a row is kept. For example, collapsing A hides A's child B, then B's channels, because
     * B's index joins the list.
     */
    private void removeChildNode(int pos) {
        int nodeIndex = mDataNodeList.get(pos).mNode.getIndex();
        int childIndex = pos + 1;
        List<Integer> nodeIndexList = new ArrayList<>();
        nodeIndexList.add(nodeIndex);

        while (childIndex < mDataNodeList.size()) {//根据该节点的id删除掉所有子节点(需要考虑子节点下边还有子节点)
            if (nodeIndexList.contains(mDataNodeList.get(childIndex).mNode.getParentIndex())) {
                if (!mDataNodeList.get(childIndex).isLeaf) {//不是叶子节点,目的是记录节点下的子节点
                    nodeIndexList.add(mDataNodeList.get(childIndex).mNode.getIndex());
                    // Nested nodes are reset to collapsed so that a later expand of the ancestor
                    // shows just one level, the same single level arrow_gray_right inserts.
                    mDataNodeList.get(childIndex).isExpand = false;
                }
                mDataNodeList.remove(childIndex);
            } else {
                childIndex++;
            }
        }
    }

    /**
     * Inserts only direct children from dataAll right after pos. Their own children stay hidden
     * because removeChildNode marked them collapsed.
     */
    public void arrow_gray_right(int pos) {
        if (!mDataNodeList.get(pos).isLeaf) {
            mDataNodeList.get(pos).isExpand = true;
            List<DataNode> insertDatas = getChildNode(pos);
            mDataNodeList.addAll(pos + 1, insertDatas);
            notifyDataSetChanged();
        }
    }

    private List<DataNode> getChildNode(int pos) {
        int parent = mDataNodeList.get(pos).mNode.getIndex();
        int sum = dataAll.size();
        List<DataNode> insertData = new ArrayList<>();
        for (int i = 0; i < sum; i++) {
            DataNode node = dataAll.get(i);
            if (node.mNode.getParentIndex() == parent) {
                insertData.add(node);
            }
        }
        return insertData;
    }

    /**
     * Uses five spaces per level as the indent; level 2 gives ten spaces.
     */
    private StringBuffer getLevelSpace(int level) {
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < level; i++) {
            sb.append("     ");
        }
        return sb;
    }

    /**
     * Channels come out in selection order, including ones preselected from intentList.
     */
    public List<Channel> getSelectChannel() {
        List<Channel> channels = new ArrayList<>();
        for (DataNode dataNode : selectChannel) {
            channels.add(dataNode.mChannel);
        }
        return channels;
    }

    @NonNull
    @Override
    public InnerHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_tree, viewGroup, false);
        return new InnerHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final InnerHolder treeHolder, int i) {
        final DataNode dataNode = mDataNodeList.get(i);
        StringBuffer sb = getLevelSpace(dataNode.level);
        treeHolder.tvSpace.setText(sb);
        // Leaves show a channel with its state icon and a checkbox; org nodes show their name with
        // an expand arrow and no checkbox.
        if (dataNode.isLeaf) {
            treeHolder.tvName.setText(dataNode.mChannel.getName());
            treeHolder.ivOrg.setVisibility(View.GONE);
            setChannelShow(treeHolder, dataNode.mChannel);
            treeHolder.ivSelect.setVisibility(View.VISIBLE);
            Log.i(TAG, "POSITION_ModeType=" + dataNode.mChannel.getModelType());
            if (dataNode.isSelect) {
                treeHolder.ivSelect.setImageResource(R.mipmap.checkbox_selected);
            } else {
                treeHolder.ivSelect.setImageResource(R.mipmap.uncheckbox_selected);
            }

        } else {
            treeHolder.ivOrg.setVisibility(View.VISIBLE);
            treeHolder.ivSelect.setVisibility(View.GONE);
            treeHolder.tvName.setText(dataNode.mNode.getName());
            if (dataNode.isExpand) {
                treeHolder.ivDirect.setImageResource(R.mipmap.arrow_gray_down);
            } else {
                treeHolder.ivDirect.setImageResource(R.mipmap.arrow_gray_right);
            }
            treeHolder.ivSelect.setVisibility(View.GONE);
        }
        // A new listener per bind captures position i. This stays correct because every expand or
        // collapse calls notifyDataSetChanged, which rebinds the rows with fresh positions.
        treeHolder.parentLayout.setOnClickListener(new OnItemClickListener(i, treeHolder));
    }

    /**
     * Model types 1, 2 and 3 each pick an icon family. Online flag 1 uses the online icon, -10
     * (set by setChannelPlaying) the plain icon, and anything else the offline icon. Any other
     * model type shows the ball offline icon.
     */
    private void setChannelShow(final InnerHolder treeHolder, Channel mChannel) {
        switch (mChannel.getModelType()) {
            case 1:
                if (mChannel.getOnlineFlag() == 1) {
                    treeHolder.ivDirect.setImageResource(R.mipmap.camera_gloabal_online);
                } else {
                    if (mChannel.getOnlineFlag() == -10) {
                        treeHolder.ivDirect.setImageResource(R.mipmap.camera_gloabal);
                    } else {
                        treeHolder.ivDirect.setImageResource(R.mipmap.camera_gloabal_offline);
                    }
                }
                break;
            case 2:
                if (mChannel.getOnlineFlag() == 1) {
                    treeHolder.ivDirect.setImageResource(R.mipmap.camera_ball_online);
                } else {
                    if (mChannel.getOnlineFlag() == -10) {
                        treeHolder.ivDirect.setImageResource(R.mipmap.camera_ball);
                    } else {
                        treeHolder.ivDirect.setImageResource(R.mipmap.camera_ball_offline);
                    }
                }
                break;
            case 3:
                if (mChannel.getOnlineFlag() == 1) {
                    treeHolder.ivDirect.setImageResource(R.mipmap.camera_qiang_online);
                } else {
                    if (mChannel.getOnlineFlag() == -10) {
                        treeHolder.ivDirect.setImageResource(R.mipmap.camera_qiang);
                    } else {
                        treeHolder.ivDirect.setImageResource(R.mipmap.camera_qiang_offline);
                    }
                }
                break;
            default:
                treeHolder.ivDirect.setImageResource(R.mipmap.camera_ball_offline);
                break;
        }

    }

    @Override
    public int getItemCount() {
        return mDataNodeList.size();
    }

    public void setOnLoadingLisenter(View.OnClickListener loadingLisenter) {
        this.onLoadingLisenter = loadingLisenter;
    }

    class InnerHolder extends RecyclerView.ViewHolder {
        TextView tvSpace;
        TextView tvName;
        LinearLayout parentLayout;
        ImageView ivDirect;
        ImageView ivOrg;
        ImageView ivSelect;

        public InnerHolder(@NonNull View itemView) {
            super(itemView);
            parentLayout = (LinearLayout) itemView.findViewById(R.id.parentlayout);
            tvSpace = (TextView) itemView.findViewById(R.id.space);
            tvName = (TextView) itemView.findViewById(R.id.name);
            ivDirect = (ImageView) itemView.findViewById(R.id.icon_direct);
            ivOrg = (ImageView) itemView.findViewById(R.id.icon_org);
            ivSelect = (ImageView) itemView.findViewById(R.id.icon_select);
        }
    }

    /**
     * Captures the row's node and position when the row is bound. Leaves toggle selection; org
     * nodes toggle expansion.
     */
    class OnItemClickListener implements View.OnClickListener {
        int pos;
        DataNode dataNode;
        InnerHolder treeHolder;

        public OnItemClickListener(int i, InnerHolder treeHolder) {
            this.pos = i;
            dataNode = mDataNodeList.get(i);
            this.treeHolder = treeHolder;
        }

        @Override
        public void onClick(View v) {
            if (dataNode.isLeaf) {
                dataNode.isSelect = !dataNode.isSelect;
                if (dataNode.isSelect) {
                    // The cap counts every selected node, preselected ones included. At the cap
                    // the flag is flipped back and the icon is left unchanged.
                    if (selectChannel.size() >= MAX) {
                        //超出上限时不选中
                        dataNode.isSelect = false;
                        Toast.makeText(mContext, "最多播放9个通道", Toast.LENGTH_SHORT).show();
                        return;
                    } else {
                        selectChannel.add(dataNode);
                        treeHolder.ivSelect.setImageResource(R.mipmap.checkbox_selected);
                    }
                } else {
                    selectChannel.remove(dataNode);
                    treeHolder.ivSelect.setImageResource(R.mipmap.uncheckbox_selected);
                }
            } else {
                dataNode.isExpand = !dataNode.isExpand;//子节点的展开状态
                if (dataNode.isExpand) { //为展开状态
                    // size -1 means this node's channels haven't been loaded. The node is tagged
                    // on the view so the loading listener can tell which node to load, and nothing
                    // is inserted until addData runs.
                    if (dataNode.size == -1) {//显示加载的
                        v.setTag(dataNode);
                        if (onLoadingLisenter != null) {
                            onLoadingLisenter.onClick(v);
                        }
                    } else {
                        treeHolder.ivDirect.setImageResource(R.mipmap.arrow_gray_down);
                        // arrow_gray_right and collpose set isExpand themselves and call
                        // notifyDataSetChanged, so the arrow set here only lasts until the rebind.
                        arrow_gray_right(pos);
                    }
                } else {
                    treeHolder.ivDirect.setImageResource(R.mipmap.arrow_gray_right);
                    collpose(pos);
                }
            }

        }
    }
}
