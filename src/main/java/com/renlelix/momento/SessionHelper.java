package com.renlelix.momento;

/**
 * Held by DatabaseVideosActivity; the session's user itself lives in MainApplication.
 */
class SessionHelper {
}
