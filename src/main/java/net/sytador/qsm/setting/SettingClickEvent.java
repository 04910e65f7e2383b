package net.sytador.qsm.setting;

/**
 * Clicks of the settings screen that SettingViewModel hands to SettingActivity.
 */
public enum SettingClickEvent {
    BACK,
    NATION_DIALOG,
    LANGUAGE_DIALOG,
    DISPLAY_MODE,
    PRINT,
    DEVELOPER_MODE
}
