/**
 * The JDK's own TLS serves the app's HTTPS under Robolectric (Conscrypt's EC parameters break the
 * JDK's TLS on this host).
 */
@ConscryptMode(ConscryptMode.Mode.OFF)
package com.fendario.android.lib.cityguide;

import org.robolectric.annotation.ConscryptMode;
