/*
 * Shows an organisation tree with its device channels as a flat, indented, expandable RecyclerView
 * list that allows one channel to be selected. The constructor flattens the tree and shows only
 * the top-level rows. Clicking a folder expands it from cached rows, collapses it, or, if its
 * channels were never loaded, passes the row to the loading listener. The caller then delivers the
 * devices through addData. Two lists hold the state: mDataNodeList is what is on screen and
 * dataAll caches every row known so far. Every other method edits them by matching a node's index
 * against its children's parent index.
 */
package com.example.feng.ioa7000.ui.activity.environmental;

import android.annotation.SuppressLint;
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

import com.garroto.vmssdk.Model.Device;
import com.garroto.vmssdk.Model.DeviceInfo;
import com.garroto.vmssdk.Model.Node;
import com.example.feng.ioa7000.R;
import com.example.feng.ioa7000.ui.activity.police.DataNodeDev;
import com.example.feng.ioa7000.ui.activity.treelist.testtree.channel.DataNode;

import java.util.ArrayList;
import java.util.List;

public class RealPushDevAdapter extends RecyclerView.Adapter<RealPushDevAdapter.InnerHolder> {
    private static final String TAG = RealPushDevAdapter.class.getName();
    /**
     * Flattened copy of the whole organisation tree, filled once by the constructor; addData reads
     * it to insert a node's organisation children ahead of its channels.
     */
    private List<DataNodeDev> orgNodeList = new ArrayList<>();
    /**
     * Rows currently displayed, in display order; positions passed to the view holder and click
     * listener index into this list.
     */
    private List<DataNodeDev> mDataNodeList = new ArrayList<>();
    /**
     * Cache of every organisation row plus every channel row loaded so far; getChildNode
     * re-expands a node from here without loading again.
     */
    private List<DataNodeDev> dataAll = new ArrayList<>();
    /**
     * Only onClick changes this, clearing it before adding, so it holds at most one channel.
     */
    private List<DataNodeDev> selectChannel = new ArrayList<>();
    private Context mContext;
    private View.OnClickListener onLoadingLisenter;
    private static final int MAX = 64;
    /**
     * Devices to show as selected when their channels are parsed; see sethasSelectedDevice.
     */
    private List<DeviceInfo> intentList;

    public RealPushDevAdapter(Context context, Node mRootNode) {
        setOrgNodeList(mRootNode);
        mDataNodeList.addAll(orgNodeList);
        this.mContext = context;
        dataAll.addAll(mDataNodeList);
        // Must run after dataAll is filled so the cache keeps the deeper levels that are cut from
        // the visible list here.
        removeNotFirst();
    }

