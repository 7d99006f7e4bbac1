/*
 * Mutable record for one tree row. parseNode2DataNode fills mNode and level, MyLoadingListener
 * reads mNode from a view tag, and the remaining fields start at defaults such as size -1.
 */
package com.example.feng.ioa7000.ui.activity.treelist.testtree.channel;

import com.garroto.vmssdk.Model.Channel;
import com.garroto.vmssdk.Model.Node;

public class DataNode {
    public Node mNode;
    public int size = -1;
    public int onLine;
    public int totalCount;
    public boolean isExpand = false;
    public int level = 0;
    public boolean isLeaf = false;

    public Channel mChannel;
    public boolean isSelect = false;
    public boolean isLoad = true;


}
