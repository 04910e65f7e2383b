package net.sytador.qsm.data;

/**
 * 로그인 정보 (the loginInfo JSON the login page hands to saveLoginKeyValue).
 * accountType: MASTER, SUB, SSM_BRANCH, SSM_ETICKET_BRANCH or SSM_VENDOR.
 */
public class LoginInfoData {
    private String userName;
    private String sellerShopTitle;
    private String svcNation;
    private String[] svcNations;
    private String accountType;
    private String gender;

    public String getUserName() {
        return userName;
    }

    public String getSellerShopTitle() {
        return sellerShopTitle;
    }

    public String getSvcNation() {
        return svcNation;
    }

    public String[] getSvcNations() {
        return svcNations;
    }

    public String getAccountType() {
        return accountType;
    }

    public String getGender() {
        return gender;
    }
}