    /**
     * Attaches loaded devices to the node with the same index. A visible node is expanded on
     * screen. A node found only in dataAll just has its channels cached, collapsed. An unknown
     * node is ignored without a refresh. A null list counts as empty, so the node's size becomes
     * 0.
     */
    public void addData(List<Device> mDeviceList, DataNodeDev mDataNode) {
        Log.i(TAG, "添加数据.显示数据量:before" + mDataNodeList.size());
        if (mDeviceList == null) {
            mDeviceList = new ArrayList<>();
        }

        int pos = getNoePos(mDataNodeList, mDataNode);
        // 如果mDataNodeList里面有，说明节点当前正在显示
        if (pos != -1) {
            DataNodeDev mDataNodeDev = mDataNodeList.get(pos);
            // 获取到最新的通道，获取到所在节点
            if (!mDataNodeList.get(pos).isLeaf) {

                mDataNodeDev.isExpand = true;
                mDataNodeDev.size = mDeviceList.size();
                // Channel rows get level + 1 and the node's index as parent index, so getChildNode
                // and removeChildNode treat them as its children.
                List<DataNodeDev> ttt = parseChannel(mDeviceList, mDataNodeDev);

                dataAll.addAll(ttt);
                // Only the channels go into dataAll, since the organisation children are already
                // cached. The on-screen insert puts organisation children first, the same order
                // getChildNode later gives.
                ttt.addAll(0, addNodeInfo(mDataNodeDev.mNode.getIndex()));
                //添加通道节点（新请求的）到当前pos节点
                mDataNodeList.addAll(pos + 1, ttt);
                Log.i(TAG, "添加数据,数量" + ttt.size());
                Log.i(TAG, "添加数据,总数量" + mDataNodeList.size());

            } else {
                Log.i(TAG, "添加数据错误,你点击了叶子节点");
                return;
            }

        }
        // 如果是从dataAll添加
        else {

            int dataAllPos = getNoePos(dataAll, mDataNode);
            if (dataAllPos != -1) {
                DataNodeDev mDataTmp = dataAll.get(dataAllPos);
                // 获取到最新的通道，获取到所在节点
                if (!dataAll.get(dataAllPos).isLeaf) {
                    // Kept collapsed because the node is off screen; the cached channels appear
                    // when it is expanded later.
                    mDataTmp.isExpand = false;
                    mDataTmp.size = mDeviceList.size();
                    List<DataNodeDev> ttt = parseChannel(mDeviceList, mDataTmp);
                    dataAll.addAll(ttt);
                } else {

                    Log.i(TAG, "添加数据错误,你点击了叶子节点");
                    return;

                }


            } else {
                return;
            }


        }
        notifyDataSetChanged();

    }

    public void setIntentList(List<DeviceInfo> intentList) {
        this.intentList = intentList;
    }

    private void sethasSelectedDevice(DataNodeDev item) {
        if (intentList == null) {
            return;
        }
        for (DeviceInfo option : intentList) {
            // Only device-level entries (channel index -1) with a matching puid mark the row.
            // onBindViewHolder still shows the selected icon only if the row also matches
            // selectChannel.
            if (option.iChannelIdx == -1 && option.puid.equals(item.device.getPuid())) {
                item.isSelect = true;
            }

        }
    }

    /**
     * 返回数据的index
     *
     * @param mDataNodeList
     * @param mDateNode
     * @return
     */
    private int getNoePos(List<DataNodeDev> mDataNodeList, DataNodeDev mDateNode) {
        // Rows are matched by node index alone, and the first match wins; -1 means not found.
        int compareIndex = mDateNode.mNode.getIndex();
        for (int i = 0; i < mDataNodeList.size(); i++) {
            if (mDataNodeList.get(i).mNode.getIndex() == compareIndex) {
                return i;
            }
        }
        return -1;
    }

    /**
     * 去掉不是第一层的节点,只保留第一层的节点
     */
    private void removeNotFirst() {

        // Keeps the rows whose parent index equals the first row's. Example: parents 0,0,3,0 leave
        // rows 0,1,3. The i-- after a removal stops the row that moved into slot i from being
        // skipped.
        int rootNode = 0;
        for (int i = 0; i < mDataNodeList.size(); i++) {

            DataNodeDev ttt = mDataNodeList.get(i);
            if (i == 0) {
                rootNode = ttt.mNode.getParentIndex();
            } else {
                if (ttt.mNode.getParentIndex() != rootNode) {
                    mDataNodeList.remove(i);
                    i--;
                }

            }
        }

    }

    /**
     * 获取原始节点中父节点为parentIndex的子节点
     *
     * @param parentIndex
     * @return
     */
    private List<DataNodeDev> addNodeInfo(int parentIndex) {

        List<DataNodeDev> list = new ArrayList<>();
        for (int i = 0; i < orgNodeList.size(); i++) {
            // Parent index is the node's index, so this gives its direct organisation children in
            // flattened order.
            if (orgNodeList.get(i).mNode.getParentIndex() == parentIndex) {
                list.add(orgNodeList.get(i));
            }
        }

        return list;
    }

