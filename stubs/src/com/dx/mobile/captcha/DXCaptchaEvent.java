// Stand-in for DXCaptchaEvent of the DingXiang captcha SDK: the outcome a captcha page reports
// through the JS bridge ("success" or "fail"), as DXCaptchaListener receives it.
package com.dx.mobile.captcha;

public enum DXCaptchaEvent {
    DXCAPTCHA_SUCCESS("success"),
    DXCAPTCHA_FAIL("fail");

    private final String name;

    DXCaptchaEvent(String name) {
        this.name = name;
    }

    /** The event named by the page, or null for a name it does not know. */
    public static DXCaptchaEvent fromString(String name) {
        for (DXCaptchaEvent e : values()) {
            if (e.name.equals(name)) {
                return e;
            }
        }
        return null;
    }
}
