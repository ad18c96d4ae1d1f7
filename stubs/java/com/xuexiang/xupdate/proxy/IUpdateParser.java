package com.xuexiang.xupdate.proxy;

import com.xuexiang.xupdate.entity.UpdateEntity;

/**
 * Stand-in for XUpdate's parser interface (XUpdate is not served by any registry): turns the
 * update server's answer into an UpdateEntity; null or an exception is a parse error.
 */
public interface IUpdateParser {
    UpdateEntity parseJson(String json) throws Exception;
}