    /**
     * 存取原始的所有的节点数据
     *
     * @param mRootNode
     */
    private void setOrgNodeList(Node mRootNode) {
        // The root itself is not added; its sub-nodes start at level 1.
        if (mRootNode.getSubNodes() != null && mRootNode.getSubNodes().size() > 0) {
            parseNode2DataNode(mRootNode.getSubNodes(), 1);
        }
    }

    /**
     * 将node数据转化为DataNode数据
     *
     * @param mNodeList
     * @param level
     */
    private void parseNode2DataNode(List<Node> mNodeList, int level) {
        // Depth-first preorder: each node is added before its subtree, so a child follows its
        // parent in orgNodeList.
        for (int i = 0; i < mNodeList.size(); i++) {
            DataNodeDev mDataNode = new DataNodeDev();
            mDataNode.mNode = mNodeList.get(i);
            mDataNode.level = level;
            orgNodeList.add(mDataNode);
            if (mNodeList.get(i).getSubNodes() != null && mNodeList.get(i).getSubNodes().size() > 0) {
                parseNode2DataNode(mNodeList.get(i).getSubNodes(), level + 1);
            }

        }
    }


    /**
     * 根据通道的在线状态显示对应的图标;
     *
     * @param innerHolder
     * @param mDevice
     */
    private void setChannelShow(InnerHolder innerHolder, Device mDevice) {
        // Only an online value of 1 counts as online; the name colour is gray either way.
        if (mDevice.getOnline() == 1) {
            innerHolder.ivDirect.setImageResource(R.mipmap.dev_normality);
            innerHolder.tvName.setTextColor(mContext.getResources().getColor(R.color.gray));
        } else {
            //不在线的,单独设置
            innerHolder.ivDirect.setImageResource(R.mipmap.dev_not_selected);
            innerHolder.tvName.setTextColor(mContext.getResources().getColor(R.color.gray));
        }


    }

    /**
     * device转化为DataNode通道
     *
     * @param mDeviceList
     * @param dataNode
     */
    private List<DataNodeDev> parseChannel(List<Device> mDeviceList, DataNodeDev dataNode) {

        List<DataNodeDev> mDtaNodeList = new ArrayList<>();
        for (int i = 0; i < mDeviceList.size(); i++) {
            DataNodeDev tt = new DataNodeDev();
            // Channel rows get a fresh Node; only its parent index is set here.
            tt.mNode = new Node();
            tt.mNode.setParentIndex(dataNode.mNode.getIndex());
            tt.level = dataNode.level + 1;

            tt.device = mDeviceList.get(i);
            tt.isLeaf = true;
            sethasSelectedDevice(tt);
            mDtaNodeList.add(tt);

        }
        return mDtaNodeList;

    }


