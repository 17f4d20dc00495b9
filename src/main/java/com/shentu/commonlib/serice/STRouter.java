package com.shentu.commonlib.serice;

/**
 * 应用路由
 */
public interface STRouter {
}
