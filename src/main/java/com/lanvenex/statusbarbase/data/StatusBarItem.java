/*
 * Holds the display state of one status bar entry: its key, target, icon, text and sort order,
 * plus flags for enabled, shown, visible on screen and badge visible.
 */
package com.lanvenex.statusbarbase.data;

public class StatusBarItem {

    public int weight;

    private String key;
    private int iconRes;
    private String text;
    private boolean enabled = true; // 未启用的 item, 如 logo 不能获得焦点
    private boolean shown = true; // item是否被显示出来
    private boolean visible = false; // 真实是否显示到画面上
    private boolean badgeVisible = false; // item是否正常显示

    private String target;

    public int getIconRes() {
        return iconRes;
    }

    public String getKey() {
        return key;
    }

    /**
     * Fixed at construction; ItemManager sorts items and steps between them by this value.
     */
    private int order;

    public StatusBarItem(String key, String target, int iconRes,
                         String text, int order) {
        this.weight = 5;
        this.key = key;
        this.target = target;
        this.iconRes = iconRes;
        this.text = text;
        this.order = order;
    }

    public void setIconRes(int res) {
        iconRes = res;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public int getOrder() {
        return this.order;
    }

    public void setBadgeVisible(boolean visible) {
        this.badgeVisible = visible;
    }

    public String getTarget() {
        return target;
    }

    /**
     * Both badgeVisible and shown must be true. Because badgeVisible starts false, a new item
     * stays inactive until setBadgeVisible(true) is called. The visible flag plays no part here.
     */
    public boolean isActive() {
        return this.badgeVisible && this.shown;
    }

    public String getText() {
        return this.text;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public boolean isVisible() {
        return this.visible;
    }

    public boolean isShown() {
        return shown;
    }

    public void setShown(boolean shown) {
        this.shown = shown;
    }
}
