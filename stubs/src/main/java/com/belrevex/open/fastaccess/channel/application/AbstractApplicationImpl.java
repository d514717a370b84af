/* Stand-in for the channel aggregator SDK (fastaccess): the channel's application hook, named by the build info. */
package com.belrevex.open.fastaccess.channel.application;

import android.app.Application;

public abstract class AbstractApplicationImpl {
    /** Whether the app's Application already is the channel's own Application class. */
    public abstract boolean isInheritedChannelApplication(Application application);
}
