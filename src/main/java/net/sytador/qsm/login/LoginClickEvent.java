package net.sytador.qsm.login;

/**
 * 로그인 화면의 클릭 이벤트.
 */
public enum LoginClickEvent {
    START
}
