/*
 * Stand-in for SmartRefreshLayout 1.1 (not served): constant.SpinnerStyle, how a header or footer
 * moves with the content. Only the value the project uses.
 */
package com.scwang.smartrefresh.layout.constant;

public enum SpinnerStyle {
    Translate
}
