package net.sytador.qsm.main.data;

import java.util.ArrayList;

/**
 * A main-screen section: its title row (getInfo) and the item rows under it.
 */
public interface MenuDatable {
    int getItemSize();

    MenuData.MenuInfo getInfo();

    ArrayList<ItemData> getItemList();
}
