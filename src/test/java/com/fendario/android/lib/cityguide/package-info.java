/**
 * The JDK's own TLS serves the app's HTTPS under Robolectric (Conscrypt's EC parameters break the
 * JDK's TLS on this host). The tests draw and decode pictures in the graphics mode the start uses.
 */
@ConscryptMode(ConscryptMode.Mode.OFF)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
package com.fendario.android.lib.cityguide;

import org.robolectric.annotation.ConscryptMode;
import org.robolectric.annotation.GraphicsMode;
