// Stand-in for the codbking date picker's com.codbking.widget.bean.DateType: which fields the
// dialog lets the user pick.
package com.codbking.widget.bean;

public enum DateType {
    /** Year, month, day, hour and minute. */
    TYPE_ALL
}
