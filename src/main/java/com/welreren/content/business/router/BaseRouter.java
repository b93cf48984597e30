package com.welreren.content.business.router;

/**
 * 经路由调用其他模块的基类
 */
public class BaseRouter {
}
