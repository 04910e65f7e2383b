/*
 * Describes one seller menu in two shapes. The three-argument constructor gives a section whose
 * MenuInfo enable flag copies isLock. The four-argument one gives a row with a count and URL,
 * whose MenuInfo is always enabled and whose isLock stays false. Callers read the type and on/off
 * state back through the MenuInfo of MenuDatable, while the item list and icon are filled in later
 * through setters.
 */
package net.sytador.qsm.main.data;

import java.util.ArrayList;

/**
 * A seller menu: a main-screen section (built with isLock) or a side-menu row (built with count and url).
 */
public class MenuData implements MenuDatable {
    private String title;
    private String menuCount;
    private String menuUrl;
    private int iconId;
    private boolean isLock;
    private MenuInfo info;
    private ArrayList<ItemData> itemList;

    /**
     * isLock is also the menu's enable state in its MenuInfo (settings list: the saved enable flag).
     */
    public MenuData(int type, String title, boolean isLock) {
        this.title = title;
        this.isLock = isLock;
        this.info = new MenuInfo(type, isLock);
    }

    public MenuData(int type, String title, String count, String url) {
        this.title = title;
        this.menuCount = count;
        this.menuUrl = url;
        // Rows built this way are always enabled and keep isLock false, so only the three-argument
        // form carries a saved state.
        this.info = new MenuInfo(type, true);
    }

    public String getTitle() {
        return title;
    }

    public String getMenuCount() {
        return menuCount;
    }

    public void setMenuCount(String menuCount) {
        this.menuCount = menuCount;
    }

    public String getMenuUrl() {
        return menuUrl;
    }

    public void setMenuUrl(String menuUrl) {
        this.menuUrl = menuUrl;
    }

    public int getIconId() {
        return iconId;
    }

    public void setIconId(int iconId) {
        this.iconId = iconId;
    }

    public boolean isLock() {
        return isLock;
    }

    @Override
    public MenuInfo getInfo() {
        return info;
    }

    @Override
    public ArrayList<ItemData> getItemList() {
        return itemList;
    }

    public void setItemList(ArrayList<ItemData> itemList) {
        this.itemList = itemList;
    }

    @Override
    public int getItemSize() {
        // A section with no list set yet counts as 0 rows, so callers need no null check on the
        // list.
        return itemList == null ? 0 : itemList.size();
    }

    /**
     * 메뉴 제어 정보: saved by MenuDataHelper.saveMenuState as JSON {"TYPE":0,"enable":true}.
     */
    public static class MenuInfo {
        /**
         * Gson writes these field names as the JSON keys, so renaming TYPE or enable changes the
         * saved JSON.
         */
        private int TYPE;
        private boolean enable;

        public MenuInfo(int TYPE, boolean enable) {
            this.TYPE = TYPE;
            this.enable = enable;
        }

        public int getTYPE() {
            return TYPE;
        }

        public boolean isEnable() {
            return enable;
        }

        public void setEnable(boolean enable) {
            this.enable = enable;
        }
    }
}
