/*
 * BaseHandler subclass that adds no behaviour and is built only within this package.
 */
package app.core;

final class FallbackHandler extends BaseHandler {

    FallbackHandler() {
    }
}