    /**
     * 去掉重复添加的通道
     *
     * @param ttt
     */
    private void removeHasExist(DataNode ttt) {
        // Starting at position 0, it removes the entry at position i and advances i, continuing
        // while the entry now at i is a leaf child of this node. It stops at the first mismatch or
        // at the end of dataAll.
        int index = ttt.mNode.getIndex();
        // 从头开始删除父节点为该节点的通道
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
     * 收起节点
     *
     * @param i
     */
    public void collpose(int i) {

        // Leaf rows are ignored.
        if (!mDataNodeList.get(i).isLeaf) {
            mDataNodeList.get(i).isExpand = false;
            removeChildNode(i);
            notifyDataSetChanged();
        }
    }

    /**
     * 删除掉所有的子节点
     *
     * @param it
     */
    private void removeChildNode(int it) {
        // The set of parent indexes grows as collapsed folders are removed, so deeper descendants
        // go too. Example: collapsing index 5 removes child folder 7 (the set becomes {5,7}), then
        // 7's channels. A row with another parent is kept and skipped.
        int parentIndex = mDataNodeList.get(it).mNode.getIndex();
        int indexNow = it + 1;
        List<Integer> dataNode = new ArrayList<>();
        dataNode.add(parentIndex);
        while (indexNow < mDataNodeList.size()) {
            if (dataNode.contains(mDataNodeList.get(indexNow).mNode.getParentIndex())) {

                // Removed folders are also marked collapsed, so expanding the parent later shows
                // them closed.
                if (!mDataNodeList.get(indexNow).isLeaf) {
                    dataNode.add(mDataNodeList.get(indexNow).mNode.getIndex());
                    mDataNodeList.get(indexNow).isExpand = false;
                }

                // indexNow is not advanced here, because removal shifts the next row into this
                // slot.
                mDataNodeList.remove(indexNow);
            } else {
                indexNow++;
            }

        }
    }

    /**
     * 添加子节点
     *
     * @param i
     */
    public void arrow_gray_right(int i) {
        if (!mDataNodeList.get(i).isLeaf) {
            mDataNodeList.get(i).isExpand = true;
            // Only direct children come from dataAll; deeper levels stay hidden because they come
            // back collapsed.
            List<DataNodeDev> ttt = getChildNode(i);
            mDataNodeList.addAll(i + 1, ttt);
            //添加子节点后刷新列表
            notifyDataSetChanged();
        }
    }

    /**
     * 获取某个节点下的所有节点的数据;
     *
     * @param it
     * @return
     */
    private List<DataNodeDev> getChildNode(int it) {
        int parentIndex = mDataNodeList.get(it).mNode.getIndex();
        int nodeSize = dataAll.size();
        List<DataNodeDev> ttt = new ArrayList<>();

        for (int i = 0; i < nodeSize; i++) {

            DataNodeDev tmp = dataAll.get(i);
            if (tmp.mNode.getParentIndex() == parentIndex) {
                ttt.add(tmp);

            }
        }
        return ttt;

    }

    /**
     * 根据层级生成缩进空格;
     *
     * @param it
     * @return
     */

    private StringBuffer getLevelSpace(int it) {
        // Five spaces per level; a level-2 row gets ten.
        StringBuffer span = new StringBuffer();
        for (int i = 0; i < it; i++) {
            span.append("     ");
        }

        return span;
    }

    /**
     * Returns the selected channel's device, or an empty list if nothing was clicked.
     */
    public List<Device> getSelectChannel() {
        List<Device> alltt = new ArrayList<>();
        for (DataNodeDev single : selectChannel) {
            alltt.add(single.device);
        }

        return alltt;
    }

    @NonNull
    @Override
    public InnerHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // Inflated with attachToRoot false, because the RecyclerView attaches the item view
        // itself.
        View itemView = LayoutInflater.from(mContext).inflate(R.layout.item_tree, viewGroup, false);
        InnerHolder innerHolder = new InnerHolder(itemView);
        return innerHolder;
    }

    @SuppressLint("ResourceAsColor")
    @Override
    public void onBindViewHolder(@NonNull final InnerHolder innerHolder, int i) {
        DataNodeDev mDataNode = mDataNodeList.get(i);
        StringBuffer levelStr = getLevelSpace(mDataNode.level);
        innerHolder.tvSpace.setText(levelStr);
        //通道,隐藏掉组织节点的小图标
        if (mDataNode.isLeaf) {

            innerHolder.tvName.setText(mDataNode.device.getName());
            innerHolder.ivOrg.setVisibility(View.GONE);
            Log.e("onBindViewHolder", mDataNode.device.getPuid() + "-----" + mDataNode.isSelect);
            // A row flagged from intentList alone gets the normal icon; the selected icon needs
            // selectChannel's first entry to have the same puid.
            if (mDataNode.isSelect) {
                if (!selectChannel.isEmpty()
                        && selectChannel.get(0).device.getPuid().equals(mDataNode.device.getPuid())) {
                    innerHolder.ivDirect.setImageResource(R.mipmap.dev_selected);
                } else {
                    setChannelShow(innerHolder, mDataNode.device);
                }

            } else {
                setChannelShow(innerHolder, mDataNode.device);
            }

        }
        //节点
        else {
            //显示组织结构节点的小图标
            innerHolder.ivOrg.setVisibility(View.VISIBLE);
            innerHolder.ivSelect.setVisibility(View.GONE);
            innerHolder.tvName.setText(mDataNode.mNode.getName());
            if (mDataNode.isExpand) {
                innerHolder.ivDirect.setImageResource(R.mipmap.arrow_gray_down);
            } else {
                innerHolder.ivDirect.setImageResource(R.mipmap.arrow_gray_right);
            }
            //不是通道,不显示选择图标;
            innerHolder.ivSelect.setVisibility(View.GONE);
        }

        // The listener is rebuilt on every bind, so its stored position matches the list as of the
        // last refresh.
        innerHolder.parentLayout.setOnClickListener(new OnItemClickListener(i, innerHolder));

    }

