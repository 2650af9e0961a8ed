package app.core;

import android.os.Handler;

/** Stands in for the Play Services controller whose handler StateChangeForwarder posts to; compile-only. */
final class Controller {
    Handler handler;
}
