package net.sytador.qsm.data;

/**
 * Side menu count entry (bound through SettingBindingAdapter "bindCountData").
 */
public class SideMenuCount {
}
