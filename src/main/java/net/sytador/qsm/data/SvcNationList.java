/*
 * Describes service nations. Each NationInfo maps its code to a display-name string resource and
 * reports whether the stored login may serve that nation.
 */
package net.sytador.qsm.data;

import java.util.Arrays;

import net.sytador.qsm.QsmApplication;
import net.sytador.qsm.R;
import net.sytador.qsm.util.QsmPrefLogin;

/**
 * 서비스 국가 정보
 */
public class SvcNationList {

    public static class NationInfo {
        private int index;
        private String nationCode;
        private boolean isOriginNation;

        public NationInfo(int index, String nationCode, boolean isOriginNation) {
            this.index = index;
            this.nationCode = nationCode;
            this.isOriginNation = isOriginNation;
        }

        public String getNationCode() {
            return nationCode;
        }

        /**
         * The name string of the nation code, 0 when the code has none.
         */
        public int getNationNameResID() {
            // A null code has no name, so it returns 0, the same as an unknown code.
            if (nationCode == null) {
                return 0;
            }
            // Upper-casing the code lets "jp" match like "JP". LoginViewModel shows the raw code
            // when this returns 0.
            switch (nationCode.toUpperCase()) {
                case "SG": return R.string.nation_name_sg;
                case "JP": return R.string.nation_name_jp;
                case "US": return R.string.nation_name_us;
                case "CN": return R.string.nation_name_cn;
                case "KR": return R.string.nation_name_kr;
                case "HK": return R.string.nation_name_hk;
                case "MY": return R.string.nation_name_my;
                case "ID": return R.string.nation_name_id;
                default: return 0;
            }
        }

        /**
         * The login's own service nation.
         */
        public boolean isOriginNation() {
            return isOriginNation;
        }

        /**
         * One of the nations the login may serve; every nation while no login is stored.
         */
        public boolean isAbleSvcNation() {
            // Reads the stored login again on every call through the application context, so the
            // result follows the latest saved login.
            LoginInfoData loginInfo = QsmPrefLogin.getInstance(QsmApplication.sAppContext).getLoginInfoValue();
            if (loginInfo == null) {
                return true;
            }
            // The code must equal one of the login's entries exactly, including case. A login
            // without a nation array serves none.
            return loginInfo.getSvcNations() != null && Arrays.asList(loginInfo.getSvcNations()).contains(nationCode);
        }
    }
}
