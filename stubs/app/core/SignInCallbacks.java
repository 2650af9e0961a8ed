package app.core;

/** Stands in for Play Services' sign-in callbacks that LocationClientApi accepts; compile-only. */
interface SignInCallbacks {
}
