package com.miralix.yaoweblibrary.bean;

import java.io.Serializable;

/**
 * Description: 统一基类
 */
public class JsBaseBean implements Serializable {

    /**
     * 行为
     */
    public String action;

    /**
     * 回调方法id
     */
    public int callback;

}
