package net.brasaro.android.host;

import android.widget.TabHost;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

/**
 * The host's part of tab hosts: the framework's own TabHost, which puts each tab's indicator in
 * the TabWidget as a device does (Robolectric's shadow adds it to the TabHost itself instead).
 */
@Implements(TabHost.class)
public class TabHostHost extends ShadowViewGroup {

    /** The framework's own tab spec, which the framework's TabHost reads. */
    @Implements(TabHost.TabSpec.class)
    public static class Spec {
    }
}
