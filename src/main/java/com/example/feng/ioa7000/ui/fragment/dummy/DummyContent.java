/*
 * Holds one static, mutable list of menu entries, each pairing an icon resource id with its label.
 * An entry prints as its label through toString.
 */
package com.example.feng.ioa7000.ui.fragment.dummy;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页菜单项（HomeActivity 按用户类型填入）
 */
public class DummyContent {

    public static final List<DummyItem> ITEMS = new ArrayList<DummyItem>();

    public static class DummyItem {
        /**
         * 图标的资源id
         */
        public final int id;
        public final String content;

        public DummyItem(int id, String content) {
            this.id = id;
            this.content = content;
        }

        @Override
        public String toString() {
            return content;
        }
    }
}
