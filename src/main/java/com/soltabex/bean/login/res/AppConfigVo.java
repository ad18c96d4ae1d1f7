package com.soltabex.bean.login.res;

/**
 * One app config item by its id; configItemValue holds its value as text (e.g. "开", a number of
 * seconds or an image address). Stored as JSON, so it keeps a no-arg constructor.
 */
public class AppConfigVo {

    /**
     * A Long, so it is null when absent, and unboxing a null throws NullPointerException.
     */
    private Long id;
    private String configItemValue;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getConfigItemValue() {
        return configItemValue;
    }

    public void setConfigItemValue(String configItemValue) {
        this.configItemValue = configItemValue;
    }
}
