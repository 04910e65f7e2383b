/*
 * Binding adapters that let layout attributes (languageTitle, bindData, bindQPostData,
 * bindCountData) push data into a TextView or a SideMenuView through extension functions. Each one
 * does nothing on null input, so the view keeps whatever it showed before. @JvmStatic exposes them
 * as static methods on the object.
 */
package net.sytador.qsm.setting

import android.widget.TextView

import androidx.databinding.BindingAdapter

import kotlin.jvm.JvmStatic

import net.sytador.qsm.QsmApplication
import net.sytador.qsm.R
import net.sytador.qsm.data.MainViewDataInfo
import net.sytador.qsm.data.SideMenu
import net.sytador.qsm.data.SideMenuCount
import net.sytador.qsm.data.SvcNationList
import net.sytador.qsm.main.data.MenuDataHelper
import net.sytador.qsm.sidemenu.SideMenuView
import net.sytador.qsm.util.QsmPrefLogin

object SettingBindingAdapter {

    @BindingAdapter("languageTitle")
    @JvmStatic
    fun TextView.setLanguageTitle(info: SvcNationList.NationInfo?) {
        info?.let {
            // The nation name gets a suffix only while logged in. An origin nation gets
            // svc_nation_main, otherwise a serviceable nation gets svc_nation_global, and any
            // other nation shows the bare name.
            var text: String = context.getString(it.nationNameResID)
            if (QsmPrefLogin.getInstance(QsmApplication.sAppContext).isLoginState()) {
                if (it.isOriginNation()) {
                    text += " " + context.getString(R.string.svc_nation_main)
                } else if (it.isAbleSvcNation()) {
                    text += " " + context.getString(R.string.svc_nation_global)
                }
            }

            setText(text)
        }
    }


    @BindingAdapter("bindData")
    @JvmStatic
    fun SideMenuView.setSideMenu(data: MainViewDataInfo?) {
        data?.let {
            // A new MenuDataHelper is made on each binding, using the application context rather
            // than the view's, to turn the main view data into side menu entries.
            val menuDataHelper = MenuDataHelper(QsmApplication.sAppContext)
            bindData(menuDataHelper.getSideMenuDataList(it))
        }
    }

    @BindingAdapter("bindQPostData")
    @JvmStatic
    fun SideMenuView.setQPostSideMenu(data: List<SideMenu>?) {
        data?.let {
            // A ready-made menu list is bound as given, with no MenuDataHelper conversion.
            bindData(it)
        }
    }

    @BindingAdapter("bindCountData")
    @JvmStatic
    fun SideMenuView.setMenuCount(data: List<SideMenuCount>?) {
        data?.let {
            // Only the counts are updated, through bindCountData, separately from the menu
            // entries.
            bindCountData(data)
        }
    }
}