    @Override
    public int getItemCount() {
        return mDataNodeList.size();
    }

    /**
     * Holds the row and the holder it was bound to, so onClick acts on that row even if it is
     * called later.
     */
    class OnItemClickListener implements View.OnClickListener {
        int pos;
        DataNodeDev dataNode;
        InnerHolder treeHolder;

        public OnItemClickListener(int pos, InnerHolder treeHolder) {

            this.pos = pos;
            dataNode = mDataNodeList.get(pos);
            this.treeHolder = treeHolder;
        }

        @SuppressLint("ResourceAsColor")
        @Override
        public void onClick(View v) {

            // For a channel, every row's isSelect is reset and only the clicked one is set. The
            // final icons come from the rebind that notifyDataSetChanged triggers.
            if (dataNode.isLeaf) {
                //单选:只保留当前点击的通道为选中状态
                for (int i = 0; i < mDataNodeList.size(); i++) {

                    if (i == pos) {
                        selectChannel.clear();
                        Log.e("selectPuid", dataNode.device.getPuid());
                        mDataNodeList.get(pos).isSelect = true;
                        treeHolder.ivDirect.setImageResource(R.mipmap.dev_selected);
                        selectChannel.add(dataNode);
                    } else {
                        mDataNodeList.get(i).isSelect = false;
                        treeHolder.tvName.setTextColor(mContext.getResources().getColor(R.color.gray));
                        treeHolder.ivDirect.setImageResource(R.mipmap.dev_normality);

                    }
                }

                notifyDataSetChanged();
            } else {
                // The flag is flipped first, so a true value here means the user asked to expand.
                dataNode.isExpand = !dataNode.isExpand;

                if (dataNode.isExpand) {

                    // A size of -1 makes the row wait for loading. The row is put on the view's
                    // tag so the loading listener can read it and later pass it to addData, which
                    // sets size and so switches later clicks to the cached path.
                    if (dataNode.size == -1) {
                        v.setTag(dataNode);
                        if (onLoadingLisenter != null) {
                            onLoadingLisenter.onClick(v);
                        }
                    } else {
                        // Rows that were loaded before are expanded from dataAll without asking
                        // the listener.
                        treeHolder.ivDirect.setImageResource(R.mipmap.arrow_gray_down);
                        arrow_gray_right(pos);
                    }

                } else {
                    treeHolder.ivDirect.setImageResource(R.mipmap.arrow_gray_right);

                    // Clears isExpand again and removes every descendant row.
                    collpose(pos);
                }
            }
        }
    }

    /**
     * 展示loading的adapter事件
     *
     * @param onLoadingLisenter
     */
    public void setOnLoadingLisenter(View.OnClickListener onLoadingLisenter) {
        // Called with the clicked view whenever an unloaded folder row is opened.
        this.onLoadingLisenter = onLoadingLisenter;
    }

    /**
     * Caches the child views of one item_tree row so binding need not look them up again.
     */
    class InnerHolder extends RecyclerView.ViewHolder {
        TextView tvSpace;
        TextView tvName;
        ImageView ivDirect;
        ImageView ivOrg;
        ImageView ivSelect;
        LinearLayout parentLayout;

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
}
