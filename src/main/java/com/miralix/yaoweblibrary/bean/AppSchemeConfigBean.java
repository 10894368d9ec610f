package com.miralix.yaoweblibrary.bean;

import java.util.List;

/**
 * Description: scheme配置bean 包括白名单黑名单
 */
public class AppSchemeConfigBean extends BaseBean {


    /**
     * scheme到H5地址
     */
    public List<Object> config_scheme;
}
