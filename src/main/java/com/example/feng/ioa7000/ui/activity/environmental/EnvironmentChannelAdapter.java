/*
 * Shows an organisation tree with lazily loaded channel leaves in a RecyclerView. The constructor
 * flattens the Node tree depth-first into DataNodes, copies them into both the visible row list
 * and the full list, then trims the visible rows to the first level. Tapping an org row whose size
 * is -1 puts its DataNode in the view's tag and forwards the tap to the loading listener, which is
 * expected to call addData with that node's channels. Once channels are stored, expanding copies
 * direct children back from the full list and collapsing removes all visible descendants. Tapping
 * a leaf makes it the single selected channel.
 */
package com.example.feng.ioa7000.ui.activity.environmental;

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

import com.garroto.vmssdk.Model.Channel;
import com.garroto.vmssdk.Model.DeviceInfo;
import com.garroto.vmssdk.Model.Node;
import com.example.feng.ioa7000.R;
import com.example.feng.ioa7000.ui.activity.police.PoliceDevAdapter;
import com.example.feng.ioa7000.ui.activity.treelist.testtree.channel.DataNode;

import java.util.ArrayList;
import java.util.List;

public class EnvironmentChannelAdapter extends RecyclerView.Adapter<EnvironmentChannelAdapter.InnerHolder> {
    private static final String TAG = PoliceDevAdapter.class.getName();
    /**
     * orgNodeList holds every org node in depth-first order, mDataNodeList the rows shown in
     * display order, dataAll every org node plus every loaded channel leaf, used to rebuild
     * children on re-expand.
     */
    private List<DataNode> orgNodeList = new ArrayList<>();//original list
    private List<DataNode> mDataNodeList = new ArrayList<>();// data list
    private List<DataNode> dataAll = new ArrayList<>();//all data list
    /**
     * Holds at most one node, because a leaf tap clears it before adding.
     */
    private List<DataNode> selectChannel = new ArrayList<>();
    private List<Channel> playingChannel = new ArrayList<>();
    /**
     * Checked only while parseChannel builds leaves, so it must be set before the matching addData
     * call to preselect those channels.
     */
    private List<DeviceInfo> intentList = null;
    private Context mContext;
    private static final int MAX = 64;
    private View.OnClickListener onLoadingLisenter;


    /**
     * Order matters: orgNodeList must be filled before the copies, and dataAll must copy before
     * removeNotFirst trims the visible rows, so hidden nodes stay findable.
     */
    public EnvironmentChannelAdapter(Context mContext, Node mNode) {
        setOrgNodeList(mNode);
        mDataNodeList.addAll(orgNodeList);
        this.mContext = mContext;
        dataAll.addAll(mDataNodeList);
        removeNotFirst();

    }

    public void setIntentList(List<DeviceInfo> intentList) {
        this.intentList = intentList;
    }

