/*
 * Mutable holder that pairs an SDK Node and Device with tree flags for expansion, depth level,
 * leaf and selection, plus a size field that starts at -1.
 */
package com.example.feng.ioa7000.ui.activity.police;

import com.garroto.vmssdk.Model.Device;
import com.garroto.vmssdk.Model.Node;

public class DataNodeDev {
    public int size = -1;
    public boolean isExpand = false;
    public int level = 0;
    public boolean isLeaf = false;
    public Node mNode;
    public Device device;
    public boolean isSelect = false;
}
