/*
 * Holds one STRouter set through setRouter; a later call replaces it.
 */
package com.shentu.commonlib.serice;

public class STRouterUtil {
    private static STRouter router;

    public static void setRouter(STRouter value) {
        router = value;
    }
}