    /**
     * add data
     */
    public void addData(List<Channel> mList, DataNode mDataNode) {
        Log.i(TAG, "添加数据.显示数据量:before" + mDataNodeList.size());
        if (null == mList) {
            mList = new ArrayList<>();
        }
        // Incoming channels that match a playing channel by puid and index get online flag -10.
        setChannelPlaying(playingChannel, mList);

        int pos = getNoePos(mDataNodeList, mDataNode);
        if (pos != -1) {
            DataNode dataNode = mDataNodeList.get(pos);
            if (mDataNodeList.get(pos).isLeaf) {
                Log.i(TAG, "添加数据错误,你点击了叶子节点");
                return;
            }
            dataNode.isExpand = true;
            dataNode.size = mList.size();
            List<DataNode> mChildList = parseChannel(mList, dataNode);
            dataAll.addAll(mChildList);
            // Sub-orgs are prepended only for the visible rows; dataAll already holds them from
            // the constructor.
            mChildList.addAll(0, addNodeInfo(dataNode.mNode.getIndex()));
            mDataNodeList.addAll(pos + 1, mChildList);
            Log.i(TAG, "添加数据,数量" + mChildList.size());
            Log.i(TAG, "添加数据,总数量" + mDataNodeList.size());
        } else {
            int dataPos = getNoePos(dataAll, mDataNode);
            if (dataPos == -1) {
                return;
            } else {
                DataNode dataNode = dataAll.get(dataPos);
                if (dataAll.get(dataPos).isLeaf) {
                    Log.i(TAG, "添加数据错误,你点击了叶子节点");
                    return;
                }
                dataNode.isExpand = false;
                dataNode.size = mList.size();
                List<DataNode> mChildList = parseChannel(mList, dataNode);
                dataAll.addAll(mChildList);
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Nested scan: each incoming channel stops at its first match; the flag is written onto the
     * incoming Channel objects.
     */
    private void setChannelPlaying(List<Channel> mlist, List<Channel> mChildList) {
        for (Channel channel : mChildList) {
            for (Channel pchannel : mlist) {
                if (channel.getPuid().equals(pchannel.getPuid()) && channel.getIndex() == pchannel.getIndex()) {
                    channel.setOnlineFlag(-10);
                    break;
                }
            }
        }
    }

    /**
     * Linear search returning the first position whose node index matches, or -1 if none.
     */
    private int getNoePos(List<DataNode> mlist, DataNode mDataNode) {
        int pos = -1;
        int n = mDataNode.mNode.getIndex();
        for (int i = 0; i < mlist.size(); i++) {
            if (mlist.get(i).mNode.getIndex() == n) {
                return i;
            }
        }
        return pos;
    }


    /**
     * keep only the nodes sharing the first node's parent
     */
    private void removeNotFirst() {
        int flag = 0;
        for (int i = 0; i < mDataNodeList.size(); i++) {
            DataNode dataNode = mDataNodeList.get(i);
            if (i == 0) {
                flag = dataNode.mNode.getParentIndex();
            } else {
                if (dataNode.mNode.getParentIndex() != flag) {
                    // After removing, the next element shifts into i, so i-- makes the loop check
                    // it. Example: flattened [A, C under A, B] keeps [A, B].
                    mDataNodeList.remove(i);
                    i--;
                }
            }
        }
    }


    /**
     * Direct org children of the node with index pi, in flattened order; channels are never
     * included since they are not in orgNodeList.
     */
    private List<DataNode> addNodeInfo(int pi) {
        List<DataNode> mDataList = new ArrayList<>();
        for (int i = 0; i < orgNodeList.size(); i++) {
            if (orgNodeList.get(i).mNode.getParentIndex() == pi) {
                mDataList.add(orgNodeList.get(i));
            }
        }

        return mDataList;

    }


    /**
     * @param mNode Node
     */
    private void setOrgNodeList(Node mNode) {
        // The root itself is never added; its sub-nodes start at level 1, and a root without
        // sub-nodes leaves the adapter empty.
        if (mNode.getSubNodes() != null && mNode.getSubNodes().size() > 0) {
            List<Node> mNodes = mNode.getSubNodes();
            parseNode2DataNode(mNodes, 1);
        }
    }

    /**
     * @param mNodes List<Node>
     * @param level  tree levle
     */
    private void parseNode2DataNode(List<Node> mNodes, int level) {
        // Pre-order: each node is added before its descendants, so children always follow their
        // parent in orgNodeList.
        for (int i = 0; i < mNodes.size(); i++) {
            DataNode dataNode = new DataNode();
            dataNode.mNode = mNodes.get(i);
            dataNode.level = level;
            orgNodeList.add(dataNode);
            if (mNodes.get(i).getSubNodes() != null && mNodes.get(i).getSubNodes().size() > 0) {
                parseNode2DataNode(mNodes.get(i).getSubNodes(), level + 1);
            }
        }
    }

    /**
     * channel datas
     *
     * @param mChanns  channels
     * @param mDataNod DataNode
     * @return List<DataNode>
     */
    private List<DataNode> parseChannel(List<Channel> mChanns, DataNode mDataNod) {
        // Each channel becomes a leaf with a fresh Node whose parent index is the org node's
        // index, which is how getChildNode and removeChildNode find it; its level is one deeper.
        List<DataNode> dataList = new ArrayList<>();
        for (int i = 0; i < mChanns.size(); i++) {
            DataNode mTempNode = new DataNode();
            mTempNode.mNode = new Node();
            mTempNode.mNode.setParentIndex(mDataNod.mNode.getIndex());
            mTempNode.level = mDataNod.level + 1;
            mTempNode.mChannel = mChanns.get(i);
            mTempNode.isLeaf = true;
            sethasSelectedChannel(mTempNode);
            dataList.add(mTempNode);
        }
        return dataList;
    }

    /**
     * Marks the leaf selected on the first intentList entry with the same channel index and puid;
     * a null intentList leaves it unselected.
     */
    private void sethasSelectedChannel(DataNode mTempNode) {
        if (intentList != null) {
            for (DeviceInfo info : intentList) {
                if (info.iChannelIdx == mTempNode.mChannel.getIndex() && info.puid.equals(mTempNode.mChannel.getPuid())) {
                    mTempNode.isSelect = true;
                    return;
                }
            }
        }

    }


    /**
     * collpose
     *
     * @param pos int
     */
    public void collpose(int pos) {
        //非叶子节点
        if (!mDataNodeList.get(pos).isLeaf) {
            //重新将isExoand的值赋为flase
            mDataNodeList.get(pos).isExpand = false;
            // Leaf rows are ignored; descendants are dropped from the visible rows, then
            // everything is redrawn.
            removeChildNode(pos);
            notifyDataSetChanged();
        }
    }


    /**
     * remove ChildNode
     */
    private void removeChildNode(int pos) {
        // Scans to the list's end, collecting the indexes of removed org nodes so their
        // descendants are removed too; removed org nodes are reset to collapsed. Example: [A(1),
        // C(parent 1, index 3), channel(parent 3), B] collapsing A leaves [A, B].
        int n = mDataNodeList.get(pos).mNode.getIndex();
        int i = pos + 1;
        List<Integer> mList = new ArrayList<>();
        mList.add(n);
        while (i < mDataNodeList.size()) {
            if (mList.contains(mDataNodeList.get(i).mNode.getParentIndex())) {
                if (!mDataNodeList.get(i).isLeaf) {
                    mList.add(mDataNodeList.get(i).mNode.getIndex());
                    mDataNodeList.get(i).isExpand = false;
                }
                mDataNodeList.remove(i);
            } else {
                i++;
            }
        }

    }


    /**
     * Inserts only direct children from dataAll after pos; deeper rows stay hidden because
     * removeChildNode collapsed their parents.
     */
    public void arrow_gray_right(int pos) {
        if (!mDataNodeList.get(pos).isLeaf) {
            mDataNodeList.get(pos).isExpand = true;
            List<DataNode> mAddData = getChildNode(pos);
            mDataNodeList.addAll(pos + 1, mAddData);
            notifyDataSetChanged();
        }
    }

    /**
     * get Child Node
     *
     * @param pos int
     * @return List<DataNode>
     */
    private List<DataNode> getChildNode(int pos) {
        // Returns org children in flattened order, then channel leaves in load order, since that
        // is the order in dataAll.
        int n = mDataNodeList.get(pos).mNode.getIndex();
        int size = dataAll.size();
        List<DataNode> mListNode = new ArrayList<>();
        for (int i = 0; i < size; i++) {
            DataNode dataNode = dataAll.get(i);
            if (dataNode.mNode.getParentIndex() == n) {
                mListNode.add(dataNode);
            }
        }
        return mListNode;
    }

    /**
     * space
     *
     * @param len levle
     * @return StringBuffer
     */
    private StringBuffer getLevelSpace(int len) {
        // Five spaces per level, so a level 2 row is indented by 10 spaces.
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < len; i++) {
            sb.append("     ");
        }
        return sb;
    }

    /**
     * get Selected
     *
     * @return List<Channel>
     */
    public List<Channel> getSelectChannel() {
        // A new list each call: empty before any leaf tap, otherwise one channel.
        List<Channel> channels = new ArrayList<>();
        for (DataNode node : selectChannel) {
            channels.add(node.mChannel);
        }
        return channels;
    }

    @NonNull
    @Override
    public InnerHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_environment_tree, viewGroup, false);
        InnerHolder holder = new InnerHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull InnerHolder holder, int position) {
        DataNode dataNode = mDataNodeList.get(position);
        // Leaf rows hide the org icon and end with ivDirect showing the selection state; org rows
        // show a down or right arrow by isExpand.
        StringBuffer sBuffer = getLevelSpace(dataNode.level);
        holder.tvSpace.setText(sBuffer);
        if (dataNode.isLeaf) {
            holder.tvName.setText(dataNode.mChannel.getName());
            holder.ivOrg.setVisibility(View.GONE);
            setChannelShow(holder, dataNode.mChannel);
            Log.i(TAG, "POSITION_ModeType=" + dataNode.mChannel.getModelType());
            if (dataNode.isSelect) {
                holder.ivDirect.setImageResource(R.mipmap.dev_selected);
            } else {
                holder.ivDirect.setImageResource(R.mipmap.dev_normality);
            }
        } else {
            holder.ivOrg.setVisibility(View.VISIBLE);
            holder.tvName.setText(dataNode.mNode.getName());
            if (dataNode.isExpand) {
                holder.ivDirect.setImageResource(R.mipmap.arrow_gray_down);
            } else {
                holder.ivDirect.setImageResource(R.mipmap.arrow_gray_right);
            }
        }

        // The listener captures this position and node; since every change calls
        // notifyDataSetChanged, rows are rebound and the captured values refreshed.
        holder.parentLayout.setOnClickListener(new OnItemClickListener(position, holder));
    }

