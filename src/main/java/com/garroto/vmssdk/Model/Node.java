package com.garroto.vmssdk.Model;

import java.util.List;

/**
 * One organisation node of the tree. The native node query fills index, parentIndex and name;
 * QueryController links the sub nodes by parentIndex.
 */
public class Node {
    private int index;
    private int parentIndex;
    private String name;
    private List<Node> subNodes;

    public Node() {

    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public int getParentIndex() {
        return parentIndex;
    }

    public void setParentIndex(int parentIndex) {
        this.parentIndex = parentIndex;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<Node> getSubNodes() {
        return subNodes;
    }

    public void setSubNodes(List<Node> subNodes) {
        this.subNodes = subNodes;
    }
}
