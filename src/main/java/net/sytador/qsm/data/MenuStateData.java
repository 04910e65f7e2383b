package net.sytador.qsm.data;

import java.util.ArrayList;

import net.sytador.qsm.main.data.MenuData;

/**
 * 저장된 메뉴 제어 정보 (the JSON list MenuDataHelper.saveMenuState stores), read back with Gson.
 */
public class MenuStateData extends ArrayList<MenuData.MenuInfo> {
}