    private void setChannelShow(InnerHolder holder, Channel mChannel) {
        // Online flag 1 and the playing marker -10 both get the normal icon; any other flag gets
        // the not-selected icon.
        if (mChannel.getOnlineFlag() == 1) {
            holder.ivDirect.setImageResource(R.mipmap.dev_normality);
        } else {
            if (mChannel.getOnlineFlag() == -10) {
                holder.ivDirect.setImageResource(R.mipmap.dev_normality);
            } else {
                holder.ivDirect.setImageResource(R.mipmap.dev_not_selected);
            }

        }
    }

    private void removeSelected(InnerHolder holder, Channel mChannel) {
        if (selectChannel.get(0).mChannel.getName() == mChannel.getName()) {
            holder.ivDirect.setImageResource(R.mipmap.dev_normality);
        }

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

        public InnerHolder(@NonNull View itemView) {
            super(itemView);
            // Views are looked up once per created row and reused on every bind.
            parentLayout = (LinearLayout) itemView.findViewById(R.id.parentlayout);
            tvSpace = (TextView) itemView.findViewById(R.id.space);
            tvName = (TextView) itemView.findViewById(R.id.name);
            ivDirect = (ImageView) itemView.findViewById(R.id.icon_direct);
            ivOrg = (ImageView) itemView.findViewById(R.id.icon_org);
        }


    }


