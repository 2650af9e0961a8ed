package app.core;

/** Stands in for the Play Services handler base that FallbackHandler extends; compile-only. */
class BaseHandler {
}
