package com.mobile.game.acivity;

import com.shentu.commonlib.serice.STRouter;

/**
 * 应用的路由实现
 */
public class STRouterImpl implements STRouter {
}