    class OnItemClickListener implements View.OnClickListener {
        int pos;
        DataNode dataNode;
        InnerHolder treeHolder;

        public OnItemClickListener(int i, InnerHolder treeHolder) {
            this.pos = i;
            this.dataNode = mDataNodeList.get(i);
            this.treeHolder = treeHolder;
        }


        @Override
        public void onClick(View ve) {
            // isExpand is flipped first; when expanding a node whose channels are unloaded (size
            // -1) with no listener set, the flag stays true but no rows are inserted.
            if (!dataNode.isLeaf) {
                dataNode.isExpand = !dataNode.isExpand;
                if (dataNode.isExpand) {
                    if (dataNode.size == -1) {
                        ve.setTag(dataNode);
                        if (onLoadingLisenter != null) {
                            onLoadingLisenter.onClick(ve);
                        }
                    } else {
                        treeHolder.ivDirect.setImageResource(R.mipmap.arrow_gray_down);
                        arrow_gray_right(pos);
                    }
                } else {
                    treeHolder.ivDirect.setImageResource(R.mipmap.arrow_gray_right);
                    collpose(pos);
                }

            } else {
                // Sets isSelect on the tapped row and clears it on every other visible row; the
                // rebind from notifyDataSetChanged redraws each icon from isSelect.
                for (int i = 0; i < mDataNodeList.size(); i++) {
                    if (i == pos) {
                        selectChannel.clear();
                        selectChannel.add(dataNode);
                        mDataNodeList.get(pos).isSelect = true;
                        treeHolder.ivDirect.setImageResource(R.mipmap.dev_selected);
                    } else {
                        mDataNodeList.get(i).isSelect = false;
                        treeHolder.ivDirect.setImageResource(R.mipmap.dev_normality);
                    }
                }
                notifyDataSetChanged();
            }

        }
    }

    /**
     * The listener receives the tapped view, whose tag holds the DataNode to pass to addData.
     */
    public void setOnLoadingLisenter(View.OnClickListener onLoadingLisenter) {
        this.onLoadingLisenter = onLoadingLisenter;
    }
}
