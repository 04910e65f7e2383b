package net.sytador.qsm.data;

/**
 * Side menu entry of the QPostPro side menu data (bound through SettingBindingAdapter "bindQPostData").
 */
public class SideMenu {
}
