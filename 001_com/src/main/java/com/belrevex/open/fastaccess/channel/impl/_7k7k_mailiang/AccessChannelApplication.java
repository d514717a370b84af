/*
 * Marks this channel's application class: a running Application counts as inherited from the
 * channel only when it is a _7K7K_MAILIANGApplication.
 */
package com.belrevex.open.fastaccess.channel.impl._7k7k_mailiang;

import android.app.Application;

import com.belrevex.open.fastaccess.channel.application.AbstractApplicationImpl;

public class AccessChannelApplication extends AbstractApplicationImpl {

    @Override
    public boolean isInheritedChannelApplication(Application application) {
        return application instanceof _7K7K_MAILIANGApplication;
    }
}
