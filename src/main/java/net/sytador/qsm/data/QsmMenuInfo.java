package net.sytador.qsm.data;

/**
 * One entry of the login's menuInfo: menuNo starts at 1 (MenuDataHelper MENU_TYPE + 1).
 */
public class QsmMenuInfo {
    private int menuNo;
    private boolean enable;

    public int getMenuNo() {
        return menuNo;
    }

    public boolean isEnable() {
        return enable;
    }
}
