/*
 * Shows an organisation tree in a RecyclerView, with device channels as selectable leaf rows under
 * organisations. The constructor flattens the SDK Node tree depth-first into orgNodeList, copies
 * it to the visible list and to dataAll, then trims the visible list to the siblings of the first
 * entry. Expanding an organisation whose size is -1 passes the clicked view, tagged with its node,
 * to the loading listener; the caller then hands the fetched devices to addData, which stores them
 * as leaves in dataAll and, if the node is visible, inserts its rows below it. Later expands
 * rebuild children from dataAll, collapses remove all visible descendants, and leaf taps toggle
 * membership of selectChannel.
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

import com.garroto.vmssdk.Model.Device;
import com.garroto.vmssdk.Model.DeviceInfo;
import com.garroto.vmssdk.Model.Node;
import com.example.feng.ioa7000.R;
import com.example.feng.ioa7000.ui.activity.treelist.testtree.channel.DataNode;

import java.util.ArrayList;
import java.util.List;

public class PoliceDevAdapter extends RecyclerView.Adapter<PoliceDevAdapter.InnerHolder> {

    private static final String TAG = PoliceDevAdapter.class.getCanonicalName();
    private Context mContext;

    /**
     * Devices chosen before this screen opened; parseChannel marks matching leaves as selected
     * when it creates them.
     */
    private List<DeviceInfo> intentList;
    /**
     * 从节点中解析数据,保存到这里
     */
    private List<DataNodeDev> orgNodeList = new ArrayList<DataNodeDev>();
    /**
     * 真正用于显示的数据
     */
    private List<DataNodeDev> mDataNodeList = new ArrayList<DataNodeDev>();

    /**
     * 从接口获取机构的所有数据
     */
    private List<DataNodeDev> dataAll = new ArrayList<DataNodeDev>();

    /**
     * 选中的通道和盒子集合
     */
    private List<DataNodeDev> selectChannel = new ArrayList<>();

    /**
     * The order matters: orgNodeList must be filled before it is copied, and dataAll is copied
     * before removeNotFirst so it keeps every organisation while only the visible list is trimmed.
     * Example: root with children A (child A1) and B gives [A, A1, B]; A1's parent differs from
     * A's, so the visible list becomes [A, B].
     */
    public PoliceDevAdapter(Context context, Node organRoot) {
        setOrgNodeList(organRoot);
        mDataNodeList.addAll(orgNodeList);
        mContext = context;
        dataAll.addAll(mDataNodeList);
        removeNotFirst();
    }

    /**
     * A null children list is treated as empty. The node is looked up by index and replaced with
     * the stored instance, so flags are set on the object the lists actually hold; if it is in
     * neither list, nothing changes.
     */
    public void addData(List<Device> children, DataNodeDev dataNode) {
        Log.i(TAG, "添加数据.显示数据量:before" + mDataNodeList.size());
        if (children == null) {
            children = new ArrayList<Device>();
        }
        /**
         * 先在显示的orglist中查找
         */
        int existPos = getNoePos(mDataNodeList, dataNode);
        if (existPos != -1) {
            dataNode = mDataNodeList.get(existPos);
            if (mDataNodeList.get(existPos).isLeaf) {
                Log.i(TAG, "添加数据错误,你点击了叶子节点");
                return;
            }
            dataNode.isExpand = true;
            dataNode.size = children.size();
            List<DataNodeDev> channelNode = parseChannel(children, dataNode);
            // Leaves are added to dataAll before the sub-organisations are prepended, so dataAll
            // receives only the new leaves and no copies of organisations it already holds.
            dataAll.addAll(channelNode);
            // Sub-organisations come first, then leaves, and the whole block goes directly after
            // the expanded row.
            channelNode.addAll(0, addNodeInfo(dataNode.mNode.getIndex()));// 将所有机构放在前边
            mDataNodeList.addAll(existPos + 1, channelNode);
            Log.i(TAG, "添加数据,数量" + channelNode.size());
            Log.i(TAG, "添加数据,总数量" + mDataNodeList.size());
        } else {

            /**
             * 预加载时.数据不会被显示.所以在显示列表中没有.但是在dataAll 中
             */
            int allNodePos = getNoePos(dataAll, dataNode);
            if (allNodePos == -1) {
                return;
            }
            dataNode = dataAll.get(allNodePos);
            if (dataAll.get(allNodePos).isLeaf) {
                Log.i(TAG, "添加数据错误,你点击了叶子节点");
                return;
            }
            // A preloaded node stays collapsed, but setting size stops the next expand click from
            // calling the loading listener; arrow_gray_right then shows the stored leaves.
            dataNode.isExpand = false;
            dataNode.size = children.size();
            List<DataNodeDev> channelNode = parseChannel(children, dataNode);
            dataAll.addAll(channelNode);
        }
        notifyDataSetChanged();
    }

    public void setIntentList(List<DeviceInfo> intentList) {
        this.intentList = intentList;
    }

    /**
     * 初始状态下,标记已经选中的通道
     */
    private void sethasSelectedDevice(DataNodeDev dataNode) {
        if (intentList != null) {
            for (DeviceInfo data : intentList) {
                if (data.iChannelIdx == -1) {
                    if (data.puid.equals(dataNode.device.getPuid())) {
                        if (!dataNode.isSelect) {
                            selectChannel.add(dataNode);
                        }
                        dataNode.isSelect = true;
                    }
                }
            }
        }
    }

    /**
     * 从显示列表中移除与第一项父节点不同的所有节点
     */
    private void removeNotFirst() {
        int flag = 0;
        for (int i = 0; i < mDataNodeList.size(); i++) {
            DataNodeDev node = mDataNodeList.get(i);
            if (i == 0) {
                flag = node.mNode.getParentIndex();
                continue;
            }
            if (node.mNode.getParentIndex() != flag) {
                mDataNodeList.remove(i);
                i--;
                continue;
            }

        }
    }

    /**
     * 查找在机构列表中得位置
     *
     * @return 未找到时返回-1
     */
    private int getNoePos(List<DataNodeDev> tmpList, DataNodeDev needFind) {
        int needFindIndex = needFind.mNode.getIndex();
        for (int i = 0; i < tmpList.size(); i++) {
            int temp = tmpList.get(i).mNode.getIndex();
            if (temp == needFindIndex) {
                return i;
            }
        }
        return -1;
    }

    /**
     * 添加当前机构的子机构
     */
    private List<DataNodeDev> addNodeInfo(int ParentIndex) {
        List<DataNodeDev> rtn = new ArrayList<>();
        for (int i = 0; i < orgNodeList.size(); i++) {
            int tempParent = orgNodeList.get(i).mNode.getParentIndex();
            if (tempParent == ParentIndex) {
                rtn.add(orgNodeList.get(i));
            }
        }
        return rtn;
    }

    /**
     * 递归解析所有机构数据 排除第一个,接口传递进来的父节点
     */
    private void setOrgNodeList(Node root) {
        if (root.getSubNodes() != null && root.getSubNodes().size() > 0) {
            parseNode2DataNode(root.getSubNodes(), 1);
        }
    }

    /**
     * Pre-order walk: each node is added before its descendants, one level deeper per step down.
     */
    private void parseNode2DataNode(List<Node> source, int level) {
        for (int i = 0; i < source.size(); i++) {
            DataNodeDev dataNode = new DataNodeDev();
            dataNode.mNode = source.get(i);
            dataNode.level = level;
            orgNodeList.add(dataNode);
            if (source.get(i).getSubNodes() == null || source.get(i).getSubNodes().size() <= 0) {
                continue;
            }
            parseNode2DataNode(source.get(i).getSubNodes(), level + 1);
        }
    }

    /**
     * 将接口返回的channel数据封装成DateNode
     */
    private List<DataNodeDev> parseChannel(List<Device> channelList, DataNodeDev dataNode) {
        List<DataNodeDev> tmpList = new ArrayList<DataNodeDev>();
        for (int i = 0; i < channelList.size(); i++) {
            DataNodeDev tempNode = new DataNodeDev();
            tempNode.mNode = new Node();
            tempNode.mNode.setParentIndex(dataNode.mNode.getIndex());// 设置父节点ID,dataAll 中私有数据
            tempNode.level = dataNode.level + 1;
            tempNode.device = channelList.get(i);
            tempNode.isLeaf = true;
            // 判断是否是已经选中的
            sethasSelectedDevice(tempNode);
            tmpList.add(tempNode);
        }
        return tmpList;
    }

    /**
     * 从dataAll开头移除属于该节点的叶子节点
     */
    private void removeHasExist(DataNode dataNode) {
        int flag = dataNode.mNode.getIndex();
        int i = 0;
        while (dataAll.get(i).mNode.getParentIndex() == flag && dataAll.get(i).isLeaf) {
            dataAll.remove(i);
            i++;
            if (i >= dataAll.size()) {
                break;
            }
        }
    }

    /**
     * 收回
     */
    public void collpose(int position) {
        if (mDataNodeList.get(position).isLeaf) {
            return;
        }
        mDataNodeList.get(position).isExpand = false;
        removeChildNode(position);
        notifyDataSetChanged();
    }

    /**
     * 移除孩子节点及孩子节点下的所有叶子节点
     */
    private void removeChildNode(int position) {
        int flag = mDataNodeList.get(position).mNode.getIndex();
        int i = position + 1;
        List<Integer> removeFlag = new ArrayList<Integer>();
        removeFlag.add(flag);
        for (; i < mDataNodeList.size(); ) {
            if (removeFlag.contains(mDataNodeList.get(i).mNode.getParentIndex())) {
                if (!mDataNodeList.get(i).isLeaf) {
                    removeFlag.add(mDataNodeList.get(i).mNode.getIndex());
                    // Removed organisations are marked collapsed so a later expand shows only
                    // direct children with right-pointing arrows.
                    mDataNodeList.get(i).isExpand = false;
                }
                mDataNodeList.remove(i);
            } else {
                i++;
            }
        }
    }

    /**
     * Expands from data already held in dataAll, inserting direct children right after the row.
     */
    public void arrow_gray_right(int position) {
        if (mDataNodeList.get(position).isLeaf) {
            return;
        }
        mDataNodeList.get(position).isExpand = true;
        List<DataNodeDev> child = getChildNode(position);
        mDataNodeList.addAll(position + 1, child);
        notifyDataSetChanged();
    }

    /**
     * 获取该节点在dataAll中的直接子节点
     */
    private List<DataNodeDev> getChildNode(int position) {
        List<DataNodeDev> child = new ArrayList<DataNodeDev>();
        int flag = mDataNodeList.get(position).mNode.getIndex();
        int size = dataAll.size();
        for (int i = 0; i < size; i++) {
            DataNodeDev temp = dataAll.get(i);
            if (temp.mNode.getParentIndex() == flag) {
                child.add(temp);
            }
        }
        return child;
    }

    /**
     * 根据当前的level数计算当前space(空格)数
     */
    private StringBuffer getLevelSpace(int level) {
        StringBuffer space = new StringBuffer();
        for (int i = 0; i < level; i++) {
            space.append("     ");
        }
        return space;
    }

    /**
     * 获取选中的通道列表
     */
    public List<Device> getSelectChannel() {
        List<Device> rtn = new ArrayList<>();
        for (DataNodeDev node : selectChannel) {
            rtn.add(node.device);
        }
        return rtn;
    }

    @NonNull
    @Override
    public InnerHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // attachToRoot is false because RecyclerView attaches the row view itself.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_tree, viewGroup, false);
        return new InnerHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull InnerHolder treeHolder, int position) {
        DataNodeDev dataNode = mDataNodeList.get(position);
        /**
         * treeHolder.tvSpace 空格
         */
        StringBuffer levelSpace = getLevelSpace(dataNode.level);
        treeHolder.tvSpace.setText(levelSpace);
        /**
         *  channel
         *  treeHolder.tvName 盒子/通道名称
         *  treeHolder.ivOrg 机构标志
         *  treeHolder.ivDirect 箭头
         *  treeHolder.ivSelect 选择按钮
         */
        if (dataNode.isLeaf) {
            treeHolder.tvName.setText(dataNode.device.getName());
            treeHolder.ivOrg.setVisibility(View.GONE);
            // For leaves the arrow view shows a camera icon instead of an expand arrow.
            treeHolder.ivDirect.setImageResource(R.mipmap.camera_qiang_playing);
            treeHolder.ivSelect.setVisibility(View.VISIBLE);
            Log.i(TAG, "POSITION_ModeType=" + dataNode.device.getModelType());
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
        // A new listener is made on every bind, holding this row's position and holder.
        treeHolder.parentLayout.setOnClickListener(new OnItemClickListener(position, treeHolder));
    }

    @Override
    public int getItemCount() {
        return mDataNodeList.size();
    }

    class InnerHolder extends RecyclerView.ViewHolder {
        LinearLayout parentLayout;
        TextView tvSpace;
        TextView tvName;
        ImageView ivDirect;
        ImageView ivOrg;
        ImageView ivSelect;

        public InnerHolder(@NonNull View itemView) {
            super(itemView);
            parentLayout = itemView.findViewById(R.id.parentlayout);
            tvSpace = itemView.findViewById(R.id.space);
            tvName = itemView.findViewById(R.id.name);
            ivDirect = itemView.findViewById(R.id.icon_direct);
            ivOrg = itemView.findViewById(R.id.icon_org);
            ivSelect = itemView.findViewById(R.id.icon_select);
        }
    }

    /**
     * Receives the clicked view, with the node as its tag, when an organisation without loaded
     * data is expanded.
     */
    private View.OnClickListener onLoadingLisenter;

    /**
     * Handles a row tap for the node bound at the captured position.
     */
    class OnItemClickListener implements View.OnClickListener {
        DataNodeDev dataNode;
        int pos;
        InnerHolder treeHolder;

        public OnItemClickListener(int position, InnerHolder treeHolder) {
            pos = position;
            dataNode = mDataNodeList.get(position);
            this.treeHolder = treeHolder;
        }

        /**
         * Upper limit on the number of selected leaves.
         */
        private static final int MAX = 64;

        @Override
        public void onClick(View v) {
            /**
             * 点击 添加或减少了item
             * 驱动adapter 刷新界面
             */
            if (dataNode.isLeaf) {//点击了叶子节点.改变select 状态,增加到选中列表
                // The flag is toggled first and undone if the limit is reached: with 64 already
                // selected, a 65th tap reverts it and shows a toast.
                dataNode.isSelect = !dataNode.isSelect;
                if (dataNode.isSelect) {
                    if (selectChannel.size() >= MAX) {
                        dataNode.isSelect = false;
                        Toast.makeText(mContext, "最多选择" + MAX + "个设备", Toast.LENGTH_SHORT).show();
                    } else {
                        selectChannel.add(dataNode);
                        treeHolder.ivSelect.setImageResource(R.mipmap.checkbox_selected);
                    }
                } else {
                    selectChannel.remove(dataNode);
                    treeHolder.ivSelect.setImageResource(R.mipmap.uncheckbox_selected);
                }
            } else {
                // Toggled before branching; in the loading case the node is already marked
                // expanded, and addData's notifyDataSetChanged redraws its arrow once rows are
                // inserted.
                dataNode.isExpand = !dataNode.isExpand;
                if (dataNode.isExpand) {//点击了展开节点
                    if (dataNode.size == -1) {
                        v.setTag(dataNode);
                        if (onLoadingLisenter != null) {
                            onLoadingLisenter.onClick(v);
                        }
                    } else {
                        // The arrow is updated at once; arrow_gray_right then refreshes the whole
                        // list.
                        treeHolder.ivDirect.setImageResource(R.mipmap.arrow_gray_down);
                        arrow_gray_right(pos);
                    }
                } else {//点击了树节点,收回节点
                    treeHolder.ivDirect.setImageResource(R.mipmap.arrow_gray_right);
                    collpose(pos);
                }
            }
        }
    }

    public void setOnLoadingLisenter(View.OnClickListener onLoadingLisenter) {
        this.onLoadingLisenter = onLoadingLisenter;
    }

}
