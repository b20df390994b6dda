/*
 * Callback that hands a single integer count to its implementer.
 */
package com.welbenix.drinkwater.iface;

public interface GlassSizeListener  {
      void glassListener(int count);
}
