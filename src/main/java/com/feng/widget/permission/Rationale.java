package com.feng.widget.permission;

/**
 * 向用户说明申请理由之后的选择：resume 继续申请，cancel 放弃申请（按拒绝处理）
 */
public interface Rationale {
    void resume();

    void cancel();
}
