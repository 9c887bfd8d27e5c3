/*
 * The long-press callback GridViewPager invokes with an item's bistype, page and name.
 */
package com.mitavia.baselibrary.ui.widget.gridpage;

/**
 * 宫格长按：业务类型、所在页（0 起）和名称
 */
public interface GridItemLongClickListener {
    void click(int bistype, int pager, String name);
}
