package com.solbeto.router.interfaces;

/**
 * Marker of a router provider class.
 */
public interface IRouter {
}
