package net.sytador.qsm.data;

/**
 * 로그인 화면의 선택 항목 (사이트 또는 언어): 코드, 표시 이름, 선택 여부.
 */
public class LoginOptionItem {
    private final String code;
    private final String name;
    private boolean selected;

    public LoginOptionItem(String code, String name, boolean selected) {
        this.code = code;
        this.name = name;
        this.selected = selected;
    }

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
